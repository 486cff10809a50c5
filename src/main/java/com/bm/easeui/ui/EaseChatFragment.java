/*
 * Chat screen built on the Hyphenate SDK. onViewCreated reads the arguments, wires the buttons,
 * opens the conversation with the user or group, and registers as a message listener until
 * onDestroyView. The adapter reads the messages field. refresh reloads that field from the
 * conversation after each send and each received batch, then scrolls to the last row. Subclasses
 * hook in through setUpView, onEnterToChatDetails and showUser. Arguments must be set, since they
 * are read without a null check.
 */
package com.bm.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.easeui.widget.EaseChatExtendMenu;
import com.bm.gaodingle.R;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页：标题栏（返回、详情）、消息列表、输入框与发送、"+"扩展菜单。
 * 参数即 ChatAc 的 extras：userId（对方用户名或群id）、chatType（1单聊 2群聊）、groupname。
 */
public class EaseChatFragment extends Fragment implements EMMessageListener {
    /**
     * Values of the chatType argument. The code only tests for 2, so any other value behaves as
     * single chat.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected EMConversation conversation;
    protected TextView titleView;
    protected ListView listView;
    protected EditText editText;
    public EaseChatExtendMenu inputMenu;
    protected List<EMMessage> messages = new ArrayList<>();
    /**
     * Reads the messages field on every call, so assigning a new list in refresh is enough before
     * notifyDataSetChanged.
     */
    private final BaseAdapter adapter = new MessageAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_chat_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentArgs = getArguments();
        // A missing chatType falls back to single chat.
        chatType = fragmentArgs.getInt("chatType", CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString("userId");
        titleView = (TextView) view.findViewById(R.id.ease_title);
        listView = (ListView) view.findViewById(R.id.ease_message_list);
        editText = (EditText) view.findViewById(R.id.ease_edit);
        inputMenu = (EaseChatExtendMenu) view.findViewById(R.id.ease_extend_menu);
        view.findViewById(R.id.ease_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        view.findViewById(R.id.ease_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEnterToChatDetails();
            }
        });
        view.findViewById(R.id.ease_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // The keyboard is hidden first, then the menu is toggled between shown and gone.
                inputMenu.setVisibility(inputMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        view.findViewById(R.id.ease_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so text of spaces only is not sent and the box keeps what was typed.
                String text = editText.getText().toString().trim();
                if (text.length() > 0) {
                    sendTextMessage(text);
                    editText.setText("");
                }
            }
        });

        if (chatType == CHATTYPE_GROUP) {
            // For groups the title comes from the joined group's name, with 群聊 used when the name
            // is empty. Single chats show the user id.
            EMGroup group = EMClient.getInstance().groupManager().joinGroup(toChatUsername, fragmentArgs.getString("groupname"));
            titleView.setText(TextUtils.isEmpty(group.getGroupName()) ? "群聊" : group.getGroupName());
        } else {
            titleView.setText(toChatUsername);
        }
        // The second argument tells the SDK whether toChatUsername is a group id.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, chatType == CHATTYPE_GROUP);
        listView.setAdapter(adapter);
        // Added here and removed in onDestroyView, so incoming messages refresh the list only
        // while the view exists.
        EMClient.getInstance().chatManager().addMessageListener(this);
        // Runs after the conversation, adapter and listener are set and before the first refresh,
        // so subclasses can already use listView and conversation.
        setUpView();
        refresh();
    }

    @Override
    public void onDestroyView() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroyView();
    }

    /** 子类在此补充界面（标题、用户资料等） */
    protected void setUpView() {
    }

    /** 标题栏右侧"详情" */
    protected void onEnterToChatDetails() {
    }

    /** 显示消息发送者的名字和头像，默认只显示用户名 */
    protected void showUser(String username, TextView nameView, ImageView avatarView) {
        nameView.setText(username);
    }

    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == CHATTYPE_GROUP) {
            // createTxtSendMessage gives no group type, so group sends switch the type before the
            // message is sent.
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // Re-reads the conversation right after the message is handed to the SDK.
        refresh();
    }

    /** 重新读取会话消息并滚到最后 */
    protected void refresh() {
        messages = conversation.getAllMessages();
        adapter.notifyDataSetChanged();
        // The count includes header views, so count - 1 selects the last row.
        listView.setSelection(listView.getCount() - 1);
    }

    public void addHeaderView(View view) {
        listView.addHeaderView(view);
    }

    /** 返回：先收起扩展菜单，否则关闭聊天页 */
    public void onBackPressed() {
        if (inputMenu.getVisibility() == View.VISIBLE) {
            inputMenu.setVisibility(View.GONE);
        } else {
            hideKeyboard();
            getActivity().finish();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // The SDK calls this on its own thread; the list is redrawn on the UI thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // getView is null once the view is destroyed, so a batch that arrives during
                    // teardown does not touch the list.
                    if (getView() != null) {
                        refresh();
                    }
                }
            });
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled. Every property below is set on each bind, so a reused row
                // keeps nothing from its previous message.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_message, parent, false);
            }
            EMMessage message = messages.get(position);
            // A row counts as mine when the sender equals the logged-in user. This decides the
            // alignment, which avatar is shown and the bubble colour.
            boolean mine = TextUtils.equals(message.getFrom(), EMClient.getInstance().getCurrentUser());
            TextView name = (TextView) convertView.findViewById(R.id.ease_row_name);
            ImageView left = (ImageView) convertView.findViewById(R.id.ease_row_avatar_left);
            ImageView right = (ImageView) convertView.findViewById(R.id.ease_row_avatar_right);
            TextView content = (TextView) convertView.findViewById(R.id.ease_row_content);
            ((LinearLayout) convertView.findViewById(R.id.ease_row_line)).setGravity(mine ? Gravity.END : Gravity.START);
            left.setVisibility(mine ? View.GONE : View.VISIBLE);
            right.setVisibility(mine ? View.VISIBLE : View.GONE);
            // 群聊里显示别人的名字
            name.setVisibility(!mine && chatType == CHATTYPE_GROUP ? View.VISIBLE : View.GONE);
            // Opaque ARGB colours: green for own messages, white for others.
            content.setBackgroundColor(mine ? 0xFF9FE658 : 0xFFFFFFFF);
            // Bodies other than text show an empty bubble.
            content.setText(message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "");
            // The visible avatar is passed, so a showUser override fills the side that is actually
            // shown.
            showUser(message.getFrom(), name, mine ? right : left);
            return convertView;
        }
    }
}
