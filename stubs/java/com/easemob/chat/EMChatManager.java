// Stand-in for the chat SDK's chat manager: accounts are kept in memory by this stand-in (no chat server),
// and downloadFile really copies a remote URL to a local file.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
	/** Error codes of the stand-in. */
	public static final int ERROR_USER_EXISTS = -1015, ERROR_ILLEGAL_NAME = -1025, ERROR_LOGIN = -1005,
			ERROR_DOWNLOAD = -998;
	private static final EMChatManager INSTANCE = new EMChatManager();
	private final Map<String, String> accounts = new HashMap<String, String>();
	private String currentUser, currentNick;

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	/** Stores the account; -1025 for an empty name or one not made of letters, digits, _ - . ; -1015 if taken. */
	public synchronized void createAccountOnServer(String user, String pwd) throws EaseMobException {
		if (user == null || !user.matches("[A-Za-z0-9_.\\-]+"))
			throw new EaseMobException(ERROR_ILLEGAL_NAME, "illegal user name");
		if (accounts.containsKey(user))
			throw new EaseMobException(ERROR_USER_EXISTS, "user already exists");
		accounts.put(user, pwd);
	}

	/** Checks the stored password; calls cb synchronously on the calling thread. */
	public void login(String user, String pwd, EMCallBack cb) {
		boolean ok;
		synchronized (this) {
			String stored = user == null ? null : accounts.get(user);
			ok = stored != null && stored.equals(pwd);
			if (ok) {
				currentUser = user;
				currentNick = null;
			}
		}
		if (ok)
			cb.onSuccess();
		else
			cb.onError(ERROR_LOGIN, "invalid user name or password");
	}

	public void logout(EMCallBack cb) {
		synchronized (this) {
			currentUser = null;
			currentNick = null;
		}
		if (cb != null)
			cb.onSuccess();
	}

	/** No local message store in the stand-in: nothing to load. */
	public void loadAllConversations() {
	}

	/** Stores the nick of the logged-in user; false when nobody is logged in. */
	public synchronized boolean updateCurrentUserNick(String nick) {
		if (currentUser == null)
			return false;
		currentNick = nick;
		return true;
	}

	/** Action of the broadcast carrying a command message (extras "msgid" and "message"). */
	public String getCmdMessageBroadcastAction() {
		return "com.easemob.chat.cmd_message";
	}

	/**
	 * On a new thread, copies remoteUrl into localPath (headers sent as request headers), reporting
	 * onProgress(percent, "") then onSuccess; any failure gives onError(-998, message) and leaves the
	 * partial file.
	 */
	public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers,
			final EMCallBack cb) {
		new Thread("download") {
			@Override
			public void run() {
				try {
					URLConnection c = new URL(remoteUrl).openConnection();
					if (headers != null)
						for (Map.Entry<String, String> h : headers.entrySet())
							c.setRequestProperty(h.getKey(), h.getValue());
					if (c instanceof HttpURLConnection) {
						int code = ((HttpURLConnection) c).getResponseCode();
						if (code >= 400)
							throw new java.io.IOException("HTTP " + code);
					}
					long len = c.getContentLength(), done = 0;
					File f = new File(localPath);
					if (f.getParentFile() != null)
						f.getParentFile().mkdirs();
					int last = -1;
					InputStream in = c.getInputStream();
					OutputStream out = new FileOutputStream(f);
					try {
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) != -1;) {
							out.write(buf, 0, n);
							done += n;
							int p = len > 0 ? (int) (done * 100 / len) : 0;
							if (len > 0 && p != last)
								cb.onProgress(last = p, "");
						}
					} finally {
						out.close();
						in.close();
					}
					if (last != 100)
						cb.onProgress(100, "");
				} catch (Exception e) {
					cb.onError(ERROR_DOWNLOAD, String.valueOf(e.getMessage()));
					return;
				}
				cb.onSuccess();
			}
		}.start();
	}
}
