package com.bm.entity;

import com.bm.beans.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单实体
 * 类名：OrderEntity
 */
public class OrderEntity implements Serializable {
	/**类名：OrderEntity-订单内容orderId
	 * 订单状态orderStatus
	 */
	/**  overplusDay;剩余时间 email; mainReferenceImage;主题参考图 opusIntroduce;作品介绍
	 * remainValidDay;剩余有效 opusId; orderId; mobileNumber; isDelay;是否延期
	 * requirementId; type;类型
	 * requirementType;预约 orderStatus;状态③⑤⑧⑩⑪2:免费 money; opusName; mainImage;
	 * cancelDeadline;取消期限 canCancel;已取消 copyrightCode;版权状态 remark;
	 * totalPrice
	 * designTopicName;FS design_topic designStyleName;FS design_style
	 * designColourName;YS design_colour designDirectionName;SHE design_direction
	 * designAgeName;SD design_age
	 * designTechnologyName;TRL design_technology designElementName;YS design_element
	 * designTimeName;SJS design_time
	 * isDelay;延期订单修改 invoiceFee;开发票
	 * changeStatus;订金状态 paymentId;订单单号 userId; currentTime;当前时间
	 * invoiceStatus;状态② sex; professionValue; personAge;
	 * headImage; nickName;宏人改后的名字 totalOrderPrice;扣除打印费用
	 */
	public String  overplusDay, email, mainReferenceImage, opusIntroduce/*委托需求*/;
	public String remainValidDay, opusId, orderId, mobileNumber, isDelay;
	/**
	 * orderStatus is text, so compare it as a string against the codes in the note above, not as a
	 * number.
	 */
	public String requirementId, type, requirementType, orderStatus, money, opusName, mainImage;
	public String copyrightCode, remark, totalPrice, designTopicName, designStyleName;
	public String designColourName, designDirectionName, designAgeName, designTechnologyName, designElementName;
	public String designTimeName, changeStatus, paymentId, userId, currentTime;
	/**
	 * totalOrderPrice, invoiceFee and orderPrice are Strings, so parse and null-check them before
	 * any arithmetic.
	 */
	public String sex, professionValue, personAge, headImage, nickName, totalOrderPrice, invoiceFee, orderPrice;
	/**
	 * otherPayUserId and isCompanyChild are not in the note above, but follow the same String
	 * convention.
	 */
	public String invoiceStatus,isCompanyChild, draftRate, otherPayUserId;
	/**
	 * cancelDeadline and canCancel are text, so check canCancel by its string value.
	 */
	public String cancelDeadline, canCancel;
	/**
	 * gdlOrderOpusMapList;作品列表
	 */
	public ArrayList<WorkModel> gdlOrderOpusMapList;
	/**
	 * referenceImageList;参考图片 referenceImageList;参考图片
	 */
	public String  referenceImageList[];
	/**opusImageList**/
	public String []opusImageList;
	/**
	 * gdlDesignStyleList;预算风格 changeStatus;状态
	 */
	public ArrayList<BaseBean> gdlDesignStyleList;
	
}
