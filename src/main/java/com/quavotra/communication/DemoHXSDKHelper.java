/*
 * Singleton that treats the chat account as logged in only when both the username and the password
 * keys are present in DemoApplication's preferences.
 */
package com.quavotra.communication;

import android.content.SharedPreferences;

/**
 * 聊天登录状态
 */
public class DemoHXSDKHelper {
	private static DemoHXSDKHelper instance = new DemoHXSDKHelper();

	public static DemoHXSDKHelper getInstance() {
		return instance;
	}

	/**
	 * 是否保存过聊天账号的登录（用户名和密码都在）
	 */
	public boolean isLogined() {
		// Depends on DemoApplication.onCreate having run; before that getInstance returns null.
		SharedPreferences sp = DemoApplication.getInstance().getPreferences();
		return sp.getString(DemoApplication.PREF_USERNAME, null) != null
				&& sp.getString(DemoApplication.PREF_PWD, null) != null;
	}
}
