/*
 * Gathers one order's seller, buyer, design attributes, prices and proxy-payment application date
 * into flat public strings with no logic.
 */
package com.bm.FDdichan.ui.entity;

import java.io.Serializable;

public class OrderOtherPayEntity implements Serializable {
    public String sellerId;
    public String copyrightCode;
    public String createDate;
    public String designAgeName;
    public String designColourName;
    public String designDirectionName;
    public String designElementName;
    public String designStyleName;
    public String designTechnologyName;
    public String designTimeName;
    public String designTopicName;
    public String headImage;
    /**
     * Amounts such as money and orderPrice are kept as text, so any arithmetic needs parsing
     * first.
     */
    public String money;
    public String opusName;
    public String orderId;
    public String orderPrice;
    public String otherPayApplyDate;
    public String professionValue;
    public String sellerDesignStyle;
    public String sellerName;
    public String buyerName;
    public String orderStatus;
    public String draftRate;
    public String sex;
    public String personAge;
}
