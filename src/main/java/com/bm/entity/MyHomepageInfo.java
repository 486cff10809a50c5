package com.bm.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的主頁
 * 类名：MyHomepageInfo
 */
public class MyHomepageInfo implements Serializable {
	public String nickName, headImage,personPhilosophy,userId, averageScore, creditValue, userName;/** 真实姓名 */
	/**
	 * user and statistics nest this same type, so one response can carry a user block and a
	 * statistics block with the same fields.
	 */
	public MyHomepageInfo user, statistics;
	public String requirementCount;/** 需求数量 */
	public String selectionRate;/** 入选合作 */
	/**
	 * idCardFront; idCardBack; userNameCheck;认证 wxAuth;微信
	 * email; emailCheck;邮箱认证 aliAuth;支付宝认证 skillCheck;技能认证 businessLicense;营业执照
	 * companyCheck;公司认证
	 */
	public String idCardFront, idCardBack, userNameCheck, wxAuth, email, ciccAuth,
			emailCheck, aliAuth, skillCheck, sellerDesignStyle, businessLicense, companyCheck, companyName, companyCategory,
			companySize, companyShortName, companyPhilosophy, dataIntegrity, idCard,userLevel;

	/**
	 * sex;性别 professionValue;专业年限 attentionCount;关注
	 * evaluateCount;评论 count;作品数量 orderCount;被雇佣 isChat;是否可聊天 designerLevel;设计师等级
	 * walletMoney;余额 isCompanyChild;是否为客唯子账号
	 */
	public String sex, professionValue, attentionCount, evaluateCount, count, orderCount,
			isChat, designerLevel, walletMoney, isCompanyChild;
	/**
	 * draftRate;起稿率
	 */
	public String draftRate;
	/**
	 * evaluateList;评价列表
	 */
	public ArrayList<EvaluateEntity> evaluateList;
	/**
	 * impressionId;印象编号
	 */
	public ArrayList<EvaluateEntity> impressionList;
	/**
	 * impressionId is a single String kept beside impressionList, not taken from it.
	 */
	public String impressionId;
	/**
	 * content;通过率同行二名 buyerType; 客唯星级
	 * sellerType;通过率星级 createDate;通过率日期
	 */
	public String  content, buyerType, sellerType, createDate;
	/**
	 * isAnonymous here is a list of EvaluateEntity, unlike the String flag of the same name in
	 * EvaluateEntity.
	 */
	public ArrayList<EvaluateEntity> isAnonymous;

}
