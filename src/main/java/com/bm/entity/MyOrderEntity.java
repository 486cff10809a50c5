package com.bm.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的订单实体
 * 类名：MyOrderEntity
 */
public class MyOrderEntity implements Serializable{
	/**
	 * orderId; orderStatus;状态③⑤⑧⑩⑪2:免费 orderPrice; opusName; isSellerEvaluate;
	 * requirementId; opusId; copyrightCode;版权状态
	 * designTopicName;FS design_topic designStyleName;FS design_style
	 * designColourName;YS design_colour designDirectionName;SHE design_direction
	 * designAgeName;SD design_age
	 * designTechnologyName;TRL design_technology designElementName;YS design_element
	 * designTimeName;SJS design_time
	 */
	public String orderId, orderStatus, orderPrice, opusName, isSellerEvaluate, requirementId, opusId;
	public String copyrightCode;
	public String designTopicName, designStyleName, designColourName, designDirectionName;
	/**
	 * Each Name field holds display text, and the note above pairs it with a code group such as
	 * design_time.
	 */
	public String designAgeName, designTechnologyName, designElementName, designTimeName;
	/**
	 * printDeliveryCompanyName; printDeliverySn; needPrint;是否需要打印
	 * invoiceDeliverySn;发票 invoiceDeliveryCompanyName;发票公司 printStatus;打印状态
	 * invoiceFormatType;发票格式类型 needInvoice;订单发票 invoiceStatus;开票状态
	 */
	public String printDeliveryCompanyName, printDeliverySn, needPrint, invoiceDeliverySn, invoiceDeliveryCompanyName,
			printStatus, invoiceFormatType, needInvoice, invoiceStatus;
	/**
	 * transferShow;按钮
	 */
	public String  transferShow;
	/**
	 * result;订单
	 */
	public ArrayList<MyOrderEntity> result;
}
