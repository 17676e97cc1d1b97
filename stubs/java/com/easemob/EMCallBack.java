// Stand-in for the chat SDK's result callback: the stand-in's managers call it for login, logout and downloads.
package com.easemob;

/** Result of an asynchronous chat call. */
public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
