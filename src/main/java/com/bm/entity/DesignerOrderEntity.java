package com.bm.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 设计师订单
 * 类名：DesignerOrderEntity
 */
public class DesignerOrderEntity implements Serializable {
	/** money,requirementId,userLevel, nickName,headImage, sex, overplusDay, gdlOrderOpusMapList*/
	/** isDelay, mobileNumber, copyrightCode, totalPrice, requirementType*/
	/** orderId, personAge, professionValue, designTopicName, designStyleName, designColourName*/
	/** designDirectionName, designAgeName, designTechnologyName, designElementName, remark, orderStatus*/
	/** designTopicContent, designTopicAudio, designTopicVideo, designTopicVideoImage, videoContent, audioContent*/
	/** opusName, opusImageList, opusId, mainReferenceImage, type, opusIntroduce*/
	public String money, requirementId, userLevel, nickName, headImage, sex, overplusDay;
	/**
	 * gdlOrderOpusMapList nests this same type, so each order can carry its own opus rows.
	 */
	public ArrayList<DesignerOrderEntity> gdlOrderOpusMapList;
	public String isDelay, mobileNumber, copyrightCode, totalPrice, requirementType, orderId, personAge;
	public String professionValue, designTopicName, designStyleName, designColourName, designDirectionName;
	public String designAgeName, designTechnologyName, designElementName, remark, orderStatus, designTopicContent, designTopicAudio;
	public String designTopicVideo, designTopicVideoImage, videoContent, audioContent, opusName;
	/**
	 * opusImageList stays null until it is set, so check it before indexing.
	 */
	public String[] opusImageList;
	public String opusId, mainReferenceImage,type, opusIntroduce;
	/** 订单对方用户 userId */
	public String userId;
	/** createDate, designTimeName*/
	public String createDate, designTimeName;
	/** creditValue , selectionRate*/
	public String creditValue , selectionRate;
	/** checkContent, checkResult*/
	/** printFee, invoiceFee*/
	public String checkContent, checkResult;
	/**
	 * printFee and invoiceFee are Strings, like totalOrderPrice below, so parse them before adding
	 * them up.
	 */
	public String printFee, invoiceFee;
	/**
	 * referenceImageList;参考图片 printFee;打印费invoiceFee;发票费
	 */
	public String[] referenceImageList;
	
	
	/**gdlOrderOpusMapList , printFee, invoiceFee, totalOrderPrice*/
	public String totalOrderPrice;
	
	
}
