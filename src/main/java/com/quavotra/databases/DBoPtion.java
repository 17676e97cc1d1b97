/*
 * Wraps one writable SQLite database from UserDataBase. It stores grade results, the user's own
 * profile and behavior evaluations keyed by phone, with rows in ResultDB and BehaviorDB told apart
 * by fixed ordes labels. It also parses grade JSON, an object with a "value" array, into terms,
 * exam names, per-subject records and trend counts. Most of these helpers first sort the records
 * by '考试结束时间' through JosnOperate. Writes use the private bind-argument exesql, and reads use
 * querysql.
 */
package com.quavotra.databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quavotra.enang.Usernameinfo;
import com.quavotra.tcp.Help;
import com.cyvora.help.CommonJSONParser;
import com.cyvora.help.JosnOperate;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBoPtion {
	/**
	 * Opened once in the constructor and shared by every query and write below.
	 */
	private SQLiteDatabase sqlData;
	public Map<String, Object> jMap = null;
	private UserDataBase userDataBase;
	public CommonJSONParser commonJSONParser=new CommonJSONParser();
	public DBoPtion(Context ctxt) {
		userDataBase = new UserDataBase(ctxt, null, UserDataBase.DATABASE_VERSION);
		sqlData = userDataBase.getWritableDatabase();
	}

	/**
	 * Raw SQL with no bind arguments; the methods below use the bound overload instead.
	 */
	public void exesql(String sql) throws SQLException {
		sqlData.execSQL(sql);
	}

	/**
	 * 使用绑定参数执行SQL
	 */
	private void exesql(String sql, Object[] bindArgs) throws SQLException {
		sqlData.execSQL(sql, bindArgs);
	}

	public Cursor querysql(String sql) {
		return sqlData.rawQuery(sql, null);
	}

	/**
	 * 使用绑定参数查询
	 */
	private Cursor querysql(String sql, String[] selectionArgs) {
		return sqlData.rawQuery(sql, selectionArgs);
	}

	/**
	 * Returns content of the '各科成绩' row for this phone. Such a row must exist: on an empty cursor
	 * moveToFirst fails and getString throws an uncaught cursor exception. If there are several
	 * rows, the first one the query yields wins.
	 */
	public String getScore(String phone) throws SQLException {
		String sql = "select * from ResultDB where (phone=?) and (ordes='各科成绩')";
		Cursor cur = querysql(sql, new String[] { String.valueOf(phone) });
		cur.moveToFirst();
		String score = cur.getString(cur.getColumnIndex("content"));
		cur.close();
		return score;
	}

	/**
	 * Same lookup as getScore, for the '成绩分析' label, and it needs an existing row in the same way.
	 */
	public String getRusultAnalysis(String phone) throws SQLException {
		String sql = "select * from ResultDB where (phone=?) and (ordes='成绩分析')";
		Cursor cur = querysql(sql, new String[] { String.valueOf(phone) });
		cur.moveToFirst();
		String score = cur.getString(cur.getColumnIndex("content"));
		cur.close();
		return score;
	}

	/**
	 * Always inserts and never updates, so each call adds another '各科成绩' row. String.valueOf turns
	 * a null argument into the text "null", which is stored in place of SQL NULL.
	 */
	public void setScore(String phone, String txt) {
		String sql = "insert into ResultDB (phone,ordes,content)values(?,'各科成绩',?)";
		try {
			exesql(sql, new Object[] { String.valueOf(phone),
					String.valueOf(txt) });
		} catch (SQLException e) {

			e.printStackTrace();
		}
	}

	public void setuser(String phone, String classname, String oldest,
			String school, String sexly, String the, String name, String kind) {
		String sql;
		// When no row has kind '自己' a new row is inserted; otherwise every such row is
		// overwritten. The update also sets kind from the argument, so passing another value takes
		// the row out of this lookup and out of getselfinfo, and the next call inserts again.
		String sql1 = "select * from UserDB where(kind='自己')";
		Cursor cur = querysql(sql1);
		int i = cur.getCount();
		cur.close();
		if (i == 0) {
			sql = "insert into UserDB (phone,classname,oldest,school,sexly,the,name,kind)values(?,?,?,?,?,?,?,?)";
		} else {
			sql = "update UserDB set phone=?,classname=?,oldest=?,school=?,sexly=?,the=?,name=?,kind=? where kind='自己'";
		}
		try {
			exesql(sql, new Object[] { String.valueOf(phone),
					String.valueOf(classname), String.valueOf(oldest),
					String.valueOf(school), String.valueOf(sexly),
					String.valueOf(the), String.valueOf(name),
					String.valueOf(kind) });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void setRusultAnalysis(String phone, String txt) {
		// Like setScore, this adds a new '成绩分析' row on every call.
		String sql = "insert into ResultDB (phone,ordes,content)values(?,'成绩分析',?)";
		try {
			exesql(sql, new Object[] { String.valueOf(phone),
					String.valueOf(txt) });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取最近的成绩
	 * 
	 * @param jssc
	 *            传入所有数据
	 */
	public JSONArray getnearRustlt(String jssc) {
		// After sorting, reads '考试结束时间' from the second-to-last record and returns JosnOperate's
		// matches for that value. With fewer than two records the index is negative, getJSONObject
		// throws JSONException, and the empty array is returned.
		JSONArray arr = new JSONArray();
		try {
			JSONObject jsonObject = new JSONObject(jssc);
			JSONArray jsonArray = jsonObject.getJSONArray("value");
			JosnOperate jsop = new JosnOperate(jsonArray);
			jsop.sortJsonArrayByDate("考试结束时间");
			long sj = jsonArray.getJSONObject(jsonArray.length() - 2).getLong(
					"考试结束时间");
			arr = jsop.getKeyToJson("考试结束时间", sj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arr;
	}

	/**
	 * 根据学科返回成绩
	 */
	public JSONArray getTotalscore(String jssc, String subject) {
		// Returns the matches whose '科目' equals subject, found after sorting by end time;
		// malformed JSON gives the empty array.
		JSONArray jsonarr = new JSONArray();
		try {
			JSONObject jsonbeankey = new JSONObject(jssc);
			JSONArray jsonarray = jsonbeankey.getJSONArray("value");
			JosnOperate jops = new JosnOperate(jsonarray);
			jops.sortJsonArrayByDate("考试结束时间");
			jsonarr = jops.getKeyToJson("科目", subject);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return jsonarr;

	}

	/**
	 * 获取成绩的上升下降次数
	 */
	public int[] getReultUp_(String analysis) {
		// Counts trend '上升' into arr[0] and '下降' into arr[1], and other values count toward
		// neither. Example: 上升, 下降, 上升 gives {2, 1}. Empty or unparsable input gives {0, 0}. A
		// record without '趋势' throws partway through, and the counts made so far are kept, because
		// arr is updated after each record.
		int[] arr = new int[2];
		JSONArray jsonarry;
		try {
			jsonarry = new JSONObject(analysis).getJSONArray("value");
			int up = 0;
			int down = 0;
			for (int i = 0; i < jsonarry.length(); i++) {
				if (jsonarry.getJSONObject(i) != null) {
					if (jsonarry.getJSONObject(i).getString("趋势")
							.equals("上升")) {
						up++;
					}
					if (jsonarry.getJSONObject(i).getString("趋势")
							.equals("下降")) {
						down++;
					}
				}
				arr[0] = up;
				arr[1] = down;
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return arr;
	}

	/**
	 * 获取考试学期列表
	 * 
	 * @return List表
	 */
	public List<String> getGradeterm(String jssc) {
		// Collects '年级学期' from every record except the last, because the loop stops at length() -
		// 1, then removes repeats. Example: A, B, A, C gives [A, B]. Malformed input gives an
		// empty list.
		List<String> data = new ArrayList<String>();
		List<String> data1 = new ArrayList<String>();
		JSONArray jsonArray = new JSONArray();
		try {
			JSONObject jsonObject = new JSONObject(jssc);
			jsonArray = jsonObject.getJSONArray("value");
			JosnOperate jsop = new JosnOperate(jsonArray);
			jsop.sortJsonArrayByDate("考试结束时间");
			for (int i = 0; i < jsonArray.length() - 1; i++) {
				if (jsonArray.getJSONObject(i) != null) {
					data.add(jsonArray.getJSONObject(i).getString("年级学期"));
				}
			}
			data1 = cleanReturn(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data1;
	}

	/**
	 * 根据学期返回考试列表
	 * 
	 * @return List表
	 */
	public List<String> getexamname(String jssc, String gradeterm) {
		List<String> data = new ArrayList<String>();
		// Starts as null, so malformed JSON returns null here, unlike getGradeterm, which returns
		// an empty list.
		List<String> data1 = null;
		JSONArray jsonArray;
		try {
			jsonArray = new JSONObject(jssc).getJSONArray("value");
			JosnOperate jsop = new JosnOperate(jsonArray);
			jsop.sortJsonArrayByDate("考试结束时间");
			// As in getGradeterm, the last record is skipped; exam names from the matching term
			// are deduplicated in first-seen order.
			for (int i = 0; i < jsonArray.length() - 1; i++) {
				if (jsonArray.getJSONObject(i).getString("年级学期")
						.equals(gradeterm)) {
					data.add(jsonArray.getJSONObject(i).getString("考试名称"));
				}
			}
			data1 = cleanReturn(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data1;
	}

	/**
	 * 清除相同数据，保留一个
	 */
	public List<String> cleanReturn(List<String> data) {
		// Quadratic scan in which an item is added only if no equal string is already in the
		// result, so order is kept and the first occurrence wins: x, y, x gives x, y. The input
		// list is left unchanged.
		List<String> data1 = new ArrayList<String>();
		for (int j = 0; j < data.size(); j++) {
			String dataj = data.get(j);
			boolean has = false;
			for (int x = 0; x < data1.size(); x++) {
				String datax = data1.get(x);
				if (dataj.equals(datax)) {
					has = true;
				}
			}
			if (!has) {
				data1.add(dataj);
			}
		}
		return data1;
	}

	/**
	 * 根据年级，学期，考试获取哪些科目
	 */
	public JSONArray gettestallsubject(String jssc, String term,
			String testname) {
		JSONArray jsonay = new JSONArray();
		JSONArray jsonarry;
		try {
			// Reads "value" as a string passed to Help.strtojsonarray and does no sorting, so
			// matches keep their input order. A match needs both the term and the exam name, and
			// the last record is never checked.
			jsonarry = Help.strtojsonarray(new JSONObject(jssc)
					.getString("value"));
			for (int i = 0; i < jsonarry.length() - 1; i++) {
				if (jsonarry.getJSONObject(i).getString("年级学期").equals(term)
						&& jsonarry.getJSONObject(i).getString("考试名称")
								.equals(testname)) {
					jsonay.put(jsonarry.getJSONObject(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonay;
	}

	/**
	 * 返回用户自己的信息
	 * 
	 * @return Usernameinfo 用户信息
	 */
	public Usernameinfo getselfinfo() {
		// Needs a kind '自己' row as written by setuser, because on an empty cursor getString
		// throws. Only name, school, classname and phone are copied.
		Usernameinfo userinfo = new Usernameinfo();
		String sql = "select * from UserDB where (kind='自己')";
		Cursor cur = querysql(sql);
		cur.moveToFirst();
		userinfo.setName(cur.getString(cur.getColumnIndex("name")));
		userinfo.setSchool(cur.getString(cur.getColumnIndex("school")));
		userinfo.setClassname(cur.getString(cur.getColumnIndex("classname")));
		userinfo.setPhone(cur.getString(cur.getColumnIndex("phone")));
		cur.close();
		return userinfo;
	}

	/**
	 * 存储学生评价表
	 */
	public void setjudgment(String ctxt, String phone) {
		String sql;
		// Upsert keyed by phone and the '学生行为评定' label: insert when no row exists, otherwise
		// replace content in every matching row.
		String sql1 = "select * from BehaviorDB where(ordes='学生行为评定')and(phone=?)";
		Cursor cur = querysql(sql1, new String[] { String.valueOf(phone) });
		int i = cur.getCount();
		cur.close();
		if (i == 0) {
			sql = "insert into BehaviorDB (phone,ordes,content)values(?,'学生行为评定',?)";
			try {
				exesql(sql, new Object[] { String.valueOf(phone),
						String.valueOf(ctxt) });
			} catch (SQLException e) {
				e.printStackTrace();
			}

		} else {
			sql = "update BehaviorDB set ordes='学生行为评定',content=?"
					+ " where (ordes='学生行为评定')" + "and(phone=?)";
			try {
				// Bind order follows the placeholders: content first, then phone.
				exesql(sql, new Object[] { String.valueOf(ctxt),
						String.valueOf(phone) });
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * 获取学生评价表
	 */
	public JSONArray getjudgment(String phone) {
		JSONArray array = new JSONArray();
		JSONObject object = new JSONObject();
		String sql = "select * from BehaviorDB where (phone=?) and (ordes='学生行为评定')";
		String str = "";
		Cursor cur = querysql(sql, new String[] { String.valueOf(phone) });
		cur.moveToFirst();
		// On an empty cursor getString throws; the exception is swallowed and str stays empty.
		try {
			str = cur.getString(cur.getColumnIndex("content"));
		} catch (Exception e) {
		}
		cur.close();
		try {
			// An empty or non-array string fails to parse, and array stays empty.
			array = new JSONArray(str);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// isNull(0) is true for an empty array and for a leading JSON null. So a missing,
		// unparsable or empty record gets one placeholder stamped with the current time, teacher
		// '未知', score 0 and name '没有数据'.
		if (array.isNull(0)) {
			try {
				object.put("操作时间", new Date().getTime());
				object.put("操作教师", "未知");
				object.put("行为分数", 0);
				object.put("行为名称", "没有数据");
				array.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return array;
	}

}
