/*
 * Process-wide static values: a default phone number, the server base address with the endpoint
 * addresses that ServerData posts its JSON requests to, and one shared user-info object.
 */
package com.quavotra.tcp;

import com.quavotra.enang.Usernameinfo;

public class GlobalVlue {
	
	//默认学生电话存储
	public static String myphone;
	
	/**
	 * Base address. Every endpoint below starts with this same prefix but is written out in full
	 * rather than built from it.
	 */
	public static final String url = "https://203.0.113.10/appTomcat/";
	/**
	 * Endpoint that getuserid posts to. The t query value is fixed in the string.
	 */
	public static final String url_1 ="https://203.0.113.10/appTomcat/Vby3VrSFVbGh0/login?t=1425454088534";
	public static final String url_2 ="https://203.0.113.10/appTomcat/Vby3VrSFVbGh0/VWuXVoGEVWKLVFmMVESKVEWBVo_z0/VHeEVoqc0/?t=1425454657835";
	public static final String url_3 ="https://203.0.113.10/appTomcat/Vby3VrSFVbGh0/VWuXVoGEVWKLVFmMVESKVEWBVo_z0/W8WTVo_mVEygVXKF0/?t=1425535229853";
	public static final String url_4 ="https://203.0.113.10/appTomcat/Vby3VrSFVbGh0/VWuXVoGEVWKLVFmMVESKVEWBVo_z0/VEygVXKFVoy6VFWg0/?t=1426037321461";
	public static final String url_5 ="https://203.0.113.10/appTomcat/Vby3VrSFVbGh0/VWuXVoGEVWKLVFmMVESKVEWBVo_z0/VqSCVVivWa6cVbyWWaWMVrSl0/?t=1427360644251";
	public static final String url_6 ="https://203.0.113.10/appTomcat/Vby3VrSFVbGh0/VWuXVoGEVWKLVFmMVESKVEWBVo_z0/W8WTVo_mVqSCVVivVb_xVE6L0/?t=1427943272151";
	public static final String url_7 ="https://203.0.113.10/appTomcat/Vby3VrSFVbGh0/VWuXVoGEVWKLVomIVomNVFmMVESKVEWBVo_z0/gl1gVUC8VFOIVFKQVFqM0/";
	//全局变量
	public static Usernameinfo selfinfo = new Usernameinfo();
}
