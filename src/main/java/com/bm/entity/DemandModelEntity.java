package com.bm.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 需求书需要用的model实体
 */
public class DemandModelEntity implements Serializable {
	/** totalPrice, remark, requirementId, requirementModelId, requirementType*/
	/** isAnonymous, designTopicName, designStyleName*/
	/** mainReferenceImage，designTechnologyName, designElementName, userId*/
	/** designTopicId,designStyleId,designTechnology,designElement*/
	public String totalPrice, remark, requirementId, requirementModelId;
	/**
	 * isAnonymous and isPublic are text flags, not booleans, so compare their string values.
	 */
	public String requirementType, isAnonymous, designTopicName, designStyleName;
	public String mainReferenceImage, designTechnologyName, designElementName, userId;
	/**
	 * totalPrice is a String while money further down is an int, so convert one of them before
	 * comparing.
	 */
	public String designTopicId,designStyleId,designTechnology,designElement;
	/**designTime, designColour, designDirection, designAge, isPublic*/
	public String designTime, designColour, designDirection, designAge, isPublic;
	/**designTimeName, designColourName, designDirectionName, designAgeName*/
	public String designTimeName, designColourName, designDirectionName, designAgeName;
	/**requirementNum*/
	public String requirementNum;
	/** validDay, modelName, referenceImageList*/
	public String validDay, modelName, referenceImageList[];
	/**
	 * result;客唯送审
	 */
	public ArrayList<DemandModelEntity> result;
	/**
	 * money 金额
	 */
	public int money;
	
	

}
