/*
 * Group header for the expandable list. It holds a title and a subtitle, reports the adapter's
 * level-one view type and level 0, and keeps Person entries as children through the library base
 * class.
 */
package com.bm.entity;

import com.bm.gaodingle.adapter.ExpandableItemAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 可展开列表的分组头，子项为 Person
 */
public class Level1Item extends AbstractExpandableItem<Person> implements MultiItemEntity {

	public String title;
	public String subTitle;

	public Level1Item(String title, String subTitle) {
		this.title = title;
		this.subTitle = subTitle;
	}

	/** ExpandableItemAdapter.TYPE_LEVEL_1 */
	@Override
	public int getItemType() {
		return ExpandableItemAdapter.TYPE_LEVEL_1;
	}

	@Override
	public int getLevel() {
		return 0;
	}
}
