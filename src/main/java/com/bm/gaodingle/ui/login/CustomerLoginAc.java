/*
 * Logs a customer-service account in to the app server and then to the Hyphenate chat client.
 * getRegister checks the two fields and sends the account name with a lowercase MD5 of the
 * password. On success it records login mode 3 in memory and in preferences, stores the returned
 * user, opens the customer service screen and calls login. login closes the local chat database,
 * sets the current chat user name and signs in to EMClient with the user's id, then loads groups
 * and conversations. The activity calls finish in the server callback before the chat login
 * starts, so the later callbacks run while it is already finishing.
 */
package com.bm.gaodingle.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.easeui.util.EaseCommonUtils;
import com.bm.entity.User;
import com.bm.gaodingle.R;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.ui.chat.DemoHelper;
import com.bm.gaodingle.ui.chat.db.DemoDBManager;
import com.bm.gaodingle.ui.setting.CustomerServiceAc;
import com.bm.utils.EncryptUtils;
import com.bm.utils.SPUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

public class CustomerLoginAc extends BaseActivity implements View.OnClickListener {

    public static void launch(Context context) {
        Intent intent = new Intent(context, CustomerLoginAc.class);
        context.startActivity(intent);
    }

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_customer_login);
        mContext = this;
        initToolBar();
    }

    private EditText etPhone;
    private EditText etPwd;
    private TextView tvFinish;

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("客服登录");
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etPhone = (EditText) findViewById(R.id.et_phone);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                getRegister();
                break;
        }
    }

    final String TAG = "CustomerLoginAc";
    /**
     * Hold the trimmed account and password from the latest submit, so the server callback can
     * rely on them.
     */
    String strPhone = "", strPwd = "";
    boolean checkTag = true;

    private void getRegister() {
        // Both values are trimmed before the checks, so input made only of spaces counts as empty.
        // The account is checked before the password, so only one prompt shows at a time.
        strPhone = etPhone.getText().toString().trim();
        strPwd = etPwd.getText().toString().trim();
        if ("".equals(strPhone)) {
            Toasty.normal(mContext, "请输入账号").show();
        } else if ("".equals(strPwd)) {
            Toasty.normal(mContext, "密码不能为空").show();
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("username", strPhone);
            // Only the lowercase MD5 hex digest of the trimmed password is sent, never the typed
            // text.
            map.put("password", EncryptUtils.encryptMD5ToString(strPwd).toLowerCase());
            UserManager.getInstance().getGdlUserServiceLogin(mContext, map, new ServiceCallback<CommonResult<User>>() {
                @Override
                public void error(String message) {
                    dismissProgressDialog();
                    Toasty.normal(mContext, message).show();
                }

                @Override
                public void done(int code, CommonResult<User> commonResult) {

                    // Order matters here: the screen finishes first, then login mode 3 is kept in
                    // Constants and under "loginProvinces" in preferences. The user is stored even
                    // when data is null, but only a non-null user opens the service screen and
                    // starts the chat login.
                    finish();
                    Constants.LOGIN_PROVINCES = 3;
                    SPUtils.getInstance().put("loginProvinces", "3");
                    AppInitManager.getInstance().setUser(commonResult.data);
                    if (commonResult.data != null) {

                        // The user's groups value goes into preferences before the service screen
                        // opens with an empty bundle.
                        SPUtils.getInstance().put("groups", commonResult.data.groups);
                        Bundle bundle = new Bundle();
                        CustomerServiceAc.launch(mContext, bundle);
                        login(commonResult.data);
                    }
                }
            });
        }
    }

    private void login(User user) {
        // Each early return shows a toast and skips the chat login, while the app-server user
        // stored in done stays in place.
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // The user's id serves as both the chat account and the chat password, so the two
        // emptiness checks below test the same value.
        String username = user.userId;
        String password = user.userId;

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
                // A failed push nickname update is only logged; the login still counts as
                // successful.
                if (!updatenick) {
                    Log.e("CustomerLoginAc", "update current user nick fail");
                }

                // finish was already called in done before login ran, so isFinishing is true here
                // and this dismissal is skipped.
                if (!isFinishing()) {
                    dismissProgressDialog();
                }
                // get user's info
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

                finish();

            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d(TAG, "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                Log.d(TAG, "login: onError: " + code);
                // The error callback posts to the UI thread before it touches the dialog. Its
                // toast shows the Login_failed string followed by the SDK's message.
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
