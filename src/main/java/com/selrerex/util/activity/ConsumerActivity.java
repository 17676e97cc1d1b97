/*
 * Two-tab consumption screen built on TabActivity: tab A hosts ConsumerRecordActivity and tab B
 * hosts ConsumerAnalysisActivity, each started from its own Intent. The text views tv1 and tv2 act
 * as the tab switches, and the image view closes the screen. It does not extend BaseActvitiy, so
 * it removes the title bar and injects views itself.
 */
package com.selrerex.util.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.bririzo.ecloundmome_st.R;
import com.lidroid.xutils.ViewUtils;

public class ConsumerActivity extends TabActivity implements View.OnClickListener {

	private TextView tv1;
	private TextView tv2;
	private ImageView ll_imageview;
	private RelativeLayout layout1, layout2;

	private TextView curreView;
	private TabHost mTabHost;
	private Intent recordIntent, analysisIntent;

	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_consumer);
		ViewUtils.inject(this);
		recordIntent = new Intent(this, ConsumerRecordActivity.class);
		analysisIntent = new Intent(this, ConsumerAnalysisActivity.class);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		ll_imageview = (ImageView) findViewById(R.id.ll_imageview);
		layout1 = (RelativeLayout) findViewById(R.id.layout1);
		layout2 = (RelativeLayout) findViewById(R.id.layout2);
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		ll_imageview.setOnClickListener(this);
		// Must follow the creation of recordIntent and analysisIntent, since each tab's content is
		// one of them.
		setupIntent();
		flag = true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv1) {
			// The selected label gets theme-colored text on white and the other gets white text on
			// the theme color; the tv2 branch mirrors this. curreView records which label is
			// selected.
			mTabHost.setCurrentTabByTag("A_TAB");
			tv1.setTextColor(this.getResources().getColor(R.color.theme));
			tv1.setBackgroundColor(this.getResources()
					.getColor(R.color.white));
			tv2.setBackgroundColor(this.getResources().getColor(R.color.theme));
			tv2.setTextColor(this.getResources().getColor(R.color.white));
			curreView = tv1;
		}
		if (v.getId() == R.id.tv2) {
			mTabHost.setCurrentTabByTag("B_TAB");
			tv1.setBackgroundColor(this.getResources().getColor(R.color.theme));
			tv1.setTextColor(this.getResources().getColor(R.color.white));
			tv2.setBackgroundColor(this.getResources().getColor(R.color.white));
			tv2.setTextColor(this.getResources().getColor(R.color.theme));
			curreView = tv2;
		}
		if (v.getId() == R.id.ll_imageview) {
			finish();
		}

	}

	/**
	 * 设置Intent （用来说明从那个Activity跳往那个Activity）
	 **/
	private void setupIntent() {
		// The tags "A_TAB" and "B_TAB" must match the ones onClick switches to. The first tab
		// added is shown first, which matches curreView = tv1.
		mTabHost = this.getTabHost();
		mTabHost.addTab(mTabHost.newTabSpec("A_TAB").setContent(recordIntent)
				.setIndicator("A_TAB"));
		mTabHost.addTab(mTabHost.newTabSpec("B_TAB").setContent(analysisIntent)
				.setIndicator("B_TAB"));
		curreView = tv1;
	}
}
