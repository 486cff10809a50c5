/*
 * Static helpers turn server-side codes and tag objects into display text and drawable resource
 * IDs for the UI. Two conversion methods pass any object through Gson into an ElementsModel, join
 * its non-empty name fields with commas, and split them back into BaseBean entries. Three joiner
 * methods go the other way, turning BaseBean lists into display or ID strings. The remaining
 * lookups are independent if/else chains that call equals on the string literal, so a null or
 * unknown code falls through to a fallback value. Only isDesiger reads shared state: the current
 * user held by AppInitManager.
 */
package com.bm.api;

import android.text.TextUtils;

import com.bm.app.AppInitManager;
import com.bm.beans.BaseBean;
import com.bm.entity.ElementsModel;
import com.bm.gaodingle.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public class PublicMethods {

	/**
	 * Shared placeholder text for an empty value: "暂无", meaning none yet.
	 */
	public static final String nono = "暂无";
	/**
	 * Default personal-statement text, used when a user has written none.
	 */
	public static final String personPhilosophy = "这个人很懒什么都不想说";

	/**
	 * 将elementsModel转化为 BaseBean
	 *
	 * @return
	 */
	public static ArrayList<BaseBean> getConversionElementList(Object object) {
		// Serializing to JSON and parsing back lets any object whose field names match
		// ElementsModel be accepted. Fields absent from the object stay null after parsing, and
		// the isEmpty checks below skip them.
		Gson gson = new Gson();
		String json = gson.toJson(object);
		ElementsModel elementsModel = gson.fromJson(json, ElementsModel.class);
		ArrayList<BaseBean> list = new ArrayList<>();
		// Names are appended in a fixed order: activity fields first, then the design fields. That
		// order becomes the order of the returned beans. Each kept name is followed by a comma.
		StringBuilder stringBuilder = new StringBuilder();
		if (!TextUtils.isEmpty(elementsModel.activityTopicName)) {
			stringBuilder.append(elementsModel.activityTopicName);
			stringBuilder.append(",");
		}
		if (!TextUtils.isEmpty(elementsModel.activityTeamName)) {
			stringBuilder.append(elementsModel.activityTeamName);
			stringBuilder.append(",");
		}
		if (!TextUtils.isEmpty(elementsModel.designStyleName)) {
			stringBuilder.append(elementsModel.designStyleName);
			stringBuilder.append(",");
		}
		if (!TextUtils.isEmpty(elementsModel.designTopicName)) {
			stringBuilder.append(elementsModel.designTopicName);
			stringBuilder.append(",");
		}
		if (!TextUtils.isEmpty(elementsModel.designElementName)) {
			stringBuilder.append(elementsModel.designElementName);
			stringBuilder.append(",");
		}
		if (!TextUtils.isEmpty(elementsModel.designColourName)) {
			stringBuilder.append(elementsModel.designColourName);
			stringBuilder.append(",");
		}
		if (!TextUtils.isEmpty(elementsModel.designTechnologyName)) {
			stringBuilder.append(elementsModel.designTechnologyName);
			stringBuilder.append(",");
		}
		if (!TextUtils.isEmpty(elementsModel.designDirectionName)) {
			stringBuilder.append(elementsModel.designDirectionName);
			stringBuilder.append(",");
		}
		if (!TextUtils.isEmpty(elementsModel.designTimeName)) {
			stringBuilder.append(elementsModel.designTimeName);
			stringBuilder.append(",");
		}
		if (!TextUtils.isEmpty(elementsModel.designAgeName)) {
			stringBuilder.append(elementsModel.designAgeName);
			stringBuilder.append(",");
		}
		// split drops the trailing empty string left by the last comma, so "A,B," yields two
		// entries. If every field is empty, splitting "" yields one empty element, and the list
		// holds one bean with an empty name. A name that itself contains a comma becomes several
		// entries.
		String[] nameStr = stringBuilder.toString().split(",");
		for (int i = 0; i < nameStr.length; i++) {
			BaseBean baseBean = new BaseBean();
			// Each tag text goes into designStyleName whatever field it came from. isSelect starts
			// false, so getDesignStyleListById ignores these beans until something selects them.
			baseBean.designStyleName = nameStr[i];
			baseBean.isSelect = false;
			list.add(baseBean);
		}
		return list;
	}

	/**
	 * 将elementsModel转化为 BaseBean
	 *
	 * @return
	 */
	public static ArrayList<BaseBean> getConversionList(Object object) {
		Gson gson = new Gson();
		String json = gson.toJson(object);
		// Same Gson round trip and joining as getConversionElementList, but the two activity
		// fields are left out and isSelect is not set.
		ElementsModel elementsModel = gson.fromJson(json, ElementsModel.class);
		ArrayList<BaseBean> list = new ArrayList<>();
		StringBuilder stringBuilder = new StringBuilder();
		if (!TextUtils.isEmpty(elementsModel.designStyleName)) {
			stringBuilder.append(elementsModel.designStyleName);
			stringBuilder.append(",");
		}
		if (!TextUtils.isEmpty(elementsModel.designTopicName)) {
			stringBuilder.append(elementsModel.designTopicName);
			stringBuilder.append(",");
		}
		if (!TextUtils.isEmpty(elementsModel.designElementName)) {
			stringBuilder.append(elementsModel.designElementName);
			stringBuilder.append(",");
		}
		if (!TextUtils.isEmpty(elementsModel.designColourName)) {
			stringBuilder.append(elementsModel.designColourName);
			stringBuilder.append(",");
		}
		if (!TextUtils.isEmpty(elementsModel.designTechnologyName)) {
			stringBuilder.append(elementsModel.designTechnologyName);
			stringBuilder.append(",");
		}
		if (!TextUtils.isEmpty(elementsModel.designDirectionName)) {
			stringBuilder.append(elementsModel.designDirectionName);
			stringBuilder.append(",");
		}
		if (!TextUtils.isEmpty(elementsModel.designTimeName)) {
			stringBuilder.append(elementsModel.designTimeName);
			stringBuilder.append(",");
		}
		if (!TextUtils.isEmpty(elementsModel.designAgeName)) {
			stringBuilder.append(elementsModel.designAgeName);
			stringBuilder.append(",");
		}
		String[] nameStr = stringBuilder.toString().split(",");
		for (int i = 0; i < nameStr.length; i++) {
			BaseBean baseBean = new BaseBean();
			baseBean.designStyleName = nameStr[i];
			list.add(baseBean);
		}
		ArrayList<BaseBean> list2 = new ArrayList<>();
		// Caps the result at six items for display. With eight names, indexes 0 to 4 are kept and
		// index 5 becomes a "•••" marker bean, so six beans are returned. Six or fewer names are
		// copied unchanged.
		if (list.size() > 6) {
			int size = 6;
			for (int i = 0; i < size; i++) {
				if (i == 5) {
					BaseBean baseBean = new BaseBean();
					baseBean.designStyleName = "•••";
					list2.add(baseBean);
				} else {
					list2.add(list.get(i));
				}
			}
		} else {
			list2.addAll(list);
		}
		return list2;
	}

	/**
	 * 设计风格
	 *
	 * @return
	 */
	public static String getDesignStyleList(ArrayList<BaseBean> designStyleList) {
		// Null and empty lists both return "", which avoids the substring call below running on
		// the bare prefix.
		if (designStyleList == null || designStyleList.isEmpty()) {
			return "";
		}
		StringBuilder stringBuilder = new StringBuilder();
		// The prefix "擅长" is followed by the names, each with a comma. The final substring removes
		// the last comma: [A, B] gives "擅长A,B".
		stringBuilder.append("擅长");
		for (int i = 0; i < designStyleList.size(); i++) {
			stringBuilder.append(designStyleList.get(i).designStyleName);
			stringBuilder.append(",");
		}
		return stringBuilder.toString().substring(0, stringBuilder.length() - 1);
	}

	/**
	 * 设计风格
	 *
	 * @return
	 */
	public static String getDesignStyleListOtherType(ArrayList<BaseBean> designStyleList) {
		// An empty list passes this check but leaves the builder empty, and the length check below
		// returns "".
		if (designStyleList == null) {
			return "";
		}
		StringBuilder stringBuilder = new StringBuilder();
		boolean isHavMore = false;
		for (int i = 0; i < designStyleList.size(); i++) {
			// At most three names are shown. Reaching index 3 means a fourth item exists, so the
			// loop stops and "..." is appended. For [A, B, C, D] the result is "A风格、B风格、C风格...".
			// For [A, B, C] it is "A风格、B风格、C风格" with no ellipsis.
			if (i > 2) {
				isHavMore = true;
				break;
			}
			stringBuilder.append(designStyleList.get(i).designStyleName);
			stringBuilder.append("风格");
			stringBuilder.append("、");
		}
		if (stringBuilder.length() == 0) {
			return "";
		}
		// Removes the trailing "、" separator, one character long, left by the last iteration.
		String strlist = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
		if (isHavMore) {
			strlist += "...";
		}
		return strlist;
	}

	/**
	 * 拼接选中项的 id
	 *
	 * @return
	 */
	public static String getDesignStyleListById(ArrayList<BaseBean> designStyleList) {
		if (designStyleList == null) {
			return "";
		}
		StringBuilder stringBuilder = new StringBuilder();
		// Only beans with isSelect set contribute their designStyleDictionayId. The trailing comma
		// is kept. For selected ids 3 and 7 the result is "3,7,", and it is "" when nothing is
		// selected.
		for (int i = 0; i < designStyleList.size(); i++) {
			if (designStyleList.get(i).isSelect) {
				stringBuilder.append(designStyleList.get(i).designStyleDictionayId);
				stringBuilder.append(",");
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * 用户会员标识
	 *
	 * @param userLeave
	 * @return
	 */
	public static int getUserLeave(String userLeave) {
		// Maps level codes "1" to "4" to a drawable resource ID. Any other code, including null,
		// returns 0, which callers can test for "no badge".
		if ("1".equals(userLeave)) {
			return R.drawable.p_pthy;
		} else if ("2".equals(userLeave)) {
			return R.drawable.vip_a;
		} else if ("3".equals(userLeave)) {
			return R.drawable.payment_jk;
		} else if ("4".equals(userLeave)) {
			return R.drawable.vip_c;
		}
		return 0;
	}

	/**
	 * 用户会员标识
	 *
	 * @param userLeave
	 * @return
	 */
	public static int getDesigneLeave(String userLeave) {
		// Only code "2" has a drawable; every other code returns 0.
		if ("2".equals(userLeave)) {
			return R.drawable.p_pthy;
		}
		return 0;
	}

	/**
	 * 用户设计师标识
	 *
	 * @param userLeave
	 * @return
	 */
	public static int getDesignerLeave(String userLeave) {
		// Code "1" matches but returns nothing of its own, so it falls through to 0 like an
		// unknown code. Only "2" yields a drawable.
		if ("1".equals(userLeave)) {

		} else if ("2".equals(userLeave)) {
			return R.drawable.p_pthy;
		}
		return 0;
	}

	/**
	 * 用户身份认证标识
	 *
	 * @param userentityAuth 认证类型
	 * @param  identity  身份认证（1、实名认证  2、学生 3、工作室 4、企业）
	 * @return
	 */
	public static int getUserIdentity(String userentityAuth, String identity) {
		// Chooses by authentication type first, then by identity. Under type "1", identity "1" and
		// "2" map to two badges. Under type "2", identity "1" to "4" each map to their own badge.
		// Any other combination returns 0: for example type "1" with identity "3".
		if ("1".equals(userentityAuth)) {
			if("1".equals(identity)){
				return R.drawable.p_rz;
			}else if("2".equals(identity)){
				return R.drawable.p_qy;
			}
		} else if ("2".equals(userentityAuth)) {
			if ("1".equals(identity)) {
				return R.drawable.p_rz;
			} else if ("2".equals(identity)) {
				return R.drawable.p_xs;
			} else if ("3".equals(identity)) {
				return R.drawable.p_gzs;
			}else if("4".equals(identity)){// 4 为企业认证
				return R.drawable.p_qy;
			}
		}
		return 0;
	}

	/**
	 * 用户设计师标识---认证类型  1、实名认证 2、学生 3、工作室 4、企业
	 *
	 * @param userLeave
	 * @return
	 */
	public static int getSellerType(String userLeave) {
		// The same four codes and drawables as the type "2" branch of getUserIdentity, without the
		// authentication-type check.
		if ("1".equals(userLeave)) {
			return R.drawable.p_rz;

		} else if ("2".equals(userLeave)) {
			return R.drawable.p_xs;
		} else if ("3".equals(userLeave)) {
			return R.drawable.p_gzs;
		} else if ("4".equals(userLeave)) {
			return R.drawable.p_qy;
		}
		return 0;
	}

	/**
	 * 用户设计师标识
	 *
	 * @param userLeave
	 * @return
	 */
	public static String getSellerTypeString(String userLeave) {
		// Returns "" for an unknown code, unlike the lookups below that fall back to "未知".
		String s = "";
		if ("1".equals(userLeave)) {
			s = "个人设计师";

		} else if ("2".equals(userLeave)) {
			s = "学生设计师";
		} else if ("3".equals(userLeave)) {
			s = "工作室";
		} else if ("4".equals(userLeave)) {
			s = "企业服务商";
		}
		return s;
	}


	/**
	 * 用户学历
	 * 01：大专
	 * 02：本科
	 * 03：研究生
	 * 04：博士
	 * 05：博士后
	 *
	 * @param educationalBackground
	 * @return
	 */
	public static String getEducationalBackgroundString(String educationalBackground) {
		// Codes are two-digit strings, so "1" does not match "01" and yields "".
		String s = "";
		if ("01".equals(educationalBackground)) {
			s = "大专";

		} else if ("02".equals(educationalBackground)) {
			s = "本科";
		} else if ("03".equals(educationalBackground)) {
			s = "研究生";
		} else if ("04".equals(educationalBackground)) {
			s = "博士";
		} else if ("05".equals(educationalBackground)) {
			s = "博士后";
		}
		return s;
	}

	/**
	 * 性别 01：男 02：女
	 *
	 * @param sex
	 * @return
	 */
	public static int getSex(String sex) {
		// Takes the same two-digit codes as getSexString and returns 0 for anything else.
		if ("01".equals(sex)) {
			return R.drawable.xb_a_1;
		} else if ("02".equals(sex)) {
			return R.drawable.xb_b_1;
		}
		return 0;
	}

	/**
	 * 性别 01：男 02：女
	 *
	 * @param sex
	 * @return
	 */
	public static String getSexString(String sex) {
		// Falls back to "未知" (unknown) for an unset code. getSexStringselect differs only in
		// falling back to the prompt "请选择".
		String s="未知";
		if ("01".equals(sex)) {
			s="男";
		} else if ("02".equals(sex)) {
			s="女";
		}
		return s;
	}
	/**
	 * 性别 01：男 02：女
	 *
	 * @param sex
	 * @return
	 */
	public static String getSexStringselect(String sex) {
		String s="请选择";
		if ("01".equals(sex)) {
			s="男";
		} else if ("02".equals(sex)) {
			s="女";
		}
		return s;
	}
	/**
	 * 年龄段 1:40后   2:50后    3:60后  4:70后 5:80后 6:90后 7:00后 8：10后
	 *
	 * @param personAge
	 * @return
	 */
	public static String getPersonAge(String personAge) {
		// Codes "1" to "8" map to birth-decade labels. Any other code gives "未知", where
		// getPersonAgeselect gives "请选择".
		String s="未知";
		if ("1".equals(personAge)) {
			s="40后";
		} else if ("2".equals(personAge)) {
			s="50后";
		} else if ("3".equals(personAge)) {
			s="60后";
		} else if ("4".equals(personAge)) {
			s="70后";
		} else if ("5".equals(personAge)) {
			s="80后";
		} else if ("6".equals(personAge)) {
			s="90后";
		} else if ("7".equals(personAge)) {
			s="00后";
		} else if ("8".equals(personAge)) {
			s="10后";
		}
		return s;
	}
	/**
	 * 年龄段 1:40后   2:50后    3:60后  4:70后 5:80后 6:90后 7:00后 8：10后
	 *
	 * @param personAge
	 * @return
	 */
	public static String getPersonAgeselect(String personAge) {
		String s="请选择";
		if ("1".equals(personAge)) {
			s="40后";
		} else if ("2".equals(personAge)) {
			s="50后";
		} else if ("3".equals(personAge)) {
			s="60后";
		} else if ("4".equals(personAge)) {
			s="70后";
		} else if ("5".equals(personAge)) {
			s="80后";
		} else if ("6".equals(personAge)) {
			s="90后";
		} else if ("7".equals(personAge)) {
			s="00后";
		} else if ("8".equals(personAge)) {
			s="10后";
		}
		return s;
	}


	/**
	 * 公司规模
	 * 1：0-50人
	 * 2：50-100人
	 * 3：100-500人
	 * 4：500人以上
	 *
	 * @param companySize
	 * @return
	 */
	public static String getCompanySizeString(String companySize) {
		// Size codes are single digits, "1" to "4". Any other code gives "未知".
		String s = "未知";

		if ("1".equals(companySize)) {
			s = "0-50人";
		} else if ("2".equals(companySize)) {
			s = "50-100人";
		} else if ("3".equals(companySize)) {
			s = "100-500人";
		} else if ("4".equals(companySize)) {
			s = "500人以上";
		}
		return s;
	}

	/**
	 * 公司规模
	 * 1：0-50人
	 * 2：50-100人
	 * 3：100-500人
	 * 4：500人以上
	 *
	 * @param companySize
	 * @return
	 */
	public static String getCompanySizeStringSelect(String companySize) {
		// Same mapping as getCompanySizeString with the "请选择" prompt as fallback.
		String s = "请选择";
		if ("1".equals(companySize)) {
			s = "0-50人";
		} else if ("2".equals(companySize)) {
			s = "50-100人";
		} else if ("3".equals(companySize)) {
			s = "100-500人";
		} else if ("4".equals(companySize)) {
			s = "500人以上";
		}
		return s;
	}

	/**
	 * 公司类型名称
	 * 1：设计师服务商
	 * 2：按公司类型取名称
	 *
	 * @param companySize
	 * @return
	 */
	public static String getCompanyAll(String companySize, String companyCategory) {
		String s = "未知";
		// The first parameter is read as a type flag, not a size. "1" gives a fixed label. "2"
		// defers to getCompanyCategoryString, which returns "未知" for an unknown category. Any
		// other flag gives "未知". TextUtils.equals accepts null on either side.
		if (TextUtils.equals(companySize, "1")) {
			s = "设计师服务商";
		} else if (TextUtils.equals(companySize, "2")) {
			s = getCompanyCategoryString(companyCategory);
		}
		return s;
	}


	/**
	 * 公司类型
	 * 1：品牌商
	 * 2：面料商
	 * 3：微商
	 * 4：渠道商
	 * 5：电商
	 * 6：生产商
	 *
	 * @param companyCategory
	 * @return
	 */
	public static String getCompanyCategoryString(String companyCategory) {
		// Covers category codes "1" to "6". Code "7" is handled only by
		// getCompanyCategoryStringSelectSJS.
		String s = "未知";
		if ("1".equals(companyCategory)) {
			s = "品牌商";
		} else if ("2".equals(companyCategory)) {
			s = "面料商";
		} else if ("3".equals(companyCategory)) {
			s = "微商";
		} else if ("4".equals(companyCategory)) {
			s = "渠道商";
		} else if ("5".equals(companyCategory)) {
			s = "电商";
		} else if ("6".equals(companyCategory)) {
			s = "生产商";
		}
		return s;
	}

	/**
	 * 公司类型
	 * 1：品牌商
	 * 2：面料商
	 * 3：微商
	 * 4：渠道商
	 * 5：电商
	 * 6：生产商
	 *
	 * @param companyCategory
	 * @return
	 */
	public static String getCompanyCategoryStringSelect(String companyCategory) {
		String s = "请选择";
		if ("1".equals(companyCategory)) {
			s = "品牌商";
		} else if ("2".equals(companyCategory)) {
			s = "面料商";
		} else if ("3".equals(companyCategory)) {
			s = "微商";
		} else if ("4".equals(companyCategory)) {
			s = "渠道商";
		} else if ("5".equals(companyCategory)) {
			s = "电商";
		} else if ("6".equals(companyCategory)) {
			s = "生产商";
		}
		return s;
	}

	/**
	 * 公司类型
	 * 7：设计师服务商
	 *
	 * @param companyCategory
	 * @return
	 */
	public static String getCompanyCategoryStringSelectSJS(String companyCategory) {
		String s = "请选择";
		// Only code "7" is recognised here. Every other code, including the six ordinary
		// categories, returns "请选择".
		if ("7".equals(companyCategory)) {
			s = "设计师服务商";
		}
		return s;
	}

	/**
	 * 星座
	 * 1：白羊座
	 * 2：金牛座
	 * 3：双子座
	 * 4：巨蟹座
	 * 5：狮子座
	 * 6：处女座
	 * 7：天枰座
	 * 8：天蝎座
	 * 9：射手座
	 * 10：摩羯座
	 * 11：水瓶座
	 * 12：双鱼座
	 *
	 * @param constellation
	 * @return
	 */
	public static String getPersonConstellationString(String constellation) {
		// Each match returns its label directly. s is used only as the fallback, so "0" or "13"
		// gives "未知".
		String s="未知";
		if ("1".equals(constellation)) {
			return "白羊座";
		} else if ("2".equals(constellation)) {
			return "金牛座";
		} else if ("3".equals(constellation)) {
			return "双子座";
		} else if ("4".equals(constellation)) {
			return "巨蟹座";
		} else if ("5".equals(constellation)) {
			return "狮子座";
		} else if ("6".equals(constellation)) {
			return "处女座";
		} else if ("7".equals(constellation)) {
			return "天枰座";
		} else if ("8".equals(constellation)) {
			return "天蝎座";
		} else if ("9".equals(constellation)) {
			return "射手座";
		} else if ("10".equals(constellation)) {
			return "摩羯座";
		} else if ("11".equals(constellation)) {
			return "水瓶座";
		} else if ("12".equals(constellation)) {
			return "双鱼座";
		}
		return s;
	}

	/**
	 * 星座
	 * 1：白羊座
	 * 2：金牛座
	 * 3：双子座
	 * 4：巨蟹座
	 * 5：狮子座
	 * 6：处女座
	 * 7：天枰座
	 * 8：天蝎座
	 * 9：射手座
	 * 10：摩羯座
	 * 11：水瓶座
	 * 12：双鱼座
	 *
	 * @param constellation
	 * @return
	 */
	public static String getPersonConstellationStringselect(String constellation) {
		// Same twelve codes as getPersonConstellationString, with "请选择" as the fallback.
		String s="请选择";
		if ("1".equals(constellation)) {
			return "白羊座";
		} else if ("2".equals(constellation)) {
			return "金牛座";
		} else if ("3".equals(constellation)) {
			return "双子座";
		} else if ("4".equals(constellation)) {
			return "巨蟹座";
		} else if ("5".equals(constellation)) {
			return "狮子座";
		} else if ("6".equals(constellation)) {
			return "处女座";
		} else if ("7".equals(constellation)) {
			return "天枰座";
		} else if ("8".equals(constellation)) {
			return "天蝎座";
		} else if ("9".equals(constellation)) {
			return "射手座";
		} else if ("10".equals(constellation)) {
			return "摩羯座";
		} else if ("11".equals(constellation)) {
			return "水瓶座";
		} else if ("12".equals(constellation)) {
			return "双鱼座";
		}
		return s;
	}
	/**
	 * 血型
	 * 1：A型
	 * 2：B型
	 * 3：AB型
	 * 4：O型
	 *
	 * @param bloodType
	 * @return
	 */
	public static String getPersonBloodType(String bloodType) {
		// Four codes map to blood-type labels. Anything else returns "未知".
		String s="未知";
		if ("1".equals(bloodType)) {
			return "A型";
		} else if ("2".equals(bloodType)) {
			return "B型";
		} else if ("3".equals(bloodType)) {
			return "AB型";
		} else if ("4".equals(bloodType)) {
			return "O型";
		}
		return s;
	}
	/**
	 * 血型
	 * 1：A型
	 * 2：B型
	 * 3：AB型
	 * 4：O型
	 *
	 * @param bloodType
	 * @return
	 */
	public static String getPersonBloodTypeStringselect(String bloodType) {
		// Identical mapping to getPersonBloodType except for the "请选择" fallback.
		String s="请选择";
		if ("1".equals(bloodType)) {
			return "A型";
		} else if ("2".equals(bloodType)) {
			return "B型";
		} else if ("3".equals(bloodType)) {
			return "AB型";
		} else if ("4".equals(bloodType)) {
			return "O型";
		}
		return s;
	}

	/**
	 * 用户会员标识
	 *
	 * @param userLeave
	 * @return
	 */
	public static String getUserLeaveName(String userLeave) {
		// Unlike getUserLeave, code "0" is recognised here. Codes "2", "3" and "4" all produce the
		// same label.
		if ("0".equals(userLeave)) {
			return "普通会员";
		} else if ("1".equals(userLeave)) {
			return "VIP会员";
		} else if ("2".equals(userLeave)) {
			return "金卡会员";
		} else if ("3".equals(userLeave)) {
			return "金卡会员";
		} else if ("4".equals(userLeave)) {
			return "金卡会员";
		}
		return "未知";
	}

	/**
	 * 用户设计师标识
	 *
	 * @param userLeave
	 * @return
	 */
	public static String getDesignerLeaveName(String userLeave) {
		// Code "1" has a label here even though getDesignerLeave returns 0 for it.
		if ("1".equals(userLeave)) {
			return "普通设计师";

		} else if ("2".equals(userLeave)) {
			return "VIP设计师";
		}
		return "未知";
	}


	/**
	 * Returns 1 when buyerType is "1" or "2". Otherwise it returns 2 when sellerType is "1" to
	 * "4". It returns 0 when neither matches or when the manager or its user is null. buyerType is
	 * checked first, so a user with buyerType "1" and sellerType "3" gets 1.
	 */
	public static int isDesiger() {
		if (AppInitManager.getInstance() != null && AppInitManager.getInstance().getUser() != null) {
			if (TextUtils.equals(AppInitManager.getInstance().getUser().buyerType, "1")
					|| TextUtils.equals(AppInitManager.getInstance().getUser().buyerType, "2")) {
				return 1;
			} else if (TextUtils.equals(AppInitManager.getInstance().getUser().sellerType, "1")
					|| TextUtils.equals(AppInitManager.getInstance().getUser().sellerType, "2")
					|| TextUtils.equals(AppInitManager.getInstance().getUser().sellerType, "3")
					|| TextUtils.equals(AppInitManager.getInstance().getUser().sellerType, "4")) {
				return 2;
			}
		}
		return 0;
	}

	/**
	 * 赛事状态
	 *
	 * @param state
	 * @return
	 */
	public static String getCompeitionStatesString(String state) {
		String s = "";
		// Codes "1" and "5" share the same label. Unknown codes give "".
		if ("1".equals(state)) {
			s = "展示中";
		} else if ("2".equals(state)) {
			s = "评审中";
		} else if ("3".equals(state)) {
			s = "校审中";
		} else if ("4".equals(state)) {
			s = "公示中";
		} else if ("5".equals(state)) {
			s = "展示中";
		}
		return s;
	}

	/**
	 * 赛事获奖作品
	 * 0：无
	 * 1：金奖
	 * 2：银奖
	 * 3：铜奖
	 *
	 * @param prize
	 * @return
	 */
	public static String getCompeitionPrizeString(String prize) {
		String s = "";
		// Code "0" maps explicitly to "", the same result as an unknown code, so callers cannot
		// tell the two apart.
		if ("0".equals(prize)) {
			s = "";
		} else if ("1".equals(prize)) {
			s = "金奖";
		} else if ("2".equals(prize)) {
			s = "银奖";
		} else if ("3".equals(prize)) {
			s = "铜奖";
		}
		return s;
	}
}
