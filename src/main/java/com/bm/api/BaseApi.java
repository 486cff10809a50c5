/*
 * Collects the HTTP endpoint addresses the client calls, as string constants that all share one
 * root. The root comes from the api.host system property, with a built-in server address as
 * fallback, and API_URL_PRE adds "api/" to it. Every field after that is the prefix plus a
 * controller segment and an action ending in ".do". All values are computed once, in declaration
 * order, when the class is first initialized, so api.host must be set before any code touches this
 * class.
 */
package com.bm.api;

/**
 * Holds only static fields and no methods, so callers read the URLs by class name; an instance
 * would carry nothing.
 */
public class BaseApi {

	/**
	 * Read once by System.getProperty during class initialization, and the default is used when
	 * the property is unset. The value must end with "/", because API_URL_PRE appends "api/"
	 * directly: a host "h/" gives "h/api/", while "h" gives "hapi/". The field is not final, but
	 * assigning it later changes none of the URLs below, which were already built from the value
	 * seen at initialization.
	 */
	public static String API_HOST = System.getProperty("api.host", "http://app-server.example/");// 正式服务器 (api.host: a local server)

    /**
     * Fixed at class initialization from the API_HOST value of that moment. Because API_HOST is
     * not final, this field and every URL built from it are not compile-time constants. Other
     * classes therefore read them from this class at run time instead of copying them in when
     * compiled, so a different api.host reaches all callers without recompiling them.
     */
    public static final String API_URL_PRE = API_HOST + "api/";
    
	/**
	 * Worked example: with api.host set to "h/", this becomes "h/api/gdlUser/login.do". Each later
	 * field follows the same pattern: prefix, then controller segment, then action.
	 */
	public static final String API_GDLUSER_LOGIN = API_URL_PRE + "gdlUser/login.do"; // 登录
	public static final String API_GDLUSER_LOGOUT = API_URL_PRE + "gdlUser/logout.do"; // 注销
	/**
	 * Sending the code and checking it are separate endpoints on the same controller. Which one is
	 * called, and in what order, is decided by the callers, not here.
	 */
	public static final String API_GDLUSER_SENDAUTHCODE = API_URL_PRE + "gdlUser/sendAuthCode.do"; // 发送验证码
	public static final String API_GDLUSER_CHECKAUTHCODE = API_URL_PRE + "gdlUser/checkAuthCode.do"; // 验证验证码
	public static final String API_GDLUSER_REGISTER = API_URL_PRE + "gdlUser/register.do"; // 注册
	public static final String API_GDLUSER_USERINFO = API_URL_PRE + "gdlUser/getUserInfo.do"; // 获取用户信息
	/**
	 * Holds exactly the same URL as API_GDLUSER_GETDESIGNERINFO further down. The two are separate
	 * fields, so editing the path in one leaves the other unchanged.
	 */
	public static final String API_GDLUSER_DESIGNERINFO = API_URL_PRE + "gdlUser/getDesignerInfo.do"; // 获取设计师信息
	/**
	 * The four apply endpoints that follow combine buyer or seller with person or company. All of
	 * them, like this status check, go to the gdlUserApprove controller.
	 */
	public static final String API_GDLUSERAPPROVE_CHECKSTATUS = API_URL_PRE + "gdlUserApprove/checkStatus.do"; // 个人认证状态
	public static final String API_GDLUSERAPPROVE_BUYERPERSONAPPLY = API_URL_PRE + "gdlUserApprove/buyerPersonApply.do"; // 买手个人认证
	public static final String API_GDLUSERAPPROVE_BUYERCOMPANYAPPLY = API_URL_PRE + "gdlUserApprove/buyerCompanyApply.do"; // 买手企业认证 
	public static final String API_GDLUSERAPPROVE_SELLERPERSONAPPLY = API_URL_PRE + "gdlUserApprove/sellerPersonApply.do"; // 卖手个人认证
	public static final String API_GDLUSERAPPROVE_SELLERCOMPANYAPPLY = API_URL_PRE + "gdlUserApprove/sellerCompanyApply.do"; // 卖手企业认证
	public static final String API_GDLUSER_SERVICELOGIN = API_URL_PRE + "gdlUser/serviceLogin.do"; // 客服登录
	/**
	 * Same string as API_GDLUSER_DESIGNERINFO above. Callers may use either field, so a path
	 * change has to be made in both.
	 */
	public static final String API_GDLUSER_GETDESIGNERINFO = API_URL_PRE + "gdlUser/getDesignerInfo.do"; // 获取设计师信息
	public static final String API_GDLADVERT_ADVERTLIST = API_URL_PRE + "gdlAdvert/advertList.do"; // 广告列表
	public static final String API_GDLADVERT_ADVERTDETAIL = API_URL_PRE + "gdlAdvert/advertDetail.do"; // 广告详情
	public static final String API_GDLACTIVITY_ACTIVITYLIST = API_URL_PRE + "gdlActivity/activityList.do"; // 活动列表 
	public static final String API_GDLACTIVITY_ACTIVITYDETAIL = API_URL_PRE + "gdlActivity/activityDetail.do"; // 活动详情 
	/**
	 * The requirement endpoints are spread across several groups in this class. Find them by the
	 * "gdlRequirement/" segment rather than by position.
	 */
	public static final String API_GDLREQUIREMENT_DEALREQUIREMENTLIST = API_URL_PRE + "gdlRequirement/dealRequirementList.do"; // 需求成功案例列表
	public static final String API_GDLREQUIREMENT_LONGTIMEREQUIREMENTLIST = API_URL_PRE + "gdlRequirement/longTimeRequirementList.do"; // 需求（长期招募）
	public static final String API_GDLREQUIREMENT_UPDATEREQUIREMNET = API_URL_PRE + "gdlRequirement/updateRequirement.do"; // 需求修改
	/**
	 * The gdlCollection controller serves this lookup and also the add, cancel, count and list
	 * endpoints declared further down.
	 */
	public static final String API_GDLCOLLECTION_PERSONTOPICCOLLECTIONINDEX = API_URL_PRE + "gdlCollection/personTopicCollectionIndex.do"; // 获取专题收藏、点赞接口
	public static final String API_GDLPERSONDESIGNTOPIC_GETNEWONE = API_URL_PRE + "gdlPersonDesignTopic/getNewOne.do"; // 最新上架方案
	public static final String API_GDLDESIGNSTYLEDICTIONAY_INDEXDESIGNSTYLEDICTIONAYLIST = API_URL_PRE + "gdlDesignStyleDictionay/indexDesignStyleDictionayList.do"; // 获取风格接口 

