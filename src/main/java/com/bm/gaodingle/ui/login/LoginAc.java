/*
 * Shows a login screen that signs a user in either through WEIXIN authorization (tv_login) or
 * through one of two role buttons that send a fixed id. It then routes the user to a home screen.
 * The flow runs in a chain: getWxInfo fills strWxOpenId and strWxUId, wxLogin posts them with the
 * push registration ID to the backend, and a status of "1" leads to getUserInfo. getUserInfo
 * stores the user in AppInitManager and calls login, which signs into the chat server. On success,
 * the screen opens HomeAc or DesignerHomeAc according to buyerType and sellerType, then finishes.
 * A cached user skips the screen in onCreate, and a "finshe_login" event closes it from elsewhere.
 */
package com.bm.gaodingle.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.easeui.util.EaseCommonUtils;
import com.bm.entity.Model;
import com.bm.entity.User;
import com.bm.gaodingle.R;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.DesignerHomeAc;
import com.bm.gaodingle.ui.HomeAc;
import com.bm.gaodingle.ui.chat.DemoHelper;
import com.bm.gaodingle.ui.chat.db.DemoDBManager;
import com.bm.gaodingle.ui.setting.CustomerServiceAc;
import com.bm.utils.SPUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

public class LoginAc extends BaseActivity implements View.OnClickListener {
    /**
     * Tag for the Log.d lines that trace the chat-server login in login().
     */
    final String TAG = "login";

