/*
 * Hosts a one-to-one or group chat screen by embedding a ChatFragment built from the launching
 * intent's extras, and adds a collapsible header that summarizes the business record (requirement
 * and work) tied to the conversation. Each onResume asks the server for that record through
 * getBusinessList, which fills the header via setData, then sends a CMD message to the peer.
 * Payment starts at the header's pay button and runs through DialogHelper dialogs that report back
 * to the shared handler, which steps through getCheckInfo, the password dialog and addOrder in
 * that order. Wallet data fetched once in onCreate gates that payment path.
 */
package com.bm.gaodingle.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.BusinessListEntity;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.easeui.ui.EaseChatFragment;
import com.bm.easeui.widget.EaseChatExtendMenu;
import com.bm.entity.WalletEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.IndexUI.JaneWorksOneActivity;
import com.bm.gaodingle.ui.IndexUI.JaneWorksTwoActivity;
import com.bm.gaodingle.ui.chat.runtimePermissions.PermissionsManager;
import com.bm.gaodingle.ui.demand.ChatDemandListAc;
import com.bm.gaodingle.ui.demand.ChatZpListAc;
import com.bm.gaodingle.ui.demand.DemandDetailAc;
import com.bm.gaodingle.ui.demand.DemandDetailTwoAc;
import com.bm.gaodingle.ui.setting.InsertPwdAc;
import com.bm.gaodingle.ui.setting.RechargeAc;
import com.bm.gaodingle.ui.works.UnpaidWorkAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.EncryptUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EasyUtils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

