/*
 * Serializable holder for one follow relation between two users.
 */
package com.bm.entity;

import java.io.Serializable;

/***
 *
 * 描述: 关注我的-实体类
 */
public class AttentionEntity implements Serializable
{
    public String attentionId,userId,targetUserId,headImage,nickName;
    /**
     * Starts false, so each item begins unselected.
     */
    public boolean isSelected = false;

}
