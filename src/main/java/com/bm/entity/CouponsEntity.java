package com.bm.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 优惠券实体类
 */
public class CouponsEntity implements Serializable {
	/** couponName, couponRecordId, availableDay, cashCouponMoney, cashAvailableMoney */
	/** integralCouponMoney, integralAvailableMoney, createDate, type */
	public String couponName, couponRecordId, availableDay, createDate, endTime,type,deadline,item;
	/**
	 * Cash amounts are ints, but the integral amounts below are Strings, so convert one before
	 * comparing them.
	 */
	public int cashCouponMoney, cashAvailableMoney;
	public String integralCouponMoney, integralAvailableMoney,message;
	/**gdlCouponList*/
	public ArrayList<CouponsEntity> gdlCouponList;
}
