/*
 * Serializable holder for a customer-service contact with its authorisation details.
 */
package com.bm.entity;

import java.io.Serializable;

/**
 * 客服实体类
 * 类名：CustomServiceEntity
 */
public class CustomServiceEntity implements Serializable{
	public String nickName,userId,isAuth;
	/**
	 * Starts as "0", so a new instance already reads as normal status.
	 */
	public String status="0";/**为0正常*/
	public String authNumber;/**授权号*/
}
