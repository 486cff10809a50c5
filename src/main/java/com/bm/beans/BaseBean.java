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
}
