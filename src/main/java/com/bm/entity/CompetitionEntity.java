package com.bm.entity;

import java.io.Serializable;

/**
 * 大赛信息实体
 */
public class CompetitionEntity implements Serializable {
	/** activityId, activityTopicName, designTopicName, designStyleName, designColourName, designDirectionName, designAgeName*/
	/** designTechnologyName, designElementName, designTimeName,activityOpusId,copyrightCode, activityReviewId,designTechnology*/
	public String activityId, activityTopicName, designTopicName, designStyleName, designColourName, designDirectionName, designAgeName;
	/** designTechnologyName, designElementName, designTimeName,activityOpusId,copyrightCode, remainingVote*/
	public String designTechnologyName, designElementName, designTimeName;
	/**
	 * remainingVote is text, not a number, so parse it and handle null before any arithmetic.
	 */
	public String activityOpusId,copyrightCode, remainingVote;
	/** mainImage, opusName,  activityReviewId,totalReviewNum*/
	/** designDirection, designAge, designElement, designColour, designTechnology*/
	public String mainImage, opusName, activityReviewId,totalReviewNum;
	public String designDirection, designAge, designElement, designColour, designTechnology /**赏金*/,money;
	public String totalNegativeNum,totalWaiverNum;

	/**
	 * activityPrize;获奖名称 showStatus 是否展示下架按钮
	 */
	public String activityPrize = "0";
	/**
	 * Only activityPrize has a default, "0"; showStatus and every other field stays null until
	 * set.
	 */
	public String showStatus;
}
