/*
 * Shows one system message passed in by the list screen: its title, its creation time formatted
 * from milliseconds, and its HTML body in a transparent WebView, then tells the server the message
 * has been read. The entity must arrive as a Serializable extra under "data"; initToolBar reads it
 * before anything else and every view it fills depends on it.
 */
package com.bm.gaodingle.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.MessageListEntity;
import com.bm.api.UserManager;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.TimeUtils;
import com.bm.utils.Utils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

public class SysMessageDetialAc extends BaseActivity implements View.OnClickListener {

    Context mContext;
    MessageListEntity data;

    TextView tv_title;
    TextView tv_date;
    private WebView webview;


    public static void launch(Context context, Bundle mBundle) {
        Intent intent = new Intent(context, SysMessageDetialAc.class);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sys_message_detial);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        data = (MessageListEntity) getIntent().getSerializableExtra("data");
        mToolbarLayout.setTitleTxt("消息详情");
        tv_title = findBy(R.id.tv_title);
        tv_date = findBy(R.id.tv_date);

        webview = findBy(R.id.webview);

        // A zero colour and zero background alpha make the WebView see-through so the layout's own
        // background shows behind the HTML.
        webview.setBackgroundColor(0);
        webview.getBackground().setAlpha(0);

        tv_title.setText(getNullData(data.messageTitle));

        // createDate passes through getNullDataInt and is then read as epoch milliseconds by
        // millis2String.
        tv_date.setText(TimeUtils.millis2String(Long.valueOf(AppUtils.getNullDataInt(data.createDate)), TimeUtils.DEFAULT_FORMAT_Four));

        // TEXT_AUTOSIZING exists from API 19; older devices use NORMAL.
        if (Build.VERSION.SDK_INT >= 19) {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        //设置HTML数据
        webview.loadDataWithBaseURL(null, Utils.getHtmlData(getNullData(data.messageContent)), "text/html", "utf-8", null);
        // Sent each time the screen is created, so reopening a message reports it read again;
        // success only closes the dialog, failure shows the server's message.
        alreadyRead();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    //消息已读
    private void alreadyRead() {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("messageRecordId", data.messageRecordId);//消息记录id
        UserManager.getInstance().alreadyRead(mContext, params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult data) {
                dismissProgressDialog();
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }
        });
    }
}