    EditText et_userName;
    TextView tvLogin;
    LinearLayout ll_sr;
    ImageView iv_kf;
    TextView tv_user;
    TextView tv_sjs;
    Context mContext;
    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginAc.class));
    }

    /**
     * Redirects a user already held by AppInitManager. A stored "loginProvinces" of "3" opens
     * CustomerServiceAc and leaves this screen open. Otherwise the screen finishes after choosing
     * HomeAc when buyerType is not "0", DesignerHomeAc when only sellerType is not "0", and HomeAc
     * when both are "0". For example, buyerType "0" and sellerType "1" opens DesignerHomeAc. With
     * no cached user, nothing happens.
     */
    private void isLogin() {
        User user=AppInitManager.getInstance().getUser();
        System.out.println("测试login"+ SPUtils.getInstance().getString("loginProvinces"));
        if("3".equals(SPUtils.getInstance().getString("loginProvinces"))&&user!=null){
            Intent intent = new Intent(LoginAc.this, CustomerServiceAc.class);
            startActivity(intent);
        }else if(user!=null){
            // Writing "0".equals(...) means a null buyerType counts as "not 0", so such a user
            // goes to HomeAc instead of throwing.
            if(!"0".equals(user.buyerType)){
                Intent intent = new Intent(LoginAc.this, HomeAc.class);
                startActivity(intent);
            }else if(!"0".equals(user.sellerType)){
                Intent intent = new Intent(LoginAc.this, DesignerHomeAc.class);
                startActivity(intent);
            }else {
                Intent intent = new Intent(LoginAc.this, HomeAc.class);
                startActivity(intent);
            }
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView; even after isLogin calls finish(), the
        // rest of onCreate still runs and builds the layout.
        isLogin();
        super.onCreate(savedInstanceState);
        setTranslucentStatusEnable(true);
        setContentView(R.layout.ac_login);
        mContext = this;
        DemoHelper.getInstance().initHandler(getMainLooper());
        initToolBar();
    }
    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // RegisterSuccAc posts this key when the user leaves the registration-success screen, so
        // the login screen underneath closes as well.
        if (event.getKey().equals("finshe_login")) {
            finish();
        }

    }
    @Override
    protected boolean isToolbarEnable() {
        return false;
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, before any login tap, so JPushInterface.getRegistrationID in
        // wxLogin is read after the push service has been initialised.
        JPushInterface.init(getApplicationContext());
    }

    private void initToolBar() {
        ll_sr =findBy(R.id.ll_sr);
        et_userName=findBy(R.id.et_userName);
        tvLogin=findBy(R.id.tv_login);
        iv_kf=findBy(R.id.iv_kf);
        tv_user=findBy(R.id.tv_user);
        tv_sjs=findBy(R.id.tv_sjs);
        tv_sjs.setOnClickListener(this);
        tv_user.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        iv_kf.setOnClickListener(this);
        // Prefills the username field with the cached user's wxOpenId, but the field and ll_sr are
        // hidden right after, so the screen shows neither.
        if (AppInitManager.getInstance().getUser()!=null){
            et_userName.setText(AppInitManager.getInstance().getUser().wxOpenId);
        }
        et_userName.setVisibility(View.GONE);
        ll_sr.setVisibility(View.GONE);
    }


    /**
     * Sent as "wxOpenId" by wxLogin; set either by the authorization callback or by the fixed
     * values of the two role buttons.
     */
    String strWxOpenId="";
    /**
     * Sent as "authNumber" by wxLogin; only the authorization callback sets it, so the role
     * buttons send whatever it last held, "" at first.
     */
    String strWxUId="";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only starts authorization; wxLogin runs later from the callback's onComplete.
            case R.id.tv_login:
                getWxInfo();
                break;
            case R.id.tv_user:
                // The role buttons skip authorization: each sets a fixed id and
                // Constants.LOGIN_PROVINCES (1 or 2), then calls wxLogin at once.
                strWxOpenId="yhwhy";
                Constants.LOGIN_PROVINCES=1;
                wxLogin();
                break;
            case R.id.tv_sjs:
                strWxOpenId="shswhy";
                Constants.LOGIN_PROVINCES=2;
                wxLogin();
                break;
            case R.id.iv_kf:
                CustomerLoginAc.launch(this);
                break;
        }
    }
    /**
     * Only dismisses the progress dialog on completion, error or cancel, and toasts the error
     * message or a cancel notice; it starts no login itself.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            dismissProgressDialog();
        }
        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            dismissProgressDialog();
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }
        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissProgressDialog();
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 获取微信信息
     */
    private void getWxInfo() {
        // The profile result arrives through the listener below, which UMShareAPI can only
        // complete because onActivityResult forwards results to it.
        UMShareAPI.get(this).getPlatformInfo(LoginAc.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showProgressDialog();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                showProgressDialog();
                // The map's "uid" entry becomes the wxOpenId sent to the server, and its "openid"
                // entry becomes the authNumber.
                strWxOpenId=map.get("uid");
                strWxUId=map.get("openid");
                wxLogin();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toasty.normal(mContext, throwable.getMessage()).show();
                dismissProgressDialog();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toasty.normal(mContext, "用户已取消").show();
                dismissProgressDialog();
            }
        });
    }
    /**
     * Posts four fields to the backend; "mobileSystemType" is always "1". In the reply, status "0"
     * opens FirstRegisterAc with the returned userId, and status "1" fetches the full user through
     * getUserInfo. Any other status, or missing data, leaves the user on this screen with no
     * message.
     */
    private void wxLogin(){
        HashMap<String, String> valuePairs = new HashMap<>();
        valuePairs.put("wxOpenId", strWxOpenId);
        valuePairs.put("authNumber", strWxUId);
        valuePairs.put("registrationId", JPushInterface.getRegistrationID(mContext));
        valuePairs.put("mobileSystemType", "1");
        showProgressDialog();
        UserManager.getInstance().getGdlUserLogin(mContext, valuePairs, new ServiceCallback<CommonResult<Model>>() {
            @Override
            public void done(int i, CommonResult<Model> result) {
                dismissProgressDialog();
                if (result.data == null) {
                    return;
                }
                if("0".equals(result.data.status)){
                    FirstRegisterAc.launch(mContext, result.data.userId);
                }else if("1".equals(result.data.status)){
                    getUserInfo(result.data.userId);
                }
            }
            @Override
            public void error(String message) {
                Toasty.normal(mContext, message).show();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param userId
     */
    public void getUserInfo(final String userId) {
        // The dialog shown here stays up after a successful reply, because login() takes over and
        // dismisses it when the chat login succeeds or fails.
        showProgressDialog();
        HashMap<String, String> valuePairs = new HashMap<String, String>();
        valuePairs.put("userId", userId);
        UserManager.getInstance().getGdlUserInfo(this, valuePairs, new ServiceCallback<CommonResult<User>>() {

            @Override
            public void error(String message) {
                Toasty.normal(mContext, message).show();
                dismissProgressDialog();
            }

            @Override
            public void done(int precode, CommonResult<User> result) {
                // The user is stored globally before the chat login, so isLogin can find it on a
                // later start and skip this screen.
                if (result != null && result.data != null) {
                    User user=result.data;
                    AppInitManager.getInstance().setUser(user);
                    login(user);
                } else {
                    dismissProgressDialog();
                }
            }
        });
    }
















    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI so the authorization started in getWxInfo can
        // deliver its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Signs into the chat server, using userId as the username and wxOpenId as the password. No
     * network connection, or an empty userId or wxOpenId, stops here with a toast before any SDK
     * call.
     */
    private void login(final User data) {
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }

        String currentUsername = data.userId;
        String currentPassword = data.wxOpenId;

        if (TextUtils.isEmpty(currentUsername)) {
            Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(currentPassword)) {
            Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressView();
        // The chat database is closed and the current user name reset before EMClient.login runs,
        // so both are in place before the new session starts.
        DemoDBManager.getInstance().closeDB();

        // reset current user name before login
        DemoHelper.getInstance().setCurrentUserName(currentUsername);

        final long start = System.currentTimeMillis();
        // 调用sdk登陆方法登陆聊天服务器
        Log.d(TAG,"EMClient.getInstance().login");
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.d(TAG,"login: onSuccess");
                // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                // The push nickname comes from AppInitManager.currentUserNick, trimmed. A failed
                // update is only logged and does not stop the login.
                boolean updatenick =
                        EMClient.getInstance().pushManager().updatePushNickname(AppInitManager.currentUserNick.trim());
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }

                // The dialog is dismissed only while the activity is still alive, because the
                // callback can arrive after the screen has begun finishing.
                if (!LoginAc.this.isFinishing()) {
                    dismissProgressDialog();
                }
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                // Uses the same routing as isLogin: buyerType not "0" opens HomeAc, then
                // sellerType not "0" opens DesignerHomeAc, otherwise HomeAc.
                if(!"0".equals(data.buyerType)){
                    Intent intent = new Intent(LoginAc.this, HomeAc.class);
                    startActivity(intent);
                }else if(!"0".equals(data.sellerType)){
                    Intent intent = new Intent(LoginAc.this, DesignerHomeAc.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(LoginAc.this, HomeAc.class);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d(TAG,"login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                Log.d(TAG,"login: onError: " + code);
                // The error callback may not run on the main thread, so the dialog dismissal and
                // the toast are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
