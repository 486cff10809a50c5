// Stand-in for the app's backend server: every endpoint (api/<path>) the app calls, as a table of small handlers over Store.
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** 路径 -> 处理；每个处理读参数、改表、返回 data（对象、数组或字符串） */
class Api extends Store {

	interface H {
		Object run(Req r) throws Exception;
	}

	private final Map<String, H> routes = new HashMap<>();
	private final Random random = new Random();

	Api(Map<String, Object> seed) {
		super(seed);
		for (String tab : new String[]{"requirements", "requirementModels", "opus"}) for (Map<String, Object> row : t(tab)) codes(row);
		users();
		approvals();
		content();
		demands();
		works();
		directory();
		materials();
		orders();
		wallet();
		people();
		company();
		copyright();
	}

	synchronized Object call(String path, Req r) throws Exception {
		H h = routes.get(path);
		if (h == null) throw new Fail("接口不存在：" + path);
		return h.run(r);
	}

	private void on(String path, H h) {
		routes.put(path, h);
	}

	/** 只改表、不回数据的接口返回空串 */
	static final String OK = "";

	// ======================= 用户 =======================

	private void users() {
		on("gdlUser/login.do", r -> {
			Map<String, Object> u = one("users", "wxOpenId", need(r, "wxOpenId"));
			if (u == null) u = add("users", "userId", m("wxOpenId", p(r, "wxOpenId"), "nickName", "", "buyerType", "0", "sellerType", "0"));
			copy(u, r, "authNumber", "registrationId", "mobileSystemType");
			return m("status", s(u.get("mobileNumber")).isEmpty() ? "0" : "1", "userId", u.get("userId"));
		});
		on("gdlUser/logout.do", r -> m("userId", me(r).get("userId")));
		on("gdlUser/sendAuthCode.do", r -> {
			String code = String.valueOf(100000 + random.nextInt(900000));
			Map<String, Object> row = add("authCodes", "msgId", m("mobileNumber", need(r, "mobileNumber"), "type", p(r, "type"), "authCode", code));
			System.out.println("[backend] SMS to " + p(r, "mobileNumber") + ": code " + code + " (msgId " + row.get("msgId") + ")");
			return row.get("msgId");
		});
		on("gdlUser/checkAuthCode.do", r -> {
			checkCode(p(r, "firstMsgId"), p(r, "firstAuthCode"), null);
			return OK;
		});
		on("gdlUser/register.do", r -> {
			Map<String, Object> u = me(r);
			checkCode(p(r, "msgId"), p(r, "authCode"), need(r, "mobileNumber"));
			copy(u, r, "nickName", "mobileNumber", "userType");
			List<Object> got = new ArrayList<>();
			for (Map<String, Object> tpl : t("couponTemplates")) {
				Map<String, Object> c = new LinkedHashMap<>(tpl);
				c.put("userId", u.get("userId"));
				c.put("endTime", String.valueOf(System.currentTimeMillis() + (long) d(tpl.get("availableDay")) * 86400000L));
				got.add(add("couponRecords", "couponRecordId", c));
			}
			return m("message", s(sys.get("registerMessage")), "gdlCouponList", got);
		});
		on("gdlUser/getUserInfo.do", r -> userView(need(r, "userId")));
		on("gdlUser/serviceLogin.do", r -> {
			for (Map<String, Object> u : t("users"))
				if (!s(u.get("password")).isEmpty() && s(u.get("password")).equalsIgnoreCase(need(r, "password"))
						&& (need(r, "username").equals(s(u.get("serviceAccount"))) || p(r, "username").equals(s(u.get("mobileNumber")))))
					return userView(s(u.get("userId")));
			throw new Fail("账号或密码错误");
		});
		on("gdlUser/updateMobile.do", r -> {
			Map<String, Object> u = me(r);
			checkCode(p(r, "firstMsgId"), p(r, "firstAuthCode"), s(u.get("mobileNumber")));
			u.put("mobileNumber", checkCode(p(r, "secondMsgId"), p(r, "secondAuthCode"), null).get("mobileNumber"));
			return m("userId", u.get("userId"));
		});
		on("gdlUser/editUserInfo.do", r -> {
			Map<String, Object> u = me(r);
			copy(u, r, "nickName", "personPhilosophy", "wechatNumber", "hobby", "sex", "personAge", "personBloodType", "personConstellation",
					"personRegionId", "sellerType", "sellerDesignStyle", "educationalBackground", "schoolName");
			if (r.p.containsKey("personRegionId")) u.put("personRegionName", region(t("regions"), p(r, "personRegionId")));
			if (r.f.containsKey("headImage")) u.put("headImage", r.f.get("headImage").get(0));
			return OK;
		});
		on("gdlUser/myHomepage.do", r -> {
			String id = need(r, "userId");
			Map<String, Object> u = userView(id);
			List<Map<String, Object>> ev = find("evaluations", "targetUserId", id);
			double sum = 0;
			for (Map<String, Object> e : ev) sum += d(e.get("averageScore"));
			String viewer = p(r, "loginUserId");
			int follows = viewer.isEmpty() ? find("follows", "targetUserId", id).size() : find("follows", "userId", viewer, "targetUserId", id).size();
			u.put("attentionCount", String.valueOf(follows));
			u.put("dataIntegrity", integrity(u));
			// 已通过的支付认证：1 支付宝、2 微信、3 中金
			for (Map<String, Object> a : find("paymentAuths", "userId", id, "authStatus", "2"))
				u.put(new String[]{"", "aliAuth", "wxAuth", "ciccAuth"}[Math.min(3, (int) d(a.get("authType")))], "1");
			Map<String, Object> stats = m("orderCount", String.valueOf(find("orders", "buyerUserId", id).size() + find("orders", "sellerUserId", id).size()),
					"evaluateCount", ev.isEmpty() ? "0" : String.format("%.1f", sum / ev.size()), "requirementCount",
					String.valueOf(find("requirements", "userId", id, "requirementType", "2").size()), "attentionCount",
					String.valueOf(find("follows", "userId", id).size()), "walletMoney", walletView(id).get("walletMoney"));
			return m("user", u, "statistics", stats, "evaluateList", vs(ev.subList(0, Math.min(2, ev.size()))), "impressionList", impressions(ev),
					"isChat", id.equals(p(r, "loginUserId")) ? "0" : "1");
		});
		on("gdlUser/noPrompt.do", r -> {
			me(r).put("noPrompt", "1");
			return OK;
		});
	}

	Map<String, Object> checkCode(String msgId, String code, String mobile) {
		Map<String, Object> c = one("authCodes", "msgId", msgId);
		if (c == null || code.isEmpty() || !code.equals(s(c.get("authCode"))) || (mobile != null && !mobile.equals(s(c.get("mobileNumber")))))
			throw new Fail("验证码错误");
		return c;
	}

	@SuppressWarnings("unchecked")
	String region(List<Map<String, Object>> tree, String id) {
		for (Map<String, Object> n : tree) {
			if (id.equals(s(n.get("regionId")))) return s(n.get("regionName"));
			for (String k : new String[]{"cityList", "areaList"})
				if (n.get(k) instanceof List) {
					String found = region((List<Map<String, Object>>) n.get(k), id);
					if (found != null) return s(n.get("regionName")) + " " + found;
				}
		}
		return null;
	}

	/** 资料完整度：编辑资料页那些项已填的百分比 */
	static String integrity(Map<String, Object> u) {
		String[] keys = {"nickName", "headImage", "sex", "personAge", "personPhilosophy", "hobby", "personRegionId", "wechatNumber",
				"personBloodType", "personConstellation"};
		int n = 0;
		for (String k : keys) if (!s(u.get(k)).isEmpty()) n++;
		return String.valueOf(n * 100 / keys.length);
	}

	/** 评价里的印象标签汇总为 {impressionId, impressionName, count} */
	List<Map<String, Object>> impressions(List<Map<String, Object>> ev) {
		Map<String, Map<String, Object>> out = new LinkedHashMap<>();
		for (Map<String, Object> e : ev)
			for (String id : csv(s(e.get("impressionList")))) {
				Map<String, Object> imp = one("impressions", "id", id);
				Map<String, Object> c = out.computeIfAbsent(id, k -> m("impressionId", id, "impressionName", imp == null ? id : imp.get("name"), "count", "0"));
				c.put("count", String.valueOf((int) d(c.get("count")) + 1));
			}
		return new ArrayList<>(out.values());
	}

	// ======================= 认证 =======================

	private void approvals() {
		on("gdlUserApprove/checkStatus.do", r -> {
			Map<String, Object> u = me(r);
			String type = need(r, "applyType");
			List<Map<String, Object>> l = find("approvals", "userId", s(u.get("userId")), "applyType", type);
			if (!l.isEmpty()) return m("status", l.get(0).get("status"), "resultRemark", s(l.get(0).get("resultRemark")));
			boolean has = !"0".equals(s(u.get("1".equals(type) ? "buyerType" : "sellerType")));
			return m("status", has ? "2" : "0", "resultRemark", "");
		});
		apply("gdlUserApprove/buyerPersonApply.do", "1", "1", "userName", "idCard");
		apply("gdlUserApprove/buyerCompanyApply.do", "1", "2", "companyName", "companyBossName", "idCard");
		apply("gdlUserApprove/sellerPersonApply.do", "2", null, "sellerType", "userName", "idCard", "designStyleDictionayId", "educationalBackground", "schoolName");
		apply("gdlUserApprove/sellerCompanyApply.do", "2", "4", "companyName", "companyBossName", "idCard", "designStyleDictionayId", "educationalBackground", "schoolName");
		on("gdlUser/saveSkillApproveInfo.do", r -> {
			Map<String, Object> u = me(r);
			List<String> files = r.f.containsKey("attachment") ? r.f.get("attachment") : new ArrayList<>();
			add("skillApprovals", "skillApproveId", m("userId", u.get("userId"), "skillLevel", need(r, "skillKevel"), "skillState", "1",
					"resultRemark", "", "attachmentList", files));
			u.put("skillCheck", "2");
			return OK;
		});
		H skill = r -> {
			List<Map<String, Object>> l = find("skillApprovals", "userId", s(me(r).get("userId")));
			return l.isEmpty() ? m("skillState", "", "skillLevel", "", "resultRemark", "", "attachmentList", arr()) : l.get(0);
		};
		on("gdlUser/getSkillApproveInfo.do", skill);
		on("gdlUser/getToExamineSkillApproveInfo.do", skill);
		on("gdlUser/saveEmailApprove.do", r -> {
			me(r).put("email", need(r, "eMail"));
			return OK;
		});
		on("gdlPaymentAuth/isAuth.do", r -> {
			Map<String, Object> a = auth(uid(r), need(r, "authType"));
			return m("isAuth", a == null ? "0" : a.get("authStatus"), "authNumber", a == null ? "" : a.get("authNumber"));
		});
		on("gdlPaymentAuth/getMyPaymentAuth.do", r -> find("paymentAuths", "userId", s(me(r).get("userId"))));
		on("gdlPaymentAuth/savePaymentAuth.do", r -> {
			Map<String, Object> a = auth(s(me(r).get("userId")), need(r, "authType"));
			if (a == null) a = add("paymentAuths", "paymentAuthId", m("userId", uid(r), "authType", p(r, "authType")));
			a.put("authNumber", need(r, "authNumber"));
			a.put("authStatus", "1");
			a.put("authMsg", "");
			return OK;
		});
		on("gdlPaymentAuth/authInfo.do", r -> {
			Map<String, Object> a = auth(s(me(r).get("userId")), need(r, "authType"));
			if (a == null) throw new Fail("请先提交认证账号");
			a.put("authMoney", need(r, "authMoney"));
			a.put("authStatus", "2");
			return OK;
		});
	}

	Map<String, Object> auth(String user, String type) {
		List<Map<String, Object>> l = find("paymentAuths", "userId", user, "authType", type);
		return l.isEmpty() ? null : l.get(0);
	}

	/** 身份申请：存为待审核（status 1）的申请记录，证件照为上传的文件 */
	private void apply(String path, String applyType, String type, String... keys) {
		on(path, r -> {
			Map<String, Object> u = me(r);
			Map<String, Object> a = copy(m("userId", u.get("userId"), "applyType", applyType, "type", type == null ? p(r, "sellerType") : type,
					"status", "1", "resultRemark", ""), r, keys);
			for (Map.Entry<String, List<String>> f : r.f.entrySet()) a.put(f.getKey(), f.getValue().get(0));
			add("approvals", "approveId", a);
			return OK;
		});
	}

