// Stand-in for the SMS SDK: no SMS is sent; the code is made here, kept in memory and "sent" by writing it
// to the Android log (tag "SMSSDK", "verification code for <phone>: <code>").
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
	public static final int RESULT_COMPLETE = -1, RESULT_ERROR = 0;
	public static final int EVENT_GET_VERIFICATION_CODE = 2, EVENT_SUBMIT_VERIFICATION_CODE = 3;
	private static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();
	/** Copy-on-write: every delivery iterates over a snapshot of the handlers. */
	private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<EventHandler>();
	private static final SecureRandom RANDOM = new SecureRandom();

	/** Nothing to set up: the stand-in needs no key. */
	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static void registerEventHandler(EventHandler handler) {
		HANDLERS.add(handler);
	}

	public static void unregisterEventHandler(EventHandler handler) {
		HANDLERS.remove(handler);
	}

	public static void unregisterAllEventHandler() {
		HANDLERS.clear();
	}

	/** Makes a new 4-digit code for country+phone, logs it, then reports EVENT_GET_VERIFICATION_CODE complete. */
	public static void getVerificationCode(String country, String phone) {
		String code = String.valueOf(1000 + RANDOM.nextInt(9000));
		CODES.put(country + " " + phone, code);
		Log.i("SMSSDK", "verification code for " + phone + ": " + code);
		fire(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
	}

	/** Complete with {country, phone} when code matches the last code sent to that phone, else error with a Throwable. */
	public static void submitVerificationCode(String country, String phone, String code) {
		String sent = CODES.get(country + " " + phone);
		if (sent != null && sent.equals(code)) {
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("country", country);
			data.put("phone", phone);
			fire(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
		} else {
			fire(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
					new Throwable("wrong verification code for " + phone));
		}
	}

	private static void fire(int event, int result, Object data) {
		for (EventHandler h : HANDLERS)
			h.afterEvent(event, result, data);
	}
}