	/**
	 * The gdlOpus paths are scattered through the search, upload, order and listing groups below.
	 * Search for the "gdlOpus/" segment before adding a duplicate.
	 */
	public static final String API_GDLOPUS_GETPENDINGOPUSLIST = API_URL_PRE + "gdlOpus/getPendingOpusList.do"; // 获取待发货订单作品列表 
	public static final String API_GDLDESIGNSTYLEDICTIONAY_DESIGNSTYLEDICTIONAYLIST = API_URL_PRE + "gdlDesignStyleDictionay/designStyleDictionayList.do"; // 方案风格集合
	public static final String API_GDLDESIGNTOPICDICTIONAY_DESIGNTOPICDICTIONAYLIST = API_URL_PRE + "gdlDesignTopicDictionay/designTopicDictionayList.do"; // 方案专题集合
	public static final String API_GDLGOLDCOMPANY_GOLDCOMPANYLIST = API_URL_PRE + "gdlGoldCompany/goldCompanyList.do"; // 雇主信息
	public static final String API_GDLGOLDCOMPANY_GOLDCOMPANYDETAIL = API_URL_PRE + "gdlGoldCompany/goldCompanyDetail.do"; // 雇主信息详情

	/**
	 * From here on the declarations switch from tab to space indentation, but the way each URL is
	 * built does not change.
	 */
	public static final String API_GDLSKILLATTACHMENT_SKILLATTACHMENTLIST = API_URL_PRE + "gdlSkillAttachment/skillAttachmentList.do"; // 技能标签
	public static final String API_GDLCOMPANYDESIGNER_COMPANYDESIGNERLIST = API_URL_PRE + "gdlCompanyDesigner/companyDesignerList.do";  // 设计团队设计师列表
    public static final String API_GDLSEARCHKEY_GDLSEARCHKEYLIST = API_URL_PRE + "gdlSearchKey/gdlSearchKeyList.do"; // 获取热门搜索 
    public static final String API_GDLOPUS_OPUSSEARCHLIST = API_URL_PRE + "gdlOpus/opusSearchList.do"; // 作品搜索
    public static final String API_GDLUSER_SELLERPERSONLIST = API_URL_PRE + "gdlUser/sellerPersonList.do"; // 个人卖手列表
    public static final String API_GDLUSER_SELLERCOMPANYLIST = API_URL_PRE + "gdlUser/sellerCompanyList.do"; // 企业卖手列表
    public static final String API_GDLGOODDESIGNER_GOODDESIGNERLIST = API_URL_PRE + "gdlGoodDesigner/goodDesignerList.do"; // 好设计师列表 
    public static final String API_GDLGOODDESIGNER_GOODDESIGNERDETAIL = API_URL_PRE + "gdlGoodDesigner/goodDesignerDetail.do"; // 好设计师详情
    public static final String API_GDLGOODDESIGNER_UPDATECLICKNUM = API_URL_PRE + "gdlGoodDesigner/updateClickNum.do"; // 更新好设计师点击量
    /**
     * The name carries the good-designer prefix, but the request goes to the gdlCollection
     * controller. The path string, not the field name, decides the endpoint.
     */
    public static final String API_GDLGOODDESIGNER_COLLECTIONOPUSCOUNT = API_URL_PRE + "gdlCollection/getCollectionOpusCount.do"; // 好设计师收藏和点赞数量

    public static final String API_GDLREQUIREMENT_ADDREQUIREMENT = API_URL_PRE + "gdlRequirement/addRequirement.do";  // 发布新需求
    /**
     * Grouped with the requirement endpoints, but the path targets the gdlSystemParameter
     * controller.
     */
    public static final String API_GDLREQUIREMENT_GETDEPOSITMONGY = API_URL_PRE + "gdlSystemParameter/getDepositMoney.do";  // 获取保证金
    public static final String API_GDLREQUIREMENT_CANCEREQUIREMENT = API_URL_PRE + "gdlRequirement/cancelRequirement.do";  // 撤销需求
    public static final String API_GDLREQUIREMENT_AWARDMONEY = API_URL_PRE + "gdlRequirement/awardMoney.do";  // 奖励金额
    /**
     * Listed among the requirement endpoints, but it resolves to "gdlOpus/autoSearch.do".
     */
    public static final String API_GDLREQUIREMENT_AYTISEARCGER = API_URL_PRE + "gdlOpus/autoSearch.do";  // 获取自动设计师作品列表

    /**
     * Upload and edit-page endpoints for opus records. Both resolve under gdlOpus.
     */
    public static final String API_GDLOPUS_SAVEOPUS = API_URL_PRE + "gdlOpus/saveOpus.do";  // 上传作品信息
    public static final String API_GDLOPUS_GETOPUSPAGEINFO= API_URL_PRE + "gdlOpus/getOpusPageInfo.do";  // 获取作品编辑页面信息
    public static final String API_GDLATTENTION_GETATTENTIONLIST = API_URL_PRE + "gdlAttention/getAttentionList.do";  // 获取关注列表 
    public static final String API_GDLPERSONDESIGNTOPIC_GETMYTOPICLIST = API_URL_PRE + "gdlPersonDesignTopic/getMyTopicList.do";  // 我的专题方案列表

