/*
 * Registers a new account in two checked stages before creating it on the chat server. The code
 * button first sends user name, password and phone to ServerData.reguser, and a reply with arg1 0
 * on mhanlder sets isReg. Only after that does a later press start the ten-second countdown and
 * ask SMSSDK for a code. The register button submits the typed code for phString, which is the
 * number from the last code-button press. SMSSDK results arrive through eh and are passed to
 * hanlder as messages, and a confirmed code leads to regsing, which checks the fields and calls
 * EMChatManager on a worker thread.
 */
package com.bririzo.ecloundmome_ku;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.framework.utils.R;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.quavotra.communication.DemoApplication;
import com.quavotra.tcp.ServerData;
import com.selrerex.util.activity.BaseKloseActivity;

public class RegsingActivity extends BaseKloseActivity implements View.OnClickListener {
         /**
          * Passed together with APPSECRET to SMSSDK.initSDK in onCreate.
          */
         public static String APPKEY = "YOUR_SMSSDK_APP_KEY";//平台账号 短信
         public static String APPSECRET ="YOUR_SMSSDK_APP_SECRET";
         private ImageView btn_left;
         private EditText musernameEditText;
         private EditText mpasswardEditText;
         private EditText input_yanzheng;
         private EditText phonenumber;
         private Button registerButton;
         private Button yanzheng;
         /**
          * Set only by mhanlder when the server replies 0, and cleared by onClick once the fields
          * differ from regDetails; while it is false, the code button never requests an SMS code.
          */
         public boolean isReg=false;
         /**
          * Phone number taken at the last code-button press; the register button submits the code
          * against this value, not against what the field holds now.
          */
         private String phString;
         // 最后一次交给服务器审核的用户名、密码和手机号
         private String regDetails;
         /**
          * Created in onCreate with 10000 ms in total and 1000 ms ticks; started on each code
          * request and cancelled in onDestroy.
          */
         private CountTiem contTime;
         private EventHandler eh;
        /**
         * Created on the main thread, so the SMSSDK results that eh posts are handled on the UI
         * thread whatever thread afterEvent runs on. Each message carries the event in arg1, the
         * result in arg2 and the payload in obj.
         */
        Handler hanlder=new Handler()
        {
        	@Override
		public void handleMessage(Message msg) {
        		super.handleMessage(msg);
        		int event=msg.arg1;
        		int result=msg.arg2;
        		Object data=msg.obj;
        		Log.e("event", "event="+event);
				// Any result other than RESULT_COMPLETE takes the error branch, which expects obj
				// to be a Throwable.
				if(result==SMSSDK.RESULT_COMPLETE){
        		if(event==SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){//提交验证码
        			Toast.makeText(getApplicationContext(), "提交验证码成功", Toast.LENGTH_SHORT).show();
        		// Only a confirmed code leads on to account creation in regsing.
        		regsing();	
        		}else if(event==SMSSDK.EVENT_GET_VERIFICATION_CODE){
        			Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
        		}
				}else {
					((Throwable) data).printStackTrace();
                    // Looks up the network-error text by name in the SMSSDK resources; the second
                    // toast shows only when the returned id is positive.
                    int resId = R.getStringRes(RegsingActivity.this, "smssdk_network_error");
                    Toast.makeText(RegsingActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                    if (resId > 0) {
                        Toast.makeText(RegsingActivity.this, resId, Toast.LENGTH_SHORT).show();
                    }
				}
			}
        	
        };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.bririzo.ecloundmome_st.R.layout.activity_register);
		musernameEditText=(EditText)findViewById(com.bririzo.ecloundmome_st.R.id.ss_username);
		mpasswardEditText=(EditText)findViewById(com.bririzo.ecloundmome_st.R.id.ss_passward);
		input_yanzheng=(EditText)findViewById(com.bririzo.ecloundmome_st.R.id.ss_yanzheng);
		phonenumber=(EditText)findViewById(com.bririzo.ecloundmome_st.R.id.ss_phonenumbertext);
		registerButton=(Button)findViewById(com.bririzo.ecloundmome_st.R.id.ss_button);
		yanzheng=(Button)findViewById(com.bririzo.ecloundmome_st.R.id.yanzheng_ss);
		yanzheng.setOnClickListener(this);
		registerButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty code field makes the press do nothing; the other fields are checked
				// later in regsing, after SMSSDK confirms the code.
				if(!TextUtils.isEmpty(input_yanzheng.getText().toString())){
          	   SMSSDK.submitVerificationCode("86", phString, input_yanzheng.getText().toString());//提交验证码

				}
			}
		});
		SMSSDK.initSDK(this, APPKEY, APPSECRET);
		// Forwards each SMSSDK callback to hanlder as a Message instead of touching views inside
		// afterEvent.
		eh=new EventHandler(){
			@Override
			public void afterEvent(int event, int result, Object data) {
				Message msg=new Message();
				msg.arg1=event;
				msg.arg2=result;
				msg.obj=data;
				hanlder.sendMessage(msg);
			}
		};
		// Registered after initSDK, and paired with the unregister call in onDestroy.
		SMSSDK.registerEventHandler(eh); //注册短信回调
		btn_left = (ImageView) findViewById(com.bririzo.ecloundmome_st.R.id.btn_left);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == com.bririzo.ecloundmome_st.R.id.btn_left) {
					finish();
				}
			}});
		// Ten-second countdown that ticks once a second; for example, with 7400 ms left the button
		// shows 7 seconds.
		contTime=new CountTiem(10000,1000);
	}
	   /**
	    * Runs after SMSSDK confirms the code. The four fields are checked in order, and the first
	    * empty one gets a toast and focus. Otherwise a progress dialog shows while a background
	    * thread creates the account, and both outcomes come back through runOnUiThread.
	    */
	   public void regsing(){
		     final String username = musernameEditText.getText().toString();
	         final String passward = mpasswardEditText.getText().toString();
	         String phone=phonenumber.getText().toString();
	         String captchas=input_yanzheng.getText().toString();
	         if (TextUtils.isEmpty(username)) {
	             Toast.makeText(this, getResources().getString(com.bririzo.ecloundmome_st.R.string.User_name_cannot_be_empty), Toast.LENGTH_LONG).show();
	             musernameEditText.requestFocus();
	         } else if (TextUtils.isEmpty(passward)) {
	             Toast.makeText(this, getResources().getString(com.bririzo.ecloundmome_st.R.string.Password_cannot_be_empty), Toast.LENGTH_LONG).show();
	             mpasswardEditText.requestFocus();
	         }else if(TextUtils.isEmpty(phone)){
	       	  Toast.makeText(this, "手机号不能为空!", Toast.LENGTH_LONG).show();
	       	   phonenumber.requestFocus();
	         }else if(TextUtils.isEmpty(captchas)){
	        	 Toast.makeText(this, "验证码不能为空!", Toast.LENGTH_LONG).show();
	        	 input_yanzheng.requestFocus();
	         }else if(!TextUtils.isEmpty(username)&&!TextUtils.isEmpty(passward)){
	         final ProgressDialog pd = new ProgressDialog(this);
	         pd.setMessage(getResources().getString(com.bririzo.ecloundmome_st.R.string.Is_the_registered));
	         pd.show();
	         // The account call returns only after the server answers or throws, so it runs off
	         // the UI thread while the dialog stays up.
	         new Thread(new Runnable() {
	             public void run() {
	                 try {
	                     // 调用sdk注册方法
	                     EMChatManager.getInstance().createAccountOnServer(username,passward);
	                     runOnUiThread(new Runnable() {
	                         public void run() {
	                             if (!RegsingActivity.this.isFinishing())
	                                 pd.dismiss();
	                             // save current user
	                             DemoApplication.getInstance().setUserName(username);
	                             Toast.makeText(getApplicationContext(),getResources().getString(com.bririzo.ecloundmome_st.R.string.Registered_successfully), Toast.LENGTH_SHORT).show();
	                         }
	                     });
	                 } catch (final EaseMobException e) {
	                     runOnUiThread(new Runnable() {
	                         public void run() {
	                             if (!RegsingActivity.this.isFinishing())
	                                 pd.dismiss();
	                             // Four error codes each get their own string resource; any other
	                             // code shows the generic failure text followed by the exception
	                             // message.
	                             int errorCode=e.getErrorCode();
	                                if(errorCode==-1001){
	                                    Toast.makeText(getApplicationContext(), getResources().getString(com.bririzo.ecloundmome_st.R.string.network_anomalies), Toast.LENGTH_SHORT).show();
	                                }else if(errorCode==-1015){
	                                    Toast.makeText(getApplicationContext(), getResources().getString(com.bririzo.ecloundmome_st.R.string.User_already_exists), Toast.LENGTH_SHORT).show();
	                                }else if(errorCode==-1021){
	                                    Toast.makeText(getApplicationContext(), getResources().getString(com.bririzo.ecloundmome_st.R.string.registration_failed_without_permission), Toast.LENGTH_SHORT).show();
	                                }else if(errorCode==-1025){
	                                    Toast.makeText(getApplicationContext(), getResources().getString(com.bririzo.ecloundmome_st.R.string.illegal_user_name), Toast.LENGTH_SHORT).show();
	                                }else{
	                                    Toast.makeText(getApplicationContext(), getResources().getString(com.bririzo.ecloundmome_st.R.string.Registration_failed) + e.getMessage(), Toast.LENGTH_SHORT).show();
	                                }
	                         }
	                     });
	                 }
	             }
	         }).start();
	     }
	   }
		/**
		 * Handles the code button. Until the server has accepted the account (isReg), a press
		 * validates the fields and sends them to the server; once accepted, each press starts the
		 * countdown and requests a new SMS code, as long as the fields are the ones accepted.
		 */
		@Override
		public void onClick(View v) {
			final String username = musernameEditText.getText().toString();
	         final String passward = mpasswardEditText.getText().toString();
	       final String phone=phonenumber.getText().toString();
	       // Saved before any check, so even a press that is turned down changes the number the
	       // register button will submit.
	       phString=phone;
	       // 审核后改过资料，要重新交服务器审核
	       final String details=username+"\n"+passward+"\n"+phone;
	       // For example, editing the phone after acceptance makes details differ from regDetails,
	       // so isReg drops to false and the next press goes back to the server instead of sending
	       // a code.
	       if(!details.equals(regDetails)){
	    	   isReg=false;
	       }
	       if(isReg){
	    	// onTick makes the button unclickable until onFinish, so repeated presses cannot
	    	// request codes during the countdown.
	    	contTime.start();
	        SMSSDK.getVerificationCode("86", phone);//获取验证码
	       }else{
	    	   if(v.getId()==com.bririzo.ecloundmome_st.R.id.yanzheng_ss){
	    	   if(TextUtils.isEmpty(username)){
	    		   Toast.makeText(this, "用户名不能为空，请输入用户名!", Toast.LENGTH_LONG).show();
	    		   return;
	    	   }else if(TextUtils.isEmpty(passward)){
	    		   Toast.makeText(this, "密码不能为空，请输入密码!", Toast.LENGTH_LONG).show();
	    		   return;
	    	   }else if(TextUtils.isEmpty(phone)){
	    		   Toast.makeText(this, "手机号不能为空，请输入手机号!", Toast.LENGTH_LONG).show();
	    		   return;
	    	   }else{
	    	   // Stored before the request, so the check at the top of onClick can later tell
	    	   // whether the fields sent to the server have changed.
	    	   regDetails=details;
	    	   // The reply arrives on mhanlder; this press itself requests no SMS code, so the
	    	   // user presses again after acceptance.
	    	   ServerData.reguser(username, passward,phone, getApplication(), mhanlder);
	    	   }
	    	 }
	       }
			
		}
		 Handler mhanlder=new Handler(){
				@Override
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					int eventle=msg.arg1;//0 允许获取验证码，其他显示返回的信息
					switch (eventle) {
					case 0:
						// Acceptance only changes state; the next press of the code button is what
						// requests the code.
						isReg=true;
						break;
					// Codes 1 to 4 each show the string in obj as a long toast, and any other code
					// is ignored.
					case 1:
						Toast.makeText(getApplicationContext(), (String)msg.obj,Toast.LENGTH_LONG).show();
						break;
				    case 2:
				    	Toast.makeText(getApplicationContext(), (String)msg.obj,Toast.LENGTH_LONG).show();
						break;
				    case 3:
				    	Toast.makeText(getApplicationContext(), (String)msg.obj,Toast.LENGTH_LONG).show();
				    	break;
				    case 4:
				    	Toast.makeText(getApplicationContext(), (String)msg.obj,Toast.LENGTH_LONG).show();
				    	break;
					default:
						break;
					}
				};
			};
			//倒计时
		
			class CountTiem extends CountDownTimer{
				public CountTiem(long millisInFuture, long countDownInterval) {
					  super(millisInFuture, countDownInterval);
				}

				@Override
				public void onTick(long millisUntilFinished) {
					// Every tick reapplies the disabled look and state, and the text shows whole
					// seconds left by integer division, for example 9999 / 1000 = 9.
					yanzheng.setBackground(getResources().getDrawable(com.bririzo.ecloundmome_st.R.drawable.btn_yanzheng));
					yanzheng.setClickable(false);
					yanzheng.setText(millisUntilFinished / 1000+"秒后重新发送");
				}

				@Override
				public void onFinish() {
					// Restores the text, clickable state and background that onTick changed.
					yanzheng.setText("重新发送");
					yanzheng.setClickable(true);
					yanzheng.setBackground(getResources().getDrawable(com.bririzo.ecloundmome_st.R.drawable.border_yy));
				}
			}
			 @Override
			protected void onDestroy() {
				super.onDestroy();
				// Stops pending ticks so they do not write to the button after the activity is
				// gone.
				contTime.cancel();
				// Removes this screen's own SMSSDK handler, so events no longer reach it after it
				// is destroyed; the login screen's handler stays.
				SMSSDK.unregisterEventHandler(eh);
			}
}
