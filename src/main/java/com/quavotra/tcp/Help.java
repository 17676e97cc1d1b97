/*
 * Network helpers. send POSTs a JSON body with 5 s connect and read timeouts and returns the whole
 * response as UTF-8 text, or null on a non-200 status or any exception; the connection is
 * disconnected on every path. strtojson turns text into a JSONObject or null, strtojsonarray
 * throws on bad text, and getVersionCode reads this package's versionCode.
 */
package com.quavotra.tcp;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Help {

	/** 系统属性：替换 GlobalVlue.url 的服务器地址（默认 GlobalVlue.url） */
	public static final String SERVER_PROPERTY = "school.server.url";

	/**
	 * POST 一个 JSON 到学校服务器，返回应答文本；状态码不是 200 或出错时返回 null
	 */
	public static String send(String url, JSONObject json) {
		HttpURLConnection conn = null;
		try {
			// Only URLs under GlobalVlue.url are rewritten: that prefix is swapped for the system
			// property's value, keeping the rest of the path; other URLs are used unchanged.
			if (url.startsWith(GlobalVlue.url)) {
				url = System.getProperty(SERVER_PROPERTY, GlobalVlue.url)
						+ url.substring(GlobalVlue.url.length());
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(json.toString().getBytes("UTF-8"));
			out.close();
			// Any other status, other 2xx codes included, gives null without reading the body.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			// Reads 4 KB at a time until read returns -1, so bodies of any length are collected.
			for (int n; (n = in.read(b)) != -1;) {
				buf.write(b, 0, n);
			}
			in.close();
			return new String(buf.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 文本转 JSONObject，null 或无法解析时返回 null */
	public static JSONObject strtojson(String str) {
		if (str == null) {
			return null;
		}
		try {
			return new JSONObject(str);
		} catch (Exception e) {
			return null;
		}
	}

	public static JSONArray strtojsonarray(String str) throws JSONException {
		return new JSONArray(str);
	}

	/** 本应用的 versionCode */
	public static int getVersionCode(Context ctxt) throws NameNotFoundException {
		// Throws NameNotFoundException when the package manager has no entry for this package.
		return ctxt.getPackageManager().getPackageInfo(ctxt.getPackageName(), 0).versionCode;
	}
}
