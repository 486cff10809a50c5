/*
 * Holds one person entry for a multi-type list adapter. getItemType returns
 * ExpandableItemAdapter.TYPE_PERSON for every instance, so the adapter draws each Person with its
 * person layout. The two filling constructors set different field groups: one sets the selection
 * flags and the other sets profile statistics. Fields a constructor does not take stay null or
 * false.
 */
package com.bm.entity;

import com.bm.gaodingle.adapter.ExpandableItemAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Person implements MultiItemEntity {
    public String nickName;
    public String headImage;
    public String userId;
    public boolean isSelect;
    public boolean isHavSelect;

    public Person() {
    }

    /**
     * Sets only identity and the two selection flags; profile fields such as sex and tradeCount
     * stay null.
     */
    public Person(String nickName, String headImage, String userId,boolean isSelect,boolean isHavSelect) {
        this.nickName = nickName;
        this.headImage = headImage;
        this.userId = userId;
        this.isSelect=isSelect;
        this.isHavSelect = isHavSelect;
    }

    /**
     * targetUserId comes first and userId last, so both ids must be passed in this order; isSelect
     * and isHavSelect stay false.
     */
    public Person(String targetUserId, String nickName, String headImage, String sex, String selectionRate,
                  String draftRate, String professionValue, String creditValue, String personAge,
                  String designStyleName, String tradeCount, String userId) {
        this.targetUserId = targetUserId;
        this.nickName = nickName;
        this.headImage = headImage;
        this.sex = sex;
        this.selectionRate = selectionRate;
        this.draftRate = draftRate;
        this.professionValue = professionValue;
        this.creditValue = creditValue;
        this.personAge = personAge;
        this.designStyleName = designStyleName;
        this.tradeCount = tradeCount;
        this.userId = userId;
    }

    public String targetUserId;
    public String sex;
    public String selectionRate;// 采纳率
    public String draftRate;// 出图率
    public String professionValue;
    public String creditValue;
    public String personAge;
    public String designStyleName;// 设计风格
    public String tradeCount;

    /**
     * The same constant for every instance, so the adapter cannot tell persons apart by type.
     */
    @Override
    public int getItemType() {
        return ExpandableItemAdapter.TYPE_PERSON;
    }
}
