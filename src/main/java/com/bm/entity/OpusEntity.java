/*
 * Serializable holder for one artwork entry with its designer's profile and design attributes. It
 * also carries a BaseBean style list and a result list of further OpusEntity items, so a single
 * instance can wrap a whole list response. Every text field is a String, null until filled.
 */
package com.bm.entity;

import com.bm.beans.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/***
 *
 * 描述:我的作品、优质动态、购买的作品、作品购买
 */
@SuppressWarnings("serial")
public class OpusEntity implements Serializable
{
    /**mainImage,opusName,copyrightCode,opusId,draftRate，headImage，nickName，personAge，sex，type,
     * designTopicImage，designStyleName，designTopicName，designColourName，designAgeName,
     * designTechnologyName，designElementName，designDirectionName, money, userId,stage, status, publicType, designTopicVideo，professionValue
     */
    public String personAge,headImage,nickName,mainImage,opusName,copyrightCode,opusId,designTechnologyName,
        draftRate,sex,type,designTopicImage,designStyleName,designTopicName, designColourName,designAgeName,
        designElementName,designDirectionName, money, userId, stage, status, publicType, designTopicVideo,
            professionValue;
    /**
     * A primitive boolean, so every item begins unselected.
     */
    public boolean isSelect;/**是否删除时选中*/
    /**
     * gdlDesignStyleList；客唯风格
     */
    public ArrayList<BaseBean> gdlDesignStyleList;
    /***
     * 购买列表
     */
    public ArrayList<OpusEntity> result;
}
