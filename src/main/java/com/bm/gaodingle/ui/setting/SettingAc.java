/*
 * Settings screen: six rows open other screens or web pages, and a logout button runs a confirmed
 * sign-out in several steps. Logout goes from a two-button dialog to handler message 1.
 * getOutLogin then tells the server, and logout signs out of the chat service through DemoHelper.
 * Only when that succeeds does it clear the stored user, close the home screens and open the login
 * screen. authListener holds progress and toast handling for Umeng authorization callbacks.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.Model;
import com.bm.gaodingle.R;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.ui.DesignerHomeAc;
import com.bm.gaodingle.ui.HomeAc;
import com.bm.gaodingle.ui.chat.DemoHelper;
import com.bm.gaodingle.ui.login.LoginAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.SPUtils;
import com.hyphenate.EMCallBack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class SettingAc extends BaseActivity implements View.OnClickListener {


    Context mContext;
    LinearLayout ll_1;
    LinearLayout ll_2;
    LinearLayout ll_3;
    LinearLayout ll_4;
    LinearLayout ll_5;
    LinearLayout ll_6;
    TextView tv_logout;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingAc.class));
    }

    /**
     * Variant that forwards bundle as intent extras to the new screen.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SettingAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setting);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("设置");
        ll_1 = findBy(R.id.ll_1);
        ll_2 = findBy(R.id.ll_2);
        ll_3 = findBy(R.id.ll_3);
        ll_4 = findBy(R.id.ll_4);
        ll_5 = findBy(R.id.ll_5);
        ll_6 = findBy(R.id.ll_6);
        tv_logout = findBy(R.id.tv_logout);
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        ll_5.setOnClickListener(this);
        ll_6.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each row first checks AppUtils.isPower and does nothing when it returns false; only the
        // logout button skips that check.
        switch (view.getId()) {
            case R.id.ll_1:
                if (!AppUtils.isPower(mContext)) return;
                AccountSecurityAc.launch(SettingAc.this);
                break;
            case R.id.ll_2:
                if (!AppUtils.isPower(mContext)) return;
                SuggestAc.launch(SettingAc.this);
                break;
            case R.id.ll_3:
                if (!AppUtils.isPower(mContext)) return;
                // The string code passed to WebViewDetailAc selects what it opens; rows 3, 4 and 5
                // pass "01", "05" and "02".
                WebViewDetailAc.goActivity(mContext,"01");
                break;
            case R.id.ll_4:
                if (!AppUtils.isPower(mContext)) return;
                WebViewDetailAc.goActivity(mContext,"05");
                break;
            case R.id.ll_5:
                if (!AppUtils.isPower(mContext)) return;
                WebViewDetailAc.goActivity(mContext,"02");
                break;
            case R.id.ll_6:
                if (!AppUtils.isPower(mContext)) return;
                VersionUpdateAc.launch(SettingAc.this);
                break;
            case R.id.tv_logout:
                // Shows a cancel/confirm dialog, handing it handler and the code 1, which is the
                // message the handler below turns into getOutLogin.
                DialogHelper.dialogTwoBtn(this, "取消", "确定", handler, 1, "", "确定要退出登录？");
                break;
        }
    }

    private void getOutLogin() {
        HashMap<String, String> map = new HashMap<>();
        // Without a current user there is no id to send, so logout stops here and nothing changes.
        if(AppInitManager.getInstance().getUser() == null ) return;
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getGdlUserLogout(mContext, map, new ServiceCallback<CommonResult<Model>>() {
            @Override
            public void done(int flag, CommonResult<Model> result) {
                // On server success the progress dialog is dismissed, and logout shows it again at
                // once for the chat sign-out; the stored tipTime is reset to an empty string.
                dismissProgressDialog();
                logout();
                SPUtils.getInstance().put("tipTime", "");
            }

            @Override
            public void error(String msg) {
                // A failed server call leaves the user signed in and only shows the message in a
                // toast.
                dismissProgressDialog();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Created as a field during construction on the main thread, so it is bound to the main looper
     * and handleMessage runs on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    getOutLogin();
                    break;
            }
        }
    };

    /**
     * Signs out of the chat service through DemoHelper, passing true as the first argument;
     * EMCallBack results are moved to the UI thread with runOnUiThread before any views are
     * touched.
     */
    void logout() {
        showProgressDialog();
        DemoHelper.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        // Clears the cached user, finishes whichever home screen instances are
                        // set, finishes this screen and opens LoginAc, so the login screen takes
                        // the place of the signed-in screens tracked here.
                        AppInitManager.getInstance().setUser(null);
                        if (HomeAc.getInstance != null)
                            HomeAc.getInstance.finish();
                        if (DesignerHomeAc.getInstance != null)
                            DesignerHomeAc.getInstance.finish();
                        finish();
                        startActivity(new Intent(mContext, LoginAc.class));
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
                        dismissProgressDialog();
                        // A chat sign-out failure keeps the user and the screens in place and only
                        // shows a fixed message.
                        Toast.makeText(mContext, "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Shows the progress dialog when authorization starts and dismisses it on every outcome. On
     * failure it adds a toast with the error message; on cancel, a toast with fixed text.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showProgressDialog();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            dismissProgressDialog();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            dismissProgressDialog();
            Toast.makeText(mContext, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            dismissProgressDialog();
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();

        }
    };
}
