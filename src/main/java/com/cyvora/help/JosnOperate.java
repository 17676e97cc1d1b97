/*
 * Wraps a JSONArray of objects so it can be reordered in place by a date-string field, or filtered
 * into new arrays by the value of one key. The constructor stores the array. sortJsonArrayByDate
 * replaces it with a sorted copy, and any later getKeyToJson call reads that replaced array.
 */
package com.cyvora.help;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JosnOperate {
	JSONArray mJSONArray;

	// 用他写的方法的时候，要对比时间的字符串如："yyyy-MM-dd"
	public JosnOperate(JSONArray jaArray) {
		mJSONArray = jaArray;
	}

	/**
	 * Copies the elements into a list, sorts the list with JsonComparator, then swaps in a fresh
	 * array, so any other holder of the original array keeps the old order.
	 */
	public void sortJsonArrayByDate(String dateName) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < mJSONArray.length(); i++) {
			JSONObject jsonObj = mJSONArray.optJSONObject(i);
			list.add(jsonObj);
		}
		JsonComparator pComparator = new JsonComparator(dateName);
		Collections.sort(list, pComparator);
		mJSONArray = new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			JSONObject jsonObj = list.get(i);
			mJSONArray.put(jsonObj);
		}
	}

	class JsonComparator implements Comparator<JSONObject> {
		String dateName = "";

		JsonComparator(String dateName) {
			this.dateName = dateName;
		}

		@Override
		public int compare(JSONObject json1, JSONObject json2) {
			String date1 = json1.optString(dateName);
			String date2 = json2.optString(dateName);
			// 降序
			return date1.compareTo(date2) < 0 ? 1 : date1.compareTo(date2) > 0 ? -1 : 0;
		}
	}

	public JSONArray getKeyToJson(String key, long val) {
		JSONArray tmpja = new JSONArray();
		JSONObject tmpj = new JSONObject();
		for (int i = 0; i < mJSONArray.length(); i++) {
			try {
				tmpj = mJSONArray.getJSONObject(i);
				// getLong throws JSONException when the key is missing or not numeric; the catch
				// logs it, skips that element and keeps scanning.
				if (tmpj.getLong(key) == val) {
					tmpja.put(tmpj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return tmpja;
	}
	
	public JSONArray getKeyToJson(String key, String val) {
		JSONArray tmpja = new JSONArray();
		JSONObject tmpj = new JSONObject();
		for (int i = 0; i < mJSONArray.length(); i++) {
			try {
				tmpj = mJSONArray.getJSONObject(i);
				// Same filter by exact string match; elements without the key are logged and
				// skipped, and an empty result array is returned when nothing matches.
				if (tmpj.getString(key).equals(val)) {
					tmpja.put(tmpj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return tmpja;
	}
}
