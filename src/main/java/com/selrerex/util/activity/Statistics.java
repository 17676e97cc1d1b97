/*
 * Shows the statistics layout without a title bar, which must be requested before setContentView.
 */
package com.selrerex.util.activity;

import android.view.Window;
import android.widget.LinearLayout;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.myview.HistogramView;

/**
 * 数据统计Activity
 * 
 */
public class Statistics extends BaseActvitiy{
		private HistogramView histogram;
	@Override
	public void setView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);    
		setContentView(R.layout.activity_statistics);
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
	}

}