    public static final String API_GDLOPUS_GETMYOPUSLIST = API_URL_PRE + "gdlOpus/getMyOpusList.do";  // 我的作品列表
    public static final String API_GDLOPUS_GETOPUSLIST = API_URL_PRE + "gdlOpus/getOpusList.do";  // 获取作品列表
    /**
     * A separate gdlMaterial action with the same name, "updateStage.do", appears in the material
     * group. The controller segment is what tells the two apart.
     */
    public static final String API_GDLOPUS_UPDATESTAGE = API_URL_PRE + "gdlOpus/updateStage.do";  // 修改作品发售阶段
    public static final String API_GDLOPUS_DELETEOPUS = API_URL_PRE + "gdlOpus/deleteOpus.do";  // 删除作品
    public static final String API_GDLOPUS_GETOPUSBASIC = API_URL_PRE + "gdlOpus/getOpusBasic.do";  // 获取作品基本信息
    /**
     * Carries the GDLOPUS prefix in its name, but it is served by the gdlMeeting controller.
     */
    public static final String API_GDLOPUS_ADDMEETING = API_URL_PRE + "gdlMeeting/addMeeting.do";  // 创建会议

    public static final String API_GDLOPUS_OPUSMATCH = API_URL_PRE + "gdlOpus/opusMatch.do";  // 作品匹配
    public static final String API_GDLDESIGNTOPICDICTIONAY_GETDESIGNTOPICLIST = API_URL_PRE + "gdlDesignTopicDictionay/getDesignTopicList.do";  // 获取总平台专题排列
    /**
     * Despite its dictionary-style name, this is a save action, not a list lookup. It shares the
     * gdlDesignTopicDictionay controller with the list endpoints.
     */
    public static final String API_GDLDESIGNTOPICDICTIONAY_SAVEDESIGNTOPIC = API_URL_PRE + "gdlDesignTopicDictionay/saveDesignTopic.do";  // 推荐专题方案
    public static final String API_GDLOPUS_GETOPUSINFO = API_URL_PRE + "gdlOpus/getOpusInfo.do";  // 获取作品成品图的单个信息 
    public static final String API_GDLOPUS_GETOPUSDETAILINFO = API_URL_PRE + "gdlOpus/getOpusDetailInfo.do";  // 获取作品详细信息
    public static final String API_GDLOPUS_ORDEROPUSDETAIL= API_URL_PRE + "gdlOpus/getOrderOpusDetail.do";  // 获取不分页作品成品图列表 
    public static final String API_GDLCOLLECTION_ADDCOLLECTION = API_URL_PRE + "gdlCollection/addCollection.do";  // 添加收藏、点赞
    public static final String API_GDLCOLLECTION_CANCELCOLLECTION = API_URL_PRE + "gdlCollection/cancelCollection.do";  // 取消收藏、点赞
    /**
     * The GBL prefix in this and later names does not choose the path. The string here still
     * resolves to a "gdl" controller segment.
     */
    public static final String API_GBLPUSHRECORD_INSERTPUSHRECORD = API_URL_PRE + "gdlPushRecord/insertPushRecord.do";  // 添加推送记录

    public static final String API_GDLDESIGNSTYLEDICTIONAY_GETSTYLEANDREQUIREMENTCOUNT = API_URL_PRE + "gdlDesignStyleDictionay/getStyleAndrequirementCount.do";  // 获取风格作品数 
    /**
     * Shares the action name "getRequirementList.do" with API_GBLPUSHRECORD_GETREQUIREMENTLIST on
     * the next line. The two go to different controllers and so are distinct endpoints.
     */
    public static final String API_GDLREQUIREMENT_GETREQUIREMENTLIST = API_URL_PRE + "gdlRequirement/getRequirementList.do";  // 获取需求集合  
    public static final String API_GBLPUSHRECORD_GETREQUIREMENTLIST = API_URL_PRE + "gdlPushRecord/getRequirementList.do";  // 获取需求集合  
    /**
     * Action name matches API_GDLOPUS_GETOPUSLIST, but the controller is gdlPushRecord, so the two
     * URLs differ.
     */
    public static final String API_GBLPUSHRECORD_GETOPUSLIST = API_URL_PRE + "gdlPushRecord/getOpusList.do";  // 获取作品集合  
    public static final String API_GDLREQUIREMENT_GETREQUIREMENTINFO = API_URL_PRE + "gdlRequirement/getRequirementInfo.do";  // 需求详情  
    /**
     * Identical in value to API_GDLOPUS_MYGROUNDINGOPUSLIST in the order group. Both fields have
     * to be kept in step if the path moves.
     */
    public static final String API_GDLOPUS_GETMYGROUNDINGOPUSLIST = API_URL_PRE + "gdlOpus/getMyGroundingOpusList.do";  // 获取我已上架作品

    /**
     * Material library endpoints. Every path in this block resolves under gdlMaterial, except the
     * complaint save, which uses gdlMaterialComplain.
     */
    public static final String API_GDLMATERIAL_GETMYMATERIALLIST = API_URL_PRE + "gdlMaterial/getMyMaterialList.do";  // 获取材料库列表
    public static final String API_GDLMATERIAL_GETMATERIALSTATISTICS = API_URL_PRE + "gdlMaterial/getMaterialStatistics.do";  // 获取我的材料统计列表
    public static final String API_GDLMATERIAL_SAVEMATERIAL = API_URL_PRE + "gdlMaterial/saveMaterial.do";  // 材料收藏，修改
    public static final String API_GDLMATERIAL_SAVEBATCHMATERIAL = API_URL_PRE + "gdlMaterial/saveBatchMaterial.do";  // 批量修改
    public static final String API_GDLMATERIAL_GETMATERIAL = API_URL_PRE + "gdlMaterial/getMaterial.do";  // 获取材料详情
    public static final String API_GDLMATERIAL_UPDATESTAGE = API_URL_PRE + "gdlMaterial/updateStage.do";  // 更改材料状态
    public static final String API_GDLMATERIAL_DELETEMATERIAL = API_URL_PRE + "gdlMaterial/deleteMaterial.do";  // 删除材料
    public static final String API_GDLMATERIAL_GETMATERIALLIST = API_URL_PRE + "gdlMaterial/getMaterialList.do";  // 获取卖手店铺材料列表
    public static final String API_GDLMATERIALCOMPLAIN_SAVEMATERIALCOMPLAIN = API_URL_PRE + "gdlMaterialComplain/saveMaterialComplain.do";  // 保存举报信息

