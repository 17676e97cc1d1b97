/*
 * Login screen that combines SMS phone verification through SMSSDK with a login to the chat server
 * through EMChatManager. The "loging" key in the "yxq" preferences records whether phone
 * verification has been done: before that, the phone and code rows are shown; afterwards, an
 * existing chat session skips straight to MainActivity. SMSSDK results come in through the
 * EventHandler eh, are repacked into a Message and handled by hanlder. loging validates the
 * inputs, logs in to chat, loads groups and conversations, and seeds the local contact list. A
 * ten-second countdown locks the send-code button after each request.
 */
package com.bririzo.ecloundmome_ku;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.framework.utils.R;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.quavotra.communication.DemoApplication;
import com.quavotra.communication.DemoHXSDKHelper;
import com.quavotra.communication.UserDao;
import com.quavotra.enang.User;
import com.quavotra.tcp.ServerData;
import com.quavotra.util.CommonUtils;
import com.selrerex.util.activity.BaseKloseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogingActivity extends BaseKloseActivity implements View.OnClickListener{
	// 用户名输入框
	private EditText usernameEditText;
	// 密码输入框
	private EditText passwordEditText;
	private EditText phoneEditText;
	private EditText codeEditText;
	private TextView regsing;
	private LinearLayout phoneLayout;
	private LinearLayout noticeLayout;
	private LinearLayout codeLayout;

	/**
	 * Set true just before the progress dialog appears and false when the user cancels it. The
	 * login callbacks check it and do nothing once the dialog was cancelled.
	 */
	private boolean progressShow;
	/**
	 * Set only when onCreate skips straight to MainActivity; onResume checks it.
	 */
	private boolean autoLogin = false;

	private String currentUsername;
	private String currentPassword;

	public static final int REQUEST_CODE_SETNICK = 1;
	private static final String TAG = "LoginActivity";
	private CountTiem time;
	private Button yanzheng_ss;
	private EventHandler eh;
   /*判断是否通过验证*/
	public static boolean isok=false;
	
	
	
	/**
	 * Editor for the "yxq" preferences, created in onCreate; hanlder writes the "已登陆" state
	 * through it.
	 */
	SharedPreferences.Editor ed;
	/**
	 * Login state read once in onCreate. Both onCreate and loging compare it with "未登陆" to choose
	 * the verification path.
	 */
	String srlog;
	/**
	 * Created on the main thread, so every SMSSDK result is handled there. arg1 is the SDK event,
	 * arg2 the result code and obj the event data. On any result other than RESULT_COMPLETE, obj
	 * is treated as a Throwable.
	 */
	Handler hanlder = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			Log.e("event", "event=" + event);
			if (result == SMSSDK.RESULT_COMPLETE) {
				// 提交验证码成功
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
					Toast.makeText(getApplicationContext(), "验证码正确!", Toast.LENGTH_SHORT).show();
					// Only when isok is true does a correct code persist "已登陆" and open
					// MainActivity. On the next launch, onCreate then skips the phone step.
					if(isok){
						ed.putString("loging","已登陆");
						ed.commit();
					Intent intent = new Intent(LogingActivity.this,
							MainActivity.class);
					startActivity(intent);
					finish();
					}
				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				((Throwable) data).printStackTrace();
				// Looks up the SDK's own network-error string resource; the second toast appears
				// only if that lookup returned a positive id.
				int resId = R.getStringRes(LogingActivity.this,
						"smssdk_network_error");
				Toast.makeText(LogingActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
				if (resId > 0) {
					Toast.makeText(LogingActivity.this, resId, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the framework rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ServerData.getuserid("xiaoniu","123");
		setContentView(com.bririzo.ecloundmome_st.R.layout.activity_login);
		phoneLayout = (LinearLayout) findViewById(com.bririzo.ecloundmome_st.R.id.vv_yanzaheng);
		noticeLayout = (LinearLayout) findViewById(com.bririzo.ecloundmome_st.R.id.xuexiaodangan);
		codeLayout = (LinearLayout) findViewById(com.bririzo.ecloundmome_st.R.id.inputyanzheng);
		SharedPreferences sharedPreferences = getSharedPreferences("yxq",
				Context.MODE_PRIVATE);
		ed = sharedPreferences.edit();
		// Defaults to "未登陆" when the key is absent, so a fresh install always takes the
		// phone-verification path.
		srlog = sharedPreferences.getString("loging", "未登陆");
		
		if (srlog.equals("未登陆")) {
			phoneLayout.setVisibility(View.VISIBLE);
			noticeLayout.setVisibility(View.VISIBLE);
			codeLayout.setVisibility(View.VISIBLE);
		} else {
			//判断是否登录过
			if (DemoHXSDKHelper.getInstance().isLogined()) {
				// The early return below skips every view lookup and listener setup, including
				// SMSSDK initialisation and handler registration.
				autoLogin = true;
				startActivity(new Intent(LogingActivity.this, MainActivity.class));
				finish();
				return;
			}
			
			
		}
		usernameEditText = (EditText) findViewById(com.bririzo.ecloundmome_st.R.id.vv_username);
		passwordEditText = (EditText) findViewById(com.bririzo.ecloundmome_st.R.id.vv_passward);
		regsing = (TextView) findViewById(com.bririzo.ecloundmome_st.R.id.vv_regs);
		regsing.setOnClickListener(this);
		//设置当用户名变化时密码清空
		usernameEditText.addTextChangedListener(new TextWatcher() {
			
			// Clears the password on every change to the username, including the setText that
			// restores the saved name below.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				passwordEditText.setText(null);
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		// Prefills the username saved in DemoApplication by the last successful chat login in
		// onSuccess.
		if (DemoApplication.getInstance().getUserName() != null) {
			usernameEditText.setText(DemoApplication.getInstance().getUserName());
		}
		// 10000 ms total with 1000 ms ticks: the button counts down from about ten seconds, then
		// onFinish re-enables it.
		time = new CountTiem(10000, 1000);
		yanzheng_ss = (Button) findViewById(com.bririzo.ecloundmome_st.R.id.ss_yanzheng);
		phoneEditText = (EditText) findViewById(com.bririzo.ecloundmome_st.R.id.vv_yanzhengshoujihao);
		codeEditText = (EditText) findViewById(com.bririzo.ecloundmome_st.R.id.vv_inputyanzheng);
		yanzheng_ss.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String currentPhone = phoneEditText.getText().toString()
								.trim();
						// The trimmed number must be at least 11 characters; longer input passes.
						// For example, "1380000" (7 characters) is rejected with a toast and no
						// code is requested.
						if (currentPhone.isEmpty()|| currentPhone.length() < 11) {
							Toast.makeText(LogingActivity.this, "请输入正确的手机号!", Toast.LENGTH_LONG)
									.show();
						} else {
							// The countdown starts at the same time as the request, and "86" is
							// sent as the country code.
							time.start();
							SMSSDK.getVerificationCode("86",
									currentPhone);
							ServerData.getnetStudentysinfo(currentPhone, LogingActivity.this);
						}
					}
				});
		// Must run before registerEventHandler below; the key and secret are shared with
		// RegsingActivity.
		SMSSDK.initSDK(this, RegsingActivity.APPKEY,
				RegsingActivity.APPSECRET);

		eh = new EventHandler() {

			// Forwards the SDK result to hanlder, so the toasts and activity start happen on the
			// main thread's looper.
			public void afterEvent(int event, int result, Object data) {
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				hanlder.sendMessage(msg);
			}

		};
		SMSSDK.registerEventHandler(eh);

	}

	/**
	 * Checks run in this order: network, username, password, then, only before verification, the
	 * phone and the code. The first failure shows a toast and stops.
	 */
	public void loging(View view) {
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, com.bririzo.ecloundmome_st.R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			return;
		}
		currentUsername = usernameEditText.getText().toString().trim();
		currentPassword = passwordEditText.getText().toString().trim();

		if (TextUtils.isEmpty(currentUsername)) {
			Toast.makeText(this, com.bririzo.ecloundmome_st.R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(currentPassword)) {
			Toast.makeText(this, com.bririzo.ecloundmome_st.R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		if (srlog.equals("未登陆")) {
			// Same 11-character minimum as the send-code button.
			if (phoneEditText.getText().toString().isEmpty()|| phoneEditText.getText().toString().length() < 11) {
				Toast.makeText(this, "请输入正确的手机号!", Toast.LENGTH_LONG).show();
				return;
			}
			 String currentyanzheng = codeEditText.getText().toString()
			 .trim();
			 if (currentyanzheng.isEmpty()) {
			 Toast.makeText(this, "验证码不能为空!", Toast.LENGTH_LONG).show();
			 return;
			 }
			 
			 // Submission is asynchronous; its result reaches hanlder later. The isok test below
			 // reads the flag as it stands at this moment.
			 SMSSDK.submitVerificationCode("86",
			 phoneEditText.getText().toString(), currentyanzheng);
			 if(!isok){
				 Toast.makeText(this,"你未通过验证,可能是网络问题或未注册!", Toast.LENGTH_LONG).show();
				 return;
			 }
			
		} else {
			// On the already-verified path MainActivity is started and this activity finished, but
			// execution continues into the chat login below.
			Intent intent = new Intent(LogingActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		progressShow = true;
		
		final ProgressDialog pd = new ProgressDialog(LogingActivity.this);
		// Touching outside does not dismiss the dialog; a back-press cancels it, which clears
		// progressShow.
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				progressShow = false;
			}
		});
		pd.setMessage(getString(com.bririzo.ecloundmome_st.R.string.Is_landing));
		pd.show();

		final long start = System.currentTimeMillis();
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

			@Override
			public void onSuccess() {
				// A cancelled dialog means the success is ignored: names are not saved and
				// contacts are not loaded.
				if (!progressShow) {
					return;
				}
				// 登陆成功，保存用户名密码
				DemoApplication.getInstance().setUserName(currentUsername);
				DemoApplication.getInstance().setPassword(currentPassword);

				// Loading groups and conversations and seeding contacts are one unit. Any
				// exception logs out of chat, shows the failure toast on the UI thread and returns
				// before the nickname update.
				try {
					// ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					// 处理好友和群组
					initializeContacts();
				} catch (Exception e) {
					e.printStackTrace();
					// 取好友或者群聊失败，不让进入主页面
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							DemoApplication.getInstance().logout(null);
							Toast.makeText(getApplicationContext(), com.bririzo.ecloundmome_st.R.string.login_failure_failed, Toast.LENGTH_LONG).show();
						}
					});
					return;
				}
				// 更新当前用户的nickname
				boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
						DemoApplication.currentUserNick.trim());
				// A failed nickname update is only logged; the login still counts as successful.
				if (!updatenick) {
					Log.e("LoginActivity", "update current user nick fail");
				}
				// Dismisses only if the activity is still alive and the dialog still showing, so a
				// back-cancel or a finished activity is not touched again.
				if (!LogingActivity.this.isFinishing() && pd.isShowing()) {
					pd.dismiss();
				}
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, final String message) {
				// After a cancel the error is swallowed silently.
				if (!progressShow) {
					return;
				}
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						Toast.makeText(getApplicationContext(), getString(com.bririzo.ecloundmome_st.R.string.Login_failed) + message,
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	/**
	 * Builds three placeholder contacts keyed by their usernames: "item_new_friends",
	 * "item_groups" and "item_robots". The nicknames come from string resources. The same three
	 * entries are stored in DemoApplication's memory and saved through UserDao to the database.
	 */
	private void initializeContacts() {
		
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = getResources().getString(
				com.bririzo.ecloundmome_st.R.string.Application_and_notify);
		newFriends.setNick(strChat);

		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = getResources().getString(com.bririzo.ecloundmome_st.R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);

		// 添加"Robot"
		User robotUser = new User();
		String strRobot = getResources().getString(com.bririzo.ecloundmome_st.R.string.robot_chat);
		robotUser.setUsername("item_robots");
		robotUser.setNick(strRobot);
		robotUser.setHeader("");
		userlist.put("item_robots", robotUser);
		// 存入内存
		DemoApplication.getInstance().setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(LogingActivity.this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Returns at once either way, because nothing follows the check.
		if(autoLogin){
			return;
		}
	}
	

	@Override
	protected void onDestroy() {
		// Unregisters eh so the SMS SDK stops delivering events to this screen once it is gone.
		super.onDestroy();
		// 关闭的登录界面不再接收短信事件
		SMSSDK.unregisterEventHandler(eh);
	}

	@Override
	public void onClick(View v) {
		// Only the registration link is handled; it opens RegsingActivity without closing the
		// login screen.
		switch(v.getId()){
		case com.bririzo.ecloundmome_st.R.id.vv_regs:
			Intent intent=new Intent(this,RegsingActivity.class);
			startActivity(intent);
	 	break;
		}
	}

	/**
	 * Countdown for the send-code button: each tick disables the button and shows the remaining
	 * seconds, and finishing restores the label, clickability and border background.
	 */
	class CountTiem extends CountDownTimer {
		// 构造函数的参数是总的时长和时间间隔
		public CountTiem(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			yanzheng_ss.setBackground(getResources().getDrawable(com.bririzo.ecloundmome_st.R.drawable.btn_yanzheng));

			yanzheng_ss.setClickable(false);
			// Integer division drops the remainder, so 7400 ms remaining shows "7秒后重新发送".
			yanzheng_ss.setText(millisUntilFinished / 1000 + "秒后重新发送");
		}

		@Override
		public void onFinish() {
			yanzheng_ss.setText("重新发送");
			yanzheng_ss.setClickable(true);
			yanzheng_ss.setBackground(getResources().getDrawable(com.bririzo.ecloundmome_st.R.drawable.border_yy));
		}
	}

}
