/*
 * Writes the chat contact list into the ContactDB table through UserDataBase. saveContactList
 * replaces the whole table inside one transaction, so readers see either the old list or the
 * complete new one.
 */
package com.quavotra.communication;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quavotra.databases.UserDataBase;
import com.quavotra.enang.User;

import java.util.List;

/**
 * 好友列表存入数据库 MyDB 的 ContactDB 表
 */
public class UserDao {
	private UserDataBase userDataBase;

	public UserDao(Context context) {
		userDataBase = new UserDataBase(context, null, UserDataBase.DATABASE_VERSION);
	}

	/**
	 * 替换保存的好友列表
	 */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = userDataBase.getWritableDatabase();
		// Without setTransactionSuccessful, endTransaction rolls back, so an exception during any
		// insert leaves the previous rows in place.
		db.beginTransaction();
		try {
			// Deletes every row first; an empty list therefore leaves the table empty.
			db.execSQL("delete from ContactDB");
			for (User user : contactList) {
				db.execSQL("insert into ContactDB (username,nick,header)values(?,?,?)",
						new Object[] { user.getUsername(), user.getNick(), user.getHeader() });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
