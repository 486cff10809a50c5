package com.bm.FDdichan.ui.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Copyright implements Serializable {
    public String applyStatus;//代表作品版权注册状态（A:等待处理；B:申请中；C:申请通过；D:申请不通过；E:版权证已发放）
    public String applyDate;//申请时间
    public String opusImages;//作品图片
    public String opusName;//作品名称
    public String userName;//设计师名称
    public String registernum;//注册编号
    public String copyrightApplyId;//版权申请ID
    /**
     * Not initialized, so it stays null until assigned and must be checked before iterating.
     */
    public ArrayList<Copyright> result;
}
