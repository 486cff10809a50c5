package com.bm.entity;

import java.io.Serializable;

/**
 * 足迹首面用的实体(我的作品，购买的作品，设计主题，)
 */
@SuppressWarnings("serial")
public class FootMarkEntity implements Serializable {
	/** mainImage, draftRate, opusName, designTopicName, designStyleName*/
	/** creditValue, money, headImage, nickName*/
	/** sex, personAge, professionValue, type, publicType, opusState, stage*/
	public String mainImage, draftRate, opusName, designTopicName, designStyleName;
	public String creditValue, money, headImage, nickName;
	/**
	 * publicType and opusState are Strings; minHiehgt below is an int that starts at 0, and isLock
	 * uses "0" for open and "1" for half open.
	 */
	public String sex, personAge, professionValue, type, publicType, opusState, stage;
	/** designAgeName, designColourName, designDirectionName, designElementName, designTechnologyName, opusId, designTimeName, copyrightCode*/
	public String designAgeName, designColourName, designDirectionName, designElementName, designTechnologyName, opusId, designTimeName, copyrightCode;

	/**
	 * minHiehgt;最小高度
	 */
	public int minHiehgt;
	/**
	 *  isLock;是否开启宏人设计
	 *  0开放 1半开放 其他
	 */
	public String isLock;

}