    public static final String API_GDLMATERIAL_GETCOLLECTIONMATERIALLIST = API_URL_PRE + "gdlMaterial/getCollectionMaterialList.do";  // 获取我收藏的材料
    /**
     * Requirement-model list, delete and update resolve under gdlRequirementModel. The fourth
     * field with this prefix targets gdlMaterial instead.
     */
    public static final String API_GDLREQUIREMENTMODEL_REQUIREMENTMODELLIST = API_URL_PRE + "gdlRequirementModel/requirementModelList.do";  // 获取需求方案列表
    public static final String API_GDLREQUIREMENTMODEL_DELETEREQUIREMENTMODEL = API_URL_PRE + "gdlRequirementModel/deleteRequirementModel.do";  // 删除需求方案
    public static final String API_GDLREQUIREMENTMODEL_UPDATEREQUIREMENTMODEL = API_URL_PRE + "gdlRequirementModel/updateRequirementModel.do";  // 保存需求方案
    public static final String API_GDLREQUIREMENTMODEL_DELETECOLLECTIONMATERIAL = API_URL_PRE + "gdlMaterial/deleteCollectionMaterial.do";  // 删除收藏材料

    /**
     * From here through the order-save entry, the REQUIREMENTMODEL prefix is reused for
     * gdlCouponRecord, gdlMaterialOrder and gdlMaterial paths. The prefix says nothing about the
     * controller.
     */
    public static final String API_GDLREQUIREMENTMODEL_MYAVAILABLECOUPONLIST = API_URL_PRE + "gdlCouponRecord/myAvailableCouponList.do";  // 我的可使用优惠券列表
    public static final String API_GDLREQUIREMENTMODEL_WALLET = API_URL_PRE + "gdlMaterialOrder/wallet.do";  // 获取钱包信息
    public static final String API_GDLREQUIREMENTMODEL_ISBOUGHT = API_URL_PRE + "gdlMaterial/isBought.do";  // 判断是否已买过
    /**
     * The path segment reads "creatMaterialOrder.do" while the field name says CREATE. The string
     * is what is sent, so it has to match the server's action name exactly.
     */
    public static final String API_GDLREQUIREMENTMODEL_CREATEMATERIALORDER = API_URL_PRE + "gdlMaterialOrder/creatMaterialOrder.do";  // 购买材料生成订单
    public static final String API_GDLREQUIREMENTMODEL_SAVEMATERIALORDER = API_URL_PRE + "gdlMaterialOrder/saveMaterialOrder.do";  // 购买材料生成订单积分购买

    /**
     * Three order-creation actions follow on the same controller: plain, from a grabbed order, and
     * with a requirement record. Each is its own URL, and the caller chooses among them.
     */
    public static final String API_GDLORDER_ADDORDER = API_URL_PRE + "gdlOrder/addOrder.do"; // 生成订单
    public static final String API_GDLORDER_ADDORDERSEND = API_URL_PRE + "gdlOrder/addOrderSend.do"; // 生成订单(通过抢单生成)
    public static final String API_GDLORDER_ADDORDERCREATEREQUIREMNET = API_URL_PRE + "gdlOrder/addOrderCreateRequiremnet.do"; // 生成订单(有需求的表)
    public static final String API_GDLORDER_CANCELORDER = API_URL_PRE + "gdlOrder/cancelOrder.do"; // 取消订单
    /**
     * The name reads ORDERPAYAPPLE, but the path is "otherPayApply.do". Use the field name when
     * searching for callers and the path when matching the server.
     */
    public static final String API_GDLORDER_ORDERPAYAPPLE = API_URL_PRE + "gdlOrder/otherPayApply.do"; // 他人代付申请
    public static final String API_GDLORDER_COMPPANYPAYAPPLY = API_URL_PRE + "gdlOrder/companyPayApply.do";  // 企业账号代付申请
    public static final String API_GDLORDER_CONFIRMAGREE = API_URL_PRE + "gdlOrder/confirmAgree.do"; // 确认方案
    public static final String API_GDLORDER_BATHNOTAGREE = API_URL_PRE + "gdlOrder/bathNotAgree.do"; // 批量不满意
    public static final String API_GDLORDER_PRINTINVOICEAPPLY = API_URL_PRE + "gdlOrder/printInvoiceApply.do";  // 发票打印申请
    public static final String API_GDLORDER_GETFEEINFO = API_URL_PRE + "gdlOrder/getFeeInfo.do"; // 获取首款尾款信息
    /**
     * This is one of several wallet endpoints on different controllers: "wallet/",
     * "gdlMaterialOrder/", "gdlCopyrightApplyTransfer/" and "gdlCopyrightApply/". Each returns
     * wallet data for its own flow.
     */
    public static final String API_GDLORDER_ORDERWALLET = API_URL_PRE + "wallet/orderWallet.do";  // 获取钱包信息
    /**
     * Prefix PAYPERPARE, path gdlPayPrepare. This creates the prepay record, while the
     * payment-information endpoints further down belong to the payNotify and wxPayNotify
     * controllers.
     */
    public static final String API_PAYPERPARE_CREATEORDER= API_URL_PRE + "gdlPayPrepare/createOrder.do"; // 支付前生成预付单
    public static final String API_GDLORDER_BUYEREVALUATEORDER = API_URL_PRE + "gdlEvaluate/buyerEvaluateOrder.do"; // 买手评价
    /**
     * The buyer and seller evaluation endpoints both live on gdlEvaluate, as do the impression and
     * evaluation list lookups in this group.
     */
    public static final String API_GBLEVALUATE_SELLEREVALUATIONORDER = API_URL_PRE + "gdlEvaluate/sellerEvaluateOrder.do"; // 卖手评价
    public static final String API_GDLORDER_DELAYAPPLY = API_URL_PRE + "gdlOrder/delayApply.do"; // 申请延期
    public static final String API_GDLORDER_DESIGNERORDERINFO = API_URL_PRE + "gdlOrder/getDesignerOrderInfo.do"; // 双方订单是否是同一个订单
    public static final String API_GDLORDER_SAVERELATIONOPUS = API_URL_PRE + "gdlOrder/saveRelationOpus.do"; // 保存关联作品
    public static final String API_GDLORDER_ORDERINFO = API_URL_PRE + "gdlOrder/orderInfo.do"; // 订单详情
    public static final String API_GDLORDER_CHANGESTATUS = API_URL_PRE + "gdlOrder/changeStatus.do"; // 修改订单状态
    /**
     * Same URL as API_GDLOPUS_GETMYGROUNDINGOPUSLIST declared earlier. The two fields are
     * independent copies of one string.
     */
    public static final String API_GDLOPUS_MYGROUNDINGOPUSLIST = API_URL_PRE + "gdlOpus/getMyGroundingOpusList.do"; // 获取我已上架作品
    /**
     * The name carries GDLORDEROPUS, but the path goes to gdlOrderOpusVersion. The next three
     * fields with this prefix go to gdlOrder, and the last two go to gdlEvaluate.
     */
    public static final String API_GDLORDEROPUS_ORDERPUSLIST = API_URL_PRE + "gdlOrderOpusVersion/getOrderOpusVersionList.do"; // 交付且待审和审核通过的作品列表
    public static final String API_GDLORDEROPUS_NOTAGREE = API_URL_PRE + "gdlOrder/notAgree.do"; // 不同意定金支付
    public static final String API_GDLORDEROPUS_CANCELSOURCEFILE = API_URL_PRE + "gdlOrder/cancelSourceFile.do"; // 取消索要源文件
    public static final String API_GDLORDEROPUS_CONFIRMSOURCEFILE = API_URL_PRE + "gdlOrder/confirmSourceFile.do"; // 确认提供源文件
    public static final String API_GDLORDEROPUS_IMPRESSIONLIST = API_URL_PRE + "gdlEvaluate/impressionList.do"; // 评价印象标签列表
    public static final String API_GDLORDEROPUS_EVALUATELIST = API_URL_PRE + "gdlEvaluate/getEvaluateList.do"; // 获取订单评价详情

