package com.bm.entity;

import com.bm.beans.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 大赛作品实体
 */
public class CompetitionWorksEntity implements Serializable {
	/** opusId, activityTopicName, showStatus, orderId, isReplace, rank, opusName, activityReviewId*/
	/** totalVoteNum,totalReviewNum*/
	public String opusId, opusName, activityTopicName, showStatus, orderId, isReplace, rank, activityReviewId;
	public String opusReviewType, totalVoteNum, type;

	/** money, mobileNumber, remark, voteNum, opusIntroduce, activityOpusId, teamName, mainImage*/
	/** voteNum, opusIntroduce, activityOpusId, teamName, mainImage */
	/** totalProofreadingNum, totalProofreadingNegativeNum, totalProofreadingWaiverNum*/
	/** designerLevel, sellerType, isChat, printFee, invoiceFee*/
	/** designTopicName, designStyleName, designColourName, designTopicContent, designDirectionName, designAgeName*/
	/** designTechnologyName, designElementName, userId, professionValue, nickName, sex, headImage, money, mobileNumber*/
	/** designTopicAudio, designTopicVideo, activityType, designTopicVideoImage*/
	public String totalProofreadingNum, totalProofreadingNegativeNum, totalProofreadingWaiverNum;
	public String designerLevel, sellerType, isChat, printFee, invoiceFee, designTopicName, designStyleName;
	public String userId, professionValue, nickName, sex, personAge, headImage, money, mobileNumber, copyrightCode = "";
	public String opusIntroduce, activityOpusId, teamName, mainImage, voteNum,remark, designTopicContent;
	public String videoContent, audioContent, designDirectionName, designAgeName, designTechnologyName, designElementName, designColourName;
	public String designTopicAudio, designTopicVideo, activityType, designTopicVideoImage;
	/** canVote， preorderNum*/
	public String canVote, preorderNum = "0", shareUrl;
	/** honestMoney，depositMoney, draftRate, separator, evaluateList*/
	public String honestMoney, depositMoney, draftRate, separator = "";
	/**
	 * gdlDesignStyleList;客唯风格 evaluateList;作品评价
	 */
	public ArrayList<BaseBean> gdlDesignStyleList;
	public ArrayList<EvaluateEntity> evaluateList;
	/**
	 * activityPrize;获奖名称 activityPrizeNameList;作品获奖列表图片 myOpusImageList;我的作品图片集合
	 * opusList; 作品列表
	 */
	public String activityPrize = "0";
	/**
	 * These two lists start empty, so callers can iterate them without a null check, while
	 * opusList and evaluateList start null.
	 */
	public ArrayList<OpusImageEntity> activityPrizeNameList = new ArrayList<OpusImageEntity>();
	public ArrayList<OpusImageEntity> myOpusImageList = new ArrayList<OpusImageEntity>();
	/**
	 * opusList nests this same type, so one instance can carry a whole page of works.
	 */
	public ArrayList<CompetitionWorksEntity> opusList;
	/**
	 * opusImageList;图片 referenceImageList;参考图片 remainingVote;剩余投票数 totalReviewNum;作品初审报名数
	 * totalNegativeNum; 初审计入报酬数 totalWaiverNum;初审免责报名数
	 */
	public String [] opusImageList,referenceImageList;
	/**
	 * These counters default to "0" so they still parse as numbers when the server omits them; the
	 * image arrays above stay null.
	 */
	public String remainingVote = "0", totalReviewNum = "0", totalNegativeNum = "0", totalWaiverNum = "0";
}
