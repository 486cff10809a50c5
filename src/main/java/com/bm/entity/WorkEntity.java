/*
 * Serializable work or style record. gdlPersonDesignTopicList holds further WorkEntity items, so
 * entries can nest, and it stays null until assigned.
 */
package com.bm.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkEntity implements Serializable{

    public String attachment;
    public String designTopicImage;
    public String sort;
    public String userId;
    public String designTopicName;
    public String personDesignTopicId;
    public String designStyleDictionayId;
    public String designStyleName;
    public String designStyleImage;
    public ArrayList<WorkEntity> gdlPersonDesignTopicList;

}
