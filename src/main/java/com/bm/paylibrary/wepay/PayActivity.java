/*
 * Starts a WeChat payment without showing a screen: it reads an Order from the "info" extra,
 * registers the app id, copies the fields into a PayReq, sends it and finishes at once.
 */
package com.bm.paylibrary.wepay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.bm.paylibrary.alipay.Order;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：用 extras "info"（服务端返回的微信支付参数）发起支付后关闭；结果回到 WXPayEntryActivity。
 * 发不出去（没装微信等）时提示
 */
public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry an Order under "info"; its appId both creates and
        // registers the API.
        Order info = (Order) getIntent().getSerializableExtra("info");
        IWXAPI api = WXAPIFactory.createWXAPI(this, info.appId);
        api.registerApp(info.appId);
        PayReq req = new PayReq();
        req.appId = info.appId;
        req.partnerId = info.partnerId;
        req.prepayId = info.prepayId;
        req.packageValue = info.packageValue;
        req.nonceStr = info.nonceStr;
        req.timeStamp = info.timeStamp;
        req.sign = info.sign;
        // A false return from sendReq is the only failure reported here.
        if (!api.sendReq(req)) {
            Toast.makeText(this, "无法发起微信支付，请确认已安装微信", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
