/*
 * Models a paged material-order response and each order within it with one class. Paging fields
 * such as page, start, end and totalPage sit beside per-order fields, and result nests instances
 * of this same type.
 */
package com.bm.FDdichan.ui.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MaterialOrderListEntity implements Serializable {
    /**
     * Created empty, so reading it never hits null unless it is reassigned.
     */
    public ArrayList<MaterialOrderListEntity> result = new ArrayList<>();

    public String begin;
    public String cashMoney;
    public String category;
    public String code;
    public String count;
    public String countData;
    public String currentPage;
    public String deliveryCompanyName;
    public String deliverySn;
    public String end;
    public String images;
    public String integralMoney;
    public String materialName;
    public String materialOrderId;
    public String orderStatus;
    public String page;
    public String pageEnd;
    public String pageStart;
    public String payType;
    public String paymentDate;
    public String paymentId;
    public String price;
    public String start;
    public String totalPage;
    public String isDelivery; //是否可以发货 0不可以  1可以
    /**
     * Primitive boolean, so it defaults to false, while every String field here defaults to null.
     */
    public boolean isBought; //是否购买
}
