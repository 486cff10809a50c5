/*
 * Receives the WeChat payment result, closes whichever payment screen is open, tells other screens
 * through EventBus and shows a toast. onCreate and onNewIntent each hand their intent to the
 * IWXAPI, which calls back onResp on this activity. onResp reads the static instance fields of
 * DesignerPayAc and RechargeAc to choose which screen to close and which event to post.
 */
package com.bm.gaodingle.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bm.gaodingle.R;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.demand.DesignerPayAc;
import com.bm.gaodingle.ui.setting.RechargeAc;
import com.bm.utils.Utils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import es.dmoral.toasty.Toasty;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private Context context;
	private IWXAPI api;
    /**
     * Static reference set in onCreate and never cleared here, so it still points to this activity
     * after finish.
     */
    public static WXPayEntryActivity intances;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_results);
		this.context = this;
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
		intances = this;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls return this newer delivery, not
		// the one from onCreate.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		System.out.println("onPayFinish, errCode = " + resp.errCode);
		// Only pay responses are handled, and any other response type is ignored.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			String str;
			// 0 means success and -2 means the user cancelled; -1 and every other code fall
			// through to the failure message.
			switch (resp.errCode){
				case 0:
					str = "支付成功！";
					// DesignerPayAc is checked before RechargeAc. If its strType matches none of
					// the five tags, no event is posted, but the screen is still finished.
					if (DesignerPayAc.instance != null) {
						if ("UnpaidWorkAc".equals(DesignerPayAc.instance.strType)) {
							EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_UnpaidWorkAc", null, null));
						} else if ("PaymentOrderAc".equals(DesignerPayAc.instance.strType)) {
							EventBus.getDefault().post(new BaseEvent<>(0, 0, "refresh_PaymentOrderAc", null, null));
						} else if ("ShopOrderListTwoAc".equals(DesignerPayAc.instance.strType)) {
							EventBus.getDefault().post(new BaseEvent<>(0, 0, "refresh_ShopOrderListTwoAc", null, null));
						} else if ("CopyrightApplicationAc".equals(DesignerPayAc.instance.strType)) {
							EventBus.getDefault().post((new BaseEvent<>(0, 0, "finish_CopyrightApplicationAc", null, null)));
						} else if ("copyrightApplyTransfer".equals(DesignerPayAc.instance.strType)) {
							EventBus.getDefault().post((new BaseEvent<>(0, 0, "finish_wechatpay", null, null)));
						}
						DesignerPayAc.instance.finish();
					} else if(RechargeAc.intance!=null){
						RechargeAc.intance.finish();
						EventBus.getDefault().post(new BaseEvent<>(0, 0, "refresh_RechargeAc", null, null));
					}
					finish();
					break;
				case -1:
				default:
					str = "支付失败！";
					finish();
					break;

				case -2:
					str = "您取消了支付！";
					finish();
					break;
			}

			// Uses the application context because this activity has already called finish.
			Toasty.normal(Utils.getContext(), str).show();

		}

		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			System.out.println("测试支付返回状态" + String.valueOf(resp.errCode));
		}
	}
}
