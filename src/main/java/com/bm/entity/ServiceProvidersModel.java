/*
 * Serializable provider record that doubles as its own list wrapper. result holds more
 * ServiceProvidersModel items, so one type describes both a response with many entries and each
 * entry in it.
 */
package com.bm.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceProvidersModel implements Serializable{

    public ArrayList<ServiceProvidersModel> result;

    public String companyName;
    public String designerLevel;
    public String draftRate;
    public String selectionRate;
    public String headImage;
    public String skillLevel;
    public String professionValue;
    public String creditValue;
    public String userId;
    public String companyPhilosophy;
    public String logoImage;
    public String goldCompanyId;
    public String introduce;
    public String goldCompanyName;
    public String shortIntroduce;
    /**
     * Both nested lists stay null until assigned.
     */
    public ArrayList<DesignerTwoEntity> gdlCompanyDesignerList;
    public ArrayList<WorkEntity> gdlSkillAttachmentList;
}
