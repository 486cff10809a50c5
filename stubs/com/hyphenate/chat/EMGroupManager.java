// Stands in for the Hyphenate SDK: groups, kept in memory in the app's process.
package com.hyphenate.chat;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps groups only in memory and takes membership from joinGroup and setMembers, while the
 * Hyphenate SDK gets groups from its server; loadAllGroups therefore does nothing.
 */
public class EMGroupManager {
    private final Map<String, EMGroup> groups = new HashMap<>();

    /** 群都在内存里，无需从本地库加载 */
    public void loadAllGroups() {
    }

    public EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /** 当前用户加入群，群不存在时以 groupName 建群；groupName 为空时保留原名 */
    public EMGroup joinGroup(String groupId, String groupName) {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup(groupName);
            groups.put(groupId, group);
        } else if (groupName != null && groupName.length() > 0) {
            group.groupName = groupName;
        }
        group.members.add(EMClient.getInstance().getCurrentUser());
        return group;
    }

    /** 群成员以应用服务端为准（建群、加人、退群都在服务端），由聊天页同步过来 */
    public void setMembers(String groupId, Collection<String> members) {
        EMGroup group = groups.get(groupId);
        if (group != null) {
            group.members.clear();
            group.members.addAll(members);
        }
    }

    public void leaveGroup(String groupId) {
        EMGroup group = groups.get(groupId);
        if (group != null) {
            group.members.remove(EMClient.getInstance().getCurrentUser());
        }
    }

    boolean isMember(String groupId, String user) {
        EMGroup group = groups.get(groupId);
        return group != null && group.members.contains(user);
    }
}
