/*
 * Builds an order string, sends it to Alipay's PayTask on a new thread and reports the result on
 * the main thread with a toast, closing the activity only on success.
 */
package com.bm.paylibrary.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：把订单交给支付宝支付服务，结果状态 9000 才算支付成功
 */
public class AlipayUtil {

	public static void payV2(Order order, final Activity activity, final Context context, String notifyUrl) {
		final String orderInfo = "out_trade_no=" + order.orderId + "&total_amount=" + order.rechargeMoney
				+ "&notify_url=" + notifyUrl;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// payV2 blocks until the payment flow returns, so it runs off the main thread.
				final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// Only status "9000" counts as success; any other or missing status is
						// shown as a failure.
						if ("9000".equals(result.get("resultStatus"))) {
							Toast.makeText(context, "支付成功！", Toast.LENGTH_SHORT).show();
							activity.finish();
						} else {
							Toast.makeText(context, "支付失败！", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}
}
