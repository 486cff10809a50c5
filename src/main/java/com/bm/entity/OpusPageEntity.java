package com.bm.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 对应作品和用户
 */
public class OpusPageEntity implements Serializable {
	/** invoiceRate, printFee, designTopicName, personDesignTopicId, opusValidDay*/
	/** invoiceRate, printFee, designTopicName, personDesignTopicId, opusValidDay*/
	public String invoiceRate, printFee, designTopicName, personDesignTopicId, opusValidDay;
	/**
	 * topicList;作品列表
	 */
	public ArrayList<WorkEntity> topicList;
}
