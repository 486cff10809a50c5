/*
 * Collects feedback text and a mobile number, checks both, and posts them with the user id to the
 * feedback service. When the service replies with success, it shows a toast and closes the screen.
 * When the call fails, the service's error text is shown and the screen stays open.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.api.UserManager;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.utils.RegexUtils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

/**
 * 意见反馈
 */

public class SuggestAc extends BaseActivity implements View.OnClickListener {


    Context mContext;

    TextView tv_submit;

    private EditText et_phone;

    private EditText et_fk;
    String content = "";

    String mobileNum = "";

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SuggestAc.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_suggest);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("意见反馈");
        tv_submit = (TextView) findBy(R.id.tv_submit);

        et_phone = (EditText) findBy(R.id.et_phone);
        et_fk = (EditText) findBy(R.id.et_fk);


        // The submit button is the only view wired to onClick.
        tv_submit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                saveFeedBack();
                break;
        }

    }


    /**
     * The checks run in order and stop at the first failure: empty content, content over 100
     * chars, empty number, then a number that RegexUtils.isMobileSimple rejects. Both inputs are
     * trimmed first, so whitespace-only text counts as empty.
     */
    private void saveFeedBack() {
        content = et_fk.getText().toString().trim();
        if ("".equals(content)) {
            Toasty.normal(mContext, "反馈内容不能为空").show();
            return;
        }
        // length() counts UTF-16 units; for example, 100 Chinese characters pass and 101 are
        // rejected.
        if (content.length() > 100) {
            Toasty.normal(mContext, "反馈内容不能超过100个字").show();
            return;
        }

        mobileNum = et_phone.getText().toString().trim();
        if ("".equals(mobileNum)) {
            Toasty.normal(mContext, "请输入手机号码").show();
            return;
        }

        if (!RegexUtils.isMobileSimple(mobileNum)) {
            Toasty.normal(mContext, "请输入正确的手机号码").show();
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", AppInitManager.getInstance().getUser().userId);
        param.put("mobileNum", mobileNum);
        param.put("content", content);

        showProgressDialog();
        UserManager.getInstance().getFeedBackSaveFeedBack(mContext, param, new ServiceCallback<StringResult>() {
            @Override
            public void done(int num, StringResult stringResult) {
                dismissProgressDialog();
                Toasty.normal(mContext, "意见反馈提交成功").show();
                finish();
            }

            @Override
            public void error(String error) {
                Toasty.normal(mContext, error).show();
                dismissProgressDialog();
            }
        });

    }

}
