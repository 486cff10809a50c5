/*
 * Serializable detail record for one work that includes seller profile, prices, media and
 * evaluations. opusList nests more XianWorksEntity items, so the same type can carry related works
 * next to the main one. Every scalar is a String. Every list and array is null until assigned.
 */
package com.bm.entity;

import com.bm.beans.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class XianWorksEntity implements Serializable {

    public String opusId;
    public String userId;
    public String mainImage;
    public String depositMoney;
    public String designAgeName;
    public String designStyleName;
    public String designDirectionName;
    public String designColourName;
    public String money;
    public String printFee;
    public String invoiceFee;
    public String opusName;
    public String type;
    public String headImage;
    public String nickName;
    public String mobileNumber;
    public String opusIntroduce;
    public String draftRate;
    public String shareUrl;
    public String orderId;
    public String designerLevel;
    
    public String honestMoney;
    public String copyrightCode;
    public String professionValue;
    public String designTopicName;
    public String personAge;
    public String sex;

    public String designTopicContent;
    public String designTopicVideo;
    public String designTopicAudio;
    public String designTopicVideoImage;

    public String designTechnologyName;
    public String designElementName;

    public String isChat;
    public String remark;
    /**
     * Kept as a String, like sellerType on User, so both types compare it the same way.
     */
    public String sellerType;//卖家类型

    /**
     * Holds EvaluateEntity items; it is null when nothing was assigned, so check it before
     * binding.
     */
    public ArrayList<EvaluateEntity> evaluateList;
    public ArrayList<XianWorksEntity> opusList;
    /**
     * Both image arrays default to null; iterate them only after a null check.
     */
    public String[] opusImageList;
    public String[] referenceImageList;
    public String isReplace;

    public ArrayList<BaseBean> gdlDesignStyleList;

    public String audioContent;
    public String videoContent;


}
