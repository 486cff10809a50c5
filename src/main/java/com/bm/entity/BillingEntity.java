/*
 * Serializable holder for one invoice title record; every field, flags included, is a String.
 */
package com.bm.entity;

import java.io.Serializable;

/**
 * 发票实体类
 */
public class BillingEntity implements Serializable {
	public String invoiceId, userId, companyName, regcode, deleteFlag, createDate, createUser, lastUpdateDate, lastUpdateUser, isDefault;
}
