/*
 * Hosts three tabs that swap fragments in one container. onCreate wires the tab views and the back
 * button to onClick and opens the first tab. showTab builds a new fragment for the chosen index,
 * replaces whatever the container held and recolours the tab labels so that only the active one
 * uses the theme colour.
 */
package com.selrerex.util.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.fragment.GradeAllFragment;
import com.quavotra.fragment.GradeAnalysisFragment;
import com.quavotra.fragment.GradeRecentFragment;

/**
 * 成绩：最近成绩、成绩分析、历史成绩三个标签
 */
public class GradeActivity extends FragmentActivity implements View.OnClickListener {
	private TextView[] tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grade);
		// Index order matters: 0 recent, 1 analysis, 2 history, as showTab maps them.
		tabs = new TextView[] { (TextView) findViewById(R.id.tab_recent),
				(TextView) findViewById(R.id.tab_analysis),
				(TextView) findViewById(R.id.tab_history) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		findViewById(R.id.btn_left).setOnClickListener(this);
		// The recent tab is shown on every create, which includes an activity recreated after a
		// configuration change.
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			finish();
		}
		for (int i = 0; i < tabs.length; i++) {
			// Tabs are matched by reference, so the same view objects must be used here as were
			// registered.
			if (v == tabs[i]) {
				showTab(i);
			}
		}
	}

	private void showTab(int index) {
		// Any index other than 0 or 1 falls through to GradeAllFragment, and a new fragment is
		// created each time, even when the tab is already shown.
		Fragment fragment = index == 0 ? new GradeRecentFragment()
				: index == 1 ? new GradeAnalysisFragment() : new GradeAllFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.grade_content, fragment).commit();
		for (int i = 0; i < tabs.length; i++) {
			// The active tab takes the theme colour; all others take word_chart_txt.
			tabs[i].setTextColor(getResources().getColor(
					i == index ? R.color.theme : R.color.word_chart_txt));
		}
	}
}
