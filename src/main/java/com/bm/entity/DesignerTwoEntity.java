/*
 * Serializable holder for a designer profile: head image, name, introduction, age and sex, all
 * Strings, plus a list of BaseBean style entries.
 */
package com.bm.entity;

import com.bm.beans.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 客唯界面
 */
@SuppressWarnings("serial")
public class DesignerTwoEntity  implements Serializable{
	/**
	 * designerHeadImage;客唯头像 designerName;客唯名字 designerIntroduction;客唯简介
	 * designerAge;客唯年龄 designerSex;客唯性别 userId;用户编号
	 */
	public String designerHeadImage, designerName, designerIntroduction;
	/**
	 * Age and sex are kept as Strings, so callers parse them if they need numbers.
	 */
	public String designerAge, designerSex, userId;
	/**
	 * companyDesignerStyleList;我的客唯
	 */
	public ArrayList<BaseBean> companyDesignerStyleList;
}
