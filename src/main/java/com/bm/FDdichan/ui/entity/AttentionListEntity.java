package com.bm.FDdichan.ui.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One class serves as both the holder of the three lists and each item in them.
 */
public class AttentionListEntity implements Serializable {

    /**
     * The lists start empty rather than null, so they can be iterated until replaced.
     */
    public ArrayList<AttentionListEntity> attentionMeList = new ArrayList<>();//关注我的
    public ArrayList<AttentionListEntity> eachAttentionList = new ArrayList<>();//相互关注
    public ArrayList<AttentionListEntity> myAttentionList = new ArrayList<>();//我的关注

    public String userId;//关注人ID
    public String attentionId;//关注Id
    public String targetUserId;// 目标人ID
    public String headImage;//头像
    public String personAge;//人的年龄
    public String draftRate;//打草稿率
    public String professionValue;//名气值
    public String selectionRate;//入选率
    public String creditValue;//信用值
    public String tradeCount;//交易次数
    public String sex;//人的性别
    public String designStyleName;//风格名字
    public String nickName;//昵称
    /**
     * count is a String and must be parsed before any arithmetic.
     */
    public String count;//数量
}
