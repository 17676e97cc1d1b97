/*
 * Shows a calendar above a list of daily consumption records. setView binds the views, and
 * fillData depends on those fields already being set. fillData fills the list and wires two
 * listeners that swap the calendar and the month header. A move on the calendar hides it and shows
 * the header, and a tap on the header does the reverse.
 */
package com.selrerex.util.activity;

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

/**
 * 消费记录
 * 
 */
public class ConsumerRecordActivity extends BaseActvitiy implements
		View.OnClickListener {

	private CalendarView calendar; // 日历功能
	private LinearLayout layout_date; // 显示月份的头部
	private ConsumerRecordAdapter adapter; // 每日消费记录的适配器
	private MyListView listview; // 每日消费记录的列表
	private LinearLayout down_arrow; // 下滑箭头
	private TextView input;

	@Override
	public void setView() {
		setContentView(R.layout.fragment_consumer_record);
		calendar = (CalendarView) findViewById(R.id.calendar);
		listview = (MyListView) findViewById(R.id.listview);
		layout_date = (LinearLayout) findViewById(R.id.layout_date);
		down_arrow = (LinearLayout) findViewById(R.id.down_arrow);
		input = (TextView) findViewById(R.id.tv_datetime);
	}

	@Override
	public void fillData() {
		// The adapter gets a fresh list from getData, so each call to fillData rebuilds the
		// records.
		adapter = new ConsumerRecordAdapter(ConsumerRecordActivity.this,
				getData());
		listview.setAdapter(adapter); // 显示每日消费记录
		CalUtil.setItemHeight(listview); // 设置消费记录的显示高度

		calendar.setOnItemClickListener(new CalendarView.OnItemClickListener() {

			@Override
			public void OnItemClick(Date selectedStartDate,
					Date selectedEndDate, Date downDate) {
				if (calendar.isSelectMore()) {

					calendar.getNextFocusDownId();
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
		layout_date.setOnClickListener(this);
	}

	/**
	 * 得到数据
	 */
	private List<ConsumerEntity> getData() {
		// Builds six default-constructed entities, so the adapter always receives exactly six
		// entries.
		List<ConsumerEntity> data = new ArrayList<ConsumerEntity>();
		for (int i = 0; i < 6; i++) {
			ConsumerEntity entity = new ConsumerEntity();
			data.add(entity);
		}
		return data;
	}

	@Override
	public void onClick(View v) {
		// Only the month header registers this listener, so the clicked view is not checked. This
		// undoes what the calendar's move listener does.
		calendar.setVisibility(View.VISIBLE);
		layout_date.setVisibility(View.GONE);
	}

}
