package com.bm.gaodingle.constants;

public class SPConstant {

	/** 充值金额选项，与 RechargeAc / DesignerJdAc 的 moneysCode 一一对应 */
	public static final String[] moneys = {"10元", "50元", "100元", "200元", "300元", "400元"};
}
