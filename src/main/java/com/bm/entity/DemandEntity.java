package com.bm.entity;

import com.bm.beans.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 作品、需求书、接片实体
 */
public class DemandEntity implements Serializable{
	/** opusId, nickName, headImage, sex, professionValue, personAge, creditValue, */
	/** designTopicName, designStyleName, designColourName, designDirectionName, designAgeName,*/
	/** designTechnologyName, designElementName, userId, selectionRate, overplusDay, remark ,requirementId, requirementType, money, draftRate, remainValidDay, designTimeName, userLevel*/
	/**overplusDay，weight 按快⬆️,慢⬇️*/
	public String opusId, nickName, headImage, sex, professionValue, personAge, creditValue;
	public String designTopicName, designStyleName, designColourName, designDirectionName, designAgeName, designTimeName;
	/**
	 * Counts, rates and money here are Strings, so parse them and handle null before doing
	 * arithmetic.
	 */
	public String designTechnologyName, designElementName, userId, selectionRate, overplusDay, remark, money,dateDistance,weight;
	public String requirementId, requirementType, draftRate, remainValidDay,userLevel;

	/** opusName, mainImage, mainReferenceImage, type, honestMoney, status, copyrightCode, totalPrice*/
	/** num*/
	public String opusName, mainImage, mainReferenceImage, type, honestMoney, status, copyrightCode, totalPrice, num;
	/**
	 * gdlDesignStyleList;预算风格 companyDesignerStyleList; 客唯风格 opusList；作品列表
	 */
	public ArrayList<BaseBean> gdlDesignStyleList, companyDesignerStyleList;
	/**
	 * These lists nest DemandEntity, so one response object can hold the opus list, the
	 * requirement list and the result rows.
	 */
	public ArrayList<DemandEntity> opusList,requirementList, result;
	/**
	 * copyrightStatus;版权状态 fee
	 */
	public String copyrightStatus, fee;
	/**
	 * opus;作品（推荐设计， 设计详情）
	 */
	public DemandEntity opus;
}