public class ChatAc extends BaseActivity {
    /**
     * Item id passed to registerExtendMenuItem for whichever extra menu entry onCreate adds
     * (requirement list or work list); the value serves only as that id.
     */
    private static final int ITEM_VIDEO = 11;
    /**
     * Set in onCreate and reset to null in onDestroy; while non-null it references the running
     * chat activity.
     */
    public static ChatAc activityInstance;
    private EaseChatFragment chatFragment;
    Context mContext;
    String toChatUsername;
    /**
     * Records whether the header body ll_yw is expanded; it starts true and is flipped on each tap
     * of ll_show.
     */
    boolean isShow = true;
    LinearLayout ll_show, ll_yw, ll_zp, ll_need;
    ImageView iv_show, iv_xq_more, iv_zp_more;
    TextView tv_zpname, tv_ppd, tv_xq_state, tv_zp_state, tv_pay, tv_xq_1, tv_xq_2, tv_xq_3, tv_zp_1, tv_zp_2, tv_zp_3, tv_price;
    /**
     * Last business record received by getBusinessList; it stays null until the first response
     * that carries data, and the handler's payment cases read honestMoney and opusSendId from it.
     */
    BusinessListEntity data;
    /**
     * Set by getWalletInfo only when the response carries data; while it is null, both the pay
     * button and getCheckInfo show a balance-failure toast and stop.
     */
    WalletEntity walletEntity;
    /**
     * Filled by handler case 4 from the password dialog and read by addOrder, which sends only its
     * MD5 hash.
     */
    String payPassword = "";
    String opusId = "";
    /**
     * Read from the intent in onCreate; when non-empty, getBusinessList treats the current user as
     * buyer and this id as seller.
     */
    String designerId = "";
    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);
        // These extras may be absent and so null; getBusinessList tests orderId and designerId
        // with TextUtils.isEmpty, which treats null the same as an empty string.
        orderId = getIntent().getStringExtra("orderId");
        strType = getIntent().getStringExtra("type");
        designerId = getIntent().getStringExtra("designerId");
        //get user id or group id
        mContext = this;
        activityInstance = this;
        // getExtras() must be non-null and carry userId, the peer user or group id; onNewIntent,
        // getBusinessList and sendCmd all rely on toChatUsername.
        toChatUsername = getIntent().getExtras().getString("userId");
        //use EaseChatFratFragment
        chatFragment = new ChatFragment();
        //pass parameters to chat fragment
        chatFragment.setArguments(getIntent().getExtras());
        // commit() schedules the transaction rather than running it at once, so the fragment's
        // views, including its input menu, do not exist yet when the following lines run.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

        // The header is inflated without a parent and kept in headye; it is attached to the chat
        // list only by setData, the first time a record with a non-empty, non-"0" have field
        // arrives.
        headye = View.inflate(this, R.layout.chat_yw_head, null);
        ll_yw = (LinearLayout) headye.findViewById(R.id.ll_yw);
        ll_show = (LinearLayout) headye.findViewById(R.id.ll_show);
        iv_show = (ImageView) headye.findViewById(R.id.iv_show);
        tv_zpname = (TextView) headye.findViewById(R.id.tv_zpname);
        tv_ppd = (TextView) headye.findViewById(R.id.tv_ppd);
        tv_xq_state = (TextView) headye.findViewById(R.id.tv_xq_state);
        tv_zp_state = (TextView) headye.findViewById(R.id.tv_zp_state);
        tv_pay = (TextView) headye.findViewById(R.id.tv_pay);
        tv_xq_1 = (TextView) headye.findViewById(R.id.tv_xq_1);
        tv_xq_2 = (TextView) headye.findViewById(R.id.tv_xq_2);
        tv_xq_3 = (TextView) headye.findViewById(R.id.tv_xq_3);
        tv_zp_1 = (TextView) headye.findViewById(R.id.tv_zp_1);
        tv_zp_2 = (TextView) headye.findViewById(R.id.tv_zp_2);
        tv_zp_3 = (TextView) headye.findViewById(R.id.tv_zp_3);
        tv_price = (TextView) headye.findViewById(R.id.tv_price);
        iv_zp_more = (ImageView) headye.findViewById(R.id.iv_zp_more);
        iv_xq_more = (ImageView) headye.findViewById(R.id.iv_xq_more);
        ll_zp = (LinearLayout) headye.findViewById(R.id.ll_zp);
        ll_need = (LinearLayout) headye.findViewById(R.id.ll_need);

        // Each tap hides or shows ll_yw and swaps the arrow icon; isShow is flipped after the
        // branch, so it always records the state just applied.
        ll_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    ll_yw.setVisibility(View.GONE);
                    iv_show.setImageResource(R.drawable.push_xl);
                } else {
                    ll_yw.setVisibility(View.VISIBLE);
                    iv_show.setImageResource(R.drawable.push_sl);
                }
                isShow = !isShow;
            }
        });
        // Within this class only onCreate calls getWalletInfo, so the balance used by the purchase
        // dialog comes from this single fetch.
        getWalletInfo();
        // Runs on the main thread 500 ms later; the extra menu entry is added only for single
        // chats opened without a fromType extra.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //菜单被初始化之后才能添加项
                if (getIntent().getIntExtra("chatType", EaseChatFragment.CHATTYPE_SINGLE) != EaseChatFragment.CHATTYPE_GROUP && TextUtils.isEmpty(ChatAc.this.getIntent().getStringExtra("fromType"))) {
                    // The buyer check comes first, so a user whose buyerType and sellerType are
                    // both non-"0" gets the requirement-list entry and never the work-list one.
                    // Both entries start their list screen with request code 111, which
                    // onActivityResult answers by sending a refresh command.
                    if (!"0".equals(AppInitManager.getInstance().getUser().buyerType)) {
                        chatFragment.inputMenu.registerExtendMenuItem(R.string.attach_xuqiu, R.drawable.em_chat_file_selector, ITEM_VIDEO, new EaseChatExtendMenu.EaseChatExtendMenuItemClickListener() {
                            @Override
                            public void onClick(int itemId, View view) {
                                Intent intent = new Intent(ChatAc.this.mContext, ChatDemandListAc.class);
                                intent.putExtra("id", toChatUsername);
                                startActivityForResult(intent, 111);
                            }
                        });
                    } else if (!"0".equals(AppInitManager.getInstance().getUser().sellerType)) {
                        chatFragment.inputMenu.registerExtendMenuItem(R.string.attach_zuopin, R.drawable.em_chat_file_selector, ITEM_VIDEO, new EaseChatExtendMenu.EaseChatExtendMenuItemClickListener() {
                            @Override
                            public void onClick(int itemId, View view) {
                                Intent intent = new Intent(ChatAc.this.mContext, ChatZpListAc.class);
                                intent.putExtra("id", toChatUsername);
                                startActivityForResult(intent, 111);
                            }
                        });
                    }
                }
            }
        }, 500);
    }

    /**
     * orderId narrows the business lookup to one order; a refresh_chat event clears it so later
     * lookups go by users or group only.
     */
    String orderId = "";
    String strType = "";

    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to the screen, so both the header and the peer
        // refresh each time the chat becomes visible.
        super.onResume();
        getBusinessList();
        sendCmd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so activityInstance stops referencing this screen once it is destroyed.
        activityInstance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 点击notification bar进入聊天页面，保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        // A notification for the same peer keeps this screen; any other userId, including a
        // missing one (null compares unequal), finishes this screen and starts a fresh one, since
        // onCreate reads the peer only once.
        if (toChatUsername.equals(username)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first; if this activity is alone in its task, the conversation
        // list is started as well.
        chatFragment.onBackPressed();
        if (EasyUtils.isSingleActivity(this)) {
            startActivity(new Intent(this, ConversationListsAc.class));
        }
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go to the shared PermissionsManager singleton rather than to the
        // superclass.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }


    /**
     * Builds the query that identifies this conversation's business record; on success with data
     * it stores the record, publishes its opusId in Constants.OPUS_ID and redraws the header
     * through setData. Error responses are ignored, so the header keeps whatever it last showed.
     */
    private void getBusinessList() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Group chats are looked up by group id alone, with no buyer or seller ids.
        if (getIntent().getIntExtra("chatType", EaseChatFragment.CHATTYPE_SINGLE) == EaseChatFragment.CHATTYPE_GROUP) {//群聊
            params.put("groupId", toChatUsername);
        } else {//单聊
            // Roles for single chats are decided in this order: LOGIN_PROVINCES 3 makes the
            // current user the seller; otherwise a designerId extra makes the current user the
            // buyer; otherwise buyerType, then sellerType, decides. If none applies, no user ids
            // are sent at all.
            if (Constants.LOGIN_PROVINCES == 3) {
                params.put("buyerUserId", toChatUsername);//设计巴账户
                params.put("sellerUserId", AppInitManager.getInstance().getUser().userId);//这里默认账户就是设计师
            } else if (!TextUtils.isEmpty(designerId)) {//设计师抢单
                params.put("buyerUserId", AppInitManager.getInstance().getUser().userId);
                params.put("sellerUserId", designerId);
            } else if (!"0".equals(AppInitManager.getInstance().getUser().buyerType)) {
                params.put("buyerUserId", AppInitManager.getInstance().getUser().userId);
                params.put("sellerUserId", toChatUsername);
            } else if (!"0".equals(AppInitManager.getInstance().getUser().sellerType)) {
                params.put("sellerUserId", AppInitManager.getInstance().getUser().userId);
                params.put("buyerUserId", toChatUsername);
            }
        }
        // Added only when non-empty, so after a refresh_chat event the lookup runs without any
        // order filter.
        if (!TextUtils.isEmpty(orderId))
            params.put("orderId", orderId);
        UserManager.getInstance().getBusinessList(this, params, new ServiceCallback<CommonResult<BusinessListEntity>>() {
            @Override
            public void done(int code, CommonResult<BusinessListEntity> result) {
                // A response without data leaves both the stored record and the header unchanged.
                if (result.data != null) {
                    data = result.data;
                    Constants.OPUS_ID = data.opusId;
                    setData(data);
                }
            }

            @Override
            public void error(String errorMsg) {
            }
        });
    }


    /**
     * Fills the header from one business record and rewires the click targets of the requirement,
     * work and pay views. When have is empty or "0" it returns before touching anything, so a
     * header that is not yet attached stays unattached.
     */
    private void setData(final BusinessListEntity data) {
        if (TextUtils.isEmpty(data.have) || TextUtils.equals("0", data.have))
            return;
        tv_xq_1.setText(data.requirementDesignStyleName);
        tv_xq_2.setText(data.requirementDesignTopicName);
        tv_xq_3.setText(data.requirementDesignElementName);
        tv_xq_state.setText(requirementStatus(data.requirementStatus));

        tv_zp_1.setText(data.opusDesignStyleName);
        tv_zp_2.setText(data.opusDesignTopicName);
        tv_zp_3.setText(data.opusDesignElementName);
        tv_zp_state.setText(requirementStatus(data.opusStatus));

        // 1雇佣支付 2抢单支付 3绝对要约
        if (TextUtils.equals("1", data.type)) {
            ll_need.setVisibility(View.VISIBLE);
            ll_zp.setVisibility(View.VISIBLE);
            tv_price.setText("价格: ￥" + getNullDataInt(data.money));
        } else if (TextUtils.equals("2", data.type)) {
            ll_need.setVisibility(View.VISIBLE);
            ll_zp.setVisibility(View.VISIBLE);
            tv_price.setText("价格: ￥" + getNullDataInt(data.orderPrice));
        } else if (TextUtils.equals("3", data.type)) {
            ll_need.setVisibility(View.VISIBLE);
            ll_zp.setVisibility(View.GONE);
            tv_price.setText("价格: ￥" + getNullDataInt(data.money));
        } else if (TextUtils.equals("4", data.type)) {
            ll_need.setVisibility(View.GONE);
            ll_zp.setVisibility(View.VISIBLE);
            tv_price.setText("价格: ￥" + getNullDataInt(data.money));
        }

        tv_zpname.setText(data.opusName);//作品标题
        // An empty weight makes the row INVISIBLE, which keeps its space in the layout rather than
        // collapsing it.
        if (!TextUtils.isEmpty(data.weight)) {//匹配度
            tv_ppd.setText("匹配度: ：" + (TextUtils.isEmpty(data.weight) ? 100 : data.weight) + "%");
        } else {
            tv_ppd.setVisibility(View.INVISIBLE);
        }
        //定论的时候才能支付
        if (TextUtils.equals("1", data.type) && !"0".equals(AppInitManager.getInstance().getUser().buyerType)) {
            tv_pay.setVisibility(View.VISIBLE);
        } else {
            tv_pay.setVisibility(View.GONE);
        }
        //作品详情
        if (TextUtils.equals("1", data.type)) {//1雇佣支付 2抢单支付 3绝对要约 4雇佣单作品 5抢单订单作品 6绝对要约作品
            if (!"0".equals(AppInitManager.getInstance().getUser().buyerType))
                iv_zp_more.setImageResource(R.drawable.abc);
            else if (!"0".equals(AppInitManager.getInstance().getUser().sellerType))
                iv_zp_more.setImageResource(R.drawable.sy_dmore);
        } else if (TextUtils.equals("2", data.type)) {
            iv_zp_more.setImageResource(R.drawable.abc);
        } else if (TextUtils.equals("4", data.type)) {
            if (!"0".equals(AppInitManager.getInstance().getUser().buyerType))
                iv_zp_more.setImageResource(R.drawable.abc);
            else if (!"0".equals(AppInitManager.getInstance().getUser().sellerType))
                iv_zp_more.setImageResource(R.drawable.sy_dmore);
        } else {
            iv_zp_more.setImageResource(R.drawable.sy_dmore);
        }
        //需求详情//1雇佣支付 2抢单支付 3绝对要约 4雇佣单作品 5抢单订单作品 6绝对要约作品
        if (TextUtils.equals("1", data.type)) {
            if (!"0".equals(AppInitManager.getInstance().getUser().buyerType))
                iv_xq_more.setImageResource(R.drawable.sy_dmore);
            else if (!"0".equals(AppInitManager.getInstance().getUser().sellerType))
                iv_xq_more.setImageResource(R.drawable.abc);
        } else if (TextUtils.equals("2", data.type)) {
            iv_xq_more.setImageResource(R.drawable.abc);
        } else if (TextUtils.equals("3", data.type)) {
            if (!"0".equals(AppInitManager.getInstance().getUser().buyerType))
                iv_xq_more.setImageResource(R.drawable.sy_dmore);
            else if (!"0".equals(AppInitManager.getInstance().getUser().sellerType))
                iv_xq_more.setImageResource(R.drawable.abc);
        } else if (TextUtils.equals("4", data.type)) {
            iv_xq_more.setImageResource(R.drawable.sy_dmore);
        }
        //作品预览
        ll_zp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("1", data.type)) {//1雇佣支付 2抢单支付 3绝对要约 4雇佣单作品 5抢单订单作品 6绝对要约作品
                    if (!"0".equals(AppInitManager.getInstance().getUser().buyerType)) {
                        Bundle bundle = new Bundle();
                        if ("12".equals(data.requirementStatus)) {//需求已取消
                            bundle.putString("opusId", data.opusId);
                            bundle.putString("type", "WorkListAc");
                            // isLookJan returning "4" selects JaneWorksTwoActivity; any other
                            // value, null included, selects JaneWorksOneActivity, both given the
                            // same bundle.
                            if ("4".equals(AppUtils.isLookJan(ChatAc.this))) {
                                JaneWorksTwoActivity.launch(ChatAc.this, bundle);
                            } else {
                                JaneWorksOneActivity.launch(ChatAc.this, bundle);
                            }
                        } else {
                            bundle.putString("opusId", data.opusId);
                            bundle.putString("type", "WorkListAc");
                            if ("4".equals(AppUtils.isLookJan(ChatAc.this))) {
                                JaneWorksTwoActivity.launch(ChatAc.this, bundle);
                            } else {
                                JaneWorksOneActivity.launch(ChatAc.this, bundle);
                            }
                        }
                    } else if (!"0".equals(AppInitManager.getInstance().getUser().sellerType)) {

                    }

                } else if (TextUtils.equals("2", data.type)) {//1雇佣支付 2抢单支付 3绝对要约 4雇佣单作品 5抢单订单作品 6绝对要约作品
                    // A type 2 buyer sees the work viewer only when the requirement is cancelled
                    // ("12"); otherwise the unpaid-work screen opens with the requirement status
                    // passed as type.
                    if (!"0".equals(AppInitManager.getInstance().getUser().buyerType)) {
                        Bundle bundle = new Bundle();
                        if ("12".equals(data.requirementStatus)) {//需求已取消
                            bundle.putString("opusId", data.opusId);
                            bundle.putString("type", "WorkListAc");
                            if ("4".equals(AppUtils.isLookJan(ChatAc.this))) {
                                JaneWorksTwoActivity.launch(ChatAc.this, bundle);
                            } else {
                                JaneWorksOneActivity.launch(ChatAc.this, bundle);
                            }
                        } else {
                            bundle.putString("type", data.requirementStatus);
                            bundle.putString("requirementId", data.requirementId);
                            UnpaidWorkAc.goActivity(ChatAc.this, bundle);
                        }
                    } else if (!"0".equals(AppInitManager.getInstance().getUser().sellerType)) {
                        // A type 2 seller gets DemandDetailAc when the requirement is cancelled;
                        // otherwise DemandDetailTwoAc opens, keyed by opusId and carrying the
                        // status as type.
                        Bundle bundle = new Bundle();
                        //需求详情//设计师选中//  下单后//待选中
                        if ("12".equals(data.requirementStatus)) {//需求已取消
                            bundle.putString("requirementId", data.requirementId);
                            DemandDetailAc.goActivity(ChatAc.this, bundle);
                        } else {
                            bundle.putString("type", data.requirementStatus);
                            bundle.putString("opusId", data.opusId);
                            DemandDetailTwoAc.goActivity(ChatAc.this, bundle);
                        }

                    }

                } else if (TextUtils.equals("4", data.type)) {//1雇佣支付 2抢单支付 3绝对要约 4雇佣单作品 5抢单订单作品 6绝对要约作品
                    // Type 4 buyers open the work viewer without any status check.
                    if (!"0".equals(AppInitManager.getInstance().getUser().buyerType)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("opusId", data.opusId);
                        bundle.putString("type", "WorkListAc");
                        if ("4".equals(AppUtils.isLookJan(ChatAc.this))) {
                            JaneWorksTwoActivity.launch(ChatAc.this, bundle);
                        } else {
                            JaneWorksOneActivity.launch(ChatAc.this, bundle);
                        }
                    } else if (!"0".equals(AppInitManager.getInstance().getUser().sellerType)) {

                    }

                }
            }
        });
        //需求预览
        ll_need.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type 2 this panel opens the same screens as the work panel; for types 1 and
                // 3 only sellers get DemandDetailAc, and type 4 taps do nothing.
                if (TextUtils.equals("1", data.type)) {//1雇佣支付 2抢单支付 3绝对要约 4雇佣单作品 5抢单订单作品 6绝对要约作品
                    if (!"0".equals(AppInitManager.getInstance().getUser().buyerType)) {
                    } else if (!"0".equals(AppInitManager.getInstance().getUser().sellerType)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("requirementId", data.requirementId);
                        DemandDetailAc.goActivity(ChatAc.this, bundle);
                    }
                } else if (TextUtils.equals("2", data.type)) {//1雇佣支付 2抢单支付 3绝对要约 4雇佣单作品 5抢单订单作品 6绝对要约作品
                    if (!"0".equals(AppInitManager.getInstance().getUser().buyerType)) {
                        Bundle bundle = new Bundle();
                        if ("12".equals(data.requirementStatus)) {//需求已取消
                            bundle.putString("opusId", data.opusId);
                            bundle.putString("type", "WorkListAc");
                            if ("4".equals(AppUtils.isLookJan(ChatAc.this))) {
                                JaneWorksTwoActivity.launch(ChatAc.this, bundle);
                            } else {
                                JaneWorksOneActivity.launch(ChatAc.this, bundle);
                            }
                        } else {
                            bundle.putString("type", data.requirementStatus);
                            bundle.putString("requirementId", data.requirementId);
                            UnpaidWorkAc.goActivity(ChatAc.this, bundle);
                        }
                    } else if (!"0".equals(AppInitManager.getInstance().getUser().sellerType)) {
                        Bundle bundle = new Bundle();
                        //需求详情//设计师选中//  下单后//待选中
                        if ("12".equals(data.requirementStatus)) {//需求已取消
                            bundle.putString("requirementId", data.requirementId);
                            DemandDetailAc.goActivity(ChatAc.this, bundle);
                        } else {
                            bundle.putString("type", data.requirementStatus);
                            bundle.putString("opusId", data.opusId);
                            DemandDetailTwoAc.goActivity(ChatAc.this, bundle);
                        }
                    }

                } else if (TextUtils.equals("3", data.type)) {//1雇佣支付 2抢单支付 3绝对要约 4雇佣单作品 5抢单订单作品 6绝对要约作品
                    if (!"0".equals(AppInitManager.getInstance().getUser().buyerType)) {
                    } else if (!"0".equals(AppInitManager.getInstance().getUser().sellerType)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("requirementId", data.requirementId);
                        DemandDetailAc.goActivity(ChatAc.this, bundle);
                    }

                } else if (TextUtils.equals("4", data.type)) {//1雇佣支付 2抢单支付 3绝对要约 4雇佣单作品 5抢单订单作品 6绝对要约作品

                }
            }
        });
        // Opens the purchase dialog with the record's honestMoney as the amount and the wallet's
        // availableMoney as the balance; the 2 passed here matches the handler's purchase case.
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (walletEntity == null) {
                    Toasty.normal(mContext, "获取账户余额失败").show();
                    return;
                }
                DialogHelper.dialogWorkBuy(mContext, handler, 2, "1", data.honestMoney, "0", data.honestMoney, walletEntity.availableMoney);
            }
        });
        // setData runs after every successful getBusinessList, so this flag keeps the same header
        // view from being added to the list more than once.
        if (!isHavHeader) {
            chatFragment.addHeaderView(headye);
            isHavHeader = true;
        }

    }

    View headye;
    private boolean isHavHeader = false;

    /**
     * Maps a status string to its display label; null or any value outside "0" to "13" keeps the
     * default label set first. For example "2", "3" and "4" all yield the same label, and "12"
     * yields the cancelled label.
     */
    public static String requirementStatus(String status) {
        String requirementStatus = "沟通中";
        if (TextUtils.equals("0", status)) {
            requirementStatus = "发布中";
        } else if (TextUtils.equals("1", status)) {
            requirementStatus = "待上传详案";
        } else if (TextUtils.equals("2", status)) {
            requirementStatus = "待支付作品";
        } else if (TextUtils.equals("3", status)) {
            requirementStatus = "待支付作品";
        } else if (TextUtils.equals("4", status)) {
            requirementStatus = "待支付作品";
        } else if (TextUtils.equals("5", status)) {
            requirementStatus = "待修改作品";
        } else if (TextUtils.equals("6", status)) {
            requirementStatus = "确案中作品";
        } else if (TextUtils.equals("7", status)) {
            requirementStatus = "待用户评价";
        } else if (TextUtils.equals("8", status)) {
            requirementStatus = "待申请开票";
        } else if (TextUtils.equals("9", status)) {
            requirementStatus = "待上传源文件";
        } else if (TextUtils.equals("10", status)) {
            requirementStatus = "待确案源文件";
        } else if (TextUtils.equals("11", status)) {
            requirementStatus = "已完成作品";
        } else if (TextUtils.equals("12", status)) {
            requirementStatus = "已取消作品";
        } else if (TextUtils.equals("13", status)) {
            requirementStatus = "关联中";
        }
        return requirementStatus;
    }


    /**
     * Receives the results of the DialogHelper dialogs: case 2 follows the purchase dialog, case 4
     * the password dialog and case 5 the recharge prompt, matching the codes passed when each
     * dialog is opened. Cases 2 and 4 read data, so a business record must already be loaded when
     * they run.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2://购买支付
                    // The balance check uses honestMoney, the same amount shown in the purchase
                    // dialog.
                    getCheckInfo(data.honestMoney);
                    break;
                case 4://支付密码
                    // The password arrives in the message bundle under payPass and is stored
                    // before addOrder hashes it.
                    payPassword = msg.getData().getString("payPass");
                    addOrder(data.opusSendId);//作品购买
                    break;
                case 5://充值
                    RechargeAc.launch(mContext);
                    break;
            }
        }
    };

    /**
     * Checks, in order, that the wallet is loaded, the balance covers the amount and a pay
     * password exists; only then does it open the password dialog that leads to handler case 4.
     * Example: money "50" against availableMoney "30" compares 50.0 > 30.0 and opens the recharge
     * prompt with "50" and "30.0". A null or non-numeric amount or balance makes Double.valueOf
     * throw.
     */
    private void getCheckInfo(String money) {
        if (walletEntity == null) {
            Toasty.normal(mContext, "获取账户余额失败").show();
            return;
        }
        double remain = Double.valueOf(walletEntity.availableMoney);
        if (Double.valueOf(money) > remain) {//账户余额不足需要充值
            DialogHelper.dialogWorkCz(this, handler, 5, "需冻结资金", money + "", remain + "");
            return;
        }
        //当前账户
        if ("0".equals(walletEntity.havePayPassword)) {//未设置支付密码
            Toasty.normal(mContext, "您还没有设置支付密码").show();
            InsertPwdAc.launch(mContext, "设置支付密码");
            return;
        }
        DialogHelper.dialogPay(this, handler, 4);//输入支付密码
    }

    /**
     * Places the purchase for the given opusSendId together with the hashed pay password; the
     * progress dialog opened before the request is dismissed in both callbacks. Success reloads
     * the business record so the header shows the new status, and an error shows the server
     * message as a toast.
     */
    private void addOrder(String opusId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("opusSendId", opusId);
        // encryptMD5ToString turns the plain password into its MD5 hash string, so the plain text
        // is never put into the request.
        params.put("payPassword", EncryptUtils.encryptMD5ToString(payPassword));
        showProgressDialog();
        UserManager.getInstance().addOrderSend(mContext, params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult result) {
                dismissProgressDialog();
                getBusinessList();
            }

            @Override
            public void error(String errorMsg) {
                dismissProgressDialog();
                Toasty.normal(mContext, errorMsg).show();
            }
        });

    }


    /**
     * Loads the current user's wallet; a failed or empty response leaves walletEntity null, which
     * later blocks payment with a toast.
     */
    private void getWalletInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getWalletInfo(mContext, params, new ServiceCallback<CommonResult<WalletEntity>>() {
            @Override
            public void done(int code, CommonResult<WalletEntity> result) {
                if (result.data != null) {
                    walletEntity = result.data;
                }
            }

            @Override
            public void error(String errorMsg) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent, such as a cancelled list screen, is ignored, so only a list
        // screen that returns data triggers the refresh command for request 111.
        if (data == null) {
            return;
        }
        if (requestCode == 111) {
            sendCmd();
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // A refresh_chat event drops the order filter and reloads, so the header switches to the
        // record found by users or group.
        if (event.getKey().equals("refresh_chat")) {
            orderId = "";
            getBusinessList();
        }
    }

    /**
     * Sends a CMD message with the action text "刷新业务" to the peer id; CMD messages are delivered
     * as commands rather than shown in the conversation. It runs on every resume and after a list
     * screen returns data for request 111.
     */
    private void sendCmd() {//单播透传
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody("刷新业务");
        //透传消息
        cmdMsg.setTo(toChatUsername);//你要发送给的对方的userName或者一些其他的东西
        cmdMsg.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    private void sendMesg(String text) {
        EMMessage msg = EMMessage.createTxtSendMessage(text, toChatUsername);
        EMClient.getInstance().chatManager().sendMessage(msg);
    }
}
