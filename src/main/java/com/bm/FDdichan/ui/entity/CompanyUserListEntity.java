/*
 * Represents one company member as public fields plus a selection flag; the two-argument
 * constructor fills only userId and nickName and leaves the others null.
 */
package com.bm.FDdichan.ui.entity;

import java.io.Serializable;

public class CompanyUserListEntity implements Serializable {
    public String groupId; //群组ID
    public String sex;//设计师性别
    public String userId;//设计师ID
    public String nickName;//昵称
    public String type;//角色（公司老板：0001，HR：0002  设计师：0005，需求方：0006）
    public String headImage;//头像
    /**
     * Starts false for every new instance; nothing in this class changes it.
     */
    public boolean isSelect = false;

    public CompanyUserListEntity(String userId, String nickName) {
        this.userId = userId;
        this.nickName = nickName;
    }

    public CompanyUserListEntity() {
    }
}
