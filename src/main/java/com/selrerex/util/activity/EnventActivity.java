/*
 * Screen whose setView only inflates the activity_envent layout; it adds no other behaviour.
 */
package com.selrerex.util.activity;

import com.bririzo.ecloundmome_st.R;

/**
 * 日历中添加事件
 */
public class EnventActivity extends BaseActvitiy {

	@Override
	public void setView() {
		setContentView(R.layout.activity_envent);
	}

}
