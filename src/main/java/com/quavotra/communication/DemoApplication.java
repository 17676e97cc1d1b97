/*
 * Application subclass that publishes itself through a static getInstance once onCreate runs and
 * starts a MyReceiver with itself as the context. The chat username and password live in the
 * default SharedPreferences, which DemoHXSDKHelper reads with the same keys. logout clears the
 * saved password and the in-memory contact map before calling the chat manager's logout.
 */
package com.quavotra.communication;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bririzo.boradcast.MyReceiver;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.quavotra.enang.User;

import java.util.Map;

/**
 * 应用入口：保存聊天账号，接收透传消息
 */
public class DemoApplication extends Application {
	static final String PREF_USERNAME = "username";
	static final String PREF_PWD = "pwd";
	/**
	 * Null until onCreate has run, so getInstance must not be called earlier.
	 */
	private static DemoApplication instance;
	// 当前用户的昵称
	public static String currentUserNick = "";
	private Map<String, User> contactList;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 接收透传消息（行为评定）
		new MyReceiver(this);
	}

	public static DemoApplication getInstance() {
		return instance;
	}

	/**
	 * Package-private so that DemoHXSDKHelper reads the same store.
	 */
	SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	public String getUserName() {
		return getPreferences().getString(PREF_USERNAME, null);
	}

	public void setUserName(String username) {
		// commit writes synchronously, so a read straight after sees the new value.
		getPreferences().edit().putString(PREF_USERNAME, username).commit();
	}

	public void setPassword(String pwd) {
		getPreferences().edit().putString(PREF_PWD, pwd).commit();
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	/**
	 * 退出登录：清除密码和好友，再退出聊天服务器
	 */
	public void logout(EMCallBack callback) {
		// Putting null removes the key, which makes DemoHXSDKHelper.isLogined return false.
		setPassword(null);
		contactList = null;
		EMChatManager.getInstance().logout(callback);
	}
}
