/*
 * Each public method starts its own thread, builds a JSON request, and posts it with Help.send to
 * one of the GlobalVlue endpoints. Responses are either written to the local database through
 * DBoPtion or reported back as Messages on a caller's Handler. Every method returns at once, so
 * callers learn results only through the Handler, the database, or the static LogingActivity.isok
 * flag. Registration and student-info loading save the user row first. They then start the score
 * and analysis downloads as separate threads, which run concurrently and are not awaited.
 */
package com.quavotra.tcp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.smssdk.SMSSDK;

import com.bririzo.ecloundmome_ku.LogingActivity;
import com.quavotra.databases.DBoPtion;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerData{
	
	/*注册用户*/
	public static void reguser(final String username,final String passward,final String phone,final Context ctxt,final Handler hd){
		// Results reach the caller only through hd. Each Message's arg1 equals the server's 状态值
		// and its obj is a display string. If strtojson gives null, no message is sent at all.
		Thread t2 = new Thread(){
			public void run(){
				JSONObject jso = new JSONObject();
				JSONObject jso2;
				String str;
				try {
					jso.put("电话", phone);
					jso.put("用户名", username);
					jso.put("密码", passward);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				str = Help.send(GlobalVlue.url_2,jso);
				jso2 = Help.strtojson(str);
				if(jso2!=null){
					DBoPtion dboption= new  DBoPtion(ctxt);
					int satate;
					try {
						// 状态值 picks the outcome: 0 success, 1 phone not allowed, 2 phone already
						// registered, 3 phone suspended, 4 username taken. Any other value sends
						// no message.
						satate = jso2.getJSONObject("value").getInt("状态值");
						if(satate==0){
							//注册成功
							//发送短信
							try {
								// Requests an SMS verification code for the phone under country
								// code 86.
								SMSSDK.getVerificationCode("86", phone);
							
								//注册成功将用户信息保存到本地
								dboption.setuser(phone,jso2.getJSONObject("value").getString("班级名称"),
										jso2.getJSONObject("value").getString("年级"), jso2.getJSONObject("value").getString("校区"), jso2.getJSONObject("value").getString("性别"), jso2.getJSONObject("value").getString("学届"), jso2.getJSONObject("value").getString("学生姓名"), "自己");
								//注册成功将注册用户的成绩信息保存到本地
								getnetScoretoDB(phone,ctxt);//获取学生成绩
								// Both downloads run on their own threads and are not awaited, so
								// the success message below can reach hd before scores or analysis
								// are stored.
								getnetRusultAnalysis(phone,"3",ctxt);//获取考试分析
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Still sent when saving the user threw a JSONException, because that
							// catch covers only the inner block.
							Message msg = hd.obtainMessage();
							msg.arg1 = 0;
							msg.obj = "注册成功!";
							hd.sendMessage(msg);
						}
						if(satate==1){
							//电话无法注册
							Message msg = hd.obtainMessage();
							msg.arg1 = 1;
							msg.obj = "该电话号码无法注册!";
							hd.sendMessage(msg);
						}
						if(satate==2){
							//号码已经被注册
							Message msg = hd.obtainMessage();
							msg.arg1 = 2;
							msg.obj = "该电话号码已被注册!";
							hd.sendMessage(msg);
						}
						if(satate==3){
							//号码被封停
							Message msg = hd.obtainMessage();
							msg.arg1 = 3;
							msg.obj = "该电话号码在学校系统中被封停!";
							hd.sendMessage(msg);
						}
						if(satate==4){
							//用户名已存在
							Message msg = hd.obtainMessage();
							msg.arg1 = 4;
							msg.obj = "用户名已存在，请用其它的用户名!";
							hd.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				super.run();
			}
		};
		t2.setName("reguser-user-Thread");
		t2.start();
	}
	
	/*
	  用管理员账号和口令发送登录请求
	 */
	public static void getuserid(final String adminuser,final String adminpassward){
		Thread t1 = new Thread(){
			public void run() {
				JSONObject jso = new JSONObject();
				try {
					// Admin user and password travel as one space-joined string under the key
					// login. The response is discarded.
					jso.put("login",adminuser + " " + adminpassward);
				} catch (JSONException e) {
						e.printStackTrace();
				}
				Help.send(GlobalVlue.url_1,jso);
				super.run();
			}
		};
		t1.start();
	}
	/*
	 获取考试历史成绩到数据库
	*/
	public static void  getnetScoretoDB(final String phone,final Context ctxt){
		Thread t3 = new Thread(){
			public void run() {
				JSONObject jso = new JSONObject();
				try {
					jso.put("电话", phone);
					// Every request made here sends 版本号 as "-1".
					jso.put("版本号", "-1");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				String ender = Help.send(GlobalVlue.url_3, jso);
				DBoPtion dboption= new  DBoPtion(ctxt);
				// The raw response string is stored unchanged for this phone. A null response
				// leaves the database untouched.
				if(ender!=null){
					dboption.setScore(phone, ender);
				}
				super.run();
			}
		};
		t3.setName("get-net-Score-to-DB-Thread");
		t3.start();
	}
	/*
	 获取考试成绩分析到数据库
	*/
	public static void  getnetRusultAnalysis(final String phone,final String count,final Context ctxt){
		Thread t4 = new Thread(){
			public void run() {
				JSONObject jso = new JSONObject();
				try {
					// count is sent as a string. Both callers in this class pass "3".
					jso.put("分析次数", count);
					jso.put("电话", phone);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				String ender = Help.send(GlobalVlue.url_4, jso);
				DBoPtion dboption= new  DBoPtion(ctxt);
				if(ender!=null){
					dboption.setRusultAnalysis(phone, ender);
				}
				super.run();
			}
		};
		t4.setName("get-net-Rusult-Analysis-Thread");
		t4.start();
	}
	
	/*
	 加载登录线程，目前是读取学生信息
	 */
	public static void getnetStudentysinfo(final String phone,final Context ctxt){
		Thread t5 = new Thread(){
			public void run() {
				JSONObject jso = new JSONObject();
				JSONObject jso2;
				String str;
				try {
					jso.put("电话", phone);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// Unlike reguser, no status value is checked: any response that parses is taken as
				// the student's record.
				str = Help.send(GlobalVlue.url_6,jso);
				jso2 = Help.strtojson(str);
				if(jso2!=null){
					DBoPtion dboption= new  DBoPtion(ctxt);
					try {
						dboption.setuser(phone,jso2.getJSONObject("value").getString("班级名称"),
								jso2.getJSONObject("value").getString("年级"), jso2.getJSONObject("value").getString("校区"), jso2.getJSONObject("value").getString("性别"), jso2.getJSONObject("value").getString("学届"), jso2.getJSONObject("value").getString("学生姓名"), "自己");
						//将用户的成绩信息保存到本地
						getnetScoretoDB(phone,ctxt);//获取学生成绩
						getnetRusultAnalysis(phone,"3",ctxt);//获取考试分析
						// isok turns true only after the user row is written and both downloads
						// are started. A missing field sets it false. A null parse leaves it
						// unchanged, so it may still hold an earlier value.
						LogingActivity.isok = true;
					} catch (JSONException e) {
						LogingActivity.isok = false;
						e.printStackTrace();
					}
				
				}
				super.run();
			}
		};
		t5.setName("reguser-user-Thread");
		t5.start();
	}
	//读取版本信息
	public static void getnetVersionOrUpdata(final Context  ctxt,final Handler   handler){
		Thread t6 = new Thread(){
			public void run() {
				JSONObject jso = new JSONObject();
				try {
					// If the version lookup throws, the request still goes out with only tag.
					jso.put("tag", 0);
					try {
						jso.put("vol", Help.getVersionCode(ctxt));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
							
				String linshiupdata = 	Help.send(GlobalVlue.url_7, jso);
					if(linshiupdata!=null){
						// This parses with new JSONObject, so a malformed response throws
						// JSONException, is caught below, and nothing is sent.
						JSONObject jso2= new JSONObject(linshiupdata) ;
						int stat = jso2.getJSONObject("value").getInt("状态值");
					
						// Only state 0 produces a message: what 0x203 with the update URL as obj.
						// Other states are silent.
						if(stat==0){
							    Message ms = handler.obtainMessage();
						        ms.what = 0x203;
					            ms.obj = jso2.getJSONObject("value").getString("URL");
								handler.sendMessage(ms);
						        }
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.run();
			}
		};
		t6.start();
	}
	
}
