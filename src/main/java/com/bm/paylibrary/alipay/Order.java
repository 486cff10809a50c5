/*
 * Plain serializable holder for payment data, so it can travel as an Intent extra such as the
 * "info" extra read by PayActivity.
 */
package com.bm.paylibrary.alipay;

import java.io.Serializable;

/**
 * 支付订单：orderId、rechargeMoney 供支付宝使用；其余为服务端 wxPayinfo 返回的微信支付参数（PayActivity 读取）
 */
public class Order implements Serializable {
	public String orderId;
	public String rechargeMoney;

	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
