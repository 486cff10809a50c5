/*
 * Serializable flat record of one requirement with its poster's profile, fees and design options.
 * Every scalar, including amounts, flags and day counts, is a String, so callers parse values
 * before arithmetic or comparison. Each design option appears twice: a raw value field and a
 * matching Name field for display.
 */
package com.bm.entity;

import java.io.Serializable;

public class QequirementEntity implements Serializable {

    public String requirementId;
    public String money;
    public String remainValidDay;
    public String isAnonymous;
    public String requirementType;
    public String mainReferenceImage;
    public String userId;
    public String isChat;
    public String userLevel;
    public String nickName;
    public String sex;
    public String personAge;
    public String selectionRate;
    public String headImage;
    public String remark;
    public String designStyleName;
    public String designTopicName;
    public String totalPrice;
    public String honestMoney;
    public String designTime;
    public String designTimeName;
    public String designTechnology;
    public String designTechnologyName;
    public String designAge;
    public String designAgeName;
    public String requirementFee;
    public String printFee;
    public String creditValue;
    public String mobileNumber;
    public String designElementName;
    public String designDirectionName;
    public String weight;
    public String designColourName;
    public String invoiceFee;
    public String fee;
    public String designDirection;
    public String designColour;
    public String designElement;
    /**
     * Stays null until assigned, so check it before iterating.
     */
    public String[] referenceImageList;
}
