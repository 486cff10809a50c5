/*
 * Holds app-wide state in a lazily created singleton. The logged-in user is stored as Gson JSON in
 * a private SharedPreferences file, so it survives restarts, and the region list lives only in
 * memory. The constructor restores the saved user, and setUser keeps the field, the static
 * nickname and storage in step. Utils must have its context before the first getInstance call,
 * because the constructor reads preferences through Utils.getContext().
 */
package com.bm.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.entity.Province;
import com.bm.entity.User;
import com.bm.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 全局数据：登录用户（保存在 SharedPreferences，重启后仍在）、地区列表
 */
public class AppInitManager {

	private static final String SP_NAME = "app_init";
	private static final String KEY_USER = "user";

	/** 当前用户昵称（推送用） */
	public static String currentUserNick = "";

	private static AppInitManager instance;

	private User user;
	private ArrayList<Province> area;

	private AppInitManager() {
		String json = sp().getString(KEY_USER, null);
		if (json != null) {
			try {
				// If the stored JSON cannot be parsed, the error is printed and user stays null,
				// the same as being logged out.
				setUserOnly(new Gson().fromJson(json, User.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static synchronized AppInitManager getInstance() {
		if (instance == null) {
			instance = new AppInitManager();
		}
		return instance;
	}

	private static SharedPreferences sp() {
		return Utils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Updates the field and the nickname without writing storage, so restoring at startup does not
	 * save the same JSON again.
	 */
	private void setUserOnly(User user) {
		this.user = user;
		currentUserNick = user != null && user.nickName != null ? user.nickName : "";
	}

	public User getUser() {
		return user;
	}

	/** 传 null 为退出登录 */
	public void setUser(User user) {
		setUserOnly(user);
		if (user == null) {
			sp().edit().remove(KEY_USER).apply();
		} else {
			sp().edit().putString(KEY_USER, new Gson().toJson(user)).apply();
		}
	}

	public ArrayList<Province> getArea() {
		return area;
	}

	public void setArea(ArrayList<Province> area) {
		this.area = area;
	}

	/** 取一次地区列表（首页打开时），籍贯、收货地址的地区选择用 */
	public void loadArea(Context context) {
		// Once a list is held, later calls return at once. Until a response arrives, each call
		// sends another request.
		if (area != null) return;
		UserManager.getInstance().getTrendRegionGetAreaInfo(context, new HashMap<String, String>(), new ServiceCallback<CommonListResult<Province>>() {
			@Override
			public void done(int code, CommonListResult<Province> result) {
				area = result.data;
			}

			// A failure leaves area null, so the next loadArea call asks again.
			@Override
			public void error(String message) {
			}
		});
	}
}
