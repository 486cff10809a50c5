package com.bm.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The annotation comes before the doc comment but still applies to the class; result, invalidList
 * and validList nest this type and start null.
 */
@SuppressWarnings("serial")
/**
 *素材
 */
public class MaterialEntity implements Serializable
{
	/** materialId, materialName, materialImage, designTopicId, designTopicName   */
	public String materialId, materialName, materialImage, designTopicId, designTopicName;
	/** stage, count, category, collectionId, totalMaterial   */
	public String stage, count, category, collectionId, totalMaterial;
	/** toolsType, invalidList  */
	public String toolsType;
	/** cashMoney, integralMoney, totalMoney, totalIntegral   */
	public String cashMoney, integralMoney, totalMoney, totalIntegral;
	/** sellStatus, sourceAttachment, remark  */
	public String sellStatus, sourceAttachment, remark;
	
	/**是否选中*/
	public boolean isSelect;


	/**
	 * result	素材
	 * invalidList	非法os系统软件
	 * validList	合法os系统软件
	 */
	public ArrayList<MaterialEntity> result, invalidList, validList;

}