	// ======================= 广告、活动、字典、系统内容 =======================

	private void content() {
		on("gdlAdvert/advertList.do", r -> t("adverts"));
		on("gdlAdvert/advertDetail.do", r -> get("adverts", "id", need(r, "id")));
		on("gdlActivity/activityList.do", r -> page(t("activities"), r));
		on("gdlActivity/activityDetail.do", r -> get("activities", "activityId", need(r, "id")));
		on("gdlActivityEnroll/checkRule.do", r -> {
			Map<String, Object> a = get("activities", "activityId", need(r, "activityId"));
			if ("0".equals(s(me(r).get("sellerType")))) return m("flag", "2", "message", "");
			return m("flag", s(a.get("ruleFlag")), "message", s(a.get("ruleMessage")));
		});
		on("gdlActivity/topicAndTeam.do", r -> {
			List<Object> topics = new ArrayList<>();
			for (Map<String, Object> x : find("activityTopics", "activityId", need(r, "activityId")))
				topics.add(with(new LinkedHashMap<>(x), "remainingVotes", String.valueOf(remaining(s(x.get("activityTopicId")), uid(r)))));
			Map<String, Object> head = topics.isEmpty() ? m() : castMap(topics.get(0)); // 评审阶段、剩余天数与票数在外层
			return m("topicList", topics, "teamList", find("activityTeams", "activityId", p(r, "activityId")), "reviewStatus", s(head.get("reviewStatus")),
					"remainingDay", s(head.get("remainingDay")), "remainingVotes", s(head.get("remainingVotes")));
		});
		on("gdlActivityTopic/getActivityTopicInfo.do", r -> get("activityTopics", "activityTopicId", need(r, "activityTopicId")));
		on("gdlActivityOpus/getActivityOpusList.do", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> o : find("activityOpus", "activityId", p(r, "activityId"), "activityTopicId", p(r, "activityTopicId"),
					"activityTeamId", p(r, "activityTeamId")))
				if (s(o.get("opusName")).contains(p(r, "opusName"))) l.add(activityOpus(o, uid(r)));
			if (!p(r, "totalVoteNumSort").isEmpty() || !p(r, "rank").isEmpty())
				l.sort((a, b) -> Double.compare(d(b.get("voteNum")), d(a.get("voteNum"))));
			return page(l, r);
		});
		on("gdlActivityOpus/getActivityOpusInfo.do", r -> activityOpus(get("activityOpus", "activityOpusId", need(r, "activityOpusId")), uid(r)));
		on("gdlVote/vote.do", r -> {
			Map<String, Object> o = get("activityOpus", "activityOpusId", need(r, "activityOpusId"));
			String user = s(me(r).get("userId")), topic = s(o.get("activityTopicId"));
			boolean proof = "3".equals(s(o.get("showStatus")));
			if (!proof && remaining(topic, user) <= 0) throw new Fail("您的票数已用完");
			add("votes", "voteId", copy(m("userId", user, "activityTopicId", topic, "proof", proof ? "1" : "0"), r, "activityOpusId", "activityType",
					"activityReviewId", "voteType", "reviewClassificationId", "content"));
			String type = p(r, "voteType");
			String field = (proof ? "totalProofreading" : "total") + ("2".equals(type) ? "NegativeNum" : "3".equals(type) ? "WaiverNum" : proof ? "Num" : "ReviewNum");
			for (String k : "1".equals(type) ? new String[]{field, "voteNum"} : new String[]{field}) o.put(k, String.valueOf((int) d(o.get(k)) + 1));
			return OK;
		});
		on("gdlReviewClassification/getReviewClassificationList.do", r -> find("reviewClassifications", "activityId", p(r, "activityId")));
		on("gdlActivityOpusPreorder/savePreorder.do", r -> {
			Map<String, Object> o = get("activityOpus", "activityOpusId", need(r, "activityOpusId"));
			add("preorders", "preorderId", copy(m("userId", me(r).get("userId")), r, "activityOpusId", "preorderNum"));
			o.put("preorderNum", String.valueOf((int) d(o.get("preorderNum")) + (int) d(need(r, "preorderNum"))));
			return OK;
		});

		on("gdlDesignStyleDictionay/designStyleDictionayList.do", r -> t("designStyles"));
		on("gdlDesignTopicDictionay/designTopicDictionayList.do", r -> t("designTopics"));
		on("gdlDesignStyleDictionay/indexDesignStyleDictionayList.do", r -> {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> st : t("designStyles")) {
				Map<String, Object> c = new LinkedHashMap<>(st);
				List<Object> folders = new ArrayList<>();
				for (Map<String, Object> f : t("personTopics"))
					if (!listed(f, s(st.get("designStyleDictionayId"))).isEmpty()) folders.add(folder(f, uid(r)));
				c.put("gdlPersonDesignTopicList", folders);
				out.add(c);
			}
			return out;
		});
		on("gdlDesignStyleDictionay/getStyleAndrequirementCount.do", r -> {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> st : t("designStyles")) {
				int n = 0;
				for (Map<String, Object> q : openRequirements())
					if (csv(s(q.get("designStyleId"))).contains(s(st.get("designStyleDictionayId")))) n++;
				Map<String, Object> c = new LinkedHashMap<>(st);
				c.put("requirementCount", String.valueOf(n));
				out.add(c);
			}
			return out;
		});
		on("gdlSearchKey/gdlSearchKeyList.do", r -> t("searchKeys"));
		on("gdlEvaluate/impressionList.do", r -> find("impressions", "type", p(r, "type")));
		on("system/getSystemContent.do", r -> {
			Map<String, Object> c = new LinkedHashMap<>(get("systemContents", "parameterKey", need(r, "key")));
			c.put("phone", s(sys.get("servicePhone")));
			c.put("userId", s(sys.get("serviceUserId")));
			return c;
		});
		on("system/getBusinessCustomService.do", r -> {
			Map<String, Object> u = one("users", "userId", s(me(r).get("customServiceUserId"))); // 开通了商务客服的用户才有
			return u == null ? m("status", "0") : m("userId", u.get("userId"), "nickName", u.get("nickName"), "status", "1");
		});
		on("version/version.do", r -> sys.get("version"));
		on("gdlInvite/getPublicInviteInfo.do", r -> {
			Map<String, Object> c = new LinkedHashMap<>(castMap(sys.get("invite")));
			int n = find("users", "inviteUserId", s(me(r).get("userId"))).size();
			c.put("inviteCount", String.valueOf(n));
			c.put("inviteMoney", String.valueOf(n * (int) d(c.get("inviteMoney")))); // 种子里是每邀请一人的奖励
			c.put("url", s(c.get("url")) + uid(r));
			return c;
		});
		on("TrendRegion/getAreaInfo.do", r -> t("regions"));
		on("feedBack/saveFeedBack.do", r -> {
			add("feedbacks", "feedBackId", copy(m("userId", me(r).get("userId")), r, "mobileNum", "content"));
			return OK;
		});
		on("gdlMessageRecord/systemMessageList.do", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> msg : t("messages"))
				if (s(msg.get("userId")).isEmpty() || s(msg.get("userId")).equals(uid(r))) l.add(msg);
			return res(l, r);
		});
		on("gdlMessageRecord/alreadyRead.do", r -> {
			get("messages", "messageRecordId", need(r, "messageRecordId")).put("status", "1");
			return OK;
		});
		on("gdlMessageRecord/deleteMessage.do", r -> {
			del("messages", "messageRecordId", need(r, "messageRecordId"));
			return OK;
		});
	}

	/** 该用户在此题目下剩余的票数（题目的 voteLimit 减去已投的评审票） */
	int remaining(String topic, String user) {
		Map<String, Object> t = one("activityTopics", "activityTopicId", topic);
		return t == null ? 0 : Math.max(0, (int) d(t.get("voteLimit")) - find("votes", "userId", user, "activityTopicId", topic, "proof", "0").size());
	}

	/** 参赛作品：补上设计者、所在题目/分组名与该用户在此题目剩余的票数 */
	Map<String, Object> activityOpus(Map<String, Object> o, String viewer) {
		Map<String, Object> c = v(o);
		Map<String, Object> topic = one("activityTopics", "activityTopicId", s(o.get("activityTopicId")));
		Map<String, Object> team = one("activityTeams", "activityTeamId", s(o.get("activityTeamId")));
		if (topic != null) {
			c.put("activityTopicName", topic.get("topicName"));
			c.put("remainingVote", String.valueOf(remaining(s(topic.get("activityTopicId")), viewer)));
		}
		if (team != null) c.put("teamName", team.get("teamName"));
		c.put("myOpusImageList", find("activityOpus", "activityId", s(o.get("activityId")), "userId", s(o.get("userId"))));
		for (String k : new String[]{"voteNum", "preorderNum", "totalReviewNum", "totalNegativeNum", "totalWaiverNum", "totalProofreadingNum",
				"totalProofreadingNegativeNum", "totalProofreadingWaiverNum", "remainingVote"})
			c.put(k, String.valueOf((int) d(c.get(k))));
		c.putIfAbsent("activityPrizeNameList", arr());
		return c;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> castMap(Object o) {
		return o instanceof Map ? (Map<String, Object>) o : new HashMap<String, Object>();
	}

	// ======================= 需求 =======================

	static final String[] DEMAND = {"requirementType", "money", "validDay", "requirementNum", "modelName", "isAnonymous", "isPublic",
			"designStyleId", "designTopicId", "designElement", "designColour", "designTechnology", "designDirection", "designTime",
			"designAge", "remark"};

	private void demands() {
		on("gdlRequirement/addRequirement.do", r -> {
			String user = s(me(r).get("userId"));
			checkPay(user, p(r, "payPassword"));
			double deposit = d(sys.get("depositMoney")) * Math.max(1, d(p(r, "requirementNum")));
			freeze(user, deposit);
			Map<String, Object> q = demand(m("userId", user, "status", "0", "fee", "0", "depositMoney", fmt(deposit)), r);
			add("requirements", "requirementId", q);
			if (yes(r.p.get("saveModel"))) add("requirementModels", "requirementModelId", demand(m("userId", user), r));
			return m("requirementId", q.get("requirementId"));
		});
		on("gdlRequirement/updateRequirement.do", r -> {
			demand(get("requirements", "requirementId", need(r, "requirementId")), r);
			return OK;
		});
		on("gdlRequirement/cancelRequirement.do", r -> {
			Map<String, Object> q = get("requirements", "requirementId", need(r, "requirementId"));
			if (!"0".equals(s(q.get("status")))) throw new Fail("该需求已有订单，不能取消");
			q.put("status", "12");
			freeze(s(q.get("userId")), -d(q.get("depositMoney")));
			q.put("depositMoney", "0");
			return m("requirementId", q.get("requirementId"));
		});
		on("gdlRequirement/awardMoney.do", r -> {
			Map<String, Object> q = get("requirements", "requirementId", need(r, "requirementId"));
			double fee = d(need(r, "fee"));
			q.put("fee", fmt(d(q.get("fee")) + fee));
			q.put("totalPrice", fmt(d(q.get("totalPrice")) + fee));
			return OK;
		});
		on("gdlRequirement/getRequirementInfo.do", r -> {
			Map<String, Object> q = v(get("requirements", "requirementId", need(r, "requirementId")));
			q.put("isChat", s(q.get("userId")).equals(uid(r)) ? "0" : "1");
			return q;
		});
		on("gdlRequirement/getRequirementList.do", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> q : openRequirements()) if (filtered(r, q)) l.add(v(q));
			return page(l, r);
		});
		on("gdlRequirement/dealRequirementList.do", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> q : find("requirements", "userId", s(me(r).get("userId"))))
				if (!"2".equals(s(q.get("requirementType"))) && !"11".equals(s(q.get("status"))) && !"12".equals(s(q.get("status")))) l.add(v(q));
			return l;
		});
		on("gdlRequirement/longTimeRequirementList.do", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> q : find("requirements", "userId", s(me(r).get("userId")), "requirementType", "2"))
				if (!"12".equals(s(q.get("status")))) l.add(intMoney(v(q)));
			return l;
		});
		on("gdlRequirementModel/requirementModelList.do", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> q : find("requirementModels", "userId", s(me(r).get("userId")), "requirementType", p(r, "requirementType")))
				l.add(intMoney(v(q)));
			return res(l, r);
		});
		on("gdlRequirementModel/updateRequirementModel.do", r -> {
			Map<String, Object> q = one("requirementModels", "requirementModelId", p(r, "requirementModelId"));
			if (q == null) q = add("requirementModels", "requirementModelId", m("userId", me(r).get("userId")));
			return intMoney(v(demand(q, r)));
		});
		on("gdlRequirementModel/deleteRequirementModel.do", r -> {
			del("requirementModels", "requirementModelId", need(r, "requirementModelId"));
			return OK;
		});
		on("gdlSystemParameter/getDepositMoney.do", r -> s(sys.get("depositMoney")));
		on("gdlOpus/autoSearch.do", r -> {
			Map<String, Object> q = get("requirements", "requirementId", need(r, "requirementId"));
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> o : shop(s(q.get("userId"))))
				if (p(r, "designerUserId").isEmpty() || p(r, "designerUserId").equals(s(o.get("userId")))) {
					int w = weight(q, o);
					if (w > 0) l.add(with(v(o), "weight", String.valueOf(w), "num", "1"));
				}
			sort(l, p(r, "sort"));
			return res(l, r);
		});
		on("gdlOpus/opusMatch.do", r -> {
			Map<String, Object> o = get("opus", "opusId", need(r, "opusId"));
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> q : openRequirements()) {
				int w = weight(q, o);
				if (w > 0) l.add(with(v(q), "weight", String.valueOf(w)));
			}
			sort(l, p(r, "sort"));
			return m("opus", v(o), "requirementList", page(l, r));
		});
		on("gdlPushRecord/getRequirementList.do", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> q : find("requirements", "userId", need(r, "buyerUserId"), "status", "0")) l.add(v(q));
			return page(l, r);
		});
	}

	/** 抄需求字段、标签名与参考图（referenceImage1..N） */
	Map<String, Object> demand(Map<String, Object> q, Req r) {
		copy(q, r, DEMAND);
		codes(q);
		List<String> imgs = images(r, "referenceImage");
		if (!imgs.isEmpty() || !q.containsKey("referenceImageList")) {
			q.put("referenceImageList", imgs);
			q.put("mainReferenceImage", imgs.isEmpty() ? "" : imgs.get(0));
		}
		q.put("totalPrice", fmt(d(q.get("money")) * Math.max(1, d(q.get("requirementNum"))) + d(q.get("fee"))));
		q.put("num", s(q.get("requirementNum")));
		q.put("remainValidDay", s(q.get("validDay")));
		return q;
	}

	/** 名为 prefix1..N 的文件（按序号） */
	static List<String> images(Req r, String prefix) {
		List<String> out = new ArrayList<>();
		for (int i = 1; i <= 50; i++) if (r.f.containsKey(prefix + i)) out.addAll(r.f.get(prefix + i));
		return out;
	}

	static Map<String, Object> intMoney(Map<String, Object> q) {
		q.put("money", Math.round(d(q.get("money"))));
		return q;
	}

	static Map<String, Object> with(Map<String, Object> row, Object... kv) {
		row.putAll(m(kv));
		return row;
	}

	List<Map<String, Object>> openRequirements() {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> q : find("requirements", "status", "0")) if (!"0".equals(s(q.get("isPublic")))) l.add(q);
		return l;
	}

	/** 需求与作品共有的八项设计标签 */
	static final String[] DESIGN_TAGS = {"designStyleId", "designTopicId", "designElement", "designColour", "designTechnology",
			"designDirection", "designTime", "designAge"};

	/** 请求里填了的各筛选项，需求或作品都有交集 */
	static boolean filtered(Req r, Map<String, Object> q) {
		for (String k : DESIGN_TAGS)
			if (!p(r, k).isEmpty() && Collections.disjoint(csv(p(r, k)), csv(s(q.get(k))))) return false;
		return true;
	}

	/** 匹配度：需求填了的各项里，作品有交集的占比 */
	static int weight(Map<String, Object> q, Map<String, Object> o) {
		int all = 0, hit = 0;
		for (String k : DESIGN_TAGS) {
			List<String> want = csv(s(q.get(k)));
			if (want.isEmpty()) continue;
			all++;
			if (!Collections.disjoint(want, csv(s(o.get(k))))) hit++;
		}
		return all == 0 ? 100 : hit * 100 / all;
	}

	static void sort(List<Map<String, Object>> l, String sort) {
		String k = sort.startsWith("money") ? "money" : "weight";
		l.sort((a, b) -> Double.compare(d(b.get(k)), d(a.get(k))));
	}

	// ======================= 作品与专题 =======================

	static final String[] WORK = {"opusName", "type", "stage", "money", "publicType", "directionBuyerId", "needInvoice", "needPrint",
			"designStyleId", "designTopicId", "designElement", "designColour", "designTechnology", "designDirection", "designTime", "designAge",
			"remark", "opusIntroduce"};

	private void works() {
		on("gdlOpus/saveOpus.do", r -> {
			Map<String, Object> o = one("opus", "opusId", p(r, "opusId"));
			String user = s(me(r).get("userId"));
			if (o == null) o = add("opus", "opusId", m("userId", user, "status", "0", "checkResult", "0", "copyrightCode", "", "isReplace", "0",
					"canAddOrderCreateRequiremnet", "1"));
			copy(o, r, WORK);
			codes(o);
			List<String> imgs = images(r, "referenceImage");
			if (!imgs.isEmpty() || !o.containsKey("opusImageList")) {
				o.put("opusImageList", imgs);
				o.put("referenceImageList", imgs);
				o.put("mainImage", imgs.isEmpty() ? "" : imgs.get(0));
			}
			o.put("depositMoney", s(sys.get("depositMoney")));
			o.put("honestMoney", fmt(d(o.get("money")) * d(sys.get("honestRate"))));
			o.put("validDay", s(sys.get("opusValidDay")));
			String topic = csv(s(o.get("designTopicId"))).isEmpty() ? "" : csv(s(o.get("designTopicId"))).get(0);
			Map<String, Object> f = null;
			for (Map<String, Object> x : find("personTopics", "userId", user, "designTopicId", topic)) f = x;
			if (f == null) {
				Map<String, Object> dict = one("designTopics", "designTopicDictionayId", topic);
				f = add("personTopics", "personDesignTopicId", m("userId", user, "designTopicId", topic, "designTopicName",
						dict == null ? "" : dict.get("designTopicName"), "designTopicImage", dict == null ? "" : s(dict.get("designTopicImage")), "status", "1"));
			}
			o.put("personDesignTopicId", f.get("personDesignTopicId"));
			return OK;
		});
		on("gdlOpus/getOpusPageInfo.do", r -> m("invoiceRate", s(sys.get("invoiceRate")), "printFee", s(sys.get("printFee")),
				"opusValidDay", s(sys.get("opusValidDay")), "topicList", arr()));
		on("gdlOpus/getMyOpusList.do", r -> vs(find("opus", "userId", s(me(r).get("userId")), "stage", p(r, "stage"),
				"personDesignTopicId", p(r, "personDesignTopicId"))));
		on("gdlOpus/getOpusList.do", r -> {
			Map<String, Object> f = get("personTopics", "personDesignTopicId", need(r, "personDesignTopicId"));
			for (Map<String, Object> c : find("collections", "userId", uid(r), "itemsId", p(r, "personDesignTopicId"), "collectionType", "3"))
				c.put("readDate", now());
			Map<String, Object> head = v(m("userId", f.get("userId"), "designTopicName", f.get("designTopicName"), "designTopicImage", image(f)));
			head.put("result", page(vs(listed(f, null)), r));
			return head;
		});
		on("gdlOpus/updateStage.do", r -> {
			get("opus", "opusId", need(r, "opusId")).put("stage", need(r, "stage"));
			return OK;
		});
		on("gdlOpus/deleteOpus.do", r -> {
			del("opus", "opusId", need(r, "opusId"));
			return OK;
		});
		on("gdlOpus/getOpusInfo.do", r -> opusDetail(r, get("opus", "opusId", need(r, "opusId"))));
		on("gdlOpus/getOpusDetailInfo.do", r -> {
			Map<String, Object> o = opusDetail(r, get("opus", "opusId", need(r, "opusId")));
			Object more = o.remove("versions"); // 详案的各版：作品本身，再是种子里 versions 的各版
			List<Object> versions = arr(new LinkedHashMap<>(o));
			if (more instanceof List) for (Object x : (List<?>) more) {
				Map<String, Object> c = new LinkedHashMap<>(o);
				c.putAll(castMap(x));
				versions.add(c);
			}
			o.put("opusList", versions);
			return o;
		});
		on("gdlOpus/getOrderOpusDetail.do", r -> {
			Map<String, Object> ver = get("orderVersions", "orderOpusVersionId", need(r, "orderOpusVersionId"));
			Map<String, Object> o = v(ver.containsKey("opus") ? castMap(ver.get("opus")) : work(get("orders", "orderId", s(ver.get("orderId"))), s(ver.get("opusId"))));
			o.put("orderId", ver.get("orderId"));
			o.put("opusList", arr(new LinkedHashMap<>(o)));
			return o;
		});
		H grounding = r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> o : shop(p(r, "directionBuyerId")))
				if (s(o.get("userId")).equals(uid(r)) && (p(r, "personDesignTopicId").isEmpty() || p(r, "personDesignTopicId").equals(s(o.get("personDesignTopicId")))))
					l.add(v(o));
			return l;
		};
		on("gdlOpus/getMyGroundingOpusList.do", grounding);
		on("gdlOpus/getPendingOpusList.do", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> o : find("opus", "userId", s(me(r).get("userId")))) {
				int st = (int) d(o.get("status"));
				if (st >= 1 && st <= 10) l.add(v(o));
			}
			return m("opusList", l);
		});
		on("gdlOpus/opusSearchList.do", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> o : shop(uid(r))) if (s(o.get("opusName")).contains(p(r, "opusName"))) l.add(v(o));
			return res(l, r);
		});
		on("gdlMeeting/addMeeting.do", r -> {
			add("meetings", "meetingId", copy(m("userId", me(r).get("userId")), r, "opusId"));
			return OK;
		});
		on("gdlPushRecord/getOpusList.do", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> o : shop(p(r, "buyerUserId")))
				if (s(o.get("userId")).equals(need(r, "sellerUserId")) && filtered(r, o)) l.add(v(o));
			return page(l, r);
		});
		on("gdlPushRecord/insertPushRecord.do", r -> {
			add("pushRecords", "pushRecordId", copy(m(), r, "meUserId", "otherUserId", "identificationId", "isOpus"));
			return OK;
		});
		on("gdlOpusSend/saveOpusSend.do", r -> {
			get("opus", "opusId", need(r, "opusId"));
			add("opusSends", "opusSendId", copy(m("sellerUserId", me(r).get("userId")), r, "buyerUserId", "requirementId", "opusId", "type"));
			return OK;
		});
		on("gdlOpusSend/getBusinessList.do", r -> {
			Map<String, Object> card = m("have", "0");
			Map<String, Object> order = one("orders", "orderId", p(r, "orderId")), send = null;
			if (order == null) {
				String buyer = p(r, "buyerUserId"), seller = p(r, "sellerUserId");
				Map<String, Object> g = one("groups", "groupId", p(r, "groupId"));
				List<Map<String, Object>> sends = find("opusSends", "buyerUserId", buyer, "sellerUserId", seller);
				// 群聊：群成员之间的业务（如买家与客服的，客服拉设计师进群后）
				if (g != null) {
					sends = new ArrayList<>();
					List<String> in = csv(s(g.get("userList")));
					for (Map<String, Object> x : t("opusSends"))
						if (in.contains(s(x.get("buyerUserId"))) && in.contains(s(x.get("sellerUserId")))) sends.add(x);
				}
				if (!sends.isEmpty()) send = sends.get(0);
			}
			Map<String, Object> src = order != null ? order : send;
			if (src == null) return card;
			Map<String, Object> o = one("opus", "opusId", s(src.get("opusId"))), q = one("requirements", "requirementId", s(src.get("requirementId")));
			card.putAll(m("have", "1", "type", order != null ? "2" : s(src.get("type")), "opusSendId", s(src.get("opusSendId")),
					"orderPrice", s(src.get("orderPrice")), "requirementId", s(src.get("requirementId")), "opusId", s(src.get("opusId"))));
			for (String[] side : new String[][]{{"opus", "opus"}, {"requirement", "requirement"}}) {
				Map<String, Object> x = side[0].equals("opus") ? o : q;
				if (x == null) continue;
				for (String k : new String[]{"Style", "Topic", "Element", "Colour", "Technology", "Direction", "Time", "Age"})
					card.put(side[1] + "Design" + k + "Name", s(x.get("design" + k + "Name")));
				card.put(side[1] + "Status", s(x.get("status")));
			}
			if (o != null) card.putAll(m("opusName", o.get("opusName"), "money", o.get("money"), "honestMoney", o.get("honestMoney")));
			if (o != null && q != null) card.put("weight", String.valueOf(weight(q, o)));
			return card;
		});
		H myTopics = r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> f : find("personTopics", "userId", s(me(r).get("userId")))) {
				int n = find("opus", "personDesignTopicId", s(f.get("personDesignTopicId")), "stage", p(r, "stage")).size();
				if (n > 0 || p(r, "stage").isEmpty()) l.add(with(folder(f, uid(r)), "opusCount", String.valueOf(n)));
			}
			return l;
		};
		on("gdlPersonDesignTopic/getMyTopicList.do", myTopics);
		on("gdlPersonDesignTopic/newPersonDesignTopicList.do", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> f : t("personTopics")) if (!listed(f, null).isEmpty()) l.add(folder(f, uid(r)));
			l.sort((a, b) -> Double.compare(d(b.get("lastDate")), d(a.get("lastDate"))));
			return res(l, r);
		});
		on("gdlPersonDesignTopic/getAllTopicList.do", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			String type = p(r, "type");
			for (Map<String, Object> f : t("personTopics")) {
				Map<String, Object> c = folder(f, uid(r));
				if (listed(f, "3".equals(type) ? p(r, "designStyleId") : null).isEmpty()) continue;
				if ("1".equals(type) && !yes(c.get("isCollection"))) continue;
				if (!p(r, "designTopicId").isEmpty() && !csv(p(r, "designTopicId")).contains(s(f.get("designTopicId")))) continue;
				l.add(c);
			}
			if ("2".equals(type)) l.sort((a, b) -> Double.compare(d(b.get("lastDate")), d(a.get("lastDate"))));
			return res(l, r);
		});
		on("gdlPersonDesignTopic/getPersonDesignTopicList.do", r -> {
			String designer = need(r, "designerUserId");
			List<Map<String, Object>> skills = find("skillApprovals", "userId", designer);
			List<Object> att = new ArrayList<>();
			if (!skills.isEmpty()) for (Object a : (List<?>) skills.get(0).get("attachmentList")) att.add(m("attachment", a));
			List<Object> l = arr(m("skillAttachmentList", att)); // 第一项是往期作品（技能认证的附件），其后为专题
			for (Map<String, Object> f : find("personTopics", "userId", designer))
				if (!listed(f, null).isEmpty()) l.add(folder(f, uid(r)));
			return l;
		});
		on("gdlDesignTopicDictionay/getDesignTopicList.do", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> x : t("designTopics")) l.add(with(new LinkedHashMap<>(x), "status", "2"));
			l.addAll(find("topicSuggestions", "userId", uid(r)));
			return page(l, r);
		});
		on("gdlDesignTopicDictionay/saveDesignTopic.do", r -> add("topicSuggestions", "designTopicDictionayId",
				m("userId", me(r).get("userId"), "designTopicName", need(r, "designTopicName"), "status", "1")));
	}

	/** 上架且公开（或定向给该买家）的作品 */
	List<Map<String, Object>> shop(String buyer) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> o : find("opus", "stage", "1"))
			if (!"2".equals(s(o.get("publicType"))) || (!buyer.isEmpty() && buyer.equals(s(o.get("directionBuyerId"))))) l.add(o);
		return l;
	}

	/** 专题里上架的作品（可按风格筛） */
	List<Map<String, Object>> listed(Map<String, Object> f, String style) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> o : find("opus", "personDesignTopicId", s(f.get("personDesignTopicId")), "stage", "1"))
			if (!"2".equals(s(o.get("publicType"))) && (style == null || style.isEmpty() || csv(s(o.get("designStyleId"))).contains(style))) l.add(o);
		return l;
	}

	String image(Map<String, Object> f) {
		List<Map<String, Object>> l = listed(f, null);
		return l.isEmpty() ? s(f.get("designTopicImage")) : s(l.get(0).get("mainImage"));
	}

	/** 专题行：设计者信息、作品数、封面、图片、是否收藏与收藏后新上的作品数 */
	Map<String, Object> folder(Map<String, Object> f, String viewer) {
		Map<String, Object> c = v(f);
		List<Map<String, Object>> l = listed(f, null);
		List<Object> imgs = new ArrayList<>();
		double last = 0;
		for (Map<String, Object> o : l) {
			if (imgs.size() < 3) imgs.add(o.get("mainImage"));
			last = Math.max(last, d(o.get("createDate")));
		}
		List<Map<String, Object>> col = find("collections", "userId", viewer, "itemsId", s(f.get("personDesignTopicId")), "collectionType", "3");
		int fresh = 0;
		if (!col.isEmpty()) for (Map<String, Object> o : l) if (d(o.get("createDate")) > d(col.get(0).get("readDate"))) fresh++;
		return with(c, "designTopicImage", image(f), "opusNum", String.valueOf(l.size()), "opusCount", String.valueOf(l.size()), "imgList", imgs,
				"isCollection", col.isEmpty() ? "0" : "1", "collectionId", col.isEmpty() ? "" : col.get(0).get("collectionId"),
				"count", String.valueOf(fresh), "lastDate", String.valueOf((long) last));
	}

	/** 作品详情：保证金、诚意金、费用、设计者评价，并记下浏览足迹 */
	Map<String, Object> opusDetail(Req r, Map<String, Object> o) {
		Map<String, Object> c = v(o);
		double money = d(o.get("money"));
		c.put("printFee", yes(o.get("needPrint")) ? s(sys.get("printFee")) : "0");
		c.put("invoiceFee", yes(o.get("needInvoice")) ? fmt(money * d(sys.get("invoiceRate"))) : "0");
		c.putIfAbsent("depositMoney", s(sys.get("depositMoney")));
		c.putIfAbsent("honestMoney", "0");
		c.put("evaluateList", vs(find("evaluations", "targetUserId", s(o.get("userId")))));
		c.put("shareUrl", s(sys.get("shareUrl")) + o.get("opusId"));
		String viewer = uid(r);
		c.put("isChat", viewer.equals(s(o.get("userId"))) ? "0" : "1");
		c.put("isInvite", find("meetings", "opusId", s(o.get("opusId")), "userId", viewer).isEmpty() ? "0" : "1"); // 已报名见面
		if (!viewer.isEmpty() && !viewer.equals(s(o.get("userId")))) {
			t("footmarks").removeIf(x -> viewer.equals(s(x.get("userId"))) && s(o.get("opusId")).equals(s(x.get("opusId"))));
			add("footmarks", "footMarkId", m("userId", viewer, "opusId", o.get("opusId")));
		}
		return c;
	}

	// ======================= 服务商、优秀设计师、设计师搜索 =======================

	private void directory() {
		on("gdlGoldCompany/goldCompanyList.do", r -> res(vs(t("goldCompanies")), r));
		on("gdlGoldCompany/goldCompanyDetail.do", r -> v(get("goldCompanies", "goldCompanyId", need(r, "goldCompanyId"))));
		on("gdlGoodDesigner/goodDesignerList.do", r -> res(vs(t("goodDesigners")), r));
		on("gdlGoodDesigner/goodDesignerDetail.do", r -> {
			Map<String, Object> g = get("goodDesigners", "goodDesignerId", need(r, "goodDesignerId"));
			g.put("readNum", String.valueOf((int) d(g.get("readNum")) + 1));
			Map<String, Object> c = v(g);
			c.put("designStyleList", c.get("gdlDesignStyleList"));
			c.put("isThumbUp", find("thumbs", "goodDesignerId", s(g.get("goodDesignerId")), "userId", uid(r)).isEmpty() ? "0" : "1");
			return c;
		});
		on("gdlGoodDesigner/updateClickNum.do", r -> {
			Map<String, Object> g = get("goodDesigners", "goodDesignerId", need(r, "goodDesignerId"));
			String user = s(me(r).get("userId"));
			boolean had = !find("thumbs", "goodDesignerId", s(g.get("goodDesignerId")), "userId", user).isEmpty();
			if ("2".equals(p(r, "type"))) {
				if (had) t("thumbs").removeIf(x -> user.equals(s(x.get("userId"))) && s(g.get("goodDesignerId")).equals(s(x.get("goodDesignerId"))));
			} else if (!had) add("thumbs", "thumbId", m("goodDesignerId", g.get("goodDesignerId"), "userId", user));
			g.put("clickNum", String.valueOf(find("thumbs", "goodDesignerId", s(g.get("goodDesignerId"))).size() + (int) d(g.get("baseClickNum"))));
			return g.get("clickNum");
		});
		on("gdlUser/sellerPersonList.do", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> u : t("users")) {
				String st = s(u.get("sellerType"));
				if (!st.isEmpty() && !"0".equals(st) && !"4".equals(st) && s(u.get("nickName")).contains(p(r, "nickName")))
					l.add(with(person(s(u.get("userId"))), "designStyleList", styles(s(u.get("sellerDesignStyle")))));
			}
			return res(l, r);
		});
		on("gdlUser/sellerCompanyList.do", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> u : find("users", "sellerType", "4"))
				if ((s(u.get("companyName")) + s(u.get("companyShortName"))).contains(p(r, "companyName"))) l.add(person(s(u.get("userId"))));
			return res(l, r);
		});
	}

	/** 用户的公开信息行（关注、搜索、代付等列表用） */
	Map<String, Object> person(String id) {
		Map<String, Object> u = user(id);
		Map<String, Object> c = v(m("userId", id, "targetUserId", id), id);
		for (String k : new String[]{"personPhilosophy", "companyName", "companyShortName", "companyPhilosophy", "companyCategory", "companySize",
				"companyBossName", "userType", "buyerType", "hobby", "personConstellation"})
			c.put(k, s(u.get(k)));
		c.put("level", s(u.get("designerLevel")));
		c.put("tradeCount", String.valueOf(find("orders", "sellerUserId", id).size() + find("orders", "buyerUserId", id).size()));
		return c;
	}

	// ======================= 素材 =======================

	static final String[] MATERIAL = {"materialName", "category", "designTopicId", "toolsType", "remark", "cashMoney", "integralMoney"};

	private void materials() {
		on("gdlMaterial/saveMaterial.do", r -> {
			Map<String, Object> x = one("materials", "materialId", p(r, "materialId"));
			if (x == null) x = add("materials", "materialId", m("userId", me(r).get("userId"), "stage", "0", "sellStatus", "1"));
			copy(x, r, MATERIAL);
			for (String k : new String[]{"cashMoney", "integralMoney"}) if (s(x.get(k)).isEmpty()) x.put(k, "0"); // 未选的价格为 0
			x.put("designTopicName", names("designTopics", "designTopicDictionayId", "designTopicName", s(x.get("designTopicId"))));
			for (String k : new String[]{"materialImage", "sourceAttachment"}) if (r.f.containsKey(k)) x.put(k, r.f.get(k).get(0));
			return m("materialId", x.get("materialId"));
		});
		on("gdlMaterial/getMaterial.do", r -> material(get("materials", "materialId", need(r, "materialId")), uid(r)));
		on("gdlMaterial/getMyMaterialList.do", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> x : find("materials", "userId", s(me(r).get("userId")), "stage", p(r, "stage"))) l.add(material(x, uid(r)));
			return res(l, r);
		});
		on("gdlMaterial/getMaterialStatistics.do", r -> {
			String user = s(me(r).get("userId"));
			double cash = 0, points = 0;
			for (Map<String, Object> o : find("materialOrders", "sellerUserId", user, "orderStatus", "2")) {
				if ("1".equals(s(o.get("payType")))) cash += d(o.get("price"));
				else points += d(o.get("price"));
			}
			return m("totalMaterial", String.valueOf(find("materials", "userId", user).size()), "totalIntegral", String.valueOf((long) points), "totalMoney", fmt(cash));
		});
		on("gdlMaterial/getMaterialList.do", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> x : find("materials", "stage", "1", "designTopicId", p(r, "designTopicId"), "category", p(r, "category")))
				if (s(x.get("materialName")).contains(p(r, "keyWord"))) l.add(material(x, uid(r)));
			return res(l, r);
		});
		on("gdlMaterial/updateStage.do", r -> {
			get("materials", "materialId", need(r, "materialId")).put("stage", need(r, "stage"));
			return OK;
		});
		on("gdlMaterial/deleteMaterial.do", r -> {
			del("materials", "materialId", need(r, "materialId"));
			return OK;
		});
		on("gdlMaterial/getCollectionMaterialList.do", r -> {
			List<Object> valid = new ArrayList<>(), invalid = new ArrayList<>();
			for (Map<String, Object> c : find("collections", "userId", s(me(r).get("userId")), "collectionType", "1")) {
				Map<String, Object> x = one("materials", "materialId", s(c.get("itemsId")));
				if (x != null && "1".equals(s(x.get("stage")))) valid.add(material(x, uid(r)));
				else invalid.add(with(new LinkedHashMap<>(castMap(c.get("snapshot"))), "collectionId", c.get("collectionId")));
			}
			return m("validList", valid, "invalidList", invalid);
		});
		on("gdlMaterial/deleteCollectionMaterial.do", r -> {
			String user = s(me(r).get("userId"));
			t("collections").removeIf(c -> user.equals(s(c.get("userId"))) && "1".equals(s(c.get("collectionType")))
					&& !"1".equals(s(castMap(one("materials", "materialId", s(c.get("itemsId")))).get("stage"))));
			return OK;
		});
		on("gdlMaterialComplain/saveMaterialComplain.do", r -> {
			add("materialComplains", "complainId", copy(m("userId", me(r).get("userId")), r, "materialId", "complainContent"));
			return OK;
		});
		on("gdlMaterial/isBought.do", r -> {
			Map<String, Object> x = get("materials", "materialId", need(r, "materialId"));
			List<Map<String, Object>> l = find("materialOrders", "materialId", s(x.get("materialId")), "userId", uid(r));
			boolean paid = false;
			for (Map<String, Object> o : l) paid |= "2".equals(s(o.get("orderStatus")));
			String payType = d(x.get("cashMoney")) > 0 ? "1" : "2";
			// 已付款：isBought 不带订单号（应用提示已购买）；有未付款的订单：带上它的单号（应用去付款）
			return m("isBought", paid || !l.isEmpty(), "materialOrderId", paid || l.isEmpty() ? "" : l.get(0).get("materialOrderId"), "category", s(x.get("category")),
					"payType", payType, "price", s(x.get("1".equals(payType) ? "cashMoney" : "integralMoney")));
		});
		on("gdlMaterialOrder/creatMaterialOrder.do", r -> materialOrder(need(r, "materialId"), s(me(r).get("userId"))).get("materialOrderId"));
		on("gdlMaterialOrder/saveMaterialOrder.do", r -> {
			String user = s(me(r).get("userId"));
			Map<String, Object> o = one("materialOrders", "materialOrderId", p(r, "materialOrderId"));
			if (o == null) o = materialOrder(need(r, "materialId"), user);
			long price = (long) d(o.get("price")) - (long) d(coupon(user, p(r, "couponRecordId")).get("integralCouponMoney"));
			points(user, -Math.max(0, price), "兑换素材：" + o.get("materialName"));
			points(s(o.get("sellerUserId")), Math.max(0, price), "出售素材：" + o.get("materialName"));
			paidMaterial(o, r, user);
			return OK;
		});
		on("gdlMaterialOrder/wallet.do", r -> {
			Map<String, Object> o = get("materialOrders", "materialOrderId", need(r, "materialOrderId"));
			String user = s(o.get("userId"));
			checkPay(user, p(r, "payPassword"));
			double price = Math.max(0, d(o.get("price")) - d(coupon(user, p(r, "couponRecordId")).get("cashCouponMoney")));
			money(user, -price, "购买素材：" + o.get("materialName"));
			money(s(o.get("sellerUserId")), price, "出售素材：" + o.get("materialName"));
			paidMaterial(o, r, user);
			return OK;
		});
		on("gdlMaterialOrder/getMaterialOrderList.do", r -> res(find("materialOrders", "userId", s(me(r).get("userId")), "orderStatus", p(r, "orderStatus")), r));
		on("gdlMaterialOrder/getMaterialSellList.do", r -> res(find("materialOrders", "sellerUserId", s(me(r).get("userId")), "orderStatus", "2"), r));
		on("gdlMaterialOrder/updateDelivery.do", r -> {
			copy(get("materialOrders", "materialOrderId", need(r, "materialOrderId")), r, "deliveryCompanyName", "deliverySn").put("isDelivery", "1");
			return OK;
		});
		on("gdlUser/getOpusMaterialList.do", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			String user = s(me(r).get("userId"));
			if (!"1".equals(p(r, "type")))
				for (Map<String, Object> o : find("materialOrders", "userId", user, "orderStatus", "2"))
					l.add(m("fileName", o.get("materialName"), "file", o.get("sourceAttachment"), "createDate", o.get("paymentDate"), "type", "2"));
			if (!"2".equals(p(r, "type")))
				for (Map<String, Object> o : find("orders", "buyerUserId", user))
					if (!s(o.get("sourceFile")).isEmpty())
						l.add(m("fileName", o.get("opusName"), "file", o.get("sourceFile"), "createDate", o.get("createDate"), "type", "1"));
			return res(l, r);
		});
	}

	Map<String, Object> material(Map<String, Object> x, String viewer) {
		Map<String, Object> c = new LinkedHashMap<>(x);
		List<Map<String, Object>> col = find("collections", "userId", viewer, "itemsId", s(x.get("materialId")), "collectionType", "1");
		c.put("count", col.isEmpty() ? "0" : "1");
		c.put("collectionId", col.isEmpty() ? "" : col.get(0).get("collectionId"));
		return c;
	}

	Map<String, Object> materialOrder(String materialId, String user) {
		Map<String, Object> x = get("materials", "materialId", materialId);
		for (Map<String, Object> o : find("materialOrders", "materialId", materialId, "userId", user, "orderStatus", "1")) return o;
		String payType = d(x.get("cashMoney")) > 0 ? "1" : "2";
		x.put("sellStatus", "2");
		return add("materialOrders", "materialOrderId", m("materialId", materialId, "userId", user, "sellerUserId", x.get("userId"),
				"materialName", x.get("materialName"), "images", x.get("materialImage"), "category", x.get("category"), "cashMoney", s(x.get("cashMoney")),
				"integralMoney", s(x.get("integralMoney")), "payType", payType, "price", s(x.get("1".equals(payType) ? "cashMoney" : "integralMoney")),
				"sourceAttachment", s(x.get("sourceAttachment")), "orderStatus", "1", "isDelivery", "0", "isBought", false));
	}

	void paidMaterial(Map<String, Object> o, Req r, String user) {
		useCoupon(user, p(r, "couponRecordId"));
		copy(o, r, "addressId", "paymentId").putAll(m("orderStatus", "2", "paymentDate", now(), "isBought", true));
		Map<String, Object> x = one("materials", "materialId", s(o.get("materialId")));
		if (x != null) x.put("sellStatus", "3");
	}

	// ======================= 设计订单 =======================

	private void orders() {
		on("gdlOrder/addOrder.do", r -> {
			Map<String, Object> q = get("requirements", "requirementId", need(r, "requirementId"));
			return orderView(newOrder(r, q, get("opus", "opusId", need(r, "opusId"))));
		});
		on("gdlOrder/addOrderCreateRequiremnet.do", r -> {
			Map<String, Object> o = get("opus", "opusId", need(r, "opusId"));
			return orderView(newOrder(r, requirementFor(o, s(me(r).get("userId"))), o));
		});
		on("gdlOrder/addOrderSend.do", r -> {
			Map<String, Object> send = get("opusSends", "opusSendId", need(r, "opusSendId"));
			Map<String, Object> o = get("opus", "opusId", s(send.get("opusId")));
			Map<String, Object> q = one("requirements", "requirementId", s(send.get("requirementId")));
			Map<String, Object> order = newOrder(r, q != null ? q : requirementFor(o, s(me(r).get("userId"))), o);
			send.put("orderId", order.get("orderId"));
			return order.get("orderId");
		});
		on("gdlOrder/orderInfo.do", r -> {
			List<Map<String, Object>> l = find("orders", "requirementId", need(r, "requirementId"));
			if (l.isEmpty()) throw new Fail("订单不存在");
			Map<String, Object> order = l.get(0);
			Map<String, Object> c = v(order, s(order.get("sellerUserId")));
			requirementInto(c, order);
			c.put("gdlOrderOpusMapList", vs((List<Map<String, Object>>) order.get("gdlOrderOpusMapList")));
			c.put("isCompanyChild", s(user(s(order.get("buyerUserId"))).get("isCompanyChild")));
			c.put("currentTime", now());
			return c;
		});
		on("gdlOrder/getDesignerOrderInfo.do", r -> {
			String opusId = need(r, "opusId");
			for (Map<String, Object> order : t("orders"))
				for (Object w : (List<?>) order.get("gdlOrderOpusMapList"))
					if (opusId.equals(s(castMap(w).get("opusId")))) {
						Map<String, Object> c = v(order, s(order.get("buyerUserId")));
						requirementInto(c, order);
						c.put("userId", order.get("buyerUserId"));
						for (String k : new String[]{"opusId", "opusName", "opusIntroduce", "opusImageList", "checkResult", "checkContent", "createDate"})
							c.put(k, castMap(w).get(k));
						return c;
					}
			throw new Fail("订单不存在");
		});
		on("gdlOrder/buyerOrderList.do", r -> res(myOrders("buyerUserId", s(me(r).get("userId"))), r));
		on("gdlOrder/sellerOrderList.do", r -> res(myOrders("sellerUserId", s(me(r).get("userId"))), r));
		on("gdlOrder/changeStatus.do", r -> {
			status(order(r), need(r, "status"));
			return OK;
		});
		on("gdlOrder/cancelOrder.do", r -> {
			Map<String, Object> order = order(r);
			if (!"1".equals(s(order.get("orderStatus"))) && !"2".equals(s(order.get("orderStatus")))) throw new Fail("当前订单状态不能取消");
			release(order);
			status(order, "12");
			return OK;
		});
		on("gdlOrder/confirmAgree.do", r -> {
			Map<String, Object> w = work(order(r), need(r, "opusId"));
			w.put("checkResult", "1");
			w.put("confirmType", p(r, "type"));
			return OK;
		});
		on("gdlOrder/notAgree.do", r -> {
			Map<String, Object> order = order(r);
			Map<String, Object> w = work(order, need(r, "opusId"));
			w.put("checkResult", "2");
			w.put("checkContent", p(r, "checkContent"));
			boolean open = false;
			for (Object x : (List<?>) order.get("gdlOrderOpusMapList")) open |= "0".equals(s(castMap(x).get("checkResult")));
			return m("changeStatus", open ? "0" : "1", "orderId", order.get("orderId"));
		});
		on("gdlOrder/bathNotAgree.do", r -> {
			Map<String, Object> order = order(r);
			for (Object x : (List<?>) order.get("gdlOrderOpusMapList")) castMap(x).putAll(m("checkResult", "2", "checkContent", p(r, "checkContent")));
			return m("changeStatus", "1", "orderId", order.get("orderId"));
		});
		on("gdlOrder/delayApply.do", r -> {
			Map<String, Object> order = order(r);
			if (yes(order.get("isDelay"))) throw new Fail("只能申请一次延期");
			order.put("isDelay", "1");
			return OK;
		});
		on("gdlOrder/confirmSourceFile.do", r -> {
			Map<String, Object> order = order(r);
			need10(order);
			status(order, "11");
			return OK;
		});
		on("gdlOrder/cancelSourceFile.do", r -> {
			Map<String, Object> order = order(r);
			need10(order);
			status(order, "9");
			return OK;
		});
		on("gdlOrder/saveRelationOpus.do", r -> {
			Map<String, Object> order = order(r);
			List<Object> works = new ArrayList<>();
			for (String id : csv(need(r, "opusIds"))) {
				Map<String, Object> w = snapshot(get("opus", "opusId", id));
				works.add(w);
				add("orderVersions", "orderOpusVersionId", m("orderId", order.get("orderId"), "opusId", id, "opusName", w.get("opusName"), "opus", w,
						"isReplace", "0", "count", String.valueOf(find("orderVersions", "orderId", s(order.get("orderId"))).size() + 1)));
			}
			order.put("gdlOrderOpusMapList", works);
			castMap(one("opus", "opusId", s(order.get("opusId")))).put("status", "0"); // 换下的作品不再属于订单
			order.putAll(m("opusId", castMap(works.get(0)).get("opusId"), "opusName", castMap(works.get(0)).get("opusName")));
			String st = s(order.get("orderStatus"));
			status(order, "1".equals(st) || "5".equals(st) ? "6" : st);
			return OK;
		});
		on("gdlOrder/updateDeliveryInfo.do", r -> {
			Map<String, Object> order = order(r);
			String pre = "1".equals(p(r, "type")) ? "invoice" : "print"; // 1 发票快递，2 打印稿快递
			order.put(pre + "DeliveryCompanyName", p(r, "deliveryCompanyName"));
			order.put(pre + "DeliverySn", p(r, "deliverySn"));
			order.put(pre + "Status", "2");
			return OK;
		});
		on("gdlOrder/getFeeInfo.do", r -> {
			Map<String, Object> order = order(r);
			return m("invoiceFee", fmt(d(order.get("orderPrice")) * d(sys.get("invoiceRate"))), "email", s(me(r).get("email")), "orderId", order.get("orderId"));
		});
		on("gdlOrder/printInvoiceApply.do", r -> {
			Map<String, Object> order = order(r);
			copy(order, r, "isInvoice", "invoiceFormatType", "invoiceType", "invoiceCompanyName", "invoiceRegcode", "invoiceContent", "invoiceEmail",
					"receiveName", "receivePhone", "province", "city", "county", "areaId", "detailedAddress");
			order.put("invoiceStatus", yes(r.p.get("isInvoice")) ? "1" : "0");
			if (yes(r.p.get("isCommonAddress")))
				add("addresses", "addressId", copy(m("userId", order.get("buyerUserId"), "isDefault", "0"), r, ADDRESS));
			if ("8".equals(s(order.get("orderStatus")))) status(order, "9");
			return OK;
		});
		on("gdlOrderOpusVersion/getOrderOpusVersionList.do", r -> find("orderVersions", "orderId", need(r, "orderId")));
		on("gdlEvaluate/buyerEvaluateOrder.do", r -> evaluate(r, "buyerUserId", "sellerUserId", "serviceScore", "speedScore", "qualityScore", "cooperateScore"));
		on("gdlEvaluate/sellerEvaluateOrder.do", r -> evaluate(r, "sellerUserId", "buyerUserId", "requirementScore", "confirmSpeedScore", "paySpeedScore", "cooperateScore"));
		on("gdlEvaluate/getEvaluateList.do", r -> res(vs(find("evaluations", "targetUserId", need(r, "userId"))), r));
		on("footMark/footMarkList.do", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> f : find("footmarks", "userId", s(me(r).get("userId")))) {
				Map<String, Object> o = one("opus", "opusId", s(f.get("opusId")));
				if (o != null) l.add(with(v(o), "footMarkId", f.get("footMarkId"), "opusState", o.get("status"), "isLock", "1".equals(s(o.get("stage"))) ? "0" : "1"));
			}
			return page(l, r);
		});
		on("gdlCopyrightApplyTransfer/getCopyrightTransferInfo.do", r -> s(sys.get("copyrightTransferPrice")));
		on("gdlCopyrightApplyTransfer/saveTransfer.do", r -> {
			Map<String, Object> order = order(r);
			Map<String, Object> tr = add("transfers", "copyrightApplyTransferId", m("userId", me(r).get("userId"), "orderId", order.get("orderId"),
					"price", s(sys.get("copyrightTransferPrice")), "status", d(sys.get("copyrightTransferPrice")) > 0 ? "0" : "1"));
			if (d(tr.get("price")) <= 0) order.put("transferShow", "0");
			return tr.get("copyrightApplyTransferId");
		});
		on("gdlCopyrightApplyTransfer/wallet.do", r -> {
			Map<String, Object> tr = get("transfers", "copyrightApplyTransferId", need(r, "copyrightApplyTransferId"));
			if (yes(tr.get("status"))) throw new Fail("已支付");
			checkPay(s(tr.get("userId")), p(r, "payPassword"));
			money(s(tr.get("userId")), -d(tr.get("price")), "版权转移");
			tr.put("status", "1");
			castMap(one("orders", "orderId", s(tr.get("orderId")))).put("transferShow", "0");
			return OK;
		});
	}

	/** 下单：校验支付密码，冻结保证金与诚意金，需求与作品进入“待上传详案” */
	Map<String, Object> newOrder(Req r, Map<String, Object> q, Map<String, Object> o) throws Exception {
		String buyer = s(me(r).get("userId"));
		if (!"0".equals(s(q.get("status"))) && !"".equals(s(q.get("status")))) throw new Fail("该需求已下单");
		if (!buyer.equals(s(q.get("userId")))) throw new Fail("只能为自己的需求下单");
		checkPay(buyer, p(r, "payPassword"));
		double hold = ("3".equals(s(q.get("requirementType"))) ? d(o.get("depositMoney")) : 0) + d(o.get("honestMoney")); // 发布的需求已冻结保证金
		freeze(buyer, hold);
		Map<String, Object> w = snapshot(o);
		Map<String, Object> order = add("orders", "orderId", m("requirementId", q.get("requirementId"), "opusId", o.get("opusId"), "opusName", o.get("opusName"),
				"buyerUserId", buyer, "sellerUserId", o.get("userId"), "type", p(r, "type"), "isAutoSearch", p(r, "isAutoSearch"),
				"orderPrice", s(o.get("money")), "totalOrderPrice", s(o.get("money")), "freezeMoney", fmt(hold), "copyrightCode", s(o.get("copyrightCode")),
				"needPrint", s(o.get("needPrint")), "needInvoice", s(o.get("needInvoice")), "remainValidDay", s(sys.get("opusValidDay")),
				"overplusDay", s(sys.get("opusValidDay")), "canCancel", "1", "isDelay", "0", "isSellerEvaluate", "0", "transferShow", "1",
				"cancelDeadline", String.valueOf(System.currentTimeMillis() + 86400000L), "gdlOrderOpusMapList", arr(w)));
		add("orderVersions", "orderOpusVersionId", m("orderId", order.get("orderId"), "opusId", o.get("opusId"), "opusName", o.get("opusName"),
				"opus", w, "isReplace", "0", "count", "1"));
		status(order, "1");
		return order;
	}

	/** 以作品直接下单时生成的“意向购买”需求 */
	Map<String, Object> requirementFor(Map<String, Object> o, String buyer) {
		Map<String, Object> q = m("userId", buyer, "requirementType", "3", "status", "0", "money", s(o.get("money")), "requirementNum", "1",
				"num", "1", "totalPrice", s(o.get("money")), "remark", s(o.get("remark")), "validDay", s(sys.get("opusValidDay")),
				"remainValidDay", s(sys.get("opusValidDay")), "isPublic", "0", "referenceImageList", o.get("opusImageList"),
				"mainReferenceImage", s(o.get("mainImage")), "depositMoney", "0", "fee", "0");
		for (String k : DESIGN_TAGS)
			q.put(k, s(o.get(k)));
		codes(q);
		return add("requirements", "requirementId", q);
	}

	Map<String, Object> snapshot(Map<String, Object> o) {
		Map<String, Object> w = v(o);
		w.putAll(m("checkResult", "0", "checkContent", "", "isReplace", "0", "canAddOrderCreateRequiremnet", "1"));
		return w;
	}

	static Map<String, Object> orderView(Map<String, Object> order) {
		return m("orderId", order.get("orderId"), "requirementId", order.get("requirementId"), "orderStatus", order.get("orderStatus"),
				"remainValidDay", order.get("remainValidDay"), "overplusDay", order.get("overplusDay"));
	}

	Map<String, Object> order(Req r) {
		return get("orders", "orderId", need(r, "orderId"));
	}

	Map<String, Object> work(Map<String, Object> order, String opusId) {
		for (Object x : (List<?>) order.get("gdlOrderOpusMapList")) if (opusId.equals(s(castMap(x).get("opusId")))) return castMap(x);
		throw new Fail("订单中没有该作品");
	}

	static void need10(Map<String, Object> order) {
		if (!"10".equals(s(order.get("orderStatus")))) throw new Fail("设计师尚未上传源文件");
	}

	/** 订单状态同步到需求与作品 */
	void status(Map<String, Object> order, String st) {
		order.put("orderStatus", st);
		castMap(one("requirements", "requirementId", s(order.get("requirementId")))).put("status", st);
		castMap(one("opus", "opusId", s(order.get("opusId")))).put("status", st);
		if (!"1".equals(st) && !"2".equals(st)) order.put("canCancel", "0");
	}

	/** 解冻下单时冻结的钱与需求的保证金 */
	void release(Map<String, Object> order) {
		String buyer = s(order.get("buyerUserId"));
		freeze(buyer, -d(order.get("freezeMoney")));
		order.put("freezeMoney", "0");
		Map<String, Object> q = one("requirements", "requirementId", s(order.get("requirementId")));
		if (q != null) {
			freeze(buyer, -d(q.get("depositMoney")));
			q.put("depositMoney", "0");
		}
	}

	void requirementInto(Map<String, Object> c, Map<String, Object> order) {
		Map<String, Object> q = one("requirements", "requirementId", s(order.get("requirementId")));
		if (q == null) return;
		for (String k : new String[]{"requirementType", "mainReferenceImage", "referenceImageList", "remark", "totalPrice", "money", "fee",
				"designStyleName", "designTopicName", "designElementName", "designColourName", "designTechnologyName", "designDirectionName",
				"designTimeName", "designAgeName"})
			if (q.containsKey(k)) c.put(k, q.get(k));
	}

	List<Map<String, Object>> myOrders(String side, String user) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> order : find("orders", side, user)) {
			Map<String, Object> c = new LinkedHashMap<>(order);
			c.remove("gdlOrderOpusMapList");
			requirementInto(c, order);
			l.add(c);
		}
		return l;
	}

	/** 评价：存下评分与印象，对方成为被评价人；买家评价后订单进入“待申请开票” */
	Object evaluate(Req r, String me, String other, String... scores) {
		Map<String, Object> order = order(r);
		String user = s(me(r).get("userId"));
		if (!user.equals(s(order.get(me)))) throw new Fail("只能评价自己的订单");
		double sum = 0;
		for (String k : scores) sum += d(need(r, k));
		add("evaluations", "evaluateId", copy(m("userId", user, "targetUserId", order.get(other), "orderId", order.get("orderId"),
				"averageScore", String.format("%.1f", sum / scores.length)), r, "impressionList", "isAnonymous", "content", scores[0], scores[1], scores[2], scores[3]));
		if ("sellerUserId".equals(me)) order.put("isSellerEvaluate", "1");
		else if ("7".equals(s(order.get("orderStatus")))) status(order, "8");
		return OK;
	}

	// ======================= 钱包、支付、优惠券 =======================

	private void wallet() {
		on("wallet/getWalletInfo.do", r -> walletView(s(me(r).get("userId"))));
		on("wallet/getWalletDetail.do", r -> res(find("walletDetails", "userId", s(me(r).get("userId"))), r));
		on("wallet/editWalletPassword.do", r -> {
			String user = s(me(r).get("userId"));
			checkCode(p(r, "msgId"), p(r, "authCode"), need(r, "mobileNumber"));
			if (!need(r, "newPassword").equals(p(r, "confirmPassword"))) throw new Fail("两次输入的密码不一致");
			wallet(user).put("payPassword", p(r, "newPassword"));
			return OK;
		});
		on("wallet/updateWalletPassword.do", r -> {
			String user = s(me(r).get("userId"));
			checkPay(user, need(r, "originPassword"));
			if (!need(r, "newPassword").equals(p(r, "confirmPassword"))) throw new Fail("两次输入的密码不一致");
			wallet(user).put("payPassword", p(r, "newPassword"));
			return OK;
		});
		on("wallet/withdrawals.do", r -> {
			String user = s(me(r).get("userId"));
			double amount = d(need(r, "money"));
			if (amount <= 0) throw new Fail("请输入正确的金额");
			money(user, -amount, "提现");
			add("withdrawals", "withdrawalId", copy(m("userId", user), r, "money", "outWay", "accountId"));
			return OK;
		});
		on("wallet/orderWallet.do", r -> {
			String user = s(me(r).get("userId"));
			checkPay(user, p(r, "userPassword"));
			payOrder(order(mapOf("orderId", need(r, "orderCode"))), user, p(r, "orderType"), p(r, "couponRecordId"));
			return OK;
		});
		on("gdlOrder/companyPayApply.do", r -> {
			Map<String, Object> u = me(r);
			if (s(u.get("companyUserId")).isEmpty()) throw new Fail("您不是企业子账号");
			useCoupon(s(u.get("userId")), p(r, "couponRecordId"));
			payOrder(order(mapOf("orderId", need(r, "orderCode"))), s(u.get("companyUserId")), p(r, "orderType"), "");
			return OK;
		});
		on("gdlOrder/otherPayApply.do", r -> {
			String user = s(me(r).get("userId"));
			Map<String, Object> order = order(mapOf("orderId", need(r, "orderCode")));
			user(need(r, "otherPayUserId"));
			add("otherPays", "otherPayId", copy(m("userId", user, "orderId", order.get("orderId"), "orderState", "1", "otherPayApplyDate", now()), r,
					"orderType", "couponRecordId", "otherPayUserId"));
			return m("orderId", order.get("orderId"));
		});
		on("gdlPayPrepare/createOrder.do", r -> add("payPrepares", "orderId",
				copy(m("userId", me(r).get("userId"), "orderCode", need(r, "orderId")), r, "orderType", "paymentId", "couponRecordId")));
		on("gdlRechargeOrder/createRechargeOrder.do", r -> add("rechargeOrders", "orderId",
				copy(m("userId", me(r).get("userId"), "status", "0"), r, "paymentId", "money")));
		on("payNotify/payInfoSetting.do", r -> m("apliyAddress", s(sys.get("apliyAddress"))));
		on("wxPayNotify/wxPayinfo.do", r -> with(new LinkedHashMap<>(castMap(sys.get("wxPay"))), "orderId", need(r, "orderId")));
		on("gdlInvoice/IntegralDetailList.do", r -> page(find("integralDetails", "userId", s(me(r).get("userId"))), r));
		on("gdlCouponRecord/myAvailableCouponList.do", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			double price = d(p(r, "price"));
			String limit = "2".equals(p(r, "type")) ? "integralAvailableMoney" : "cashAvailableMoney";
			for (Map<String, Object> c : find("couponRecords", "userId", s(me(r).get("userId")), "type", p(r, "type")))
				if (!yes(c.get("used")) && d(c.get("endTime")) > System.currentTimeMillis() && d(c.get(limit)) <= price) l.add(c);
			return l;
		});
		on("gdlCouponRecord/myCouponList.do", r -> {
			// status：1 未使用，2 已使用，3 已过期（未用且过了 endTime）；券的到期时间在应用里叫 deadline
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> c : find("couponRecords", "userId", s(me(r).get("userId")))) {
				String st = yes(c.get("used")) ? "2" : d(c.get("endTime")) > System.currentTimeMillis() ? "1" : "3";
				if (st.equals(p(r, "status"))) l.add(with(new LinkedHashMap<>(c), "deadline", c.get("endTime")));
			}
			return l;
		});
		on("gdlUser/registerCoupon.do", r -> m("message", s(sys.get("registerMessage")), "gdlCouponList", find("couponRecords", "userId", uid(r))));
	}

	static Req mapOf(String k, String v) {
		Req r = new Req();
		r.p.put(k, v);
		return r;
	}

	Map<String, Object> coupon(String user, String id) {
		Map<String, Object> c = one("couponRecords", "couponRecordId", id);
		if (c == null) return m();
		if (!user.equals(s(c.get("userId"))) || yes(c.get("used"))) throw new Fail("优惠券不可用");
		return c;
	}

	void useCoupon(String user, String id) {
		coupon(user, id).put("used", "1");
	}

	/** 订单付款：1（确认完成）付清后待评价，2（需要修改）付款后待修改；钱到设计师钱包，代付申请随之完成 */
	void payOrder(Map<String, Object> order, String payer, String orderType, String couponId) {
		String st = s(order.get("orderStatus"));
		if (!"6".equals(st) && !"3".equals(st) && !"4".equals(st) && !"2".equals(st)) throw new Fail("当前订单状态无需支付");
		double price = Math.max(0, d(order.get("totalOrderPrice")) - d(coupon(payer, couponId).get("cashCouponMoney")));
		boolean fix = "2".equals(orderType) || ("4".equals(st) && !"1".equals(orderType));
		if (!fix) release(order);
		money(payer, -price, "订单支付：" + order.get("opusName"));
		money(s(order.get("sellerUserId")), price, "订单收入：" + order.get("opusName"));
		useCoupon(payer, couponId);
		order.put("paymentId", "wallet");
		for (Map<String, Object> x : find("otherPays", "orderId", s(order.get("orderId")))) x.put("orderState", "2");
		status(order, fix ? "5" : "7");
	}

	// ======================= 地址、发票抬头、关注、收藏、群组 =======================

	static final String[] ADDRESS = {"receiveName", "receivePhone", "province", "city", "county", "areaId", "detailedAddress"};

	private void people() {
		on("gdlAddress/addressList.do", r -> page(find("addresses", "userId", s(me(r).get("userId"))), r));
		on("gdlAddress/saveAddress.do", r -> defaults("addresses", "addressId",
				add("addresses", "addressId", copy(m("userId", me(r).get("userId")), r, ADDRESS)), p(r, "isDefault")));
		on("gdlAddress/editAddress.do", r -> defaults("addresses", "addressId",
				copy(owned("addresses", "addressId", r), r, ADDRESS), p(r, "isDefault")));
		on("gdlAddress/editDefaultAddress.do", r -> defaults("addresses", "addressId", owned("addresses", "addressId", r), p(r, "isDefault")));
		on("gdlAddress/detelAddress.do", r -> {
			del("addresses", "addressId", s(owned("addresses", "addressId", r).get("addressId")));
			return OK;
		});
		on("gdlInvoice/invoiceList.do", r -> find("invoices", "userId", s(me(r).get("userId"))));
		on("gdlInvoice/saveInvoice.do", r -> defaults("invoices", "invoiceId",
				add("invoices", "invoiceId", copy(m("userId", me(r).get("userId")), r, "companyName", "regcode")), p(r, "isDefault")));
		on("gdlInvoice/editInvoice.do", r -> defaults("invoices", "invoiceId",
				copy(owned("invoices", "invoiceId", r), r, "companyName", "regcode"), p(r, "isDefault")));
		on("gdlInvoice/editDefaultIncvcice.do", r -> defaults("invoices", "invoiceId", owned("invoices", "invoiceId", r), p(r, "isDefault")));
		on("gdlInvoice/deleteIncvcice.do", r -> {
			del("invoices", "invoiceId", s(owned("invoices", "invoiceId", r).get("invoiceId")));
			return OK;
		});

		on("gdlAttention/saveAttention.do", r -> {
			String user = s(me(r).get("userId")), target = s(user(need(r, "targetUserId")).get("userId"));
			t("follows").removeIf(f -> user.equals(s(f.get("userId"))) && target.equals(s(f.get("targetUserId"))));
			if (!"0".equals(p(r, "attentionType"))) add("follows", "attentionId", m("userId", user, "targetUserId", target, "isNew", "1"));
			return OK;
		});
		on("gdlAttention/getAttentionList.do", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> f : find("follows", "userId", s(me(r).get("userId")))) l.add(person(s(f.get("targetUserId"))));
			return l;
		});
		on("gdlAttention/getAllAttentionList.do", r -> {
			String user = s(me(r).get("userId"));
			List<Object> mine = new ArrayList<>(), fans = new ArrayList<>(), each = new ArrayList<>();
			for (Map<String, Object> f : find("follows", "userId", user)) mine.add(person(s(f.get("targetUserId"))));
			for (Map<String, Object> f : find("follows", "targetUserId", user)) {
				fans.add(person(s(f.get("userId"))));
				if (!find("follows", "userId", user, "targetUserId", s(f.get("userId"))).isEmpty()) each.add(person(s(f.get("userId"))));
			}
			return m("attentionMeList", fans, "eachAttentionList", each, "myAttentionList", mine);
		});
		on("gdlAttention/getAttentionMeList.do", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> f : find("follows", "targetUserId", s(me(r).get("userId"))))
				l.add(with(person(s(f.get("userId"))), "count", find("follows", "userId", uid(r), "targetUserId", s(f.get("userId"))).isEmpty() ? "0" : "1",
						"attentionId", f.get("attentionId")));
			return l;
		});
		on("gdlAttention/getAttentionMeCount.do", r -> String.valueOf(find("follows", "targetUserId", s(me(r).get("userId")), "isNew", "1").size()));
		on("gdlAttention/deleteUserAttention.do", r -> {
			for (Map<String, Object> f : find("follows", "targetUserId", s(me(r).get("userId")))) f.put("isNew", "0");
			return OK;
		});
		on("gdlUser/getRecommendedDesigner.do", r -> {
			String user = s(me(r).get("userId"));
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> u : t("users"))
				if (!"0".equals(s(u.get("sellerType"))) && !s(u.get("sellerType")).isEmpty() && !user.equals(s(u.get("userId")))
						&& s(u.get("nickName")).contains(p(r, "key")) && find("follows", "userId", user, "targetUserId", s(u.get("userId"))).isEmpty())
					l.add(with(person(s(u.get("userId"))), "count", "0"));
			return l;
		});

		on("gdlCollection/addCollection.do", r -> {
			String user = s(me(r).get("userId")), item = need(r, "itemsId"), type = need(r, "collectionType");
			if (find("collections", "userId", user, "itemsId", item, "collectionType", type).isEmpty()) {
				Map<String, Object> x = "1".equals(type) ? get("materials", "materialId", item) : get("personTopics", "personDesignTopicId", item);
				add("collections", "collectionId", m("userId", user, "itemsId", item, "collectionType", type, "readDate", now(), "snapshot", new LinkedHashMap<>(x)));
			}
			return OK;
		});
		on("gdlCollection/cancelCollection.do", r -> {
			String user = s(me(r).get("userId")), item = need(r, "itemsId"), type = p(r, "collectionType");
			t("collections").removeIf(c -> user.equals(s(c.get("userId"))) && item.equals(s(c.get("itemsId"))) && (type.isEmpty() || type.equals(s(c.get("collectionType")))));
			return OK;
		});
		on("gdlCollection/personTopicCollectionIndex.do", r -> collected(r));
		on("gdlCollection/personTopicCollectionList.do", r -> res(collected(r), r));
		on("gdlCollection/getCollectionOpusCount.do", r -> {
			int n = 0;
			for (Map<String, Object> f : collected(r)) n += (int) d(f.get("count"));
			return String.valueOf(n);
		});

		on("gdlUser/getUserList.do", r -> {
			List<Object> l = new ArrayList<>();
			for (String id : csv(p(r, "userIdList"))) if (one("users", "userId", id) != null) l.add(member(id, ""));
			return l;
		});
		on("gdlUser/getCompanyUserList.do", r -> {
			Map<String, Object> u = me(r);
			String company = s(u.get("companyUserId")).isEmpty() ? s(u.get("userId")) : s(u.get("companyUserId"));
			List<Object> l = new ArrayList<>();
			if (!company.equals(s(u.get("userId")))) l.add(member(company, "1"));
			for (Map<String, Object> c : find("users", "companyUserId", company))
				if (!s(c.get("userId")).equals(s(u.get("userId")))) l.add(member(s(c.get("userId")), "2"));
			return l;
		});
		on("gdlUser/getSellerUserList.do", r -> arr(member(s(get("opus", "opusId", need(r, "opusId")).get("userId")), "1")));
		on("gdlUser/getUserListByGroupId.do", r -> {
			Map<String, Object> g = get("groups", "groupId", need(r, "groupId"));
			List<Object> l = new ArrayList<>();
			for (String id : csv(s(g.get("userList"))))
				// 角色：设计师 0005，需求方 0006（群设置里 type 1、2 是加人、减人的格子）
				if (one("users", "userId", id) != null) l.add(with(member(id, "0".equals(s(user(id).get("sellerType"))) ? "0006" : "0005"), "groupId", g.get("groupId")));
			return l;
		});
		on("group/saveGroup.do", r -> {
			String user = s(me(r).get("userId"));
			List<String> members = csv(user + "," + p(r, "userList"));
			return add("groups", "groupId", m("userId", user, "groupName", need(r, "groupName"), "userList", String.join(",", new java.util.LinkedHashSet<>(members))))
					.get("groupId");
		});
		on("group/addGroupUsers.do", r -> {
			Map<String, Object> g = get("groups", "groupId", need(r, "groupId"));
			java.util.Set<String> ids = new java.util.LinkedHashSet<>(csv(s(g.get("userList"))));
			ids.addAll(csv(p(r, "userList")));
			g.put("userList", String.join(",", ids));
			return OK;
		});
		on("group/removeGroupUser.do", r -> {
			Map<String, Object> g = get("groups", "groupId", need(r, "groupId"));
			List<String> ids = csv(s(g.get("userList")));
			ids.removeAll(csv(p(r, "userList")));
			g.put("userList", String.join(",", ids));
			return OK;
		});
	}

	/** 只能改自己的记录 */
	Map<String, Object> owned(String tab, String idKey, Req r) {
		Map<String, Object> x = get(tab, idKey, need(r, idKey));
		if (!s(x.get("userId")).equals(uid(r))) throw new Fail("无权操作");
		return x;
	}

	/** isDefault 为 1 时，同一用户的其余记录取消默认 */
	Object defaults(String tab, String idKey, Map<String, Object> row, String isDefault) {
		if (isDefault.isEmpty()) {
			row.putIfAbsent("isDefault", "0");
			return OK;
		}
		if (yes(isDefault))
			for (Map<String, Object> x : find(tab, "userId", s(row.get("userId")))) x.put("isDefault", "0");
		row.put("isDefault", isDefault);
		return OK;
	}

	List<Map<String, Object>> collected(Req r) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> c : find("collections", "userId", s(me(r).get("userId")), "collectionType", "3")) {
			Map<String, Object> f = one("personTopics", "personDesignTopicId", s(c.get("itemsId")));
			if (f != null) l.add(folder(f, uid(r)));
		}
		return l;
	}

	Map<String, Object> member(String id, String type) {
		Map<String, Object> u = user(id);
		return m("userId", id, "nickName", s(u.get("nickName")), "headImage", s(u.get("headImage")), "sex", s(u.get("sex")), "type", type);
	}

	// ======================= 企业：子账号、设计师、资料；代付 =======================

	private void company() {
		on("gdlUser/getChildAccountList.do", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : find("users", "companyUserId", s(me(r).get("userId")))) l.add(account(c));
			return l;
		});
		on("gdlUser/getByNickNameUser.do", r -> {
			for (Map<String, Object> u : find("users", "nickName", need(r, "nickName")))
				if (!s(u.get("userId")).equals(uid(r))) return account(u);
			return null;
		});
		on("gdlUser/saveChildAccount.do", r -> {
			String company = s(me(r).get("userId"));
			Map<String, Object> c = user(need(r, "childAccountId"));
			if (!s(c.get("companyUserId")).isEmpty()) throw new Fail("该用户已是其他企业的子账号");
			if (company.equals(s(c.get("userId")))) throw new Fail("不能添加自己");
			c.putAll(m("companyUserId", company, "isCompanyChild", "1", "companyChildRemark", ""));
			return OK;
		});
		on("gdlUser/deleteChildAccount.do", r -> {
			Map<String, Object> c = child(r);
			c.remove("companyUserId");
			c.put("isCompanyChild", "0");
			return OK;
		});
		on("gdlUser/editCompanyChildRemark.do", r -> {
			child(r).put("companyChildRemark", p(r, "companyChildRemark"));
			return OK;
		});
		on("gdlCompany/getCompanyInfo.do", r -> {
			Map<String, Object> u = me(r), c = m();
			for (String k : new String[]{"headImage", "userName", "companyName", "companyShortName", "companyPhilosophy", "companySize", "companyCategory", "sellerDesignStyle"})
				c.put(k, s(u.get(k)));
			c.put("sellerDesignStyle", styleNames(s(u.get("sellerDesignStyle"))));
			return c;
		});
		on("gdlCompany/editCompanyInfo.do", r -> {
			Map<String, Object> u = me(r);
			copy(u, r, "companyShortName", "userName", "companyPhilosophy", "companySize", "companyCategory", "sellerDesignStyle");
			if (r.f.containsKey("headImage")) u.put("headImage", r.f.get("headImage").get(0));
			return OK;
		});
		on("gdlCompany/getCompanySellerList.do", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> x : find("companyDesigners", "userId", s(me(r).get("userId"))))
				l.add(with(new LinkedHashMap<>(x), "sellerDesignStyle", styleNames(s(x.get("sellerDesignStyle")))));
			return l;
		});
		on("gdlCompany/saveCompanySeller.do", r -> designer(add("companyDesigners", "companyDesignerId", m("userId", me(r).get("userId"))), r));
		on("gdlCompany/editCompanySeller.do", r -> designer(owned("companyDesigners", "companyDesignerId", r), r));
		on("gdlCompany/deleteCompanySeller.do", r -> {
			del("companyDesigners", "companyDesignerId", s(owned("companyDesigners", "companyDesignerId", r).get("companyDesignerId")));
			return OK;
		});

		on("gdlUser/myPayForAnother.do", r -> payers(find("payForAnother", "userPayId", s(me(r).get("userId"))), "userId"));
		on("gdlUser/payForAnotherListToMy.do", r -> payers(find("payForAnother", "userId", s(me(r).get("userId"))), "userPayId"));
		on("gdlOtherPayApprove/gdlOtherPayApproveList.do", r -> payers(find("payForAnother", "userId", s(me(r).get("userId")), "approveStatus", "2"), "userPayId"));
		on("gdlUser/getBycompanyNameUser.do", r -> {
			String name = need(r, "nickName");
			for (Map<String, Object> u : t("users"))
				if (!s(u.get("userId")).equals(uid(r)) && (name.equals(s(u.get("nickName"))) || name.equals(s(u.get("companyName")))))
					return with(person(s(u.get("userId"))), "userPayId", u.get("userId"));
			return null;
		});
		on("gdlUser/savePayForAnother.do", r -> payFor(s(me(r).get("userId")), need(r, "userPayId"), "1", r));
		on("gdlUser/savePayForUser.do", r -> payFor(need(r, "userPayId"), s(me(r).get("userId")), "2", r));
		on("gdlUser/deletePayForAnother.do", r -> {
			Map<String, Object> x = get("payForAnother", "otherPayApproveId", need(r, "otherPayApproveId"));
			if (!uid(r).equals(s(x.get("userId"))) && !uid(r).equals(s(x.get("userPayId")))) throw new Fail("无权操作");
			del("payForAnother", "otherPayApproveId", s(x.get("otherPayApproveId")));
			return OK;
		});
		on("gdlUser/toExamine.do", r -> {
			Map<String, Object> x = get("payForAnother", "otherPayApproveId", need(r, "otherPayApproveId"));
			if (!uid(r).equals(s(x.get("userPayId")))) throw new Fail("无权操作");
			x.put("approveStatus", need(r, "status"));
			return OK;
		});
		on("gdlOtherPayApprove/orderOtherPayList.do", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> x : find("otherPays", "otherPayUserId", s(me(r).get("userId")), "orderState", p(r, "orderState"))) {
				Map<String, Object> order = one("orders", "orderId", s(x.get("orderId")));
				if (order == null) continue;
				Map<String, Object> c = v(order, s(order.get("sellerUserId")));
				requirementInto(c, order);
				c.remove("gdlOrderOpusMapList");
				c.putAll(m("sellerId", order.get("sellerUserId"), "sellerName", s(user(s(order.get("sellerUserId"))).get("nickName")),
						"buyerName", s(user(s(x.get("userId"))).get("nickName")), "money", order.get("totalOrderPrice"), "orderState", x.get("orderState"),
						"otherPayApplyDate", x.get("otherPayApplyDate"), "createDate", x.get("createDate"),
						"sellerDesignStyle", c.get("designStyleName")));
				l.add(c);
			}
			return page(l, r);
		});
	}

	Map<String, Object> account(Map<String, Object> u) {
		return m("childAccountId", u.get("userId"), "nickName", s(u.get("nickName")), "headImage", s(u.get("headImage")),
				"mobileNumber", s(u.get("mobileNumber")), "companyChildRemark", s(u.get("companyChildRemark")), "userType", s(u.get("userType")));
	}

	Map<String, Object> child(Req r) {
		Map<String, Object> c = user(need(r, "childAccountId"));
		if (!s(me(r).get("userId")).equals(s(c.get("companyUserId")))) throw new Fail("该用户不是您的子账号");
		return c;
	}

	/** 风格在展示时是名字（应用按 designStyleName 回选），保存时收 id */
	String styleNames(String ids) {
		return names("designStyles", "designStyleDictionayId", "designStyleName", ids);
	}

	Object designer(Map<String, Object> x, Req r) {
		String[][] keys = {{"sellerName", "designerName"}, {"sellerSex", "designerSex"}, {"sellerAge", "designerAge"},
				{"sellerSynopsis", "designerIntroduction"}, {"sellerDesignStyle", "sellerDesignStyle"}};
		for (String[] k : keys) if (r.p.containsKey(k[0])) x.put(k[1], r.p.get(k[0]));
		if (r.f.containsKey("headImage")) x.put("designerHeadImage", r.f.get("headImage").get(0));
		return OK;
	}

	List<Object> payers(List<Map<String, Object>> rows, String other) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> x : rows)
			l.add(with(person(s(x.get(other))), "otherPayApproveId", x.get("otherPayApproveId"), "approveStatus", x.get("approveStatus"),
					"userPayId", x.get("userPayId")));
		return l;
	}

	/** 代付关系：user 的订单由 payer 代付；被代付人发起的待代付人审核（1），代付人自己添加的即为通过（2） */
	Object payFor(String user, String payer, String status, Req r) {
		user(user);
		user(payer);
		if (user.equals(payer)) throw new Fail("不能添加自己");
		if (!find("payForAnother", "userId", user, "userPayId", payer).isEmpty()) throw new Fail("已添加过该账号");
		add("payForAnother", "otherPayApproveId", m("userId", user, "userPayId", payer, "approveStatus", status, "payForType", p(r, "payForType")));
		return OK;
	}

	// ======================= 版权登记 =======================

	private void copyright() {
		on("gdlCopyrightApply/saveCopyright.do", r -> {
			Map<String, Object> u = me(r);
			List<String> imgs = r.f.containsKey("opusImages") ? r.f.get("opusImages") : new ArrayList<>();
			return add("copyrights", "copyrightApplyId", copy(m("userId", u.get("userId"), "userName", s(u.get("nickName")), "applyStatus", "0",
					"applyDate", now(), "opusImages", imgs.isEmpty() ? "" : imgs.get(0), "registernum", "", "price", s(sys.get("copyrightPrice")),
					"paid", "0"), r, "opusName", "opusIntroduce")).get("copyrightApplyId");
		});
		on("gdlCopyrightApply/getCopyrightInfo.do", r -> s(sys.get("copyrightPrice")));
		on("gdlCopyrightApply/copyrightList.do", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> c : t("copyrights"))
				if (yes(c.get("paid")) && (s(c.get("opusName")) + s(c.get("userName")) + s(c.get("registernum"))).contains(p(r, "key"))) l.add(c);
			return res(l, r);
		});
		on("gdlCopyrightApply/myCopyrightList.do", r -> res(find("copyrights", "userId", s(me(r).get("userId"))), r));
		on("gdlCopyrightApply/wallet.do", r -> {
			Map<String, Object> c = get("copyrights", "copyrightApplyId", need(r, "copyrightApplyId"));
			if (yes(c.get("paid"))) throw new Fail("已支付");
			checkPay(s(c.get("userId")), p(r, "payPassword"));
			money(s(c.get("userId")), -d(c.get("price")), "版权登记：" + c.get("opusName"));
			c.put("paid", "1");
			return OK;
		});
	}
}
