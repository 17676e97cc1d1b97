/*
 * Listens for the chat SDK's command (pass-through) messages from the moment it is constructed,
 * and stores behaviour ratings from them. Each message carries a "类型" attribute and a "学生电话"
 * attribute. When the type is "行为评定", the message body's action string is saved for that phone
 * number through DBoPtion.setjudgment.
 */
package com.bririzo.boradcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.quavotra.databases.DBoPtion;

public class MyReceiver  {
	DBoPtion dboption;
	private Context mContext;
	public MyReceiver(Context context){
		mContext=context;
		//注册一个接收透传消息的BroadcastReceiver
		IntentFilter cmdIntentFilter = new IntentFilter(EMChatManager
				.getInstance().getCmdMessageBroadcastAction());
		mContext.registerReceiver(cmdMessageReceiver, cmdIntentFilter);
		dboption=new DBoPtion(mContext);
		
	}
	/**
	 * Registered in the constructor on the action the chat SDK reports for command messages, so it
	 * only receives those broadcasts.
	 */
	private BroadcastReceiver cmdMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 透传消息id
			String msgId = intent.getStringExtra("msgid");
			EMMessage message = intent.getParcelableExtra("message");
			// 获取消息body
			CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
			String aciton=cmdMsgBody.action;
			try {
				// Both attributes are read before the type check. An EaseMobException from either
				// read skips the rating.
				String attr=message.getStringAttribute("类型");
				String phone=message.getStringAttribute("学生电话");
				if(attr.equals("行为评定")){
					dboption.setjudgment(aciton, phone);
				}
			} catch (EaseMobException e) {
				// A failure is only printed and the message is dropped; nothing is retried or
				// reported to the user.
				e.printStackTrace();
			}
			
		}
	};
	
	
}
