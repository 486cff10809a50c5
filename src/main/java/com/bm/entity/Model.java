/*
 * General-purpose serializable record mixing content, selection state, prices, countdown parts,
 * coordinates and coupon fields. Several fields start with non-null defaults, such as empty
 * Strings, an empty list and a count of 1, so callers can read them before assignment.
 */
package com.bm.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ClassName: Model
 * 描述: 一些数据
 */
@SuppressWarnings("serial")
public class Model implements Serializable{

	public String imageUrl="";
	public String content,context,name,status,degree,propertyOne="";
	/**
	 * Starts as an empty ArrayList, so items can be appended at once; entries are further Model
	 * records.
	 */
	public List<Model>list=new ArrayList<Model>();
	public String states="";
	public int number=1;
	/**
	 * flag starts true, while isSelected and isBought start false.
	 */
	public boolean isSelected,flag=true,isBought;
	public float price=23.5f,totalPrice=70.5f;
	public int type=1,isFlag=1;//判断订单类型，0是客唯，1是作品，isFlag：1：没送审，2：送审中,3:已出稿，判断是否送审
	public String day="",hour="",min="",second="",data="";
	/**
	 * Primitive doubles, so both coordinates read 0.0 until set.
	 */
	public double lng,lat;
	/**
	 * userId
	 * couponName, time;优惠券, 时间
	 * availableDay;可用时间 isAdd
	 */
	public String couponName, time, userId, availableDay, isAdd,searchKeyId,resultRemark;
	public int starsCount;
	/**
	 * id;内容编号 imgPic;图片编号 imgArrr, apliyAddress;图片 mGravity;重力
	 */
	public String id, apliyAddress;
	public String[] imgArrr;
	public int imgPic;
	public int mGravity;
	/**
	 * gdlCouponList;优惠券
	 */
	public ArrayList<Model> gdlCouponList;
}
