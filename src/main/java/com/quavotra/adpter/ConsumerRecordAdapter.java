/*
 * Shows ConsumerEntity rows from listview_consumer_record and colours only the tv2 text by
 * position; no entity fields are written into the row.
 */
package com.quavotra.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.enang.ConsumerEntity;

import java.util.List;

public class ConsumerRecordAdapter extends CommonAdapter<ConsumerEntity> {

	public ConsumerRecordAdapter(Activity activity, List<ConsumerEntity> data) {
		super(activity, data); 
	}

	@Override
	public View getView(int position, View conventView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(conventView==null){
			viewHolder = new ViewHolder();
			conventView=View.inflate(activity, R.layout.listview_consumer_record,null);
			setUpView(viewHolder, conventView);
			conventView.setTag(viewHolder);//存到缓存
		}else{
			// A recycled row still has the colour of its previous position until the reset below.
			viewHolder = (ViewHolder) conventView.getTag();
		}
		
		// Positions 0, 4 and 5 get their own color; every other row, reused or not, the plain one.
		viewHolder.tv2.setTextColor(activity.getResources().getColor(R.color.word_listview));
		if(position==0){
			viewHolder.tv2.setTextColor(activity.getResources().getColor(R.color.red));
		}
		// For example, position 4 gets the theme colour, while position 3 keeps word_listview.
		if(position==4){ 
			viewHolder.tv2.setTextColor(activity.getResources().getColor(R.color.theme));
		}
		if(position==5){
			viewHolder.tv2.setTextColor(activity.getResources().getColor(R.color.red));
		}
		return conventView;
	}
		
}
