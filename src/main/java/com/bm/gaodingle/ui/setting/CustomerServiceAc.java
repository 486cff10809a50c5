/*
 * Home screen for customer service accounts. It lists the account's chat conversations, opens a
 * chat on tap, links to the discovery page from the toolbar and logs out. refresh rebuilds the
 * list from the chat client on every resume and on each incoming message while the screen exists.
 * It reuses the row binding, chat opening and profile loading from ConversationListsAc. Logout
 * goes from a confirmation dialog that posts to handler, to the server logout, to the chat logout.
 * Only after both succeed are the local user, the stored login type and the static flag cleared.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.Model;
import com.bm.gaodingle.R;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.ui.IndexUI.CustomerFindAc;
import com.bm.gaodingle.ui.chat.ConversationListsAc;
import com.bm.gaodingle.ui.chat.DemoHelper;
import com.bm.gaodingle.ui.login.LoginAc;
import com.bm.utils.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 客服工作台：客服账号登录后的首页，列出客服的聊天会话，可去发现页看作品，可退出登录
 */
public class CustomerServiceAc extends BaseActivity {
    Context mContext;
    /**
     * Shared with the adapter; refresh refills it in place rather than replacing it.
     */
    List<EMConversation> list = new ArrayList<>();
    BaseQuickAdapter<EMConversation, BaseViewHolder> adapter;
    View tvNoData;

    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CustomerServiceAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_customer_service);
        mContext = this;
        // 自动登录（LoginAc）进来时静态值已丢，聊天等页面靠它区分客服
        Constants.LOGIN_PROVINCES = 3;
        mToolbarLayout.setTitleTxt("客服工作台");
        mToolbarLayout.setRightTxt("发现");
        tvNoData = findBy(R.id.tv_nodate);
        RecyclerView rv = findBy(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<EMConversation, BaseViewHolder>(R.layout.item_conversation, list) {
            @Override
            protected void convert(BaseViewHolder helper, EMConversation item) {
                // Same row layout and binding as the regular conversation list.
                ConversationListsAc.bindRow(mContext, helper.itemView, item);
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // position matches list because the adapter was given this same list.
                ConversationListsAc.openChat(mContext, list.get(position));
            }
        });
        findBy(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handler and the value 1 go to the dialog. A message with what 1 on handler runs
                // getOutLogin.
                DialogHelper.dialogTwoBtn(mContext, "取消", "确定", handler, 1, "", "确定要退出登录？");
            }
        });
        // 停在本页时有新消息也刷新列表
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Removed here because it was added in onCreate; otherwise the client would keep calling
        // refresh on a destroyed activity.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    @Override
    public void onToolbarRightClick(View v) {
        CustomerFindAc.goActivity(mContext);
    }

    EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // The SDK calls this on its own thread; the list is redrawn on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }
    };

    /**
     * 重新取会话，单聊对方的昵称头像取回后再刷一次
     */
    private void refresh() {
        // Clears and refills the list the adapter holds, so both setNewData and the empty-view
        // check see the new contents.
        list.clear();
        list.addAll(EMClient.getInstance().chatManager().getAllConversations());
        adapter.setNewData(list);
        // tvNoData is toggled by hand because a RecyclerView has no built-in empty view.
        tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // The second redraw runs once missing peer profiles arrive, or immediately when all are
        // already cached.
        ConversationListsAc.loadUsers(list, new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 1 is handled; other messages are ignored.
            if (msg.what == 1) getOutLogin();
        }
    };

    /**
     * 同设置页的退出：先退服务端，再退聊天，清掉用户和客服标记后回登录页
     */
    private void getOutLogin() {
        // Without a local user there is no id for the server call, so nothing happens and no
        // progress dialog appears.
        if (AppInitManager.getInstance().getUser() == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        showProgressDialog();
        UserManager.getInstance().getGdlUserLogout(mContext, map, new ServiceCallback<CommonResult<Model>>() {
            @Override
            public void done(int flag, CommonResult<Model> result) {
                // The chat logout starts whatever flag the server returned; passing true also
                // unbinds the device token.
                DemoHelper.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // Posted to the UI thread because it dismisses a dialog, changes app state
                        // and starts activities.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                dismissProgressDialog();
                                AppInitManager.getInstance().setUser(null);
                                // Clears the stored login type along with the in-memory user and
                                // the static flag.
                                SPUtils.getInstance().put("loginProvinces", "");
                                Constants.LOGIN_PROVINCES = 0;
                                // 自动登录时 LoginAc 还在下面，回到它（重建后显示登录）而不是再开一个
                                Intent intent = new Intent(mContext, LoginAc.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, String error) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // On failure the local user and flags stay set, and the screen
                                // stays open.
                                dismissProgressDialog();
                                Toast.makeText(mContext, "退出失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }

            @Override
            public void error(String msg) {
                // A failed server logout stops here, and the chat client is not logged out.
                dismissProgressDialog();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
