/*
 * Serializable topic or team entry; topicList and teamList start as empty lists, so callers can
 * iterate them without null checks.
 */
package com.bm.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicEntity implements Serializable {

    public String activityId;
    public String activityTopicId;
    public String topicName;
    public String topicImage;
    public String activityTeamId;
    public String teamName;
    public ArrayList<TopicEntity> topicList = new ArrayList<>();
    public ArrayList<TopicEntity> teamList = new ArrayList<>();
    public boolean isSelect = false;
    public String reviewStatus = "";
    public String remainingDay = "";
    /**
     * Starts as "0" so parsing it gives zero before a real value arrives.
     */
    public String remainingVotes = "0";
}
