/*
 * Request fields for submitting a work, mapped by the inherited toMap; no field has a default, so
 * only fields set before the call appear in the map.
 */
package com.bm.entity.post;

public class WorkPost extends BasePostEntity{

    public String opusId;
    public String userId;
    public String opusName;
    public String type;
    public String stage;
    public String money;
    public String publicType;
    public String designTopicId;
    public String designAge;
    public String designDirection;
    public String designElement;
    public String designColour;
    public String designTechnology;
    public String needInvoice;
    public String needPrint;
    public String referenceImage;
    public String remark;
    public String designStyleId;
    public String directionBuyerId;
}