    /**
     * Topic-collection list on gdlCollection. The gdlPersonDesignTopic list variants that follow
     * differ only in their action names.
     */
    public static final String API_GDLCOLLECTION_PERSONTOPICCOLLECTIONLIST = API_URL_PRE + "gdlCollection/personTopicCollectionList.do";  // 我的专题收藏列表
    public static final String API_GDLPERSONDESIGNTOPIC_NEWPERSONDESIGNTOPICLIST = API_URL_PRE + "gdlPersonDesignTopic/newPersonDesignTopicList.do";  // 最新上架推荐方案列表
    public static final String API_GDLPERSONDESIGNTOPIC_GETTOPICLIST = API_URL_PRE + "gdlPersonDesignTopic/getTopicList.do";  // 专题方案列表
    public static final String API_GDLPERSONDESIGNTOPIC_GETALLTOPICLIST = API_URL_PRE + "gdlPersonDesignTopic/getAllTopicList.do";  // 全部专题分类列表
    public static final String API_GDLPERSONDESIGNTOPIC_PERSONDESIGNTOPICELIST = API_URL_PRE + "gdlPersonDesignTopic/getPersonDesignTopicList.do";  // 个人专题分类列表

    /**
     * Both password fields go to the wallet controller with different actions. The existing notes
     * show one sets or changes the password and the other sends a code from the change page.
     */
    public static final String API_WALLET_EDITWALLETPASSWORD = API_URL_PRE + "wallet/editWalletPassword.do";  // 修改或者设置支付密码
    public static final String API_WALLET_UPDATEWALLETPASSWORD = API_URL_PRE + "wallet/updateWalletPassword.do";  // 修改页面发送验证码
    public static final String API_WALLET_WALLETINFO = API_URL_PRE + "wallet/getWalletInfo.do";  // 钱包信息
    /**
     * Browsing-history list lives under "footMark/", but its delete endpoint further down uses the
     * "footMarkList/" controller segment.
     */
    public static final String API_FOOTMARK_FOOTMARKLIST = API_URL_PRE + "footMark/footMarkList.do";  // 足迹列表
    public static final String API_GDLADDRESS_ADDRESSLIST = API_URL_PRE + "gdlAddress/addressList.do";  // 用户地址列表
    public static final String API_GDLORDER_BUYERORDERLIST = API_URL_PRE + "gdlOrder/buyerOrderList.do";  // 买手订单列表
    public static final String API_GDLORDER_SELLERORDERLIST = API_URL_PRE + "gdlOrder/sellerOrderList.do";  // 卖手订单列表
    public static final String API_GDLORDER_UPDATEDELIVERYINFO = API_URL_PRE + "gdlOrder/updateDeliveryInfo.do";  // 修改快递信息
    /**
     * The address and invoice blocks each pair a save, an edit, a set-default and a delete action.
     * The delete paths appear after the invoice block.
     */
    public static final String API_GDLADDRESS_SAVEADDRESS = API_URL_PRE + "gdlAddress/saveAddress.do";  // 保存订单地址
    public static final String API_GDLADDRESS_EDITADDRESS = API_URL_PRE + "gdlAddress/editAddress.do";  // 编辑订单地址
    public static final String API_GDLADDRESS_EDITDEFAULTADDRESS = API_URL_PRE + "gdlAddress/editDefaultAddress.do";  // 编辑设置默认地址
    public static final String API_GDLINVOICE_INVOICELIST = API_URL_PRE + "gdlInvoice/invoiceList.do";  // 发票列表
    public static final String API_GDLINVOICE_SAVEINVOICE = API_URL_PRE + "gdlInvoice/saveInvoice.do";  // 保存发票
    public static final String API_GDLINVOICE_EDITINVOICE = API_URL_PRE + "gdlInvoice/editInvoice.do";  // 编辑发票
    public static final String API_GDLINVOICE_EDITDEFAULTINCVCICE = API_URL_PRE + "gdlInvoice/editDefaultIncvcice.do";  //设置默认发票
    public static final String API_GDLADDRESS_DETELADDRESS = API_URL_PRE + "gdlAddress/detelAddress.do";  //删除地址
    public static final String API_GDLINVOICE_DELETEINCVCICE = API_URL_PRE + "gdlInvoice/deleteIncvcice.do";  //删除发票
    /**
     * The controller segment starts with an upper-case "T", unlike most paths here. The string is
     * sent as written, so keep the case when editing.
     */
    public static final String API_TRENDREGION_GETAREAINFO= API_URL_PRE + "TrendRegion/getAreaInfo.do";  //获取省市县信息
    public static final String API_FEEDBACK_SAVEFEEDBACK = API_URL_PRE + "feedBack/saveFeedBack.do"; //反馈意见
    public static final String API_SYSTEM_GETSYSTEMCONTENT = API_URL_PRE + "system/getSystemContent.do"; //获取说明和隐私信息

