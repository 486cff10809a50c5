package com.bm.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 通用条目（风格、专题等），isSelect 为界面选中状态
 */
public class BaseBean implements Serializable {

	public String designStyleDictionayId;
	public String designStyleName;
	public String designStyleImage;
	public String designTopicDictionayId;
	public String designTopicName;
	public String personDesignTopicId;
	public String imagePath;
	public boolean isSelect;
	public ArrayList<BaseBean> mBaseBeen = new ArrayList<BaseBean>();

	/** A selected "全部" entry with an empty style id, the first of a filter grid; one per grid. */
	public static BaseBean all() {
		BaseBean bean = new BaseBean();
		bean.designStyleName = "全部";
		bean.designStyleDictionayId = "";
		bean.isSelect = true;
		return bean;
	}
}
