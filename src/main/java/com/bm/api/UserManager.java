/*
 * Every backend call the app makes is exposed here as one thin wrapper method. Each wrapper hands
 * the caller's Context, parameter map and typed ServiceCallback, together with an endpoint
 * constant inherited through BaseApi, straight to the shared OkHttpHelp client. Plain requests go
 * through httpGet. Requests with uploads use one of two httpPost forms: one takes parallel
 * fileList and fileKey lists, the other takes a JSON string plus one file list. No endpoint method
 * returns a value or keeps state of its own, so results reach the caller only through the
 * callback, whose type argument fixes what the handler receives. The class itself is reached
 * through a lazily created, synchronized singleton.
 */
package com.bm.api;

import android.content.Context;

import com.bm.FDdichan.ui.entity.AccountEntity;
import com.bm.FDdichan.ui.entity.AttentionListEntity;
import com.bm.FDdichan.ui.entity.BusinessListEntity;
import com.bm.FDdichan.ui.entity.CompanySellerListEntity;
import com.bm.FDdichan.ui.entity.CompanyUserListEntity;
import com.bm.FDdichan.ui.entity.Copyright;
import com.bm.FDdichan.ui.entity.MaterialOrderListEntity;
import com.bm.FDdichan.ui.entity.MessageListEntity;
import com.bm.FDdichan.ui.entity.MyCounpon;
import com.bm.FDdichan.ui.entity.OpusMaterialListEntity;
import com.bm.FDdichan.ui.entity.OrderOtherPayEntity;
import com.bm.FDdichan.ui.entity.PayAnotherListEntity;
import com.bm.FDdichan.ui.entity.SkillApproveInfoEntity;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.CommonResult;
import com.bm.api.http.OkHttpHelp;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.beans.BaseBean;
import com.bm.entity.ActivityModel;
import com.bm.entity.AddressEntity;
import com.bm.entity.AttentionEntity;
import com.bm.entity.BillingEntity;
import com.bm.entity.CompetitionWorksEntity;
import com.bm.entity.CouponsEntity;
import com.bm.entity.CustomServiceEntity;
import com.bm.entity.DemandEntity;
import com.bm.entity.DemandModelEntity;
import com.bm.entity.DesignerFindEntity;
import com.bm.entity.DesignerModel;
import com.bm.entity.DesignerOrderEntity;
import com.bm.entity.EvaluateEntity;
import com.bm.entity.FindEntity;
import com.bm.entity.FootMarkEntity;
import com.bm.entity.HistoryOpusEntity;
import com.bm.entity.IntegralRecordEntity;
import com.bm.entity.JaneWorksEntity;
import com.bm.entity.MaterialEntity;
import com.bm.entity.Model;
import com.bm.entity.MyHomepageInfo;
import com.bm.entity.MyOrderEntity;
import com.bm.entity.OpusEntity;
import com.bm.entity.OpusPageEntity;
import com.bm.entity.OrderEntity;
import com.bm.entity.PayCertificationEntity;
import com.bm.entity.Province;
import com.bm.entity.PublicInviteInfo;
import com.bm.entity.QequirementEntity;
import com.bm.entity.ReviewClassificationEntity;
import com.bm.entity.ServiceProvidersModel;
import com.bm.entity.SystemContentEntity;
import com.bm.entity.ThemeModel;
import com.bm.entity.TopicEntity;
import com.bm.entity.User;
import com.bm.entity.Version;
import com.bm.entity.WalletEntity;
import com.bm.entity.WorkEntity;
import com.bm.entity.WorkModel;
import com.bm.entity.XianWorksEntity;
import com.bm.paylibrary.alipay.Order;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * 用户接口管理
 */
public class UserManager extends BaseApi {

	static final String TAG = "UserManager";

	/** 单例模式 */

	private static UserManager mInstance;

	/**
	 * Builds the shared instance on the first call and returns that same object on every later
	 * call. Because the method is synchronized, the null check and the construction run under the
	 * class lock. Two threads calling at once therefore see one instance rather than each
	 * constructing its own.
	 */
	public static synchronized UserManager getInstance() {
		if (mInstance == null) {
			mInstance = new UserManager();
		}
		return mInstance;
	}

	/***登录,注册***/
	/*登录*/
	public void getGdlUserLogin(Context context,
			HashMap<String, String> params,
			ServiceCallback<CommonResult<Model>> serviceCallback) {
		// Passes the caller's map to the login endpoint through httpGet. The reply reaches a
		// callback typed as CommonResult<Model>, the same type the logout call below declares, so
		// one handler type can serve both.
		OkHttpHelp.getinstance().httpGet(context, API_GDLUSER_LOGIN, params,
				serviceCallback);
	}

	/*登出*/
	public void getGdlUserLogout(Context context,
			HashMap<String, String> params,
			ServiceCallback<CommonResult<Model>> serviceCallback) {
		// Logout uses the same GET path and the same CommonResult<Model> callback type as login.
		// The two calls differ only in which endpoint constant is used.
		OkHttpHelp.getinstance().httpGet(context, API_GDLUSER_LOGOUT, params,
				serviceCallback);
	}

	/*发送验证码*/
	public void getGdlUserSendAuthCode(Context context,
			HashMap<String, String> params,
			ServiceCallback<StringResult> serviceCallback) {
		// The callback is typed with the plain StringResult rather than a generic CommonResult
		// wrapper, so no typed entity is delivered to the handler.
		OkHttpHelp.getinstance().httpGet(context, API_GDLUSER_SENDAUTHCODE,
				params, serviceCallback);
	}

	/*注册验证验证码*/
	public void getCheckAuthCode(Context context,
			HashMap<String, String> params,
			ServiceCallback<StringResult> serviceCallback) {
		// Shares the StringResult callback type with the send-code call above, so both steps of
		// the code exchange can use one handler type. Nothing from the earlier call is carried
		// over here; only what the caller puts into this map is sent.
		OkHttpHelp.getinstance().httpGet(context, API_GDLUSER_CHECKAUTHCODE,
				params, serviceCallback);
	}
	
	/*注册*/
	public void  getGdlUserRegister(Context context,
			HashMap<String, String> params,
			ServiceCallback<CommonResult<CouponsEntity>> serviceCallback) {
		// Registration reports back through a CommonResult<CouponsEntity> callback, not a User or
		// Model type. This is the same result type that getRegisterCoupon near the end of the
		// class declares.
		OkHttpHelp.getinstance().httpGet(context, API_GDLUSER_REGISTER, params,
				serviceCallback);
	}
	/**
	 * 用户信息
	 */
	public void  getGdlUserInfo(Context context,
			HashMap<String, String> params,
			ServiceCallback<CommonResult<User>> serviceCallback) {
		// Fetches user data with a GET. The User result type is shared with the designer-info call
		// and the seller login below, so views built around User can take any of these results.
		OkHttpHelp.getinstance().httpGet(context, API_GDLUSER_USERINFO, params,
				serviceCallback);
	}
	
	/**
	 * 设计师用户信息
	 */
	public void  getGdlDesignerInfo(Context context,
			HashMap<String, String> params,
			ServiceCallback<CommonResult<User>> serviceCallback) {
		// Has the same request shape and User result as the general user-info call but uses its
		// own endpoint constant. The two methods are therefore not interchangeable, even though
		// their signatures match apart from the name.
		OkHttpHelp.getinstance().httpGet(context, API_GDLUSER_DESIGNERINFO, params,
				serviceCallback);
	}
	
	
	
	/*用户认证检查状态*/
	public void getGdlUserApproveCheckStatus(Context context,
			HashMap<String, String> params,
			ServiceCallback<CommonResult<Model>> serviceCallback) {
		// A GET with a CommonResult<Model> callback. The four apply methods that follow are the
		// upload counterparts of this status check.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLUSERAPPROVE_CHECKSTATUS, params, serviceCallback);
	}

	/*认证审核*/
	/*1.买家个人认证*/
	public void getGdlUserApproveBuyerPersonApply(Context context,
			HashMap<String, String> params, List<String> fileList,
			List<String> fileKey, ServiceCallback<StringResult> serviceCallback) {
		// First of four certification uploads whose signatures are identical and differ only in
		// the endpoint constant. Each uses the httpPost form that takes fileList and fileKey side
		// by side, and forwards both list objects exactly as received, together with the text
		// parameters.
		OkHttpHelp.getinstance().httpPost(context,
				API_GDLUSERAPPROVE_BUYERPERSONAPPLY, params, fileList, fileKey,
				serviceCallback);
	}

	/*2.买家企业认证*/
	public void getGdlUserApproveBuyerCompanyApply(Context context,
			HashMap<String, String> params, List<String> fileList,
			List<String> fileKey, ServiceCallback<StringResult> serviceCallback) {
		// The company buyer variant has the same multipart shape as the personal one. A caller
		// switching between the two only changes which method it invokes.
		OkHttpHelp.getinstance().httpPost(context,
				API_GDLUSERAPPROVE_BUYERCOMPANYAPPLY, params, fileList,
				fileKey, serviceCallback);
	}

	/* 3.服务商个人认证 */
	public void getGdlUserApproveSellerPersonApply(Context context,
			HashMap<String, String> params, List<String> fileList,
			List<String> fileKey, ServiceCallback<StringResult> serviceCallback) {
		// The seller personal variant of the same upload. Its callback yields only a StringResult,
		// like the other three variants.
		OkHttpHelp.getinstance().httpPost(context,
				API_GDLUSERAPPROVE_SELLERPERSONAPPLY, params, fileList,
				fileKey, serviceCallback);
	}

	/*4.服务商企业认证*/
	public void getGdlUserApproveSellerCompanyApply(Context context,
			HashMap<String, String> params, List<String> fileList,
			List<String> fileKey, ServiceCallback<StringResult> serviceCallback) {
		// The seller company variant, last of the four. Like the others, it does not read or check
		// the lists before handing them to httpPost, so empty or mismatched lists reach the client
		// as given.
		OkHttpHelp.getinstance().httpPost(context,
				API_GDLUSERAPPROVE_SELLERCOMPANYAPPLY, params, fileList,
				fileKey, serviceCallback);
	}
	
	/*服务商身份登录*/
	public void getGdlUserServiceLogin(Context context,
			HashMap<String, String> params,
			ServiceCallback<CommonResult<User>> serviceCallback) {
		// Logging in under the seller identity replies as CommonResult<User>, whereas the ordinary
		// login replies as CommonResult<Model>. The two login calls therefore need different
		// handler types.
		OkHttpHelp.getinstance().httpGet(context, API_GDLUSER_SERVICELOGIN,
				params, serviceCallback);
	}
	
	/**
	 * 获取用户最后一次成功设计师个人认证信息
	 */
	public void  getGdlUserGetDesignerInfo(Context context,
			HashMap<String, String> params,
			ServiceCallback<CommonResult<Model>> serviceCallback) {
		// Not the same as getGdlDesignerInfo above, despite the similar name. It is typed with
		// Model instead of User and targets its own endpoint constant.
		OkHttpHelp.getinstance().httpGet(context, API_GDLUSER_GETDESIGNERINFO, params,
				serviceCallback);
	}
	
	
	
	
	/***首页***/
	/**
	 * banner
	 */
	public void getGdlAdvertAdvertList(Context context,
			HashMap<String, String> params,
			ServiceCallback<CommonListResult<ActivityModel>> serviceCallback) {
		// The banner list uses a CommonListResult<ActivityModel> callback, while the detail call
		// below uses CommonResult<ActivityModel>. List and detail handlers share the element type
		// but not the wrapper.
		OkHttpHelp.getinstance().httpGet(context, API_GDLADVERT_ADVERTLIST,
				params, serviceCallback);
	}
	
