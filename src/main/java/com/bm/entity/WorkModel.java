/*
 * Serializable work record that combines listing terms, review results, design options and media
 * content. result holds nested WorkModel items, so the same type models a list response and each
 * entry in it. Design options appear both as raw value fields and as Name fields for display. All
 * scalars are Strings.
 */
package com.bm.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkModel implements Serializable{

    public String opusId;
    public String mainImage;
    public String remark;
    public String designAge;
    public String checkResult;
    public String checkContent;
    public String needInvoice;
    public String canAddOrderCreateRequiremnet;
    public String needPrint;
    public String isReplace;
    public String publicType;
    public String directionBuyerId;
    public String money;
    public String honestMoney;
    public String validDay;
    public String designAgeName;
    public String designTopicName;
    public String designStyleName;
    public String designColourName;
    public String designTechnologyName;
    public String designTimeName;
    public String designDirectionName;
    public String designElementName;
    public String depositMoney;
    public String copyrightCode;
    /**
     * designTopicId and designStyleId pair with designTopicName and designStyleName above.
     */
    public String designTopicId;
    public String designStyleId;
    public String stage;
    public String type;
    public String designColour;
    public String designTechnology;
    public String designTime;
    public String designDirection;
    public String designElement;
    public String designTopicVideo;
    public String designTopicAudio;
    public String designTopicContent;
    /**
     * Both image arrays stay null until assigned, so check them before use.
     */
    public String[] opusImageList;
    public String[] referenceImageList;

    public String opusName;
    public String opusIntroduce;
    public String designTopicVideoImage;
    public String audioContent;
    public String videoContent;

    public String userId;
    public ArrayList<WorkModel> result;
    public String status;

}
