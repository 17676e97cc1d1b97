/*
 * Main screen built on a TabHost with a row of four custom buttons, ll_1 to ll_4. Buttons 1, 3 and
 * 4 switch to the tabs "A_TAB", "C_TAB" and "D_TAB", which host ChildActivity, ToolsActivity and
 * PersonActivity. Button 2 instead starts CommunicationActivity as a separate screen. currentView
 * records which label is highlighted: a click on the already-highlighted button is ignored, and
 * onResume moves the highlight back to the visible tab after returning from the communication
 * screen.
 */
package com.bririzo.ecloundmome_ku;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.bririzo.ecloundmome_st.R;
import com.selrerex.util.activity.ChildActivity;
import com.selrerex.util.activity.CommunicationActivity;
import com.selrerex.util.activity.PersonActivity;
import com.selrerex.util.activity.ToolsActivity;
import com.lidroid.xutils.ViewUtils;

/**
 *  Main page
 *
 */
public class MainActivity extends TabActivity implements View.OnClickListener {
	private TabHost mTabHost;
	private TextView tv_1,tv_2,tv_3,tv_4;
	private ImageView iv_1,iv_2,iv_3,iv_4;
	/**
	 * Label of the highlighted button. setupIntent sets it to tv_1 first, and every onClick branch
	 * compares against it, so it must be set before any click.
	 */
	private TextView currentView;
	/**
	 * The A, C and D intents are built in onCreate; mBIntent is assigned only when button 2 is
	 * clicked.
	 */
	private Intent mAIntent,mBIntent,mCIntent,mDIntent;
	private LinearLayout ll_1,ll_2,ll_3,ll_4;

	private boolean flag=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		ViewUtils.inject(this);
		mAIntent = new Intent(this, ChildActivity.class);
		mCIntent = new Intent(this, ToolsActivity.class);
		mDIntent = new Intent(this, PersonActivity.class);
		tv_1=(TextView) findViewById(R.id.tv_1);
		tv_2=(TextView) findViewById(R.id.tv_2);
		tv_3=(TextView) findViewById(R.id.tv_3);
		tv_4=(TextView) findViewById(R.id.tv_4);
		
		iv_1=(ImageView) findViewById(R.id.iv_1);
		iv_2=(ImageView) findViewById(R.id.iv_2);
		iv_3=(ImageView) findViewById(R.id.iv_3);
		iv_4=(ImageView) findViewById(R.id.iv_4);
		
		ll_1=(LinearLayout) findViewById(R.id.ll_1);
		ll_2=(LinearLayout) findViewById(R.id.ll_2);
		ll_3=(LinearLayout) findViewById(R.id.ll_3);
		ll_4=(LinearLayout) findViewById(R.id.ll_4);
		
