package com.bm.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分实体类
 */
public class IntegralRecordEntity implements Serializable {
	/** integralDetailId, userId, realUserId, createDate, item, money, operateType, type*/
	/** availableMoney, walletMoney, totalFreezeMoney */
	public String integralDetailId, userId, realUserId, createDate, item, money, operateType, type;
	/**
	 * Balances are Strings, so parse them and allow for null before adding or comparing.
	 */
	public String availableMoney, walletMoney, totalFreezeMoney;
	/**
	 *result;记录
	 */
	public ArrayList<IntegralRecordEntity>result;
}
