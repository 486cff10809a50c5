/*
 * Shows the customer-service center. On creation it requests the system content stored under the
 * key frequentlyAskedQuestions, renders its HTML in a web view, and keeps the service user id and
 * phone number from the same reply. The chat button passes the stored id to the chat screen. The
 * call button passes the stored phone to a dial dialog. A tap before the reply arrives uses the
 * empty initial values.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.base.BaseActivity;
import com.bm.entity.SystemContentEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.ui.chat.ChatAc;
import com.bm.gaodingle.util.AdvancedWebView;
import com.bm.gaodingle.util.AppUtils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

/**
 * 客服中心
 */

public class CustomerServiceCenterAc extends BaseActivity implements View.OnClickListener {

    Context mContext;
    private AdvancedWebView webview;
    TextView tv_kf;
    TextView tv_th;
    /**
     * Filled only when a reply carries a non-empty value; otherwise it stays empty and the button
     * handlers still pass it on as is.
     */
    String strUserId = "";
    String strPhone = "";

    public static void launch(Context context) {
        Intent intent = new Intent(context, CustomerServiceCenterAc.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_customer_center);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("客服中心");

        tv_kf = (TextView) findBy(R.id.tv_kf);
        tv_th = (TextView) findBy(R.id.tv_th);
        tv_kf.setOnClickListener(this);
        tv_th.setOnClickListener(this);

        webview = (AdvancedWebView) findBy(R.id.webview);
        webview.setGeolocationEnabled(true);
        webview.setCookiesEnabled(true);
        webview.addHttpHeader("X-Requested-With", "");
        webview.setDesktopMode(false);

        // Called only after the web view is looked up and configured, because the request callback
        // writes into that view.
        initData();
    }

    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", "frequentlyAskedQuestions");
        showProgressDialog();
        UserManager.getInstance().getSystemGetSystemContent(mContext, params, new ServiceCallback<CommonResult<SystemContentEntity>>() {
            @Override
            public void done(int i, CommonResult<SystemContentEntity> entity) {
                dismissProgressDialog();
                // Missing data or empty HTML hides the web view instead of loading blank content.
                // The id and the phone are checked separately, so either can still be kept while
                // the page is hidden.
                if (entity.data != null && !TextUtils.isEmpty(entity.data.parameterValue)) {
                    webview.loadHtml(AppUtils.initViewWebData(entity.data.parameterValue));
                } else {
                    webview.setVisibility(View.GONE);
                }
                if (entity.data != null && !TextUtils.isEmpty(entity.data.userId)) {
                    strUserId = entity.data.userId;
                }
                if (entity.data != null && !TextUtils.isEmpty(entity.data.phone)) {
                    strPhone = entity.data.phone;
                }
            }

            @Override
            public void error(String s) {
                dismissProgressDialog();
                // On failure the web view stays visible but empty, and the id and phone keep their
                // initial empty values.
                Toasty.normal(mContext, s).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The web view is released before the superclass teardown; the null check covers a view
        // that was never looked up.
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_kf:
                Intent intent = new Intent(mContext, ChatAc.class);
                //客服人员的ID
                intent.putExtra("userId", strUserId);
                //0：代表from客服中心
                intent.putExtra("fromType", "0");
                startActivity(intent);
                // The center is closed after opening the chat, so leaving the chat does not return
                // to this screen.
                finish();
                break;
            case R.id.tv_th:
                // Passes whatever phone is stored at tap time, so before or without a reply the
                // dialog gets the empty initial value.
                DialogHelper.dialogTell(mContext, getNullData(strPhone), "取消", "确定");
                break;
        }
    }
}
