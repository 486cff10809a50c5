/*
 * Carries one company designer's profile as public string fields with no behavior; being
 * Serializable, instances can pass through Java object serialization.
 */
package com.bm.FDdichan.ui.entity;

import java.io.Serializable;

public class CompanySellerListEntity implements Serializable {
    public String designerAge;//设计师年龄
    public String designerHeadImage;//头像
    public String designerIntroduction;//介绍
    public String designerName;//设计师的姓名‘
    public String designerSex;//设计师的性别
    public String sellerDesignStyle;//设计风格
    public String companyDesignerId;//设计师Id
}
