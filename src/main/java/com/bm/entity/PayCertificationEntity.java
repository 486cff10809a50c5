package com.bm.entity;

import java.io.Serializable;

/**
 * 第三方支付认证实体类
 */
public class PayCertificationEntity implements Serializable {
	/** authNumber, authMsg, authStatus, authType, */
	public String authNumber, authMsg, authStatus, authType;
}
