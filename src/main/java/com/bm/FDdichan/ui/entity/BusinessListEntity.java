package com.bm.FDdichan.ui.entity;

import java.io.Serializable;

/**
 * Opus and requirement fields share one row, and every value, money included, is a String, so
 * parse before arithmetic.
 */
public class BusinessListEntity implements Serializable {
    public String buyerNickName;//买方昵称
    public String have;//任务状态是否有作品
    public String money;//犒赏金
    public String honestMoney;//诚意金
    public String opusDesignAgeName;//作品时代
    public String opusDesignColourName;//作品颜色
    public String opusDesignDirectionName;//作品方向
    public String opusDesignElementName;//作品元素
    public String opusDesignStyleName;//作品风格
    public String opusDesignTechnologyName;//作品工艺
    public String opusDesignTopicName;//作品主题
    public String opusId;//作品Id
    public String opusName;//作品名称
    public String opusStatus;//作品状态
    public String requirementDesignAgeName;//需求时代
    public String requirementDesignColourName;//需求色彩
    public String requirementDesignDirectionName;//需求方向
    public String requirementDesignElementName;//需求元素
    public String requirementDesignStyleName;//需求风格
    public String requirementDesignTechnologyName;//需求工艺
    public String requirementDesignTimeName;//交稿期限
    public String requirementDesignTopicName;//需求主题
    public String requirementId;//需求ID
    public String requirementStatus;//需求状态
    public String sellerNickName;//设计师昵称
    public String type;//列表类型
    public String weight;//作品哈丽斯密度
    /**
     * opusSendId and opusId carry the same remark but are separate fields, so keep them apart.
     */
    public String opusSendId;//作品ID
    public String orderPrice;//金额
}
