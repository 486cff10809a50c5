package com.bm.entity;

import java.io.Serializable;

/**
 * 设计师风格
 */
public class DesignerFindEntity implements Serializable {
	/**
	 * designStyleImage, requirementCount, designStyleDictionayId,
	 * designStyleName
	 */
	public String designStyleImage, requirementCount, designStyleDictionayId, designStyleName;
}
