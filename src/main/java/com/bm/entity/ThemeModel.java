/*
 * Serializable topic record used at several levels. result and skillAttachmentList hold nested
 * ThemeModel items, so one type describes a list response, each topic in it, and that topic's
 * attachments. Topic, owner-profile and collection fields share the class, and each stays null
 * unless filled.
 */
package com.bm.entity;

import com.bm.beans.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ThemeModel implements Serializable{

    public String designTopicId;
    public String designTopicContent;
    public String designTopicName = "";
    public String designTopicDictionayId;
    public String designStyleId;
    public String designTopicImage;
    public String designTopicVideo;
    public String personDesignTopicId;
    public String count;
    public String status;
    public String isCollection;
    public String isRead;
    /**
     * isSelect and isSelected are separate flags, and both start false.
     */
    public boolean isSelect = false;
    public boolean isSelected;

    public String opusCount;
    public String opusNum;

    public String userId;

    public String personAge;
    public String professionValue;
    public String draftRate;
    public String sex;
    public String nickName;
    public String headImage;

    public String attachment;

    public String collectionId;

    public ArrayList<ThemeModel> result;
    public ArrayList<BaseBean> gdlDesignStyleList;

    public String[] imgList;
    public ArrayList<ThemeModel> skillAttachmentList;
}
