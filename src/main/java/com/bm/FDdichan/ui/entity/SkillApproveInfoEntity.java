/*
 * Holds a skill certification's state code, level, review remark and attachment list.
 */
package com.bm.FDdichan.ui.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SkillApproveInfoEntity implements Serializable {
    public String skillState;//技能认证状态（A:等待处理；B:申请中；C:申请通过；D:申请不通过(重新申请);E:申请不通过（不可重新申请））
    public String resultRemark;//审核结果说明
    public String skillLevel;//技能认证等级（0：未批过；1:一级；2:二级；3:三级；4:四级；5:五级）
    /**
     * Created empty, so it is never null unless it is reassigned.
     */
    public ArrayList<String> attachmentList = new ArrayList<>();//技能认证附件集合
}