	/*获取banner内容*/
	public void getGdlAdvertAdvertDetail(Context context,
			HashMap<String, String> params,
			ServiceCallback<CommonResult< ActivityModel>> serviceCallback) {
		// Single banner detail. The method adds nothing to the map, so any key identifying the
		// entry has to come from the caller.
		OkHttpHelp.getinstance().httpGet(context, API_GDLADVERT_ADVERTDETAIL,
				params, serviceCallback);
	}
	
	/*活动列表*/
	public void getGdlActivityActivityList(Context context,
			HashMap<String, String> params,
			ServiceCallback<CommonListResult<ActivityModel>> serviceCallback) {
		// The activity list mirrors the banner list: same ActivityModel element type and list
		// wrapper, but a different endpoint constant.
		OkHttpHelp.getinstance().httpGet(context, API_GDLACTIVITY_ACTIVITYLIST,
				params, serviceCallback);
	}
	
	/*活动内容*/
	public void getGdlActivityActivityDetail(Context context,
			HashMap<String, String> params,
			ServiceCallback<CommonResult<ActivityModel>> serviceCallback) {
		// Pairs with the activity list above in the same way the banner detail pairs with the
		// banner list.
		OkHttpHelp.getinstance().httpGet(context, API_GDLACTIVITY_ACTIVITYDETAIL,
				params, serviceCallback);
	}
	
	
	/**
	 * 负责招标
	 */
	public void getGdlRequirementDealRequirementList(Context context, HashMap<String, String> params, ServiceCallback<CommonListResult<DemandEntity>> serviceCallback) {
		// Returns DemandEntity items in a list wrapper. Several other calls also report
		// DemandEntity: the pending-work call, autoSearch, getGdlOpusOpusMatch, the timed-push
		// work list and the demand upload.
		OkHttpHelp.getinstance().httpGet(context, API_GDLREQUIREMENT_DEALREQUIREMENTLIST, params, serviceCallback);
	}
	
	
	/***
	 * 首页长期招标
	 */
	public void getGdlRequirementLongTimeRequirementList(Context context, HashMap<String, String> params, ServiceCallback<CommonListResult<DemandModelEntity>> serviceCallback) {
		// This long-term list is typed with DemandModelEntity. The long-term model list and the
		// model update upload further down report the same entity.
		OkHttpHelp.getinstance().httpGet(context, API_GDLREQUIREMENT_LONGTIMEREQUIREMENTLIST, params, serviceCallback);
	}


	/*
	* 更新自动搜索招标前的招标
	*/

	public void updateRequirement(Context context, HashMap<String, String> params, List<String> fileList, List<String> fileKey, ServiceCallback<StringResult> serviceCallback) {
		// A multipart POST using the fileList/fileKey form. Its callback gives only a
		// StringResult, unlike getGdlRequirementAddRequirement, whose upload reports a
		// CommonResult<DemandEntity>.
		OkHttpHelp.getinstance().httpPost(context, API_GDLREQUIREMENT_UPDATEREQUIREMNET, params, fileList, fileKey, serviceCallback);

	}

	/***发现***/
	
	/**
	 * 查找我的课程主题
	 */
	public void getGdlCollectionPersonTopicCollectionIndex(Context context, HashMap<String, String> params, ServiceCallback<CommonListResult<ThemeModel>> serviceCallback) {
		// Returns the topic collection index as a list of ThemeModel. The same element type is
		// used by the user's own topic list, the topic dictionary list and
		// getPersonDesignTopicList.
		OkHttpHelp.getinstance().httpGet(context, API_GDLCOLLECTION_PERSONTOPICCOLLECTIONINDEX, params,  serviceCallback);
	}
	
	/**
	 * 发现新主题（是否有新的主题）
	 */
	public void getGdlPersonDesignTopicGetNewOne(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<Model>> serviceCallback) {
		// The answer is typed only as the generic Model, so the caller has to know which fields of
		// that model carry the result.
		OkHttpHelp.getinstance().httpGet(context, API_GDLPERSONDESIGNTOPIC_GETNEWONE, params,  serviceCallback);
	}
	
	
	/**
	 * 设计分类
	 */
	public void getGdlDesignStyleDictionayIndexDesignStyleDictionayList(Context context, HashMap<String, String> params, ServiceCallback<CommonListResult<WorkEntity>> serviceCallback){
		// Categories arrive as CommonListResult<WorkEntity>. The similarly named call two methods
		// below returns CommonListResult<BaseBean> from a different endpoint constant.
		OkHttpHelp.getinstance().httpGet(context, API_GDLDESIGNSTYLEDICTIONAY_INDEXDESIGNSTYLEDICTIONAYLIST, params,  serviceCallback);
	}
	/*待处理作品*/
	public void getGdlOpusGetPendingOpusList(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<DemandEntity>> serviceCallback) {
		// Typed as CommonResult<DemandEntity> rather than the list wrapper used by the
		// neighbouring dictionary calls.
		OkHttpHelp.getinstance().httpGet(context, API_GDLOPUS_GETPENDINGOPUSLIST, params,  serviceCallback);
	}
	
	/**
	 * 设计主题
	 */
	public void getGdlDesignStyleDictionayDesignStyleDictionayList(Context context, HashMap<String, String> params, ServiceCallback<CommonListResult<BaseBean>> serviceCallback){
		// The list element type is declared only as BaseBean. A handler that needs fields of a
		// subclass has to cast each element itself.
		OkHttpHelp.getinstance().httpGet(context, API_GDLDESIGNSTYLEDICTIONAY_DESIGNSTYLEDICTIONAYLIST, params,  serviceCallback);
	}
	
	
	/**
	 * 精彩主题
	 */
	public void getGdlDesignTopicDictionayDesignTopicDictionayList(Context context, HashMap<String, String> params, ServiceCallback<CommonListResult<BaseBean>> serviceCallback) {
		// Same BaseBean list shape as the design style call, but aimed at the topic dictionary
		// endpoint.
		OkHttpHelp.getinstance().httpGet(context, API_GDLDESIGNTOPICDICTIONAY_DESIGNTOPICDICTIONAYLIST, params,  serviceCallback);
	}
	
	/*优选服务商*/
	public void getGdlGoldCompanyGoldCompanyList(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<ServiceProvidersModel>> serviceCallback){
		// Preferred providers come back as one CommonResult<ServiceProvidersModel>. The detail
		// call below and getGdlUserSellerCompanyList declare the same type, so a single handler
		// type fits all three.
		OkHttpHelp.getinstance().httpGet(context, API_GDLGOLDCOMPANY_GOLDCOMPANYLIST, params, serviceCallback);
	}
	/**
	 * 优质服务商详情
	 */
	public void goldCompanyDetail(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<ServiceProvidersModel>> serviceCallback){
		// Detail counterpart of the list call above. Any identifying key has to be placed in the
		// map by the caller.
		OkHttpHelp.getinstance().httpGet(context, API_GDLGOLDCOMPANY_GOLDCOMPANYDETAIL, params, serviceCallback);
	}
	
	
	/**
	   * 服务商作品
	   * @param context
	   * @param params
	   * @param serviceCallback
	   */
	public void getGdlSkillAttachmentSkillAttachmentList(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<Model>> serviceCallback) {
		// Provider works are typed as CommonResult<Model>, the catch-all model also declared by
		// the company designer list that follows.
		OkHttpHelp.getinstance().httpGet(context, API_GDLSKILLATTACHMENT_SKILLATTACHMENTLIST, params, serviceCallback);
	}
	
	/**
	   * 企业服务商接单设计师列表
	   * @param context
	   * @param params
	   * @param serviceCallback
	   */
	public void getGdlCompanyDesignerCompanyDesignerList(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<Model>> serviceCallback) {
		// Like the provider works call, this declares the generic Model rather than a
		// designer-specific type.
		OkHttpHelp.getinstance().httpGet(context, API_GDLCOMPANYDESIGNER_COMPANYDESIGNERLIST, params, serviceCallback);
	}
	
	/**
	   * 查询关键词列表
	   * @param context
	   * @param params
	   * @param serviceCallback
	   */
	public void getGdlSearchKeyGdlSearchKeyList(Context context, HashMap<String, String> params, ServiceCallback<CommonListResult<Model>> serviceCallback) {
		// One of only two list calls typed as CommonListResult<Model>; the other is impressionList
		// in the order section.
		OkHttpHelp.getinstance().httpGet(context, API_GDLSEARCHKEY_GDLSEARCHKEYLIST, params, serviceCallback);
	}
	
	/**
	   * 优质作品搜索列表
	   * @param context
	   * @param params
	   * @param serviceCallback
	   */
	public void getGdlOpusOpusSearchList(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<WorkModel>> serviceCallback) {
		// Search results are typed as CommonResult<WorkModel>. The user's own work list uses
		// CommonListResult<WorkModel>, so the same element type appears under both wrappers.
		OkHttpHelp.getinstance().httpGet(context, API_GDLOPUS_OPUSSEARCHLIST, params, serviceCallback);
	}
	
	/**
	   * 已接单设计师列表
	   * @param context
	   * @param params
	   * @param serviceCallback
	   */
	public void getGdlUserSellerPersonList(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<DesignerModel>> serviceCallback) {
		// Typed as CommonResult<DesignerModel>. The preferred designer list and detail calls below
		// declare the same type.
		OkHttpHelp.getinstance().httpGet(context, API_GDLUSER_SELLERPERSONLIST, params, serviceCallback);
	}
	
	/**
	   * 已接单服务商列表
	   * @param context
	   * @param params
	   * @param serviceCallback
	   */
	public void getGdlUserSellerCompanyList(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<ServiceProvidersModel>> serviceCallback) {
		// Provider counterpart of the designer list. It reuses ServiceProvidersModel from the
		// preferred provider calls.
		OkHttpHelp.getinstance().httpGet(context, API_GDLUSER_SELLERCOMPANYLIST, params, serviceCallback);
	}
	
	/**
	   * 优选设计师首页列表
	   * @param context
	   * @param params
	   * @param serviceCallback
	   */
	public void getGdlGoodDesignerGoodDesignerList(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<DesignerModel>> serviceCallback) {
		// Preferred designers for the home page, in the same DesignerModel wrapper the detail call
		// uses.
		OkHttpHelp.getinstance().httpGet(context, API_GDLGOODDESIGNER_GOODDESIGNERLIST, params, serviceCallback);
	}
	
	

	/**
	 * 优选设计师详情
	 */
	
	public void  getGdlGoodDesignerGoodDesignerDetail(Context context,
			HashMap<String, String> params,
			ServiceCallback<CommonResult<DesignerModel>> serviceCallback) {
		// Detail call for one preferred designer. No keys are added here, so the map alone decides
		// which designer is requested.
		OkHttpHelp.getinstance().httpGet(context, API_GDLGOODDESIGNER_GOODDESIGNERDETAIL, params,
				serviceCallback);
	}


	/**
	 * 点击量统计
	 */

	public void updateClickNum(Context context,		HashMap<String, String> params,
							   ServiceCallback<StringResult> serviceCallback) {
		// Click counting is a GET that reports back only through a plain StringResult, with no
		// typed entity.
		OkHttpHelp.getinstance().httpGet(context, API_GDLGOODDESIGNER_UPDATECLICKNUM, params,
				serviceCallback);
	}

	/**
	 * Reports the count through StringResult. It targets a constant from the same group as the
	 * click counter above and adds no parameters of its own.
	 */
	public void getCollectionOpusCount(Context context,		HashMap<String, String> params,
			ServiceCallback<StringResult> serviceCallback) {
		OkHttpHelp.getinstance().httpGet(context, API_GDLGOODDESIGNER_COLLECTIONOPUSCOUNT, params,
				serviceCallback);
	}
	
	
	
	/***方案***/
	
	/*发需求*/
	public void getGdlRequirementAddRequirement(Context context, HashMap<String, String> params, List<String> fileList, List<String> fileKey, ServiceCallback<CommonResult<DemandEntity>> serviceCallback) {
		// Posting a demand uses the fileList/fileKey multipart form. Unlike most uploads in this
		// class, it declares a typed reply, CommonResult<DemandEntity>. Only this call, the single
		// material save and the long-term model update declare typed replies for uploads.
		OkHttpHelp.getinstance().httpPost(context, API_GDLREQUIREMENT_ADDREQUIREMENT, params, fileList, fileKey, serviceCallback);
	}
	