    /**
     * Mobile change goes through gdlUser, while the wallet detail on the next line goes through
     * the wallet controller.
     */
    public static final String API_GDLUSER_UPDATEMOBILE = API_URL_PRE + "gdlUser/updateMobile.do"; //修改手机号
    public static final String API_WALLET_GETWALLETDETAIL = API_URL_PRE + "wallet/getWalletDetail.do"; //获取钱包明细

    //钱包获取优惠券列表
    public static final String API_GLB_MYCOUPONLIST = API_URL_PRE + "gdlCouponRecord/myCouponList.do";
    /**
     * An integral detail list served by the gdlInvoice controller. Its action segment also begins
     * with an upper-case letter.
     */
    public static final String API_GDLINVOICE_INTEGRALDETAILLIST = API_URL_PRE + "gdlInvoice/IntegralDetailList.do"; //获取积分详细列表
    /**
     * Uses the "footMarkList/" controller, not "footMark/" as the history list does.
     */
    public static final String API_FOOTMARKLIST_DELETEFOOTMARK = API_URL_PRE + "footMarkList/deleteFootMark.do"; //删除浏览历史纪录
    public static final String API_GDLUSER_MYHOMEPAGE= API_URL_PRE + "gdlUser/myHomepage.do"; //我的主页
    public static final String API_WALLET_WITHDRAWALS= API_URL_PRE + "wallet/withdrawals.do"; //提现接口

    /**
     * Child-account and pay-for-another management. Most actions here go through gdlUser, and the
     * two approval lists go through gdlOtherPayApprove.
     */
    public static final String API_GBLUSER_GETCHILDACCOUNTLIST = API_URL_PRE + "gdlUser/getChildAccountList.do"; // 账号管理下的子账号列表显示
    public static final String API_GBLUSER_GETNYNICKNAMEUSER = API_URL_PRE + "gdlUser/getByNickNameUser.do"; // 通过子账号昵称进行搜索
    public static final String API_GBLUSER_SAVECHILDACCOUNT = API_URL_PRE + "gdlUser/saveChildAccount.do"; // 子账号添加
    public static final String API_GBLUSER_DELETECHILDACCOUNT = API_URL_PRE + "gdlUser/deleteChildAccount.do"; // 公司账号删除子账号
    public static final String API_GBLUSER_EDITCOMPANYCHILDREMARK = API_URL_PRE + "gdlUser/editCompanyChildRemark.do"; // 公司账号修改子账号备注
    /**
     * The first of the two gdlOtherPayApprove endpoints. The pending-approval list further down in
     * this block is the second.
     */
    public static final String API_GBLOTHERPAYAPPROVE_ORDEROTHERPAYLIST = API_URL_PRE + "gdlOtherPayApprove/orderOtherPayList.do"; // 为下属代付
    public static final String API_GBLUSER_MYPAYFORANOTHER = API_URL_PRE + "gdlUser/myPayForAnother.do"; // 显示审核列表
    public static final String API_GBLUSER_PAYFORANOTHERLISTTOMY = API_URL_PRE + "gdlUser/payForAnotherListToMy.do"; // 主账号下右侧下属账号列表
    public static final String API_GDLOTHERPAYAPPROVE_OTHERPAYAPPEROVELIST = API_URL_PRE + "gdlOtherPayApprove/gdlOtherPayApproveList.do"; // 主账号待审批账单列表
    public static final String API_GBLUSER_DELETEPAYFORANOTHE = API_URL_PRE + "gdlUser/deletePayForAnother.do"; // 删除公司账户中的代付用户
    public static final String API_GBLUSER_TOEXAMINE = API_URL_PRE + "gdlUser/toExamine.do"; // 公司账号审批代付订单
    public static final String API_GBLUSER_MYBYCOMPANYNAMEUSER = API_URL_PRE + "gdlUser/getBycompanyNameUser.do"; // 代付账号信息显示
    public static final String API_GBLUSER_SAVEPAYFORANOTHER = API_URL_PRE + "gdlUser/savePayForAnother.do"; // 保存用户代付账号
    public static final String API_GBLUSER_SAVEPAYFORUSER = API_URL_PRE + "gdlUser/savePayForUser.do"; // 企业账号配置时用户本身保存
    /**
     * Last entry of the company configuration steps. It saves the copy-to email, alongside the
     * pay-for-another and pay-for-user saves just above.
     */
    public static final String API_GBLUSER_SAVEEMAILAPPROVE = API_URL_PRE + "gdlUser/saveEmailApprove.do"; // 企业账号配置抄送邮箱

    /**
     * Follow and fan lists are on gdlAttention, while the recommendation lookup in this group
     * resolves under gdlUser.
     */
    public static final String API_GBLATTENTION_GETALLATTENTIONLIST = API_URL_PRE + "gdlAttention/getAllAttentionList.do"; // 获取关注列表
    public static final String API_GBLATTENTION_GETATTENTIONMELIST = API_URL_PRE + "gdlAttention/getAttentionMeList.do"; // 获取粉丝列表
    public static final String API_GBLATTENTION_GETRECOMMENDEDDESISIGNER = API_URL_PRE + "gdlUser/getRecommendedDesigner.do"; // 为我推荐
    public static final String API_GBLATTENTION_SAVEATTENTION = API_URL_PRE + "gdlAttention/saveAttention.do"; // 关注
    /**
     * Cancel-follow on "cancleAttention.do". A separate "deleteUserAttention.do" on the same
     * controller appears further down.
     */
    public static final String API_GBLATTENTION_CANCLEATTENTION = API_URL_PRE + "gdlAttention/cancleAttention.do"; // 取消关注
    public static final String API_GBLUSER_SAVESKILLAPPROVEINFO = API_URL_PRE + "gdlUser/saveSkillApproveInfo.do"; // 保存技能审核信息
    public static final String API_GBLUSER_GETSKILLAPPROVEINFO= API_URL_PRE + "gdlUser/getSkillApproveInfo.do"; // 获取技能审核信息
    /**
     * The three skill-approve fields differ only by action. Saving and reading skill approval info
     * both go through gdlUser.
     */
    public static final String API_GBLUSER_GETTOEXAMINESKILLAPPROVEINFO= API_URL_PRE + "gdlUser/getToExamineSkillApproveInfo.do"; // 获取待审核或审核通过技能审核信息


