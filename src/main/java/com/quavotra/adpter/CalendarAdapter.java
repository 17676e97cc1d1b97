/*
 * Gives each BehaveBean position a row inflated from listview_calendar, with fonts and a
 * ViewHolder set by setUpView; recycled rows are returned as they are, with no item fields written
 * into them.
 */
package com.quavotra.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.enang.BehaveBean;

import java.util.List;

public class CalendarAdapter extends CommonAdapter<BehaveBean> {

	public CalendarAdapter(Activity activity, List<BehaveBean> data) {
		super(activity, data);

	}

	@Override
	public View getView(int position, View conventView, ViewGroup parent) {
		if(conventView==null){
			ViewHolder viewHolder = new ViewHolder();
			conventView=View.inflate(activity, R.layout.listview_calendar,null);
			setUpView(viewHolder,conventView);
			conventView.setTag(viewHolder);//存到缓存
		}

		return conventView;
	}

	
}
