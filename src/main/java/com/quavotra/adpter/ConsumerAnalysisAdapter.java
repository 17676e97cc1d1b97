/*
 * Shows ConsumerEntity rows using the fragment_consumer_record layout, set up once by setUpView
 * and then reused without binding item fields.
 */
package com.quavotra.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.enang.ConsumerEntity;

import java.util.List;

public class ConsumerAnalysisAdapter extends CommonAdapter<ConsumerEntity> {

	public ConsumerAnalysisAdapter(Activity activity, List<ConsumerEntity> data) {
		super(activity, data);
	}

	@Override
	public View getView(int position, View conventView, ViewGroup parent) {
		// Only a new view gets a holder and fonts; a recycled one is returned unchanged.
		if(conventView==null){
			ViewHolder viewHolder = new ViewHolder();
			conventView=View.inflate(activity, R.layout.fragment_consumer_record,null);
			setUpView(viewHolder, conventView);
			conventView.setTag(viewHolder);
		}

		return conventView;
	}
}
