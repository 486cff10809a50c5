package com.bm.FDdichan.ui.entity;

import java.io.Serializable;

public class PayAnotherListEntity implements Serializable {
    public String userPayId;//谁代付的
    /**
     * Codes are the Strings "1", "2" and "3", so compare with equals, not as numbers.
     */
    public String approveStatus;//审核状态（1审核中，2审核通过，3审核不通过）
    public String companyBossName;//所在公司（个人）老板姓名
    public String companyCategory;//所在公司类型
    public String companyName;//公司名称
    public String companyPhilosophy;//公司理念
    public String companyShortName;//公司简称
    public String companySize;//公司规模
    public String creditValue;//设计师信誉值
    public String draftRate;//设计师打草稿率
    public String level;//设计师等级
    public String nickName;//设计师的昵称
    public String headImage;//设计师头像
    public String otherPayApproveId;//代付ID
    public String personPhilosophy;//个人理念
    public String professionValue; //名气值
    public String selectionRate;//设计师入选率
    public String targetUserId;//代付给谁
    /**
     * The only non-String field, false on creation.
     */
    public boolean isSelect;
    public String userType;//角色
}
