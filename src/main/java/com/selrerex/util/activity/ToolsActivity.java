/*
 * A tools page whose calendar button opens CalendarActivity. The button is its only registered
 * click source, yet onClick still checks the id.
 */
package com.selrerex.util.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.bririzo.ecloundmome_st.R;

/**
 * 工具Activity
 * 
 */
public class ToolsActivity extends BaseActvitiy implements View.OnClickListener{
	private LinearLayout btn_calendar;
	@Override
	public void setView() {
		setContentView(R.layout.activity_tools);
		btn_calendar = (LinearLayout) findViewById(R.id.btn_calendar);
		btn_calendar.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_calendar){
			Intent intent = new Intent(ToolsActivity.this,CalendarActivity.class);
			// This page is not finished, so pressing Back in the calendar returns here.
			startActivity(intent);
		}
		
	}
}
