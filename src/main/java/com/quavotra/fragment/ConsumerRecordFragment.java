/*
 * Pairs a CalendarView with a list of six blank ConsumerEntity rows and lets the user swap between
 * the calendar and a compact date bar. setView finds the widgets; fillData, called after it by
 * BaseFragment, binds ConsumerRecordAdapter to the list and wires three listeners. A calendar move
 * hides the calendar and shows the date bar, a click on the date bar does the reverse, and an item
 * click acts only when calendar.isSelectMore() is true.
 */
package com.quavotra.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabera.myView.CalendarView;
import com.drabera.myView.MyListView;
import com.bririzo.ecloundmome_st.R;
import com.quavotra.adpter.ConsumerRecordAdapter;
import com.quavotra.enang.ConsumerEntity;
import com.quavotra.util.CalUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConsumerRecordFragment extends BaseFragment{
	private CalendarView  calendar;
	private MyListView listview;
	private ConsumerRecordAdapter adapter;
	private LinearLayout layout_date,down_arrow;
	private TextView input;
	
	public View setView() {
		View view =inflater.inflate(R.layout.fragment_consumer_record, null);
		calendar = (CalendarView) view.findViewById(R.id.calendar);
		listview =(MyListView) view.findViewById(R.id.listview);
		layout_date = (LinearLayout) view.findViewById(R.id.layout_date);
		input =(TextView) view.findViewById(R.id.tv_datetime);
		down_arrow = (LinearLayout) view.findViewById(R.id.down_arrow);
		return view;
	}
	public void fillData() {
		adapter = new ConsumerRecordAdapter(getActivity(), getData());
		listview.setAdapter(adapter);
		// CalUtil.setItemHeight receives the list only after its adapter is set.
		CalUtil.setItemHeight(listview);
		calendar.setOnItemClickListener(new CalendarView.OnItemClickListener() {	
		@Override
		public void OnItemClick(Date selectedStartDate,Date selectedEndDate, Date downDate) {
			// Sets the calendar's next-focus-down id to this fragment's own id; the three dates
			// passed in are not used.
			if (calendar.isSelectMore()) {
						calendar.setNextFocusDownId(getId());
					}
				}
			});
			calendar.setOnMoveListener(new CalendarView.OnMoveListener() {
				@Override
				public void OnMoveClick() {
					calendar.setVisibility(View.GONE);
					layout_date.setVisibility(View.VISIBLE);
				}
			});
			layout_date.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					calendar.setVisibility(View.VISIBLE);
					layout_date.setVisibility(View.GONE);
				}
			});
	}
	private List<ConsumerEntity> getData() {
		List<ConsumerEntity> data =new ArrayList<ConsumerEntity>();
		for (int i = 0; i < 6; i++) {
			ConsumerEntity entity= new ConsumerEntity();
			
			data.add(entity);
		}
		return data;
	}

}
