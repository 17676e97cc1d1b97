/*
 * Base for screens that run a fixed start-up sequence: subclasses supply the layout in setView,
 * then view injection, fonts, data filling and back-button wiring follow in that order.
 */
package com.selrerex.util.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.util.FontUtil;
import com.lidroid.xutils.ViewUtils;

public abstract class BaseActvitiy extends Activity {

	protected TextView tv_name;
	protected ImageView btn_back;
	public abstract void setView();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setView must call setContentView, because every later step looks up views in that
		// layout.
		setView();
		ViewUtils.inject(this);
		setFont();
		fillData();
		leftOnClick();
	}
	
	/**
	 * Empty hook; subclasses override it to load data once the views exist.
	 */
	public void fillData() {
		
	}

	protected void leftOnClick() {
		// Layouts without a btn_left view get no back handler; when the view is present, tapping
		// it closes the activity.
		btn_back = (ImageView) findViewById(R.id.btn_left);
		if(btn_back != null){
			btn_back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}
	public void setFont() {
		FontUtil.setTypeface(BaseActvitiy.this, FontUtil.getTypeface1(this));
		FontUtil.setTypeface(BaseActvitiy.this, (ViewGroup) BaseActvitiy.this.findViewById(R.id.layout_title));
		FontUtil.setTypeface(BaseActvitiy.this, (ViewGroup) BaseActvitiy.this.findViewById(R.id.layout_midle));
	}
}
