package com.bm.entity;

import java.io.Serializable;

/**
 * 历史版本实体类
 */
public class HistoryOpusEntity implements Serializable {
	/** opusId, opusName, orderOpusVersionId, createDate, count, isReplace*/
	public String opusId, opusName, orderOpusVersionId, createDate, count, isReplace;
}