    /**
     * Company seller binding and company info resolve under gdlCompany. The last two fields in
     * this block use gdlUser.
     */
    public static final String API_GBLCOMPANY_GETCOMPANYSELLERLIST = API_URL_PRE + "gdlCompany/getCompanySellerList.do"; // 获取绑定共享用户列表
    public static final String API_GBLCOMPANY_SAVECOMPANYSELLER = API_URL_PRE + "gdlCompany/saveCompanySeller.do"; // 绑定共享用户
    public static final String API_GBLCOMPANY_EDITCOMPANYSELLER = API_URL_PRE + "gdlCompany/editCompanySeller.do"; // 编辑备注和打印抬头
    public static final String API_GBLCOMPANY_DELETECOMPANYSELLER = API_URL_PRE + "gdlCompany/deleteCompanySeller.do"; // 删除卖手
    public static final String API_GBLCOMPANY_GETCOMPANYINFO = API_URL_PRE + "gdlCompany/getCompanyInfo.do"; // 获取公司信息
    public static final String API_GBLCOMPANY_EDITCOMPANYINFO = API_URL_PRE + "gdlCompany/editCompanyInfo.do"; // 编辑公司信息
    public static final String API_GBLUSER_EDITUSERINFO = API_URL_PRE + "gdlUser/editUserInfo.do"; // 修改用户信息
    public static final String API_GBLUSER_GETOPUSMATERIALLIST = API_URL_PRE + "gdlUser/getOpusMaterialList.do"; // 获取方案下的材料

    public static final String API_GBLMATERIALORDER_GETMATERIALORDERLIST = API_URL_PRE + "gdlMaterialOrder/getMaterialOrderList.do"; // 获取卖手材料订单
    public static final String API_GDLUSER_GETUSERLIST = API_URL_PRE + "gdlUser/getUserList.do"; // 获取人员列表

    /**
     * System message list and read marking. The delete action a few lines below shares the
     * gdlMessageRecord controller.
     */
    public static final String API_GDLMESSAGERECORD_SYSTEMMESSAGELIST = API_URL_PRE + "gdlMessageRecord/systemMessageList.do"; // 系统消息列表
    public static final String API_GDLMESSAGERECORD_ALREADYREAD = API_URL_PRE + "gdlMessageRecord/alreadyRead.do"; // 改变已读

    public static final String API_GDLMESSAGERECORD_DELETEMESSAGE = API_URL_PRE + "gdlMessageRecord/deleteMessage.do"; // 删除消息
    /**
     * Business list goes through gdlOpusSend, the same controller as the opus-send save further
     * down, while the company sub-account lookup goes through gdlUser.
     */
    public static final String API_GDLOPUSSEND_GETBUSINESSLIST = API_URL_PRE + "gdlOpusSend/getBusinessList.do"; // 获取买手个体及公司下的买手
    public static final String API_GDLUSER_GETCOMPANYUSERLIST = API_URL_PRE + "gdlUser/getCompanyUserList.do"; // 获取指定公司下的子账户

    /**
     * Group member lookups are on gdlUser, while creating, changing and dissolving groups use the
     * separate "group/" controller below.
     */
    public static final String API_GDLUSER_GETUSERLISTBYGROUPID = API_URL_PRE + "gdlUser/getUserListByGroupId.do"; // 根据群组id获取群组用户列表
    public static final String API_GDLUSER_GETUSERLISTBYNICKNAME = API_URL_PRE + "gdlUser/getUserListByNickName.do"; // 根据昵称搜索用户

    /**
     * Payment information for the two payment services comes from separate controllers,
     * "payNotify/" and "wxPayNotify/". The recharge order is created in between through
     * gdlRechargeOrder.
     */
    public static final String API_PAYNOTIFY_PAYINFOSETTING = API_URL_PRE + "payNotify/payInfoSetting.do"; // 支付宝支付信息

    public static final String API_GDLRECHARGEORDER_CREATERECHARGEORDER = API_URL_PRE + "gdlRechargeOrder/createRechargeOrder.do"; // 创建充值订单
    public static final String API_WXPAYNOTIFY_WXPAYINFO = API_URL_PRE + "wxPayNotify/wxPayinfo.do"; // 微信支付信息
    public static final String API_GBLOPUSSEND_SAVEOPUSSEND = API_URL_PRE + "gdlOpusSend/saveOpusSend.do"; // 保存作品发送记录

    /**
     * Group lifecycle endpoints: save, add members, remove one member, delete. All share the
     * "group/" segment.
     */
    public static final String API_GROUP_SAVEGROUP = API_URL_PRE + "group/saveGroup.do"; // 群组信息保存
    public static final String API_GROUP_ADDGROUPUSERS = API_URL_PRE + "group/addGroupUsers.do"; // 添加群成员
    public static final String API_GROUP_REMOVEGROUPUSER = API_URL_PRE + "group/removeGroupUser.do"; // 群成员踢出群组
    public static final String API_GROUP_DELETEGROUP = API_URL_PRE + "group/deleteGroup.do"; // 群解散

    /**
     * The version check goes through the "version/" controller. The invite field after it reads
     * from gdlInvite.
     */
    public static final String API_VERSION_VERSION = API_URL_PRE + "version/version.do"; // 版本管理
    public static final String API_GDLINVITE_PUBLICINVITEINFO = API_URL_PRE + "gdlInvite/getPublicInviteInfo.do"; // 初次附带字段


    /**
     * Business customer-service lookup on the "system/" controller, which also serves the system
     * content endpoint declared earlier.
     */
    public static final String API_SYSTEM_BUSINESSCUSTOMSERVICE = API_URL_PRE + "system/getBusinessCustomService.do"; // 获取商家客服

