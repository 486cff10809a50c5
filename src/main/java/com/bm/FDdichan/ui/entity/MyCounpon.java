/*
 * Holds one coupon's name, type, dates and cash or points amounts as strings, with no behavior.
 */
package com.bm.FDdichan.ui.entity;

import java.io.Serializable;

public class MyCounpon implements Serializable {
    public String item;
    public String deadline;
    public String type;
    public String createDate;
    public String couponName;
    public String cashCouponMoney;//现金券
    public String integralCouponMoney;//积分券
    public String cashAvailableMoney;//最低现金金额
    public String integralAvailableMoney;//最低积分金额
}
