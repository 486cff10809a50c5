package com.bm.entity;

import com.bm.beans.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 优质设计师模型
 */
@SuppressWarnings("serial")
public class DesignerModel implements Serializable {
	/**
	 * goodDesignerId; designerImage; designerName; introduce; userId;
	 */

	public String goodDesignerId, designerImage, designerName, introduce, userId;

	/** draftRate, readNum, clickNum, sex, hobby, professionValue, personAge*/
	/** headImage, personConstellation, personPhilosophy, shareUrl, nickName ,status, isThumbUp, shortIntroduce*/
	public String draftRate, readNum, clickNum, sex, hobby, professionValue, personAge;
	/**
	 * isThumbUp and status are text; the lists below stay null until assigned, and result nests
	 * this type for ranked rows.
	 */
	public String headImage, personConstellation, personPhilosophy, shareUrl, nickName ,status, isThumbUp, shortIntroduce;
	/**
	 * designStyleList;设计风格 gdlDesignStyleList;拥有风格
	 */
	public ArrayList<BaseBean> designStyleList, gdlDesignStyleList;

	/**
	 * result;热度
	 */
	public ArrayList<DesignerModel> result;
}
