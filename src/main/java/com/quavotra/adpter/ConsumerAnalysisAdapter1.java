/*
 * Shows ConsumerEntity rows inflated from listview_consumer_analysis; setUpView applies fonts and
 * a ViewHolder is tagged on each new row.
 */
package com.quavotra.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.enang.ConsumerEntity;

import java.util.List;

public class ConsumerAnalysisAdapter1 extends CommonAdapter<ConsumerEntity> {

	public ConsumerAnalysisAdapter1(Activity activity, List<ConsumerEntity> data) {
		super(activity, data);
		this.data=data;
	}

	@Override
	public View getView(int position, View conventView, ViewGroup parent) {
		// Rows are built only on first use, and a recycled row is returned as it was.
		if(conventView==null){
			ViewHolder viewHolder = new ViewHolder();
			conventView=View.inflate(activity, R.layout.listview_consumer_analysis,null);
			setUpView(viewHolder, conventView);
			conventView.setTag(viewHolder);
		}

		return conventView;
	}
}
