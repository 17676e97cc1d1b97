/*
 * Binds each GradeNearEntity to a row inflated from listview_grade_recent, showing subject, score,
 * average and ranking. A new row has its ViewHolder filled by setUpView and stored as its tag, and
 * a recycled row reuses it.
 */
package com.quavotra.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.enang.GradeNearEntity;

import java.util.List;

/**
 * 功能：最近成绩的适配器
 */
public class GradeRecentAdapter extends CommonAdapter<GradeNearEntity> {
	GradeNearEntity gradenear=new GradeNearEntity();
	public GradeRecentAdapter(Activity activity, List<GradeNearEntity> data) {
		super(activity, data);
	}

	@Override
	public View getView(int position, View conventView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (conventView == null) {
			viewHolder = new ViewHolder();
			conventView = View.inflate(activity,
					R.layout.listview_grade_recent, null);
			setUpView(viewHolder, conventView);
			conventView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) conventView.getTag();
		}
		gradenear=data.get(position);
		viewHolder.tv1.setText(gradenear.getNearSubject());
		viewHolder.tv2.setText(gradenear.getNearScore());
		// The int average is converted to text, since setText(int) would look it up as a resource
		// id.
		viewHolder.tv3.setText(Integer.toString(gradenear.getNearAverage()));
		viewHolder.tv4.setText(gradenear.getNearRanking());
		return conventView;
	}

}