    /**
     * Authorization status check on gdlPaymentAuth. The next three fields carry a GDLINVITE prefix
     * but also resolve under gdlPaymentAuth.
     */
    public static final String API_GBLPAYMENTAUTH_ISAUTH = API_URL_PRE + "gdlPaymentAuth/isAuth.do"; // 授权状态

    public static final String API_GDLINVITE_MYPAYMENT_AUTH = API_URL_PRE + "gdlPaymentAuth/getMyPaymentAuth.do"; // 授权状态
    public static final String API_GDLINVITE_SAVE_PAYMENTAUTH = API_URL_PRE + "gdlPaymentAuth/savePaymentAuth.do"; // 保存授权信息
    public static final String API_GDLINVITE_AUTHINFO = API_URL_PRE + "gdlPaymentAuth/authInfo.do"; // 授权信息
    /**
     * Fan count and follow removal reuse gdlAttention, next to the follow endpoints declared
     * earlier.
     */
    public static final String API_GBLATTENTION_GETATTENTIONMECOUNT= API_URL_PRE + "gdlAttention/getAttentionMeCount.do"; // 获取粉丝数量
    public static final String API_GBLATTENTION_DELETEUSERATTENTION= API_URL_PRE + "gdlAttention/deleteUserAttention.do"; // 取消关注

    /**
     * Material sales list and delivery update both go through gdlMaterialOrder. The delivery field
     * is written without spaces but is built the same way.
     */
    public static final String API_GDLMATERIALORDER_SELLIST= API_URL_PRE + "gdlMaterialOrder/getMaterialSellList.do"; // 获取材料卖出列表
    public static final String API_GDLMATERIAL_UPDATEDELIVERY=API_URL_PRE+"gdlMaterialOrder/updateDelivery.do"; //修改材料订单快递信息
    public static final String API_GDLCOPRIGHTAPPLY_SAVECOPYRIGHT = API_URL_PRE + "gdlCopyrightApply/saveCopyright.do"; //申请作品版权认证
    public static final String API_GDLCOPRIGHTAPPLY_COPYRIGHTLIST = API_URL_PRE + "gdlCopyrightApply/copyrightList.do"; //版权列表
    public static final String API_COPYRIGHT_TRANSFERINFO= API_URL_PRE + "gdlCopyrightApplyTransfer/getCopyrightTransferInfo.do"; //获取版权转让信息
    public static final String API_SAVETRANSFER = API_URL_PRE + "gdlCopyrightApplyTransfer/saveTransfer.do"; //我要版权转让

    public static final String API_TRANSFER_WALLET = API_URL_PRE + "gdlCopyrightApplyTransfer/wallet.do"; //获取版权转让详情钱包信息
    /**
     * The left-side list, the price wallet and the detail page go back to gdlCopyrightApply, after
     * the transfer wallet on gdlCopyrightApplyTransfer.
     */
    public static final String API_GDLCOPRIGHTAPPLY_MYCOPYRIGHTLIST = API_URL_PRE + "gdlCopyrightApply/myCopyrightList.do"; //版权屏幕左侧列表
    public static final String API_GDLCOPRIGHTAPPLY_WALLET = API_URL_PRE + "gdlCopyrightApply/wallet.do"; //价格钱包
    public static final String API_GDLCOPRIGHTAPPLY_GETCOPYRIGHTINFO = API_URL_PRE + "gdlCopyrightApply/getCopyrightInfo.do";  //获取版权详情页信息


    /**
     * The seller user list, registration coupon and no-prompt setting all resolve under gdlUser.
     */
    public static final String API_SELLER_USERLIST= API_URL_PRE + "gdlUser/getSellerUserList.do";  //获取卖手用户列表
    public static final String API_REGISTER_COUPON = API_URL_PRE + "gdlUser/registerCoupon.do";  //注册优惠券

    public static final String API_NO_PROMPT = API_URL_PRE + "gdlUser/noPrompt.do";  //不再提示

    // 活动
    public static final String API_ACTIVITY_TOPIC_INFO = API_URL_PRE + "gdlUser/getActivityTopicInfo.do"; //  方案报名 = 获取活动信息接口
    /**
     * Activity enrollment rule check on gdlActivityEnroll. The topic-and-team lookup on the next
     * line uses gdlActivity.
     */
    public static final String API_ACTIVITY_CHECKRULE = API_URL_PRE + "gdlActivityEnroll/checkRule.do"; // 活动方案 = 活动报名接口
    public static final String API_TOPIC_TEAM = API_URL_PRE + "gdlActivity/topicAndTeam.do"; // 活动方案  方案和组队
    public static final String API_ACTIVITY_OPUS_LIST = API_URL_PRE + "gdlActivityOpus/getActivityOpusList.do"; // 获取活动作品列表
    public static final String API_ACTIVITY_OPUSINFO = API_URL_PRE + "gdlActivityOpus/getActivityOpusInfo.do"; // 获取活动作品详情
    /**
     * Shares the action "getActivityTopicInfo.do" with API_ACTIVITY_TOPIC_INFO, but that one goes
     * to gdlUser and this one to gdlActivityTopic, so they are distinct URLs.
     */
    public static final String API_GETACITITY_TOPICINOF = API_URL_PRE + "gdlActivityTopic/getActivityTopicInfo.do"; // 获取活动专题信息
    /**
     * Activity opus voting goes through gdlVote, separate from the collection and like endpoints
     * on gdlCollection.
     */
    public static final String API_VOTE = API_URL_PRE + "gdlVote/vote.do"; // 活动作品点赞（方案报名）

    /**
     * The review classification list has its own gdlReviewClassification controller.
     */
    public static final String API_REVIEWCLASSIFICATIONLIST = API_URL_PRE + "gdlReviewClassification/getReviewClassificationList.do"; // 活动审核分类列表

    /**
     * Saves a team preorder for an activity opus through gdlActivityOpusPreorder. This is the last
     * URL built from API_URL_PRE.
     */
    public static final String API_SAVE_PREORDER = API_URL_PRE + "gdlActivityOpusPreorder/savePreorder.do"; // 活动作品组队保存预约单
}
