/*
 * Shows the chat conversation list with an entry to system messages, and provides static helpers
 * that the customer service screen reuses. onResume reloads the conversations from the chat client
 * and redraws at once. It then asks the profile cache in DemoHelper for the peers' nicknames and
 * avatars, and redraws again when they arrive. Rows are filled by bindRow and taps go through
 * openChat, so both screens show and open conversations the same way. The adapter reads the
 * conversations field directly, so reassigning it works as long as notifyDataSetChanged follows.
 */
package com.bm.gaodingle.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.base.BaseActivity;
import com.bm.entity.User;
import com.bm.gaodingle.R;
import com.bm.utils.TimeUtils;
import com.bm.easeui.ui.EaseChatFragment;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息：系统消息入口 + 聊天会话列表
 */
public class ConversationListsAc extends BaseActivity {
    /**
     * Replaced, not changed in place, on each resume. It starts empty so the adapter has nothing
     * to draw before the first onResume.
     */
    private List<EMConversation> conversations = new ArrayList<>();
    private BaseAdapter adapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ConversationListsAc.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_conversation_lists);
        mToolbarLayout.setTitleTxt("消息");
        findBy(R.id.tv_conversation_sys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysMessageAc.launch(ConversationListsAc.this);
            }
        });
        ListView listView = findBy(R.id.lv_conversation);
        // ListView shows this view whenever the adapter count is 0.
        listView.setEmptyView(findBy(R.id.tv_conversation_empty));
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter draws from, so the tapped row and the
                // opened conversation match.
                openChat(ConversationListsAc.this, conversations.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        conversations = EMClient.getInstance().chatManager().getAllConversations();
        // This first redraw uses only profiles already cached. Rows whose peer is unknown show the
        // id as name and the placeholder avatar.
        adapter.notifyDataSetChanged();
        loadUsers(conversations, new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** 单聊对方的昵称头像取回后 done 再刷一次（客服工作台也用） */
    public static void loadUsers(List<EMConversation> conversations, Runnable done) {
        // Only single chats are looked up, since group conversation ids are not user ids. The id
        // list can be empty, in which case asyncGetUsers runs done right away.
        List<String> ids = new ArrayList<>();
        for (EMConversation conversation : conversations) {
            if (!conversation.isGroup()) {
                ids.add(conversation.conversationId());
            }
        }
        DemoHelper.getInstance().getUserProfileManager().asyncGetUsers(ids, done);
    }

    /** 打开会话的聊天页 */
    public static void openChat(Context context, EMConversation conversation) {
        Intent intent = new Intent(context, ChatAc.class);
        intent.putExtra("userId", conversation.conversationId());
        // Single chats carry only userId. Group chats also carry the chat type and the display
        // name from getName.
        if (conversation.isGroup()) {
            intent.putExtra("chatType", EaseChatFragment.CHATTYPE_GROUP);
            intent.putExtra("groupname", getName(conversation));
        }
        context.startActivity(intent);
    }

    /** 填一行会话（item_conversation）：头像、名字、最后一条消息和时间 */
    public static void bindRow(Context context, View row, EMConversation conversation) {
        // last is null for a conversation without messages, which blanks both the message text and
        // the time.
        EMMessage last = conversation.getLastMessage();
        // Groups have no single profile, so user stays null for them.
        User user = conversation.isGroup() ? null : DemoHelper.getInstance().getUserProfileManager().getUser(conversation.conversationId());
        // A group, or a peer not yet cached, loads null, so the youxiang drawable is shown instead
        // of an avatar.
        Glide.with(context).load(user == null ? null : user.headImage).placeholder(R.drawable.youxiang)
                .error(R.drawable.youxiang).centerCrop().into((ImageView) row.findViewById(R.id.iv_conversation_avatar));
        ((TextView) row.findViewById(R.id.tv_conversation_name)).setText(getName(conversation));
        ((TextView) row.findViewById(R.id.tv_conversation_msg)).setText(last != null && last.getBody() instanceof EMTextMessageBody
                ? ((EMTextMessageBody) last.getBody()).getMessage() : "");
        ((TextView) row.findViewById(R.id.tv_conversation_time)).setText(last == null ? ""
                : TimeUtils.millis2String(last.getMsgTime(), TimeUtils.DEFAULT_FORMAT_Seven));
    }

    private static String getName(EMConversation conversation) {
        if (conversation.isGroup()) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(conversation.conversationId());
            // Falls back to a fixed label when the local group manager does not know the group or
            // its name is empty.
            return group == null || TextUtils.isEmpty(group.getGroupName()) ? "群聊" : group.getGroupName();
        }
        // getNick returns the id itself until that user's profile is cached.
        return DemoHelper.getInstance().getUserProfileManager().getNick(conversation.conversationId());
    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled: a view is inflated only when there is none to reuse, and
                // bindRow overwrites every field so no stale text or image remains.
                convertView = LayoutInflater.from(ConversationListsAc.this).inflate(R.layout.item_conversation, parent, false);
            }
            bindRow(ConversationListsAc.this, convertView, conversations.get(position));
            return convertView;
        }
    }
}
