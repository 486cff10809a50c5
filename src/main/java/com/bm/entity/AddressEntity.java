/*
 * Serializable holder for one receiving address and its audit fields; every value, isDefault and
 * deleteFlag included, is a String.
 */
package com.bm.entity;

import java.io.Serializable;

/**
 * 地址实体类
 */
public class AddressEntity implements Serializable{
	public String addressId, receiveName,receivePhone,userId, province, city, county, areaId, detailedAddress;
	public String deleteFlag, createDate, lastUpdateDate, createUser, lastUpdateUser, isDefault;
}
