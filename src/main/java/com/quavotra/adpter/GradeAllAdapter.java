/*
 * Binds each GradeAllEntity in the list to a row inflated from listview_grade_history, with
 * subject, score, average and ranking in four text views. A new row gets a ViewHolder filled by
 * the inherited setUpView and stored as the view's tag, and a recycled row takes the holder back
 * from that tag.
 */
package com.quavotra.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.enang.GradeAllEntity;

import java.util.List;

/**
 * 功能：成绩历史的适配器
 */
public class GradeAllAdapter extends CommonAdapter<GradeAllEntity> {

	/**
	 * Holds the item bound most recently; each getView call replaces it, starting with the first
	 * call.
	 */
	GradeAllEntity gradeall = new GradeAllEntity();

	public GradeAllAdapter(Activity activity, List<GradeAllEntity> data) {
		super(activity, data);
	}

	@Override
	public View getView(int position, View conventView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (conventView == null) {
			viewHolder = new ViewHolder();
			conventView = View.inflate(activity,
					R.layout.listview_grade_history, null);
			setUpView(viewHolder, conventView);
			conventView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) conventView.getTag();
		}
		gradeall = data.get(position);
		viewHolder.tv1.setText(gradeall.getAllsubject());
		viewHolder.tv2.setText(gradeall.getAllscore());
		// The average is an int, so it is turned into a String first, because
		// TextView.setText(int) would treat the number as a string resource id.
		viewHolder.tv3.setText(Integer.toString(gradeall.getAllAverage()));
		viewHolder.tv4.setText(gradeall.getAllRanking());
		return conventView;
	}

}
