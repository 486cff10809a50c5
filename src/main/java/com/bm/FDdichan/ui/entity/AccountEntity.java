/*
 * Holds one account's identity, contact and role fields as public strings, with no logic, and can
 * travel through Java serialization.
 */
package com.bm.FDdichan.ui.entity;

import java.io.Serializable;

public class AccountEntity implements Serializable {
    public String childAccountId; //子账号id

    public String companyChildRemark; //子账号类别

    public String headImage; //头像

    public String mobileNumber;//手机号

    public String nickName; //昵称

    public String userType;//用户类型（设计师：0005，需求方：0006）
}