	/**
	 * The deposit query is answered with a StringResult. The award query below has the identical
	 * shape against another constant.
	 */
	public void getDepositMoney(Context context,
			HashMap<String, String> params, ServiceCallback<StringResult> serviceCallback) {
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLREQUIREMENT_GETDEPOSITMONGY, params, serviceCallback);
	}
	
	/**
	 * Award counterpart of the deposit query. The two calls share their signature and reply type.
	 */
	public void getGdlRequirementAwardMoney(Context context,
			HashMap<String, String> params, ServiceCallback<StringResult> serviceCallback) {
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLREQUIREMENT_AWARDMONEY, params, serviceCallback);
	}
	
	/**
	 * Cancelling a demand replies as CommonResult<Model>. The order cancel and collection cancel
	 * calls declare StringResult instead, so their handlers are not interchangeable with this one.
	 */
	public void cancelRequirement(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<Model>> serviceCallback) {
		OkHttpHelp.getinstance().httpGet(context, API_GDLREQUIREMENT_CANCEREQUIREMENT, params, serviceCallback);
	}
	
	/**
	 * The automatic search yields a single CommonResult<DemandEntity>, the same type
	 * getGdlOpusOpusMatch declares.
	 */
	public void autoSearch(Context context, HashMap<String, String> params,ServiceCallback<CommonResult<DemandEntity>> serviceCallback) {
		OkHttpHelp.getinstance().httpGet(context, API_GDLREQUIREMENT_AYTISEARCGER, params, serviceCallback);
	}
	
	
	/*发稿件*/
	public void getGdlOpusSaveOpus(Context context, HashMap<String, String> params, List<String> fileList, List<String> fileKey, ServiceCallback<StringResult> serviceCallback) {
		// Submitting a work uses the fileList/fileKey upload form and answers with a StringResult.
		OkHttpHelp.getinstance().httpPost(context, API_GDLOPUS_SAVEOPUS, params, fileList, fileKey, serviceCallback);
	}
	
	/**
	 * Page data arrives as CommonResult<OpusPageEntity>. This is the only method in the class
	 * typed with that entity.
	 */
	public void getGdlOpusGetOpusPageInfo(Context context,
			HashMap<String, String> params,
			ServiceCallback<CommonResult<OpusPageEntity>> serviceCallback) {
		OkHttpHelp.getinstance().httpGet(context, API_GDLOPUS_GETOPUSPAGEINFO,
				params, serviceCallback);
	}
	
	
	
	/***订单***/
	
	/*关注*/
	public void getGdlAttentionGetAttentionList(Context context, HashMap<String, String> params, ServiceCallback<CommonListResult<AttentionEntity>> serviceCallback) {
		// Typed with AttentionEntity in a list wrapper. The later getAllAttentionList and
		// getAttentionMeList calls use AttentionListEntity against other endpoints.
		OkHttpHelp.getinstance().httpGet(context, API_GDLATTENTION_GETATTENTIONLIST, params, serviceCallback);
	}
	
	/*专题*/
	public void getGdlPersonDesignTopicGetMyTopicList(Context context, HashMap<String, String> params, ServiceCallback<CommonListResult<ThemeModel>> serviceCallback) {
		// Returns the user's topics typed as ThemeModel. The next method calls this exact endpoint
		// constant as well.
		OkHttpHelp.getinstance().httpGet(context, API_GDLPERSONDESIGNTOPIC_GETMYTOPICLIST, params, serviceCallback);
	}

	/**
	 * Hits the same endpoint as getGdlPersonDesignTopicGetMyTopicList but declares
	 * CommonListResult<BaseBean>. The two methods differ only in the type the callback is bound
	 * to.
	 */
	public void getGdlPersonDesignTopicGetMyTopicListTwo(Context context, HashMap<String, String> params, ServiceCallback<CommonListResult<BaseBean>> serviceCallback) {
		OkHttpHelp.getinstance().httpGet(context, API_GDLPERSONDESIGNTOPIC_GETMYTOPICLIST, params, serviceCallback);
	}

	/*作品*/
	public void getGdlOpusGetMyOpusList(Context context, HashMap<String, String> params, ServiceCallback<CommonListResult<WorkModel>> serviceCallback) {
		// The user's works arrive as a list wrapper of WorkModel. The next method lists works as
		// CommonResult<OpusEntity> from a different endpoint.
		OkHttpHelp.getinstance().httpGet(context, API_GDLOPUS_GETMYOPUSLIST, params, serviceCallback);
	}
	public void getGdlOpusGetOpusList(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<OpusEntity>> serviceCallback) {
		// This general works list is typed as a single CommonResult<OpusEntity>.
		// getGdlOpusGetMyGroundingOpusList and getMyGroundingOpusList put OpusEntity in a list
		// wrapper instead.
		OkHttpHelp.getinstance().httpGet(context, API_GDLOPUS_GETOPUSLIST, params, serviceCallback);
	}
	public void getGdlOpusUpdateStage(Context context, HashMap<String, String> params, ServiceCallback<StringResult> serviceCallback) {
		// A GET with a StringResult reply. The method sets no stage value itself, so whatever
		// stage applies must come from the caller's map.
		OkHttpHelp.getinstance().httpGet(context, API_GDLOPUS_UPDATESTAGE, params, serviceCallback);
	}
	public void getGdlOpusDeleteOpus(Context context, HashMap<String, String> params, ServiceCallback<StringResult> serviceCallback) {
		// Deletion also goes through a GET. Nothing here remembers earlier calls, so a repeated
		// call reaches the server as a separate request.
		OkHttpHelp.getinstance().httpGet(context, API_GDLOPUS_DELETEOPUS, params, serviceCallback);
	}
	public void getGdlOpusGetOpusBasic(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<Model>> serviceCallback) {
		// Basic work data is typed only as the generic Model.
		OkHttpHelp.getinstance().httpGet(context, API_GDLOPUS_GETOPUSBASIC, params, serviceCallback);
	}

	public void addMeeting (Context context, HashMap<String, String> params, ServiceCallback<StringResult> serviceCallback) {
		// Sends a GET and reports back through StringResult. Its constant belongs to the same opus
		// group as the surrounding calls.
		OkHttpHelp.getinstance().httpGet(context, API_GDLOPUS_ADDMEETING, params, serviceCallback);
	}
	public void getGdlOpusOpusMatch(Context context, HashMap<String, String> params,ServiceCallback<CommonResult<DemandEntity>> serviceCallback) {
		// Match results share the CommonResult<DemandEntity> type with autoSearch.
		OkHttpHelp.getinstance().httpGet(context, API_GDLOPUS_OPUSMATCH, params, serviceCallback);
	}
	
	/*主题*/
	public void getGdlDesignTopicDictionayGetDesignTopicList(Context context, HashMap<String, String> params, ServiceCallback<CommonListResult<ThemeModel>> serviceCallback) {
		// The topic dictionary list is typed with ThemeModel in a list wrapper.
		OkHttpHelp.getinstance().httpGet(context, API_GDLDESIGNTOPICDICTIONAY_GETDESIGNTOPICLIST, params, serviceCallback);
	}
	public void getGdlDesignTopicDictionaySaveDesignTopic(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<Model>> serviceCallback) {
		// Saving a topic is a GET whose result is typed as CommonResult<Model>, not StringResult.
		OkHttpHelp.getinstance().httpGet(context, API_GDLDESIGNTOPICDICTIONAY_SAVEDESIGNTOPIC, params, serviceCallback);
	}
	
	public void getGdlOpusGetOpusInfo(Context context,
			HashMap<String, String> params,
			ServiceCallback<CommonResult<JaneWorksEntity>> serviceCallback) {
		// Work info arrives as CommonResult<JaneWorksEntity>, while the detail call below uses
		// XianWorksEntity. The two views of a work are separate types.
		OkHttpHelp.getinstance().httpGet(context, API_GDLOPUS_GETOPUSINFO,
				params, serviceCallback);
	}

	public void getGdlOpusGetOpusDetailInfo(Context context,
			HashMap<String, String> params,
			ServiceCallback<CommonResult<XianWorksEntity>> serviceCallback) {
		// Typed with XianWorksEntity, the same type getOrderOpusDetail declares for its own
		// endpoint.
		OkHttpHelp.getinstance().httpGet(context, API_GDLOPUS_GETOPUSDETAILINFO,
				params, serviceCallback);
	}

	public void getOrderOpusDetail(Context context,
								   HashMap<String, String> params,
								   ServiceCallback<CommonResult<XianWorksEntity>> serviceCallback) {
		// Same result type as the general detail call but a separate constant. Switching between
		// the two changes only the server endpoint, not the handler.
		OkHttpHelp.getinstance().httpGet(context, API_GDLOPUS_ORDEROPUSDETAIL,
				params, serviceCallback);
	}


	/***收藏***/
	/*收藏*/
	public void getGdlCollectionAddCollection(Context context,HashMap<String, String> params, ServiceCallback<StringResult> serviceCallback) {
		// Adding and removing a collection both answer with a StringResult. The two calls differ
		// only in their constant.
		OkHttpHelp.getinstance().httpGet(context, API_GDLCOLLECTION_ADDCOLLECTION, params, serviceCallback);
	}

	/*取消收藏*/
	public void getGdlCollectionCancelCollection(Context context,HashMap<String, String> params, ServiceCallback<StringResult> serviceCallback) {
		// Remove counterpart of the add call above, with an identical signature.
		OkHttpHelp.getinstance().httpGet(context, API_GDLCOLLECTION_CANCELCOLLECTION, params, serviceCallback);
	}

	
	/*查找某设计分类精选案例及对应招标数量*/
	public void getGdlDesignStyleDictionayGetStyleAndrequirementCount(Context context, HashMap<String, String> params, ServiceCallback<CommonListResult<DesignerFindEntity>> serviceCallback) {
		// Returns DesignerFindEntity items in a list wrapper. This is the only method typed with
		// that entity.
		OkHttpHelp.getinstance().httpGet(context, API_GDLDESIGNSTYLEDICTIONAY_GETSTYLEANDREQUIREMENTCOUNT, params, serviceCallback);
	}

	/*查找当天某设计分类某数量招标*/
	public void getGdlRequirementGetRequirementList(Context context, HashMap<String, String> params,ServiceCallback<CommonListResult<QequirementEntity>> serviceCallback){
		// Returns a list of QequirementEntity, the element type also used by the timed-push demand
		// list and the demand detail call.
		OkHttpHelp.getinstance().httpGet(context, API_GDLREQUIREMENT_GETREQUIREMENTLIST, params,serviceCallback);
	}

	/**获取定时推送招标列表*/

	public void getRequirementList(Context context, HashMap<String, String> params,ServiceCallback<CommonListResult<QequirementEntity>> serviceCallback){
		// Same element type as the day list above, but the constant comes from the push record
		// group.
		OkHttpHelp.getinstance().httpGet(context, API_GBLPUSHRECORD_GETREQUIREMENTLIST, params,serviceCallback);

	}

	/**获取定时推送作品列表*/
	public void getOpusList(Context context, HashMap<String, String> params,ServiceCallback<CommonListResult<DemandEntity>> serviceCallback){
		// Timed-push works reuse DemandEntity in a list wrapper rather than an opus type.
		OkHttpHelp.getinstance().httpGet(context, API_GBLPUSHRECORD_GETOPUSLIST, params,serviceCallback);

	}

	/**
	 * 插入推送记录
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void insertPushRecord(Context context, HashMap<String, String> params,ServiceCallback<StringResult> serviceCallback){
		// A GET with a StringResult reply. It shares the push record constant group with the two
		// list calls above.
		OkHttpHelp.getinstance().httpGet(context, API_GBLPUSHRECORD_INSERTPUSHRECORD, params,serviceCallback);

	}

	/******************************************************************* 新订单 *******************************************************************/
	/**
	 * 获取招标详情
	 */
	public void getGdlRequirementGetRequirementInfo(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<QequirementEntity>> serviceCallback) {
		// Demand detail is typed as a single CommonResult<QequirementEntity>, unlike the two list
		// calls above that use the same element in a list wrapper.
		OkHttpHelp.getinstance().httpGet(context, API_GDLREQUIREMENT_GETREQUIREMENTINFO, params, serviceCallback);
	}

	/**
	 * 我发布的招标
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void getGdlOpusGetMyGroundingOpusList(Context context, HashMap<String, String> params, ServiceCallback<CommonListResult<OpusEntity> > serviceCallback) {
		// Lists OpusEntity from API_GDLOPUS_GETMYGROUNDINGOPUSLIST. getMyGroundingOpusList further
		// down uses API_GDLOPUS_MYGROUNDINGOPUSLIST with the same result type.
		OkHttpHelp.getinstance().httpGet(context, API_GDLOPUS_GETMYGROUNDINGOPUSLIST, params, serviceCallback);
	}

	/**
	 * 我的素材
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void getGdlMaterialGetMyMaterialList(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<MaterialEntity>> serviceCallback) {
		// Typed as CommonResult<MaterialEntity>. Every material read in this block declares that
		// same wrapper.
		OkHttpHelp.getinstance().httpGet(context, API_GDLMATERIAL_GETMYMATERIALLIST, params, serviceCallback);
	}

	/**
	 * 素材统计
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void getGdlMaterialGetMaterialStatistics(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<MaterialEntity>> serviceCallback) {
		// Statistics come back in the same MaterialEntity wrapper as the material lists, not in a
		// dedicated type.
		OkHttpHelp.getinstance().httpGet(context, API_GDLMATERIAL_GETMATERIALSTATISTICS, params, serviceCallback);
	}

	/**
	 * 保存个人设计素材（正常流程）
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void getGdlMaterialSaveMaterial(Context context, HashMap<String, String> params,
										   List<String> fileList, List<String> fileKey,
										   ServiceCallback<CommonResult<Model>> serviceCallback) {
		// The single material save uses the fileList/fileKey upload form and replies as
		// CommonResult<Model>. The batch save below sends no files and goes through httpGet.
		OkHttpHelp.getinstance().httpPost(context, API_GDLMATERIAL_SAVEMATERIAL, params,
				fileList, fileKey,serviceCallback);
	}

	/**
	 * 保存个人设计素材（批量流程）
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void getGdlMaterialSaveBatchMaterial(Context context,
												HashMap<String, String> params,
												ServiceCallback<CommonResult<Model>> serviceCallback) {
		// Takes no file lists, so it is a plain GET that carries only the parameter map.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLMATERIAL_SAVEBATCHMATERIAL, params,serviceCallback);
	}

	/**
	 * 首页设计素材接口（不限分类）
	 */
	public void getGdlMaterialGetMaterial(Context context,
										  HashMap<String, String> params,
										  ServiceCallback<CommonResult<MaterialEntity>> serviceCallback) {
		// Shares the MaterialEntity wrapper with the category list below. This method adds no
		// category key, so any filter can only come from the map.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLMATERIAL_GETMATERIAL, params,serviceCallback);
	}

	/**
	 * 更新素材状态（作废）
	 */
	public void getGdlMaterialUpdateStage(Context context,
										  HashMap<String, String> params,
										  ServiceCallback<StringResult> serviceCallback) {
		// A GET with a StringResult reply, mirroring getGdlOpusUpdateStage for works.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLMATERIAL_UPDATESTAGE, params,serviceCallback);
	}

	/**
	 * 删除素材
	 */
	public void getGdlMaterialDeleteMaterial(Context context,
										  HashMap<String, String> params,
										  ServiceCallback<StringResult> serviceCallback) {
		// Mirrors getGdlOpusDeleteOpus: a GET with a StringResult reply and no checks made before
		// the request.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLMATERIAL_DELETEMATERIAL, params,serviceCallback);
	}

	/**
	 * 素材列表（分类）
	 */
	public void getGdlMaterialGetMaterialList(Context context,
											  HashMap<String, String> params,
											  ServiceCallback<CommonResult<MaterialEntity>> serviceCallback) {
		// The category list uses the shared MaterialEntity wrapper.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLMATERIAL_GETMATERIALLIST, params,serviceCallback);
	}

	/**
	 * 举报素材
	 */
	public void getGdlMaterialComplainSaveMaterialComplain(Context context,
											   				HashMap<String, String> params,
											   				ServiceCallback<StringResult> serviceCallback) {
		// A GET that carries only map fields. Files cannot be attached through this method.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLMATERIALCOMPLAIN_SAVEMATERIALCOMPLAIN, params,serviceCallback);
	}

	/**
	 * 收藏的素材
	 */
	public void getGdlMaterialGetCollectionMaterialList(Context context,
												HashMap<String, String> params,
												ServiceCallback<CommonResult<MaterialEntity>> serviceCallback) {
		// Collected materials use the same wrapper as the other material reads.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLMATERIAL_GETCOLLECTIONMATERIALLIST, params,serviceCallback);
	}

	/**
	 * 长期招标分类
	 */
	public void getGdlRequirementModelRequirementModelList(Context context,
													  HashMap<String, String> params,
													  ServiceCallback<CommonResult<DemandModelEntity>> serviceCallback) {
		// Typed as CommonResult<DemandModelEntity>, matching the update upload below.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLREQUIREMENTMODEL_REQUIREMENTMODELLIST, params,serviceCallback);
	}

	/**
	 *删除长期招标
	 */
	public void getGdlRequirementModelDeleteRequirementModel(Context context,
														 HashMap<String, String> params,
														 ServiceCallback<StringResult> serviceCallback) {
		// Deleting a long-term model replies with a StringResult.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLREQUIREMENTMODEL_DELETEREQUIREMENTMODEL, params,serviceCallback);
	}

	/**
	 * 申请/更新长期招标
	 */
	public void getGdlRequirementModelUpdateRequirementModel(Context context,
															 HashMap<String, String> params,
															 List<String> fileList, List<String> fileKey,
															 ServiceCallback<CommonResult<DemandModelEntity>> serviceCallback) {
		// Creating and updating share this one endpoint and the fileList/fileKey upload form. The
		// reply is typed as CommonResult<DemandModelEntity>, like the list call above.
		OkHttpHelp.getinstance().httpPost(context, API_GDLREQUIREMENTMODEL_UPDATEREQUIREMENTMODEL,
				params,fileList, fileKey, serviceCallback);
	}

	/**
	 * 删除收藏的素材（长期招标）
	 */
	public void deleteCollectionMaterial(Context context,
															 HashMap<String, String> params,
															 ServiceCallback<StringResult> serviceCallback) {
		// The constant belongs to the long-term model group rather than the material group,
		// although the item removed is a collected material.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLREQUIREMENTMODEL_DELETECOLLECTIONMATERIAL, params,serviceCallback);
	}

	/**
	 * 获取可用的优惠券（长期招标）
	 */
	public void myAvailableCouponList(Context context,
								 HashMap<String, String> params,
								 ServiceCallback<CommonListResult<CouponsEntity>> serviceCallback) {
		// Available coupons come as a list wrapper of CouponsEntity. The full coupon list,
		// myCouponList, uses MyCounpon instead.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLREQUIREMENTMODEL_MYAVAILABLECOUPONLIST, params,serviceCallback);
	}

	/**
	 * 获取钱包余额（长期招标）
	 */
	public void wallet(Context context,
										 HashMap<String, String> params,
										 ServiceCallback<StringResult> serviceCallback) {
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLREQUIREMENTMODEL_WALLET, params,serviceCallback);
	}

	/**
	 * 聊天页面获取是否购买素材 以及素材订单状态
	 */
	public void isBought(Context context,
			 HashMap<String, String> params,
			 ServiceCallback<CommonResult<MaterialOrderListEntity>> serviceCallback) {
		// Replies as CommonResult<MaterialOrderListEntity>, the type also used by the material
		// order list calls further down.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLREQUIREMENTMODEL_ISBOUGHT, params,serviceCallback);
	}

	/**
	 * 获取数据（买手机号、昵称、甲方id、昵称、订单标题、类型、单价、数量、金额、是否可开票、钱包加密参数）（购买长期招标,材料）
	 */
	public void creatMaterialOrder(Context context,
			 HashMap<String, String> params,
			 ServiceCallback<StringResult> serviceCallback) {
		// Answers with only a StringResult, despite the list of order fields named in the comment
		// above. No typed entity is declared for them.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLREQUIREMENTMODEL_CREATEMATERIALORDER, params,serviceCallback);
	}

	/**
	 * 初始化数据（买手、买方、订单标题、类型、价格、数量）（购买长期招标,材料）
	 */
	public void saveMaterialOrder(Context context,
			 HashMap<String, String> params,
			 ServiceCallback<StringResult> serviceCallback) {
		// Companion of creatMaterialOrder with the same signature and reply type. The two differ
		// only in endpoint constant.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLREQUIREMENTMODEL_SAVEMATERIALORDER, params,serviceCallback);
	}


	/******************************************************************* 订单 *******************************************************************/
	/**
	 * 获取订单（报价用户获取订单 ）
	 */
	public void getGdlOrderAddOrder(Context context,
										  HashMap<String, String> params,
										  ServiceCallback<CommonResult<OrderEntity>> serviceCallback) {
		// Typed as CommonResult<OrderEntity>. The order detail, fee info and both disagreement
		// calls share this wrapper.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDER_ADDORDER, params,serviceCallback);
	}

	/**
	 * 获取订单（选择报价）
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void addOrderSend(Context context,
			HashMap<String, String> params,
			ServiceCallback<StringResult> serviceCallback) {
		// Answers only with a StringResult, unlike the neighbouring add-order calls that return
		// OrderEntity.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDER_ADDORDERSEND, params,serviceCallback);
	}

	/**
	 * 获取订单（有招标详情的进入）
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void getGdlOrderAddOrderCreateRequiremnet(Context context,
							HashMap<String, String> params,
							ServiceCallback<CommonResult<OrderEntity>> serviceCallback) {
		// Same OrderEntity reply as getGdlOrderAddOrder, but against its own constant.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDER_ADDORDERCREATEREQUIREMNET, params,serviceCallback);
	}

	/**
	 * 获取订单（订单取消）
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void getGdlOrderCancelOrder(Context context,
							HashMap<String, String> params,
							ServiceCallback<StringResult> serviceCallback) {
		// Order cancellation reports back through a StringResult.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDER_CANCELORDER, params,serviceCallback);
	}

	/**
	 * 获取订单（订单详情）
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void getGdlOrderOrderInfo(Context context,
							HashMap<String, String> params,
							ServiceCallback<CommonResult<OrderEntity>> serviceCallback) {
		// Order detail arrives as OrderEntity. The designer side has getDesignerOrderInfo, which
		// returns DesignerOrderEntity.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDER_ORDERINFO, params,serviceCallback);
	}

	/**
	 * 代付申请
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void otherPayApply(Context context,
							HashMap<String, String> params,
							ServiceCallback<CommonResult<Model>> serviceCallback) {
		// Replies as CommonResult<Model>. savePayForAnother further down, also an application
		// call, replies with a StringResult.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDER_ORDERPAYAPPLE, params,serviceCallback);
	}

	/**
	 * 对公打款申请
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void companyPayApply(Context context,
							HashMap<String, String> params,
							ServiceCallback<StringResult> serviceCallback) {
		// The company transfer application is a GET with a StringResult reply.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDER_COMPPANYPAYAPPLY, params,serviceCallback);
	}

	/**
	 * 开发票申请
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void printInvoiceApply (Context context,
							HashMap<String, String> params,
							ServiceCallback<StringResult> serviceCallback) {
		// The invoice application has the same GET and StringResult shape as the company transfer
		// call.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDER_PRINTINVOICEAPPLY, params,serviceCallback);
	}

	/**
	 * 对公打款信息查询
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void getFeeInfo(Context context,
							HashMap<String, String> params,
							ServiceCallback<CommonResult<OrderEntity>> serviceCallback) {
		// Reuses the OrderEntity wrapper for transfer info instead of a payment-specific type.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDER_GETFEEINFO, params,serviceCallback);
	}

	/**
	 * 钱包支付查询
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void orderWallet(Context context,
							HashMap<String, String> params,
							ServiceCallback<StringResult> serviceCallback) {
		// The wallet check for order payment replies with a StringResult.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDER_ORDERWALLET, params,serviceCallback);
	}

	/**
	 * 创建订单
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void createOrder(Context context,
							HashMap<String, String> params,
							ServiceCallback<CommonResult<Order>> serviceCallback) {
		// Typed with Order from the pay library, the same type createRechargeOrder and wxPayinfo
		// declare. The endpoint constant comes from the payment preparation group, not the order
		// group.
		OkHttpHelp.getinstance().httpGet(context,
				API_PAYPERPARE_CREATEORDER, params,serviceCallback);
	}

	/**
	 * 买手评价
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void buyerEvaluateOrder(Context context,
							HashMap<String, String> params,
							ServiceCallback<StringResult> serviceCallback) {
		// The buyer evaluation uses an order-group constant. The seller evaluation below uses a
		// constant from the evaluate group.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDER_BUYEREVALUATEORDER, params,serviceCallback);
	}

	/**
	 * 卖手评价
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void sellerEvaluateOrder(Context context,
							HashMap<String, String> params,
							ServiceCallback<StringResult> serviceCallback) {
		// Seller side of evaluation, with the same StringResult reply as the buyer side.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLEVALUATE_SELLEREVALUATIONORDER, params,serviceCallback);
	}


	/**
	 * 延期申请（买手）（延期类型和延期申请原因）（或取消）
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void delayApply(Context context,
							HashMap<String, String> params,
							ServiceCallback<StringResult> serviceCallback) {
		// Both the application and the cancellation named above go through this one signature. The
		// distinction between them can only travel in the map.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDER_DELAYAPPLY, params,serviceCallback);
	}

	/**
	 * 设计师方订单详情
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void getDesignerOrderInfo(Context context,
							HashMap<String, String> params,
							ServiceCallback<CommonResult<DesignerOrderEntity>> serviceCallback) {
		// Typed with DesignerOrderEntity. This is the only method using that entity.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDER_DESIGNERORDERINFO, params,serviceCallback);
	}

	/**
	 * 保存作品关联信息（设计师方订单）（作品源文件）
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void saveRelationOpus(Context context,
							HashMap<String, String> params,
							ServiceCallback<StringResult> serviceCallback) {
		// A GET without file lists, although it concerns source files, so only the parameter map
		// is sent.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDER_SAVERELATIONOPUS, params,serviceCallback);
	}

	/**
	 * 改变订单状态（买方订单）
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void changeStatus(Context context,
							HashMap<String, String> params,
							ServiceCallback<StringResult> serviceCallback) {
		// A status change with a StringResult reply. The method supplies no status of its own.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDER_CHANGESTATUS, params,serviceCallback);
	}

	/**
	 * 发布的招标（买手订单详情进）
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void getMyGroundingOpusList(Context context,
							HashMap<String, String> params,
							ServiceCallback<CommonListResult<OpusEntity>> serviceCallback) {
		// Lists OpusEntity from API_GDLOPUS_MYGROUNDINGOPUSLIST. Compare
		// getGdlOpusGetMyGroundingOpusList, which uses API_GDLOPUS_GETMYGROUNDINGOPUSLIST.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLOPUS_MYGROUNDINGOPUSLIST, params,serviceCallback);
	}

	/**
	 * （订单方案（订单页面方案确认阶段）方案列表）
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void getOrderOpusList(Context context,
							HashMap<String, String> params,
							ServiceCallback<CommonListResult<HistoryOpusEntity>> serviceCallback) {
		// Typed with HistoryOpusEntity in a list wrapper. This is the only method using that
		// entity.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDEROPUS_ORDERPUSLIST, params,serviceCallback);
	}

	/**
	 * 不同意（订单方案方案确认阶段）
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void notAgree(Context context,
							HashMap<String, String> params,
							ServiceCallback<CommonResult<OrderEntity>> serviceCallback) {
		// Rejecting one plan returns CommonResult<OrderEntity>, the same as the batch rejection.
		// confirmAgree returns only a StringResult.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDEROPUS_NOTAGREE, params,serviceCallback);
	}

	/**
	 * 同意（订单方案方案确认阶段》同意
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void confirmAgree(Context context,
							 HashMap<String, String> params,
							 ServiceCallback<StringResult> serviceCallback) {
		// The agreement reply is a StringResult. Its constant is in the order group, while the
		// single rejection's constant is in the order opus group.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDER_CONFIRMAGREE, params,serviceCallback);
	}

	/**
	 * 批量不同意（订单方案方案确认阶段）
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void bathNotAgree(Context context,
							HashMap<String, String> params,
							ServiceCallback<CommonResult<OrderEntity>> serviceCallback) {
		// Shares the OrderEntity reply with the single rejection but uses an order-group constant.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDER_BATHNOTAGREE, params,serviceCallback);
	}

	/**
	 * （订单方案方案确认阶段》取消源文件
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void cancelSourceFile(Context context, HashMap<String, String> params,
							ServiceCallback<StringResult> serviceCallback) {
		// Cancelling and confirming source files form a matched pair with identical signatures and
		// StringResult replies.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDEROPUS_CANCELSOURCEFILE, params,serviceCallback);
	}

	/**
	 *（订单方案方案确认阶段》确认源文件
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void confirmSourceFile(Context context, HashMap<String, String> params,
								  ServiceCallback<StringResult> serviceCallback) {
		// Confirm counterpart of cancelSourceFile, against its own constant.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDEROPUS_CONFIRMSOURCEFILE, params,serviceCallback);

	}

	/**
	 * 印象列表
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void impressionList(Context context,
							HashMap<String, String> params,
							ServiceCallback<CommonListResult<Model>> serviceCallback) {
		// Typed with Model in a list wrapper, like the search keyword list.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDEROPUS_IMPRESSIONLIST, params,serviceCallback);
	}

	/**
	 * 获取评价信息
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void getEvaluateList(Context context,
							HashMap<String, String> params,
							ServiceCallback<CommonResult<EvaluateEntity>> serviceCallback) {
		// Evaluation data is typed as CommonResult<EvaluateEntity>.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLORDEROPUS_EVALUATELIST, params,serviceCallback);
	}



	/**
	 * 查找我的收藏主题
	 */
	public void getGdlCollectionPersonTopicCollectionList(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<FindEntity>> serviceCallback) {
		// Typed as CommonResult<FindEntity>. The new-topic and all-topic calls below use the same
		// wrapper.
		OkHttpHelp.getinstance().httpGet(context, API_GDLCOLLECTION_PERSONTOPICCOLLECTIONLIST, params, serviceCallback);
	}

	/**
	 * 查找新主题
	 */
	public void getGdlPersonDesignTopicNewPersonDesignTopicList(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<FindEntity>> serviceCallback) {
		// Shares FindEntity with the collected-topic and all-topic calls.
		OkHttpHelp.getinstance().httpGet(context, API_GDLPERSONDESIGNTOPIC_NEWPERSONDESIGNTOPICLIST, params, serviceCallback);
	}

	/**
	 * 主题本期更新时间控制
	 */
	public void getGdlPersonDesignTopicGetTopicList(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<Model>> serviceCallback) {
		// The timing data comes back as the generic Model.
		OkHttpHelp.getinstance().httpGet(context, API_GDLPERSONDESIGNTOPIC_GETTOPICLIST, params, serviceCallback);
	}

	/**
	 * 查找全部主题信息
	 */
	public void getAllTopicList(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<FindEntity>> serviceCallback) {
		// All topics are typed as CommonResult<FindEntity>.
		OkHttpHelp.getinstance().httpGet(context, API_GDLPERSONDESIGNTOPIC_GETALLTOPICLIST, params, serviceCallback);
	}

	/**
	 * 主题列表
	 */
	public void getPersonDesignTopicList(Context context, HashMap<String, String> params, ServiceCallback<CommonListResult<ThemeModel>> serviceCallback) {
		// Returns a ThemeModel list wrapper, unlike the three FindEntity topic calls above.
		OkHttpHelp.getinstance().httpGet(context, API_GDLPERSONDESIGNTOPIC_PERSONDESIGNTOPICELIST, params, serviceCallback);
	}


	/**
	 * 设置钱包密码
	 */

	public void editWalletPassword(Context context, HashMap<String, String> params, ServiceCallback<StringResult> serviceCallback) {
		// Setting and changing the wallet password are separate endpoints with identical
		// signatures and StringResult replies.
		OkHttpHelp.getinstance().httpGet(context, API_WALLET_EDITWALLETPASSWORD, params, serviceCallback);
	}


	/**
	 * 修改钱包密码
	 */
	public void updateWalletPassword(Context context, HashMap<String, String> params, ServiceCallback<StringResult> serviceCallback) {
		// Any old and new password values travel only in the caller's map; this method adds
		// nothing.
		OkHttpHelp.getinstance().httpGet(context, API_WALLET_UPDATEWALLETPASSWORD, params, serviceCallback);

	}

	/**
	 * 查询钱包信息
	 */
	public void getWalletInfo(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<WalletEntity>> serviceCallback) {
		// Wallet information is typed as CommonResult<WalletEntity>.
		OkHttpHelp.getinstance().httpGet(context, API_WALLET_WALLETINFO, params, serviceCallback);
	}

	/**
	 * 足迹列表
	 */
	public void getFootMarkList(Context context, HashMap<String, String> params, ServiceCallback<CommonListResult<FootMarkEntity>> serviceCallback) {
		// Returns a FootMarkEntity list wrapper. Deleting a footprint is done by
		// getFootMarkListDeleteFootMark further down.
		OkHttpHelp.getinstance().httpGet(context, API_FOOTMARK_FOOTMARKLIST, params, serviceCallback);
	}


	/**
	 * 地址列表
	 */
	public void getGdlAddressAddressList(Context context, HashMap<String, String> params, ServiceCallback<CommonListResult<AddressEntity>> serviceCallback) {
		// Typed with AddressEntity. The save, edit, default and delete calls below all reply with
		// StringResult.
		OkHttpHelp.getinstance().httpGet(context, API_GDLADDRESS_ADDRESSLIST, params, serviceCallback);
	}



	/**
	 * 买手我的订单列表
	 */
	public void getGdlOrderBuyerOrderList(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<MyOrderEntity>> serviceCallback) {
		// Typed as CommonResult<MyOrderEntity>, the same wrapper the seller list uses.
		OkHttpHelp.getinstance().httpGet(context, API_GDLORDER_BUYERORDERLIST, params, serviceCallback);
	}


	/**
	 * 卖手我的订单列表
	 */
	public void sellerOrderList(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<MyOrderEntity>> serviceCallback) {
		// The seller list has the same result type as the buyer list.
		OkHttpHelp.getinstance().httpGet(context, API_GDLORDER_SELLERORDERLIST, params, serviceCallback);
	}

	/**
	 * 填写物流单号
	 */
	public void updateDeliveryInfo(Context context, HashMap<String, String> params, ServiceCallback<StringResult> serviceCallback) {
		// The material flow has its own updateDelivery method against a material constant. This
		// one uses the order constant.
		OkHttpHelp.getinstance().httpGet(context, API_GDLORDER_UPDATEDELIVERYINFO, params, serviceCallback);
	}


	/**
	 * 保存地址
	 */
	public void getGdlAddressSaveAddress(Context context, HashMap<String, String> params, ServiceCallback<StringResult> serviceCallback) {
		// Saving an address replies with a StringResult.
		OkHttpHelp.getinstance().httpGet(context, API_GDLADDRESS_SAVEADDRESS, params, serviceCallback);
	}



	/**
	 * 编辑地址
	 */
	public void getGdlAddressEditAddress(Context context, HashMap<String, String> params, ServiceCallback<StringResult> serviceCallback) {
		// Shares the signature of the save call and differs only in endpoint constant.
		OkHttpHelp.getinstance().httpGet(context, API_GDLADDRESS_EDITADDRESS, params, serviceCallback);
	}


	/**
	 * 设置默认地址
	 */
	public void getGdlAddressEditDefaultAddress(Context context, HashMap<String, String> params, ServiceCallback<StringResult> serviceCallback) {
		// Same shape as the other address calls.
		OkHttpHelp.getinstance().httpGet(context, API_GDLADDRESS_EDITDEFAULTADDRESS, params, serviceCallback);
	}


	/**
	 * 删除地址
	 */
	public void getGdlAddressDetelAddress(Context context, HashMap<String, String> params, ServiceCallback<StringResult> serviceCallback) {
		// Address deletion has the same shape as the other address calls.
		OkHttpHelp.getinstance().httpGet(context, API_GDLADDRESS_DETELADDRESS, params, serviceCallback);
	}


	/**
	 * 发票列表
	 */
	public void getInvoiceList(Context context, HashMap<String, String> params, ServiceCallback<CommonListResult<BillingEntity>> serviceCallback) {
		// Returns a BillingEntity list wrapper.
		OkHttpHelp.getinstance().httpGet(context, API_GDLINVOICE_INVOICELIST, params, serviceCallback);
	}


	/**
	 * 保存发票信息
	 */
	public void getGdlInvoiceSaveInvoice(Context context, HashMap<String, String> params, ServiceCallback<StringResult> serviceCallback) {
		// Saving invoice details replies with a StringResult.
		OkHttpHelp.getinstance().httpGet(context, API_GDLINVOICE_SAVEINVOICE, params, serviceCallback);
	}


	/**
	 * 修改发票信息
	 */
	public void getGdlInvoiceEditInvoice(Context context, HashMap<String, String> params, ServiceCallback<StringResult> serviceCallback) {
		// Has the same shape as the save call.
		OkHttpHelp.getinstance().httpGet(context, API_GDLINVOICE_EDITINVOICE, params, serviceCallback);
	}

	/**
	 * 设置发票为默认
	 */
	public void getGdlInvoiceEditDefaultIncvcice(Context context, HashMap<String, String> params, ServiceCallback<StringResult> serviceCallback) {
		// Has the same shape as the other invoice calls.
		OkHttpHelp.getinstance().httpGet(context, API_GDLINVOICE_EDITDEFAULTINCVCICE, params, serviceCallback);
	}


	/**
	 * 获取地区信息
	 */
	public void getTrendRegionGetAreaInfo(Context context, HashMap<String, String> params, ServiceCallback<CommonListResult<Province>> serviceCallback) {
		// Area data comes as a list of Province.
		OkHttpHelp.getinstance().httpGet(context, API_TRENDREGION_GETAREAINFO, params, serviceCallback);
	}


	/**
	 * 删除发票
	 */
	public void getGdlInvoiceDeleteIncvcice(Context context, HashMap<String, String> params, ServiceCallback<StringResult> serviceCallback) {
		// Invoice deletion replies with a StringResult.
		OkHttpHelp.getinstance().httpGet(context, API_GDLINVOICE_DELETEINCVCICE, params, serviceCallback);
	}


	/**
	 * 意见反馈
	 */
	public void getFeedBackSaveFeedBack(Context context, HashMap<String, String> params, ServiceCallback<StringResult> serviceCallback) {
		// A GET carrying only map fields, with a StringResult reply.
		OkHttpHelp.getinstance().httpGet(context, API_FEEDBACK_SAVEFEEDBACK, params, serviceCallback);
	}


	/**
	 * 获取隐私政策内容
	 */
	public void getSystemGetSystemContent(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<SystemContentEntity>> serviceCallback) {
		// Typed as CommonResult<SystemContentEntity>. The method adds no key choosing the content,
		// so any such selection lies in the map.
		OkHttpHelp.getinstance().httpGet(context, API_SYSTEM_GETSYSTEMCONTENT, params, serviceCallback);
	}


	/**
	 * 修改手机号
	 */
	public void getGdlUserUpdateMobile(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<Model>> serviceCallback) {
		// Replies with the generic Model rather than User.
		OkHttpHelp.getinstance().httpGet(context, API_GDLUSER_UPDATEMOBILE, params, serviceCallback);
	}



	/**
	 * 积分钱包与交易记录
	 */
	public void getWalletGetWalletDetail(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<IntegralRecordEntity>> serviceCallback) {
		// Typed with IntegralRecordEntity, the element type the withdrawable record list also
		// uses.
		OkHttpHelp.getinstance().httpGet(context, API_WALLET_GETWALLETDETAIL, params, serviceCallback);
	}




	/**
	 * 我的优惠券列表
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void myCouponList(Context context,
			HashMap<String, String> params,
			ServiceCallback<CommonListResult<MyCounpon>> serviceCallback) {
		// Typed with MyCounpon in a list wrapper. This is separate from CouponsEntity, which the
		// available-coupon and register calls use.
		OkHttpHelp.getinstance().httpGet(context,
				API_GLB_MYCOUPONLIST, params,serviceCallback);
	}


	/**
	 * 获取可提现的积分记录
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void getGdlInvoiceIntegralDetailList(Context context,
			HashMap<String, String> params,
			ServiceCallback<CommonListResult<IntegralRecordEntity>> serviceCallback) {
		// Returns a list of IntegralRecordEntity. The constant belongs to the invoice group.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLINVOICE_INTEGRALDETAILLIST, params,serviceCallback);
	}



	/**
	 * 删除足迹
	 */
	public void getFootMarkListDeleteFootMark(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<Model>> serviceCallback) {
		// Footprint deletion replies with the generic Model.
		OkHttpHelp.getinstance().httpGet(context, API_FOOTMARKLIST_DELETEFOOTMARK, params, serviceCallback);
	}

	/**
	 * 个人主页
	 */
	public void getGdlUserMyHomepage(Context context, HashMap<String, String> params, ServiceCallback<CommonResult<MyHomepageInfo>> serviceCallback) {
		// Typed as CommonResult<MyHomepageInfo>, shared with getCompanyInfo.
		OkHttpHelp.getinstance().httpGet(context, API_GDLUSER_MYHOMEPAGE, params, serviceCallback);
	}

	/**
	 * 积分提现
	 * @param context
	 * @param params
	 * @param serviceCallback
	 */
	public void getWalletWithdrawals(Context context,
			HashMap<String, String> params,
			ServiceCallback<StringResult> serviceCallback) {
		// A GET with a StringResult reply. Any amount comes only from the map.
		OkHttpHelp.getinstance().httpGet(context,
				API_WALLET_WITHDRAWALS, params,serviceCallback);
	}

	/**
	 * 子账户（定制化）接口
	 */


	/**
	 * 获取子账户列表
	 */
	public void getChildAccountList(Context context,
									HashMap<String, String> params,
									ServiceCallback<CommonListResult<AccountEntity>> serviceCallback) {
		// Returns a list of AccountEntity. The nickname lookup below returns a single
		// AccountEntity.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLUSER_GETCHILDACCOUNTLIST, params, serviceCallback);
	}

	/**
	 * 根据昵称获取用户相关信息
	 */
	public void getByNickNameUser(Context context,
									HashMap<String, String> params,
									ServiceCallback<CommonResult<AccountEntity>> serviceCallback) {
		// Typed as CommonResult<AccountEntity>.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLUSER_GETNYNICKNAMEUSER, params, serviceCallback);
	}

	/**
	 * 新/编辑/删除子账户
	 */
	public void saveChildAccount(Context context,
									HashMap<String, String> params,
									ServiceCallback<StringResult> serviceCallback) {
		// Its comment also names deletion, yet deleteChildAccount below has its own constant.
		// Which operation this call performs is carried in the map.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLUSER_SAVECHILDACCOUNT, params, serviceCallback);
	}
	/**
	 * 删除子账户
	 */
	public void deleteChildAccount(Context context,
								 HashMap<String, String> params,
								 ServiceCallback<StringResult> serviceCallback) {
		// A separate delete endpoint for child accounts.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLUSER_DELETECHILDACCOUNT, params, serviceCallback);
	}
	/**
	 * 编辑子账户的备注
	 */
	public void editCompanyChildRemark(Context context,
								   HashMap<String, String> params,
								   ServiceCallback<StringResult> serviceCallback) {
		// Remark editing replies with a StringResult.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLUSER_EDITCOMPANYCHILDREMARK, params, serviceCallback);
	}

	/**
	 * 代付申请列表
	 */
	public void orderOtherPayList(Context context,
									HashMap<String, String> params,
									ServiceCallback<CommonListResult<OrderOtherPayEntity>> serviceCallback) {
		// Returns a list of OrderOtherPayEntity. This is the only method using that entity.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLOTHERPAYAPPROVE_ORDEROTHERPAYLIST, params, serviceCallback);
	}

	/**
	 * 他人代付申请列表
	 */
	public void payForAnotherListToMy(Context context,
								  HashMap<String, String> params,
								  ServiceCallback<CommonListResult<PayAnotherListEntity>> serviceCallback) {
		// Returns a list of PayAnotherListEntity, the element type shared by the two lists below.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLUSER_PAYFORANOTHERLISTTOMY, params, serviceCallback);
	}

	/**
	 * 子账户代付申请列表
	 */
	public void gdlOtherPayApproveList(Context context,
								   HashMap<String, String> params,
								   ServiceCallback<CommonListResult<PayAnotherListEntity>> serviceCallback) {
		// The constant belongs to another group than the two user-group lists around it, but the
		// element type is the same.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLOTHERPAYAPPROVE_OTHERPAYAPPEROVELIST, params, serviceCallback);
	}

	/**
	 * 我的代付申请列表
	 */
	public void myPayForAnother(Context context,
								  HashMap<String, String> params,
								  ServiceCallback<CommonListResult<PayAnotherListEntity>> serviceCallback) {
		// The same PayAnotherListEntity element type as the two calls above.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLUSER_MYPAYFORANOTHER, params, serviceCallback);
	}

	/**
	 * 删除代付申请
	 */
	public void deletePayForAnotherr(Context context,
								HashMap<String, String> params,
								ServiceCallback<StringResult> serviceCallback) {
		// Deleting an application replies with a StringResult.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLUSER_DELETEPAYFORANOTHE, params, serviceCallback);
	}


	/**
	 * 待审核/审核
	 */
	public void toExamine(Context context,
								HashMap<String, String> params,
								ServiceCallback<StringResult> serviceCallback) {
		// One endpoint covers both states named in the comment, so the choice rides in the map.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLUSER_TOEXAMINE, params, serviceCallback);
	}


	/**
	 * 根据公司名获取用户相关信息
	 */
	public void getBycompanyNameUser(Context context,
								HashMap<String, String> params,
								ServiceCallback<CommonResult<PayAnotherListEntity>> serviceCallback) {
		// Returns a single PayAnotherListEntity, reusing the list element type rather than the
		// AccountEntity that the nickname lookup uses.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLUSER_MYBYCOMPANYNAMEUSER, params, serviceCallback);
	}


	/**
	 * 代付申请/编辑
	 */
	public void savePayForAnother(Context context,
								HashMap<String, String> params,
								ServiceCallback<StringResult> serviceCallback) {
		// Creating or editing an application replies with a StringResult.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLUSER_SAVEPAYFORANOTHER, params, serviceCallback);
	}


	/**
	 * 代付设置/编辑
	 */
	public void savePayForUser(Context context,
							  HashMap<String, String> params,
							  ServiceCallback<StringResult> serviceCallback) {
		// Same shape as the application call above.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLUSER_SAVEPAYFORUSER, params, serviceCallback);
	}

	/**
	 * 审批设置/编辑
	 */
	public void saveEmailApprove(Context context,
							   HashMap<String, String> params,
							   ServiceCallback<StringResult> serviceCallback) {
		// Same shape as the settings call above.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLUSER_SAVEEMAILAPPROVE, params, serviceCallback);
	}

	/**
	 * 获取所有的关注列表
	 */
	public void getAllAttentionList(Context context,
									HashMap<String, String> params,
									ServiceCallback<CommonResult<AttentionListEntity>> serviceCallback) {
		// All entries come as a single CommonResult<AttentionListEntity>. The next two calls put
		// the same entity in a list wrapper.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLATTENTION_GETALLATTENTIONLIST, params, serviceCallback);
	}

	/**
	 * 获取我关注的人列表
	 */
	public void getAttentionMeList(Context context,
									HashMap<String, String> params,
									ServiceCallback<CommonListResult<AttentionListEntity>> serviceCallback) {
		// Returns a list of AttentionListEntity.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLATTENTION_GETATTENTIONMELIST, params, serviceCallback);
	}

	/**
	 * 获取推荐设计师
	 */
	public void getRecommendedDesigner(Context context,
								   HashMap<String, String> params,
								   ServiceCallback<CommonListResult<AttentionListEntity>> serviceCallback) {
		// Shares AttentionListEntity with the two calls above.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLATTENTION_GETRECOMMENDEDDESISIGNER, params, serviceCallback);
	}

	/**
	 * 保存用户关注
	 */
	public void saveAttention(Context context,
									   HashMap<String, String> params,
									   ServiceCallback<StringResult> serviceCallback) {
		// Replies with a StringResult. cancleAttention and deleteUserAttention are separate
		// endpoints.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLATTENTION_SAVEATTENTION, params, serviceCallback);
	}
	/**
	 * 用户取消关注
	 */
	public void cancleAttention(Context context,
							  HashMap<String, String> params,
							  ServiceCallback<StringResult> serviceCallback) {
		// Cancel counterpart of saveAttention.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLATTENTION_CANCLEATTENTION, params, serviceCallback);
	}


	/**
	 * 保存用户技能认证信息
	 */
	public void saveSkillApproveInfo(Context context,
									 HashMap<String, String> params,String json,
									   List<String> fileList,
									   ServiceCallback<StringResult> serviceCallback) {
		// Uses the other httpPost form: a JSON string next to the map and a single file list. No
		// fileKey list is passed from this method.
		OkHttpHelp.getinstance().httpPost(context,
				API_GBLUSER_SAVESKILLAPPROVEINFO, params,json, fileList, serviceCallback);
	}

	/**
	 * 获取技能认证信息
	 */
	public void getSkillApproveInfo(Context context,
									HashMap<String, String> params,
									   ServiceCallback<CommonResult<SkillApproveInfoEntity>> serviceCallback) {
		// Typed with SkillApproveInfoEntity, the same type as the pending call below.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLUSER_GETSKILLAPPROVEINFO, params, serviceCallback);
	}

	/**
	 * 待审核/获取技能认证信息
	 */
	public void getToExamineSkillApproveInfo(Context context,
									HashMap<String, String> params,
									ServiceCallback<CommonResult<SkillApproveInfoEntity>> serviceCallback) {
		// The pending variant of the skill data read, against its own constant.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLUSER_GETTOEXAMINESKILLAPPROVEINFO, params, serviceCallback);
	}

	/**
	 * 获取公司服务商列表
	 */
	public void getCompanySellerList(Context context,
									HashMap<String, String> params,
									ServiceCallback<CommonListResult<CompanySellerListEntity>> serviceCallback) {
		// Returns a list of CompanySellerListEntity.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLCOMPANY_GETCOMPANYSELLERLIST, params, serviceCallback);
	}

	/**
	 * 公司服务商认证
	 */
	public void saveCompanySeller(Context context,
									   HashMap<String, String> params,String json,
									   List<String> fileList,
									   ServiceCallback<StringResult> serviceCallback) {
		// Uses the JSON plus file list upload form, the same as its edit counterpart.
		OkHttpHelp.getinstance().httpPost(context,
				API_GBLCOMPANY_SAVECOMPANYSELLER, params,json, fileList, serviceCallback);
	}

	/**
	 * 编辑公司服务商认证
	 */
	public void editCompanySeller(Context context,
									  HashMap<String, String> params,String json,
									  List<String> fileList,
									  ServiceCallback<StringResult> serviceCallback) {
		// Has the same parameters as the save call; only the endpoint constant differs.
		OkHttpHelp.getinstance().httpPost(context,
				API_GBLCOMPANY_EDITCOMPANYSELLER, params,json, fileList, serviceCallback);
	}
	/**
	 * 删除公司服务商
	 */
	public void deleteCompanySeller(Context context,
									   HashMap<String, String> params,
									   ServiceCallback<StringResult> serviceCallback) {
		// Needs no upload, so it is a plain GET.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLCOMPANY_DELETECOMPANYSELLER, params,	serviceCallback);
	}
	/**
	 * 获取公司信息
	 */
	public void getCompanyInfo(Context context,
									HashMap<String, String> params,
									ServiceCallback<CommonResult<MyHomepageInfo>> serviceCallback) {
		// Reuses MyHomepageInfo from the personal home page call.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLCOMPANY_GETCOMPANYINFO, params, serviceCallback);
	}
	/**
	 * 编辑企业信息
	 */
	public void editCompanyInfo(Context context,
									HashMap<String, String> params,String json,
									List<String> fileList,
									ServiceCallback<StringResult> serviceCallback) {
		// Uses the JSON plus file list upload form.
		OkHttpHelp.getinstance().httpPost(context,
				API_GBLCOMPANY_EDITCOMPANYINFO, params,json, fileList, serviceCallback);
	}

	/**
	 * 修改个人信息
	 */
	public void editUserInfo(Context context,
								HashMap<String, String> params,String json,
								List<String> fileList,
								ServiceCallback<StringResult> serviceCallback) {
		// Uses the same JSON plus file list upload form as the company edit.
		OkHttpHelp.getinstance().httpPost(context,
				API_GBLUSER_EDITUSERINFO, params,json, fileList, serviceCallback);
	}

	/**
	 * 我的作品
	 */
	public void getOpusMaterialList(Context context,
								    HashMap<String, String> params,
								    ServiceCallback<CommonResult<OpusMaterialListEntity>> serviceCallback) {
		// Typed as CommonResult<OpusMaterialListEntity>. This is the only method using that
		// entity.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLUSER_GETOPUSMATERIALLIST, params,	serviceCallback);
	}

	/**
	 * 素材订单列表
	 */
	public void getMaterialOrderList(Context context,
			HashMap<String, String> params,
			ServiceCallback<CommonResult<MaterialOrderListEntity>> serviceCallback) {
		// Typed as CommonResult<MaterialOrderListEntity>, the same as isBought and
		// getMaterialSellList.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLMATERIALORDER_GETMATERIALORDERLIST, params,serviceCallback);
	}
	/**
	 * 公司用户列表
	 */
	public void getUserList(Context context,
			HashMap<String, String> params,
			ServiceCallback<CommonListResult<User>> serviceCallback) {
		// Returns a list of User.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLUSER_GETUSERLIST, params,serviceCallback);
	}
	/**
	 * 设为已读
	 */
	public void alreadyRead(Context context,
						  HashMap<String, String> params,
						  ServiceCallback<StringResult> serviceCallback) {
		// Marking messages as read replies with a StringResult.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLMESSAGERECORD_ALREADYREAD, params,serviceCallback);
	}

	/**
	 * 删除消息
	 */
	public void deleteMessage(Context context,
						  HashMap<String, String> params,
						  ServiceCallback<StringResult> serviceCallback) {
		// Same shape as the read-marking call.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLMESSAGERECORD_DELETEMESSAGE, params,serviceCallback);
	}

	/**
	 * 系统消息
	 */
	public void systemMessageList(Context context,
							HashMap<String, String> params,
							ServiceCallback<CommonResult<MessageListEntity>> serviceCallback) {
		// Typed as CommonResult<MessageListEntity>.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLMESSAGERECORD_SYSTEMMESSAGELIST, params,serviceCallback);
	}


	/**
	 * 获取企业列表
	 */
	public void getBusinessList(Context context,
							HashMap<String, String> params,
							ServiceCallback<CommonResult<BusinessListEntity>> serviceCallback) {
		// Typed as CommonResult<BusinessListEntity>. The constant comes from the opus send group.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLOPUSSEND_GETBUSINESSLIST, params,serviceCallback);
	}
	/**
	 * 获取用户字典表
	 */
	public void getCompanyUserList(Context context,
								HashMap<String, String> params,
								ServiceCallback<CommonListResult<CompanyUserListEntity>> serviceCallback) {
		// Returns a list of CompanyUserListEntity. The group search, the nickname search and
		// getSellerUserList use the same element type.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLUSER_GETCOMPANYUSERLIST, params,serviceCallback);
	}
	/**
	 * 搜索分组成员
	 */
	public void getUserListByGroupId(Context context,
									   HashMap<String, String> params,
									   ServiceCallback<CommonListResult<CompanyUserListEntity>> serviceCallback) {
		// Uses the same element type as the dictionary call above.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLUSER_GETUSERLISTBYGROUPID, params,serviceCallback);
	}
	/**
	 * 根据昵称模糊搜索公司员工
	 */
	public void getUserListByNickName(Context context,
									 HashMap<String, String> params,
									 ServiceCallback<CommonListResult<CompanyUserListEntity>> serviceCallback) {
		// No filtering happens in this method; the map is handed on as given.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLUSER_GETUSERLISTBYNICKNAME, params,serviceCallback);
	}

	/**
	 * 获取支付方式
	 */
	public void getPayInfoSetting(Context context,
									  HashMap<String, String> params,
									  ServiceCallback<CommonResult<Model>> serviceCallback) {
		// Typed as the generic Model.
		OkHttpHelp.getinstance().httpGet(context,
				API_PAYNOTIFY_PAYINFOSETTING, params,serviceCallback);
	}

	/**
	 * 积分充值
	 */
	public void createRechargeOrder(Context context,
								  HashMap<String, String> params,
								  ServiceCallback<CommonResult<Order>> serviceCallback) {
		// Typed with the pay library's Order, like createOrder.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLRECHARGEORDER_CREATERECHARGEORDER, params,serviceCallback);
	}

	/**
	 * 微信支付
	 */
	public void wxPayinfo(Context context,
			HashMap<String, String> params,
			ServiceCallback<CommonResult<Order>> serviceCallback) {
			// Also typed with Order.
			OkHttpHelp.getinstance().httpGet(context,
					API_WXPAYNOTIFY_WXPAYINFO, params,serviceCallback);
	}


	/**
	 * 保存分组
	 */
	public void saveGroup(Context context,
									  HashMap<String, String> params,
									  ServiceCallback<StringResult> serviceCallback) {
		// Saving a group replies with a StringResult.
		OkHttpHelp.getinstance().httpGet(context,
				API_GROUP_SAVEGROUP, params,serviceCallback);
	}

	/**
	 * 增加组员
	 */
	public void addGroupUsers(Context context,
					  HashMap<String, String> params,
					  ServiceCallback<StringResult> serviceCallback) {
		// Same shape as saving a group.
		OkHttpHelp.getinstance().httpGet(context,
				API_GROUP_ADDGROUPUSERS, params,serviceCallback);
	}

	/**
	 * 删除组员
	 */
	public void removeGroupUser(Context context,
							HashMap<String, String> params,
							ServiceCallback<StringResult> serviceCallback) {
		// Same shape as adding members.
		OkHttpHelp.getinstance().httpGet(context,
				API_GROUP_REMOVEGROUPUSER, params,serviceCallback);
	}

	/**
	 * 删除分组
	 */
	public void deleteGroup(Context context,
								HashMap<String, String> params,
								ServiceCallback<StringResult> serviceCallback) {
		// Same shape as the other group calls.
		OkHttpHelp.getinstance().httpGet(context,
				API_GROUP_DELETEGROUP, params,serviceCallback);
	}

	/**
	 * 选择比稿发件
	 */
	public void saveOpusSend(Context context,
							HashMap<String, String> params,
							ServiceCallback<StringResult> serviceCallback) {
		// Replies with a StringResult.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLOPUSSEND_SAVEOPUSSEND, params,serviceCallback);
	}


	/**
	 * 最新版本
	 */
	public void getSysteVersion(Context context,
								 HashMap<String, String> params,
								 ServiceCallback<CommonResult<Version>> serviceCallback) {
		// Typed as CommonResult<Version>.
		OkHttpHelp.getinstance().httpGet(context,
				API_VERSION_VERSION, params,serviceCallback);
	}

	/**
	 * 公用邀请单位配置信息
	 */
	public void getPublicInviteInfo(Context context,
					HashMap<String, String> params,
					ServiceCallback<CommonResult<PublicInviteInfo>> serviceCallback) {
		// Typed as CommonResult<PublicInviteInfo>.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLINVITE_PUBLICINVITEINFO, params,serviceCallback);
	}


	/**
	 * 定制化客服信息
	 */
	public void getBusinessCustomService(Context context,
										HashMap<String, String> params,
										ServiceCallback<CommonResult<CustomServiceEntity>> serviceCallback) {
		// Typed as CommonResult<CustomServiceEntity>.
		OkHttpHelp.getinstance().httpGet(context,
				API_SYSTEM_BUSINESSCUSTOMSERVICE, params,serviceCallback);
	}
	/**
	 * 判断是否有支付审批权限
	 */
	public void isAuth(Context context,
						 HashMap<String, String> params,
						 ServiceCallback<CommonResult<CustomServiceEntity>> serviceCallback) {
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLPAYMENTAUTH_ISAUTH, params,serviceCallback);
	}

	/**
	 * 获取用户支付审批权限配置
	 */
	public void getMyPaymentAuth(Context context,
					   HashMap<String, String> params,
					   ServiceCallback<CommonListResult<PayCertificationEntity>> serviceCallback) {
		// Returns a list of PayCertificationEntity. The constant belongs to the invite group.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLINVITE_MYPAYMENT_AUTH, params,serviceCallback);
	}
	/**
	 * 保存用户支付审批权限列表
	 */
	public void savePaymentAuth(Context context,
											 HashMap<String, String> params,
											 ServiceCallback<StringResult> serviceCallback) {
		// Saving the configuration replies with a StringResult.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLINVITE_SAVE_PAYMENTAUTH, params,serviceCallback);
	}

	/**
	 * 判断用户是否允许认证
	 */
	public void getAuthInfo(Context context,
					 HashMap<String, String> params,
					 ServiceCallback<StringResult> serviceCallback) {
		// The answer arrives as a StringResult.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLINVITE_AUTHINFO, params, serviceCallback);
	}

	/**
	 * 获取我的关注数
	 */
	public void getAttentionMeCount(Context context,
								    HashMap<String, String> params,
								    ServiceCallback<StringResult> serviceCallback) {
		// The count is delivered as a StringResult.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLATTENTION_GETATTENTIONMECOUNT, params, serviceCallback);
	}

	/**
	 * 删除关注
	 */
	public void deleteUserAttention(Context context,
									HashMap<String, String> params,
									ServiceCallback<StringResult> serviceCallback) {
		// A separate endpoint from cancleAttention.
		OkHttpHelp.getinstance().httpGet(context,
				API_GBLATTENTION_DELETEUSERATTENTION, params, serviceCallback);
	}

	/**
	 * 购买人素材订单列表/卖家订单列表（素材订单列表）
	 */
	public void getMaterialSellList(Context context,
									       HashMap<String, String> params,
									       ServiceCallback<CommonResult<MaterialOrderListEntity>> serviceCallback) {
		// Buyer and seller lists share one endpoint, so which side is listed depends on the map.
		// The reply type matches getMaterialOrderList.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLMATERIALORDER_SELLIST, params, serviceCallback);
	}

	/**
	 * 修改物流信息/填写物流单号
	 */
	public void updateDelivery(Context context,
									HashMap<String, String> params,
									ServiceCallback<StringResult> serviceCallback) {
		// Distinct from updateDeliveryInfo, which uses the order constant.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLMATERIAL_UPDATEDELIVERY, params, serviceCallback);
	}


	/**
	 *版权申请(选择作品确权和侵权查实)保存（同时保存版权所有人，商标）（必填）
	 */
	public void saveCopyright(Context context,
									  HashMap<String, String> params,String json,
									  List<String> fileList,
									  ServiceCallback<StringResult> serviceCallback) {
		// Uses the JSON plus file list upload form. The owner and trademark data named above go
		// out in this same request.
		OkHttpHelp.getinstance().httpPost(context,
				API_GDLCOPRIGHTAPPLY_SAVECOPYRIGHT, params,json, fileList, serviceCallback);
	}

	/**
	 * （作品确权列表）
	 */
	public void getCopyrightList(Context context,
							 HashMap<String, String> params,
							 ServiceCallback<CommonResult<Copyright>> serviceCallback) {
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLCOPRIGHTAPPLY_COPYRIGHTLIST, params, serviceCallback);
	}

	/**
	 * 我的版权
	 */
	public void getMyCopyrightList(Context context,
							 HashMap<String, String> params,
							 ServiceCallback<CommonResult<Copyright>> serviceCallback) {
		// Same type as the list call above.
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLCOPRIGHTAPPLY_MYCOPYRIGHTLIST, params, serviceCallback);
	}

	/**
	 * 单个版权信息
	 */
	public void getCopyrightInfo(Context context,
							   HashMap<String, String> params,
							   ServiceCallback<StringResult> serviceCallback) {
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLCOPRIGHTAPPLY_GETCOPYRIGHTINFO, params, serviceCallback);
	}

	/**
	 * 版权申请获取钱包
	 */
	public void getCopyrightApplyWallet(Context context,
								 HashMap<String, String> params,
								 ServiceCallback<StringResult> serviceCallback) {
		OkHttpHelp.getinstance().httpGet(context,
				API_GDLCOPRIGHTAPPLY_WALLET, params, serviceCallback);
	}

	/**
	 * 版权创建者列表
	 */
	public void getSellerUserList(Context context,
								 HashMap<String, String> params,
								 ServiceCallback<CommonListResult<CompanyUserListEntity>> serviceCallback) {
		// Returns CompanyUserListEntity items.
		OkHttpHelp.getinstance().httpGet(context,
				API_SELLER_USERLIST, params, serviceCallback);
	}


	/**
	 * 转让版权信息查询
	 */
	public void getCopyrightTransferInfo(Context context,
								  HashMap<String, String> params,
								  ServiceCallback<StringResult> serviceCallback) {
		// Transfer info is delivered as a StringResult.
		OkHttpHelp.getinstance().httpGet(context,
				API_COPYRIGHT_TRANSFERINFO, params, serviceCallback);
	}

	/**
	 * 转让版权保存
	 */
	public void saveTransfer(Context context,
										 HashMap<String, String> params,
										 ServiceCallback<StringResult> serviceCallback) {
		// Saving a transfer replies with a StringResult.
		OkHttpHelp.getinstance().httpGet(context,
				API_SAVETRANSFER, params, serviceCallback);
	}
	/**
	 * 转让版权获取钱包余额
	 */
	public void getTransferWallet(Context context,
							   HashMap<String, String> params,
							   ServiceCallback<StringResult> serviceCallback) {
		OkHttpHelp.getinstance().httpGet(context,
				API_TRANSFER_WALLET, params, serviceCallback);
	}

	/**
	 *注册获取优惠卷
	 */
	public void getRegisterCoupon(Context context,
								  HashMap<String, String> params,
								  ServiceCallback<CommonResult<CouponsEntity>> serviceCallback) {
		// Typed with CouponsEntity, like the registration call.
		OkHttpHelp.getinstance().httpGet(context,
				API_REGISTER_COUPON, params, serviceCallback);
	}

	/**
	 *不再提示
	 */
	public void getNoPrompt(Context context,
								  HashMap<String, String> params,
								  ServiceCallback<StringResult> serviceCallback) {
		// A GET with a StringResult reply.
		OkHttpHelp.getinstance().httpGet(context,
				API_NO_PROMPT, params, serviceCallback);
	}
	/**
	 *大赛规则
	 */
	public void getActivityCheckRule(Context context,
								HashMap<String, String> params,
								ServiceCallback<CommonResult<ActivityModel>> serviceCallback) {
		// Typed with ActivityModel, like the activity detail call.
		OkHttpHelp.getinstance().httpGet(context,
				API_ACTIVITY_CHECKRULE, params, serviceCallback);
	}

	/**
	 *获取大赛专题与分享团
	 */
	public void getTopicAndTeam(Context context,
						 HashMap<String, String> params,
						 ServiceCallback<CommonResult<TopicEntity>> serviceCallback) {
		// Typed as CommonResult<TopicEntity>.
		OkHttpHelp.getinstance().httpGet(context,
				API_TOPIC_TEAM, params, serviceCallback);
	}
	/**
	 *获取活动详细信息
	 */
	public void getActivityTopicInfo(Context context,
									HashMap<String, String> params,
									ServiceCallback<CommonResult<ActivityModel>> serviceCallback) {
		// Also typed with ActivityModel.
		OkHttpHelp.getinstance().httpGet(context,
				API_GETACITITY_TOPICINOF, params, serviceCallback);
	}
	/**
	 *常用作品
	 */
	public void getActivityOpusInfo(Context context,
							  HashMap<String, String> params,
							  ServiceCallback<CommonResult<CompetitionWorksEntity>> serviceCallback) {
		// Typed as a single CompetitionWorksEntity. The list call below wraps the same entity in a
		// list.
		OkHttpHelp.getinstance().httpGet(context,
				API_ACTIVITY_OPUSINFO, params, serviceCallback);
	}
	/**
	 *大赛作品列表
	 */
	public void getActivityOpusList(Context context,
								 HashMap<String, String> params,
								 ServiceCallback<CommonListResult<CompetitionWorksEntity>> serviceCallback) {
		// Uses the list wrapper of CompetitionWorksEntity.
		OkHttpHelp.getinstance().httpGet(context,
				API_ACTIVITY_OPUS_LIST, params, serviceCallback);
	}

	/**
	 *投票
	 */
	public void getVote(Context context,
								HashMap<String, String> params,
								ServiceCallback<StringResult> serviceCallback) {
		// Voting is a GET. Nothing here tracks earlier calls, so each call sends a new request.
		OkHttpHelp.getinstance().httpGet(context,
				API_VOTE, params, serviceCallback);
	}
	/**
	 *评审分类列表
	 */
	public void getReviewClassificationList(Context context,
								HashMap<String, String> params,
								ServiceCallback<CommonListResult<ReviewClassificationEntity>> serviceCallback) {
		// Returns a list of ReviewClassificationEntity.
		OkHttpHelp.getinstance().httpGet(context,
				API_REVIEWCLASSIFICATIONLIST, params, serviceCallback);
	}

	/**
	 *预下单
	 */
	public void savePreorder(Context context,
							HashMap<String, String> params,
							ServiceCallback<StringResult> serviceCallback) {
		// A GET with a StringResult reply.
		OkHttpHelp.getinstance().httpGet(context,
				API_SAVE_PREORDER, params, serviceCallback);
	}
}
