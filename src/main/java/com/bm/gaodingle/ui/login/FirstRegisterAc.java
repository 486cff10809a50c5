/*
 * Completes the first registration for a user id passed in through the launch intent. The user
 * picks one of three roles, requests an SMS code, enters a nickname and the code, then submits.
 * getAuthCode sends the phone number, starts a 60-second countdown on the code button and keeps
 * the returned SMS record id. getRegister sends the nickname, phone, code, record id, intent user
 * id and role. On success, getUserInfo fetches the user, stores it in AppInitManager and hands it
 * to login. login signs in to the Hyphenate chat client, then sends role "1" to DesignerHomeAc and
 * the others to RegisterSuccAc. The phone number used at submit is the one captured by the last
 * code request, so getAuthCode has to run first.
 */
package com.bm.gaodingle.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.easeui.util.EaseCommonUtils;
import com.bm.entity.CouponsEntity;
import com.bm.entity.User;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.DesignerHomeAc;
import com.bm.gaodingle.ui.chat.DemoHelper;
import com.bm.gaodingle.ui.chat.db.DemoDBManager;
import com.bm.gaodingle.ui.setting.WebViewDetailAc;
import com.bm.utils.RegexUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

public class FirstRegisterAc extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the user id being registered; launch writes it and onCreate reads it
     * once into mUserId.
     */
    private static final String USERID = "userID";

    public static void launch(Context context, String userID) {
        Intent intent = new Intent(context, FirstRegisterAc.class);
        intent.putExtra(USERID, userID);
        context.startActivity(intent);
    }

    Context mContext;
    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_first_register);
        mContext = this;
        // Null if the activity is started without this extra; the value is sent unchanged in both
        // the register request and the user info request.
        mUserId = getIntent().getStringExtra(USERID);
        initToolBar();
    }

    private EditText etName;
    private EditText etPhone;
    private EditText etCode;
    private TextView tvCode;
    private LinearLayout llGou;
    private TextView tvJz;
    private TextView tvXy;
    private ImageView img_check;
    private TextView tvFinish;
    private LinearLayout ll_sjs;
    private LinearLayout ll_mj;
    private LinearLayout ll_hd;
    private ImageView iv_sjs;
    private ImageView iv_mj;
    private ImageView iv_hd;

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("首次注册");
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        tvCode = (TextView) findViewById(R.id.tv_code);
        llGou = (LinearLayout) findViewById(R.id.ll_gou);
        tvJz = (TextView) findViewById(R.id.tv_jz);
        tvXy = (TextView) findViewById(R.id.tv_xy);
        img_check = findBy(R.id.img_check);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        ll_sjs = (LinearLayout) findViewById(R.id.ll_sjs);
        ll_mj = (LinearLayout) findViewById(R.id.ll_mj);
        ll_hd = (LinearLayout) findViewById(R.id.ll_hd);
        iv_sjs = (ImageView) findViewById(R.id.iv_sjs);
        iv_mj = (ImageView) findViewById(R.id.iv_mj);
        iv_hd = (ImageView) findViewById(R.id.iv_hd);
        ll_sjs.setOnClickListener(this);
        ll_mj.setOnClickListener(this);
        ll_hd.setOnClickListener(this);
        img_check.setOnClickListener(this);
        tvJz.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        tvXy.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The three role rows act as radio buttons: each click turns the other two icons off
            // and its own on, and sets strUserType to "1", "2" or "3".
            case R.id.ll_sjs:
                iv_mj.setImageResource(R.drawable.sjs_d_off);
                iv_hd.setImageResource(R.drawable.sjs_d_off);
                iv_sjs.setImageResource(R.drawable.sjs_d_on);
                strUserType = "1";
                break;
            case R.id.ll_mj:
                iv_hd.setImageResource(R.drawable.sjs_d_off);
                iv_sjs.setImageResource(R.drawable.sjs_d_off);
                iv_mj.setImageResource(R.drawable.sjs_d_on);

                strUserType = "2";
                break;
            case R.id.ll_hd:
                iv_mj.setImageResource(R.drawable.sjs_d_off);
                iv_sjs.setImageResource(R.drawable.sjs_d_off);
                iv_hd.setImageResource(R.drawable.sjs_d_on);

                strUserType = "3";
                break;
            // The check image and its label share one toggle. checkTag starts true, so the first
            // tap shows login_bb and the next shows login_aa.
            case R.id.img_check:
            case R.id.tv_jz:
                if (checkTag) {
                    img_check.setImageResource(R.drawable.login_bb);
                } else {
                    img_check.setImageResource(R.drawable.login_aa);
                }
                checkTag = !checkTag;
                break;
            case R.id.tv_code:
                getAuthCode();
                break;
            case R.id.tv_finish:
                getRegister();
                break;
            case R.id.tv_xy:
                // Opens WebViewDetailAc with the page key "03".
                WebViewDetailAc.goActivity(mContext, "03");
                break;
        }
    }

    final String TAG = "FirstRegisterAc";
    String strPhone = "", strAuthCode = "", strName = "";
    boolean checkTag = true;//勾选

    /**
     * Defaults to "1", so submitting without tapping a role registers with type 1 and later routes
     * to DesignerHomeAc.
     */
    String strUserType = "1";//注册用户类型(1：设计师/2：买家/3：后台录入)

    /**
     * 发送短信验证码
     */
    private void getAuthCode() {
        // The trimmed phone number is kept in strPhone, and getRegister reuses it without reading
        // the phone field again.
        strPhone = etPhone.getText().toString().trim();
        if ("".equals(strPhone)) {
            Toasty.normal(mContext, "请输入手机号码（11位）").show();
        } else if (!RegexUtils.isMobileSimple(strPhone)) {
            Toasty.normal(mContext, "请输入正确的手机号码").show();
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("mobileNumber", strPhone);
            map.put("type", "1");//验证码类型( 1: 注册 2: 找回密码 )
            showProgressDialog();
            UserManager.getInstance().getGdlUserSendAuthCode(mContext, map, new ServiceCallback<StringResult>() {
                @Override
                public void error(String message) {
                    dismissProgressDialog();
                    Toasty.normal(mContext, message).show();
                }

                @Override
                public void done(int code, StringResult stringResult) {
                    dismissProgressDialog();

                    // The button stays disabled until the timer's onFinish enables it again, which
                    // blocks a second request for 60 seconds. The timer starts only on success;
                    // after an error the button stays usable.
                    tvCode.setEnabled(false);
                    timer.start();
                    // msgId stays null until a code request returns data, so a submit before that
                    // sends a null msgId.
                    if (stringResult.data != null) {
                        msgId = stringResult.data;//短信记录ID
                    }
                }
            });
        }
    }

    /**
     * SMS record id from the latest successful code request, sent as msgId in the registration
     * request.
     */
    private String msgId;

    /**
     * 注册
     */
    private void getRegister() {
        // Checks run in this order: nickname, then the phone captured by the last code request,
        // then its format, then the code. For example, if a number was typed but the code was
        // never requested, strPhone is still empty and the phone prompt shows.
        strName = etName.getText().toString().trim();
        if ("".equals(strName)) {
            Toasty.normal(mContext, "请输入昵称").show();
        } else if ("".equals(strPhone)) {
            Toasty.normal(mContext, "请输入手机号码（11位）").show();
        } else if (!RegexUtils.isMobileSimple(strPhone)) {
            Toasty.normal(mContext, "请输入正确的手机号码").show();
        } else {
            strAuthCode = etCode.getText().toString().trim();
            if ("".equals(strAuthCode)) {
                Toasty.normal(mContext, "请输入短信验证码").show();
            } else {
                //开始注册
                HashMap<String, String> map = new HashMap<>();
                map.put("nickName", strName);
                map.put("mobileNumber", strPhone);
                map.put("authCode", strAuthCode);
                map.put("msgId", msgId);
                map.put("userId", mUserId);
                map.put("userType", strUserType);

                // Both outcomes dismiss any progress dialog. On success the returned coupon entity
                // is carried through getUserInfo into login, where the success page uses it.
                UserManager.getInstance().getGdlUserRegister(mContext, map, new ServiceCallback<CommonResult<CouponsEntity>>() {
                    @Override
                    public void error(String message) {
                        dismissProgressDialog();
                        Toasty.normal(mContext, message).show();
                    }

                    @Override
                    public void done(int code, CommonResult<CouponsEntity> commonResult) {
                        dismissProgressDialog();
                        getUserInfo(commonResult.data);
                    }
                });
            }
        }
    }

    /**
     * 验证码时间60秒
     */
    CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the remaining whole seconds, using integer division. For example, 59999 ms
            // left shows "59s"; ticks come every 1000 ms over 60000 ms in total.
            tvCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Runs once the minute ends and restores the button so a new code can be requested.
            tvCode.setEnabled(true);
            tvCode.setText("发送验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its callbacks stop touching the button once the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }


    /**
     * 获取用户信息
     */
    public void getUserInfo(final CouponsEntity entity) {
        // This dialog stays up into login, because the success path below does not dismiss it;
        // login's callbacks dismiss it later.
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", mUserId);
        UserManager.getInstance().getGdlUserInfo(this, map, new ServiceCallback<CommonResult<User>>() {
            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }

            @Override
            public void done(int code, CommonResult<User> commonResult) {
                // A null response or null user only dismisses the dialog, which leaves the user on
                // this screen with no message.
                if (commonResult != null && commonResult.data != null) {
                    AppInitManager.getInstance().setUser(commonResult.data);

                    login(commonResult.data, entity);
                } else {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * EMClient登录
     */
    private void login(User user, CouponsEntity entity) {
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        String username = user.userId;
        // The chat password comes from the user's wxOpenId, not the id. If it is empty, this
        // method stops with a toast and no navigation, although getUserInfo has already stored the
        // user in AppInitManager.
        String password = user.wxOpenId;

        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressView();
        // close the local DB before login
        DemoDBManager.getInstance().closeDB();

        // reset current user name before login
        DemoHelper.getInstance().setCurrentUserName(username);

        final long start = System.currentTimeMillis();
        // call login method
        Log.d(TAG, "EMClient.getInstance().login");
        EMClient.getInstance().login(username, password, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.d(TAG, "login: onSuccess");

                // ** manually load all local groups and conversation
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                // update current user's display name for push
                boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(
                        AppInitManager.currentUserNick.trim());
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }

                if (!isFinishing()) {
                    dismissProgressDialog();
                }
                // get user's info
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

                // Only type "1" goes to DesignerHomeAc. Types "2" and "3" both open RegisterSuccAc
                // with the coupon list from registration, so entity must not be null on that path.
                if (strUserType.equals("1")) {//1：设计师
                    DesignerHomeAc.launch(mContext);//设计师首页
                } else {
                    // 注册成功页：列出新人优惠券，由它进买手首页并关闭登录页
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", entity.gdlCouponList);
                    RegisterSuccAc.launch(mContext, bundle);
                }
                // Runs after either launch, so the registration screen leaves the back stack once
                // chat login succeeds.
                finish();


            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d(TAG, "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                Log.d(TAG, "login: onError: " + code);
                // The error callback posts to the UI thread before it dismisses the dialog and
                // shows Login_failed followed by the SDK's message.
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

}
