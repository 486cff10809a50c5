// Stands in for the Hyphenate SDK: a chat group.
package com.hyphenate.chat;

import java.util.HashSet;
import java.util.Set;

public class EMGroup {
    String groupName;
    final Set<String> members = new HashSet<>();

    EMGroup(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}
