/*
 * Static helpers that read the logged-in user from AppInitManager to gate features. When a check
 * fails they show a toast, and isPower also opens the login or permission screen. There are also
 * text, number, time and HTML conversions used by views.
 */
package com.bm.gaodingle.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bm.app.AppInitManager;
import com.bm.entity.CompetitionWorksEntity;
import com.bm.entity.User;
import com.bm.gaodingle.ui.BigImageAc;
import com.bm.gaodingle.ui.login.ApplyQXAc;
import com.bm.gaodingle.ui.login.LoginAc;
import com.bm.utils.ToastUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 全局工具：空值处理、当前用户的权限判断、HTML 处理、大图查看
 */
public class AppUtils {

	/** null 转 "" */
	public static String getNullData(String s) {
		return s == null ? "" : s;
	}

	/** 空转 "0"，用于数字文本 */
	public static String getNullDataInt(String s) {
		return TextUtils.isEmpty(s) ? "0" : s;
	}

	/** 转 int，空或非数字为 0 */
	public static int getNullIntData(String s) {
		try {
			// Accepts decimals and truncates toward zero: " 3.9 " gives 3 and "-2.5" gives -2.
			// Null, empty or non-numeric text throws and yields 0.
			return (int) Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 是否可操作：未登录去登录；买家、设计师权限都没开通去开通权限
	 */
	public static boolean isPower(Context context) {
		User user = AppInitManager.getInstance().getUser();
		// Login is checked first, so a logged-out user is never sent to the permission screen.
		if (user == null || TextUtils.isEmpty(user.userId)) {
			ToastUtils.showShort("请先登录");
			LoginAc.launch(context);
			return false;
		}
		// Blocks only when both type codes are "0"; either one opened is enough.
		if ("0".equals(user.buyerType) && "0".equals(user.sellerType)) {
			ToastUtils.showShort("请先开通权限");
			ApplyQXAc.launch(context);
			return false;
		}
		return true;
	}

	/** 查看设计师及作品：仅开通了设计师（卖家）权限、没开通买家权限的不可以 */
	public static boolean isDesigner(Context context) {
		User user = AppInitManager.getInstance().getUser();
		// A missing user passes; only an account with seller but not buyer access is stopped.
		if (user != null && "0".equals(user.buyerType) && !"0".equals(user.sellerType)) {
			ToastUtils.showShort("请开通买家权限");
			return false;
		}
		return true;
	}

	private static int userLevel() {
		User user = AppInitManager.getInstance().getUser();
		// A missing user or unparsable level counts as 0, so both VIP checks fail.
		return user == null ? 0 : getNullIntData(user.userLevel);
	}

	/** VIP 会员（userLevel 1 及以上） */
	public static boolean isUserVip(Context context) {
		if (userLevel() >= 1) return true;
		ToastUtils.showShort("该功能仅对VIP会员开放");
		return false;
	}

	/** 金卡会员（userLevel 2 及以上） */
	public static boolean isUserVip1(Context context) {
		if (userLevel() >= 2) return true;
		ToastUtils.showShort("该功能仅对金卡会员开放");
		return false;
	}

	/** 企业子账号不可以（true 为可以） */
	public static boolean isCompanyChild(Context context) {
		User user = AppInitManager.getInstance().getUser();
		if (user != null && "1".equals(user.isCompanyChild)) {
			ToastUtils.showShort("子账号暂无此权限");
			return false;
		}
		return true;
	}

	/** 会员等级，"4" 可看详案 */
	public static String isLookJan(Context context) {
		User user = AppInitManager.getInstance().getUser();
		// Returns the raw level text, or empty text when there is no user.
		return user == null ? "" : getNullData(user.userLevel);
	}

	/** VIP 设计师为 "1"，否则 "0" */
	public static String isDesignerVipString(Context context) {
		User user = AppInitManager.getInstance().getUser();
		return user != null && "2".equals(user.designerLevel) ? "1" : "0";
	}

	/**
	 * 能否投票：作品不可投、或剩余票数用完（校审期看总剩余票数，其他看作品剩余票数）时不可以
	 */
	public static boolean isVoteJurisdiction(CompetitionWorksEntity entity, String remainingVotes) {
		if ("0".equals(entity.canVote)) {
			ToastUtils.showShort("不可以投票");
			return false;
		}
		// When showStatus is "3", the caller's total remaining votes decide; otherwise the work's
		// own remainingVote does. Empty or non-numeric counts become 0 and block voting.
		int left = "3".equals(entity.showStatus) ? getNullIntData(remainingVotes) : getNullIntData(entity.remainingVote);
		if (left <= 0) {
			ToastUtils.showShort("您的投票次数已用完");
			return false;
		}
		return true;
	}

	/** 秒转 mm:ss 或 h:mm:ss */
	public static String makeShortTimeString(Context context, int secs) {
		// Example: 3725 seconds gives h=1, m=2, s=5, printed 1:02:05; 65 seconds gives 01:05.
		int h = secs / 3600, m = secs % 3600 / 60, s = secs % 60;
		return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
	}

	/** 包成完整页面，图片适应屏宽 */
	public static String initViewWebData(String content) {
		return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
				+ "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style></head><body>"
				+ getNullData(content) + "</body></html>";
	}

	/** 调整 html，让图片和表格适应宽度 */
	public static String getNewContentTwo(String content) {
		try {
			Document doc = Jsoup.parse(content);
			for (Element e : doc.getElementsByTag("img")) {
				// Fixed width and height attributes are dropped so the inline style can scale
				// images to the container.
				e.removeAttr("width").removeAttr("height").attr("style", "width:100%;height:auto");
			}
			for (Element e : doc.getElementsByTag("table")) {
				e.attr("width", "100%");
			}
			// Jsoup wraps fragments in a full html/head/body document, so the result is a complete
			// page.
			return doc.toString();
		} catch (Exception e) {
			// If parsing fails, the input comes back unchanged, or as empty text for null.
			return getNullData(content);
		}
	}

	/** 打开大图查看，从第 index 张开始 */
	public static void ToBigImageAc(Context context, String[] urls, int index) {
		// Nothing opens for a null or empty array; index is passed on as given.
		if (urls == null || urls.length == 0) return;
		Intent intent = new Intent(context, BigImageAc.class);
		intent.putExtra("urls", urls);
		intent.putExtra("index", index);
		context.startActivity(intent);
	}
}
