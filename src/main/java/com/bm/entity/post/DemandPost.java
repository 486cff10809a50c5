/*
 * Request fields for submitting a demand, turned into a map by the inherited toMap. Null fields
 * are dropped, but requirementModelId defaults to an empty string, so it appears in the map unless
 * set to null.
 */
package com.bm.entity.post;

public class DemandPost extends BasePostEntity{

    public String userId;
    public String money;
    public String validDay;
    public String designAge;
    public String remark;
    public String designColour;
    public String designTechnology;
    public String designTime;
    public String designDirection;
    public String designElement;
    public String referenceImage;
    public String modelName;
    public String requirementNum;
    public String isAnonymous;
    public String designStyleId;
    public String payPassword;
    public String designTopicId;
    public String requirementId;
    public String requirementType;
    public String isPublic;
    public String saveModel;
    public String requirementModelId = "";
}
