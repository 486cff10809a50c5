/*
 * Serializable profile of one user that gathers account, personal, company, verification and
 * wallet fields into one flat object. Every scalar is a String, including money, counts and check
 * states. Only gdlDesignStyleList, userLevel and userType have defaults, an empty list and empty
 * strings. Every other field is null until assigned.
 */
package com.bm.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class User implements Serializable {

    public String userId;
    public String nickName;
    public String email;
    public String headImage;
    public String designerLevel;// 设计师等级
    public String professionValue;// 职业值
    public String creditValue;// 信用值
    public String draftRate;// 出图率
    public String selectionRate;// 采纳率
    public String fullname;
    public String sex;
    public String personAge;
    public String personPhilosophy;
    public String personRegionId;
    public String personRegionName;
    public String skillLevel;
    public String designStyleName;
    public String idCardBack;// 反面
    public String idCardFront;// 正面
    public String studentIdentity;

    public String availableMoney;
    public String personBloodType;
    public String personConstellation;
    public String wxOpenId;
    public String idCard;
    public String hobby;
    public String diploma;
    public String educationalBackground;
    public String schoolName;
    public String businessLicense;
    public String companyName;
    public String companyShortName;
    public String companyUserId;
    public String companyBossName;
    public String companyCategory;
    public String companySize;
    public String companyPhilosophy;
    public String wechatNumber;
    public String reminder;
    public String designStyleId;
    public String designStyleDictionayId;
    public String mobileNumber;
    public String couponNum;
    public String integral;
    /**
     * Nested User items that carry style fields such as designStyleId and designStyleName; the
     * list starts empty so it can be iterated at once.
     */
    public ArrayList<User> gdlDesignStyleList = new ArrayList<>();

    public String stage;
    public String groups;
    /**
     * The empty-string defaults let userLevel.equals(...) and userType.equals(...) run without a
     * null check.
     */
    public String userLevel = "";
    public String userType = "";
    public String tips;
    //有无支付密码
    public String havePayPassword;
    //实名认证状态
    public String userNameCheck;
    //实名认证真实姓名
    public String userName;
    /**
     * Like the other check fields, this state is a String, not a boolean.
     */
    public String companyCheck;
    public String skillCheck;

    public String emailCheck;  //邮箱是否验证
    public String buyerType;
    public String isCustmer;
    public String isCompanyChild;

    public String sellerType;//卖家类型

}
