/*
 * Draws a consumption histogram inside the ll_Consumption container. The axis labels are fixed:
 * eleven y-axis amounts from 20.8 down to 0.0 yuan and eleven x-axis numbers from 1 to 11. The bar
 * data comes from the four-element arrays.
 */
package com.selrerex.util.activity;

import android.view.Window;
import android.widget.LinearLayout;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.myview.HistogramView;

/**
 * 消费统计
 * 
 */
public class Consumption extends BaseActvitiy {
	private HistogramView histogram;
	@Override
	public void setView() {
		// The title bar must be removed before setContentView, because requesting a window feature
		// after the content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);    
		setContentView(R.layout.activity_consumptionstatistics);
		LinearLayout ll_Consumption = (LinearLayout) findViewById(R.id.ll_Consumption);
		String[] ySteps = new String[] { "20.8元", "18.7元", "16.6元", "14.6元", "12.5元","10.4元", 
				"8.3元", "6.2元", "4.2元", "2.1元", "0.0元" };
	 	String[] xWeeks = new String[] { "1", "2", "3", "4", "5","6", "7", "8","9", "10", "11"};
		// Four zero entries, matching the length of the two arrays below.
		int text[] = new int[4];

		int aniProgress[] = new int[] { 12, 16, 9, 20};

		int colors[] = new int[] { 12, 16, 9, 20 };
		histogram = new HistogramView(this, ySteps, xWeeks, text,aniProgress, colors);
		histogram.start(8);
		ll_Consumption.addView(histogram);
	}

}
