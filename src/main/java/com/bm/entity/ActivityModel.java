/*
 * Serializable holder for activity, topic and advert details plus sign and entrance images; each
 * field is a public String, null until assigned.
 */
package com.bm.entity;

import java.io.Serializable;

/***
 * 
 * 描述: 获取活动信息实体类
 */
public class ActivityModel implements Serializable
{
	/** activityId, activityName, activityImage, activityUrl, activityContent */
	public String id, flag, message, source, activityName,activityId,topicName,topicContent,activityType,activityContent,activityUrl,activityImage, advertName,advertImage,advertContent,externalUrl;
	public String signImage;
	public String entranceImage;

}
