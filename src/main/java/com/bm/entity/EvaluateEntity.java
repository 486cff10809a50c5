package com.bm.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 客唯评价
 *
 */
@SuppressWarnings("serial")
public class EvaluateEntity implements Serializable {
	/**
	 * averageScore; count; headImage; nickName; userId; evaluateId;
	 */
	public String averageScore, count, headImage, nickName, userId, evaluateId;
	/** qualityScore, cooperateScore, serviceScore, speedScore, isAnonymous*/
	public String qualityScore, cooperateScore, serviceScore, speedScore, isAnonymous;
	/** createDate, impressionId, impressionName, evaluateUserId*/
	public String createDate, impressionId, impressionName, evaluateUserId,content;
	/**
	 * result;评价总数
	 */
	public ArrayList<EvaluateEntity> result;
}
