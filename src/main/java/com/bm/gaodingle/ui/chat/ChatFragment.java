package com.bm.gaodingle.ui.chat;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.CompanyUserListEntity;
import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.easeui.ui.EaseChatFragment;
import com.bm.entity.User;
import com.bm.gaodingle.R;
import com.bm.gaodingle.event.BaseEvent;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 聊天页：用户昵称头像，标题栏"详情"进入聊天详情（单聊）或群设置（群聊）
 */
public class ChatFragment extends EaseChatFragment {

    @Override
    protected void setUpView() {
        EventBus.getDefault().register(this);
        Set<String> ids = new HashSet<>();
        ids.add(EMClient.getInstance().getCurrentUser());
        if (chatType == CHATTYPE_SINGLE) {
            ids.add(toChatUsername);
        }
        for (EMMessage message : conversation.getAllMessages()) {
            ids.add(message.getFrom());
        }
        DemoHelper.getInstance().getUserProfileManager().asyncGetUsers(ids, new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                if (chatType == CHATTYPE_SINGLE) {
                    titleView.setText(DemoHelper.getInstance().getUserProfileManager().getNick(toChatUsername));
                }
                refresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (chatType == CHATTYPE_GROUP) {
            syncGroupMembers();
        }
    }

    /** 群成员以服务端为准（建群、加人、退群都在服务端），同步给聊天服务，群消息才到得了每个成员 */
    private void syncGroupMembers() {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", toChatUsername);
        UserManager.getInstance().getUserListByGroupId(getContext(), params, new ServiceCallback<CommonListResult<CompanyUserListEntity>>() {
            @Override
            public void done(int code, CommonListResult<CompanyUserListEntity> result) {
                List<String> ids = new ArrayList<>();
                for (CompanyUserListEntity user : result.data) {
                    ids.add(user.userId);
                }
                EMClient.getInstance().groupManager().setMembers(toChatUsername, ids);
            }

            @Override
            public void error(String msg) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void showUser(String username, TextView nameView, ImageView avatarView) {
        DemoHelper.UserProfileManager profiles = DemoHelper.getInstance().getUserProfileManager();
        nameView.setText(profiles.getNick(username));
        User user = profiles.getUser(username);
        Glide.with(this).load(user == null ? null : user.headImage).placeholder(R.drawable.youxiang)
                .error(R.drawable.youxiang).centerCrop().into(avatarView);
    }

    @Override
    protected void onEnterToChatDetails() {
        Bundle bundle = new Bundle();
        if (chatType == CHATTYPE_GROUP) {
            bundle.putString("groupId", toChatUsername);
            GroupDetialAc.launch(getActivity(), bundle);
        } else {
            bundle.putString("userId", toChatUsername);
            SingleDetialAc.launch(getActivity(), bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(BaseEvent event) {
        // 单聊拉人建群后（ChooseFriendsExAc）关闭原来的单聊
        if ("finshe_singlechat".equals(event.getKey()) && chatType == CHATTYPE_SINGLE) {
            getActivity().finish();
        }
    }
}
