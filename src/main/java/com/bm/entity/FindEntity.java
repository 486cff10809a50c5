package com.bm.entity;

import com.bm.beans.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ClassName: FindEntity 描述: 发现 实体类
 */
@SuppressWarnings("serial")
public class FindEntity implements Serializable {

	/**
	 * opusNum;作品数量 designTopicImage;主题图片 designTopicName;主题名称 designStyleName;风格名称
	 * designTopicId;主题编号 designStyleId; designTopicContent;主题内容 userId;
	 * designTopicVideo;主题视频编号 headImage; nickName; sex; professionValue; personAge;
	 * draftRate;起稿率
	 */
	public String opusNum, designTopicImage, designTopicName, designStyleName, designTopicId, designStyleId,headImage, nickName,
			sex, professionValue, personAge, draftRate,designTopicVideo, designTopicContent, userId;
	// isRead;是否读过(1是已读) isCollection;是否收藏(1是已收藏)
	public String isRead, personDesignTopicId, collectionId, isCollection;
	/**
	 * isSelect;是否选中 count
	 */
	public boolean isSelect;
	/**
	 * count is a String, unlike isSelect above, which is a boolean that starts false.
	 */
	public String count;
	/**
	 * gdlDesignStyleList;风格列表 result;热度
	 */
	public ArrayList<BaseBean> gdlDesignStyleList;
	/**
	 * result nests FindEntity, so a hot list arrives as child rows of one instance.
	 */
	public ArrayList<FindEntity> result;

}