		ll_1.setOnClickListener(this);
		ll_2.setOnClickListener(this);
		ll_3.setOnClickListener(this);
		ll_4.setOnClickListener(this);
		// Must follow the intent creation and view lookups, because it uses the intents as tab
		// contents and colours iv_1 to tv_4.
		setupIntent();
		flag = true;
	}
	
	@Override
	public void onClick(View v) {
		// Each branch first checks that the click is not on the current button. It then highlights
		// its own icon and label in the theme colour and resets the other three to their plain
		// drawables and chart-text colour.
		if(v.getId()==R.id.ll_1&&tv_1.getId()!=currentView.getId()){
			mTabHost.setCurrentTabByTag("A_TAB");
			iv_1.setImageResource(R.drawable.child_selected);
			tv_1.setTextColor(getResources().getColor(R.color.theme));
			iv_2.setImageResource(R.drawable.communication);
			tv_2.setTextColor(getResources().getColor(R.color.word_chart_txt));
			iv_3.setImageResource(R.drawable.tool);
			tv_3.setTextColor(getResources().getColor(R.color.word_chart_txt));
			iv_4.setImageResource(R.drawable.person);
			tv_4.setTextColor(getResources().getColor(R.color.word_chart_txt));
			currentView=tv_1;
		}

		// Only the icon highlight changes; mTabHost keeps showing the previous tab underneath.
		if(v.getId()==R.id.ll_2&&tv_2.getId()!=currentView.getId()){
			// the communication page opens as its own activity instead of a tab
			mBIntent = new Intent(this, CommunicationActivity.class);
			startActivity(mBIntent);

			iv_2.setImageResource(R.drawable.goutong);
			tv_2.setTextColor(getResources().getColor(R.color.theme));
			iv_1.setImageResource(R.drawable.child);
			tv_1.setTextColor(getResources().getColor(R.color.word_chart_txt));
			iv_3.setImageResource(R.drawable.tool);
			tv_3.setTextColor(getResources().getColor(R.color.word_chart_txt));
			iv_4.setImageResource(R.drawable.person);
			tv_4.setTextColor(getResources().getColor(R.color.word_chart_txt));
			currentView=tv_2;
		}
		
		if(v.getId()==R.id.ll_3&&tv_3.getId()!=currentView.getId()){
			mTabHost.setCurrentTabByTag("C_TAB");
			iv_3.setImageResource(R.drawable.tool_selected);
			tv_3.setTextColor(getResources().getColor(R.color.theme));
			iv_1.setImageResource(R.drawable.child);
			tv_1.setTextColor(getResources().getColor(R.color.word_chart_txt));
			iv_2.setImageResource(R.drawable.communication);
			tv_2.setTextColor(getResources().getColor(R.color.word_chart_txt));
			iv_4.setImageResource(R.drawable.person);
			tv_4.setTextColor(getResources().getColor(R.color.word_chart_txt));
			currentView=tv_3;
		}
		if(v.getId()==R.id.ll_4&&tv_4.getId()!=currentView.getId()){
			mTabHost.setCurrentTabByTag("D_TAB");
			iv_4.setImageResource(R.drawable.person_selected);
			tv_4.setTextColor(getResources().getColor(R.color.theme));
			iv_1.setImageResource(R.drawable.child);
			tv_1.setTextColor(getResources().getColor(R.color.word_chart_txt));
			iv_2.setImageResource(R.drawable.communication);
			tv_2.setTextColor(getResources().getColor(R.color.word_chart_txt));
			iv_3.setImageResource(R.drawable.tool);
			tv_3.setTextColor(getResources().getColor(R.color.word_chart_txt));
			currentView=tv_4;
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// 沟通是单独的界面：回来时高亮仍在显示的页签，沟通也能再点
		if (currentView == tv_2) {
			// Clicks the button whose index matches the visible tab. For example, with "C_TAB" at
			// index 2 and then a tap on button 2, returning here clicks ll_3; tv_3 differs from
			// tv_2, so the C highlight is restored and currentView becomes tv_3.
			onClick(new LinearLayout[] { ll_1, ll_2, ll_3, ll_4 }[mTabHost.getCurrentTab()]);
		}
	}

	/**
	 * Adds the four tabs in A, B, C, D order, so tab indices 0 to 3 line up with ll_1 to ll_4 for
	 * onResume. The tab host starts on the first tab, which is why tv_1 is highlighted.
	 */
	private void setupIntent() {
		this.mTabHost = getTabHost();
		mTabHost.addTab(mTabHost.newTabSpec("A_TAB")
				.setContent(mAIntent).setIndicator("A_TAB"));
		mTabHost.addTab(mTabHost.newTabSpec("B_TAB")
				.setContent(mBIntent).setIndicator("B_TAB"));
		mTabHost.addTab(mTabHost.newTabSpec("C_TAB")
				.setContent(mCIntent).setIndicator("C_TAB"));
		mTabHost.addTab(mTabHost.newTabSpec("D_TAB")
				.setContent(mDIntent).setIndicator("D_TAB"));
		currentView=tv_1;
		iv_1.setImageResource(R.drawable.child_selected);
		tv_1.setTextColor(getResources().getColor(R.color.theme));
		iv_2.setImageResource(R.drawable.communication);
		tv_2.setTextColor(getResources().getColor(R.color.word_chart_txt));
		iv_3.setImageResource(R.drawable.tool);
		tv_3.setTextColor(getResources().getColor(R.color.word_chart_txt));
		iv_4.setImageResource(R.drawable.person);
		tv_4.setTextColor(getResources().getColor(R.color.word_chart_txt));
	}
	
	
}
