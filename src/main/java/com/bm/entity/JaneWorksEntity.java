package com.bm.entity;

import com.bm.beans.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推荐作品实体类
 */
public class JaneWorksEntity implements Serializable {
	/** opusId, opusName, mainImage*/
	/** designerLevel, nickName, headImage, evaluateList,copyrightCode*/
	/** designerLevel, nickName, headImage, evaluateList, draftRate, userId*/
	/** opusId, opusName, mainImage, printFee, invoiceFee, opusIntroduce, sellerType, money,remark,professionValue, sex, personAge*/
	/** designTopicName, designStyleName, designColourName, designDirectionName, designAgeName copyrightCode*/
	/** designTopicContent, type, designTechnologyName, designElementName, videoContent*/
	/** audioContent, isChat, honestMoney, depositMoney, mobileNumber, shareUrl, isInvite*/
	public String opusId, opusName, mainImage, designerLevel, nickName, headImage, draftRate, userId;
	/**
	 * printFee, invoiceFee and money are Strings, so parse and null-check them before summing a
	 * price.
	 */
	public String printFee, invoiceFee, opusIntroduce, sellerType, money,remark,professionValue, sex, personAge;
	public String designTopicName, designStyleName, designColourName, designDirectionName, designAgeName,copyrightCode;
	public String designTopicContent, type, designTechnologyName, designElementName, videoContent;
	/**
	 * isChat and isInvite are text flags, so compare their string values rather than treating them
	 * as booleans.
	 */
	public String audioContent, isChat, honestMoney, depositMoney, mobileNumber,shareUrl,isInvite;

	/**
	 * These topic media fields, like the image arrays and lists below, stay null until assigned.
	 */
	public String designTopicAudio, designTopicVideo,designTopicVideoImage;
	/**gdlDesignStyleList*/
	public ArrayList<BaseBean> gdlDesignStyleList;
	/**opusImageList 图片 referenceImageList  参考图片*/
	public String []opusImageList  , referenceImageList;
	/** evaluateList 作品评价*/
	public ArrayList<EvaluateEntity> evaluateList;

}
