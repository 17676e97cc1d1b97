/*
 * Calendar screen showing today's date in a header, a list backed by placeholder entries, and a
 * calendar view whose day taps raise a toast. The right-hand button opens EnventActivity. Views
 * are looked up and the date text is set in setView; the adapter and the tap listener are attached
 * afterwards in fillData.
 */
package com.selrerex.util.activity;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabera.myView.CalendarView;
import com.bririzo.ecloundmome_st.R;
import com.quavotra.adpter.CalendarAdapter;
import com.quavotra.enang.BehaveBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarActivity extends BaseActvitiy implements
		android.view.View.OnClickListener {

	private CalendarAdapter adapter;
	private ListView listview;
	private CalendarView calendar;
	private ImageView btn_right;
	private TextView input;

	public CalendarActivity() {
	}

	@Override
	public void setView() {
		// 设置无标题
				requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_calendar);
		input = (TextView) findViewById(R.id.tv_datetime);
		listview = (ListView) findViewById(R.id.listview);
		btn_right = (ImageView) findViewById(R.id.btn_right);
		calendar = (CalendarView) findViewById(R.id.calendar);
		btn_right.setOnClickListener(this);
		// Formats the current time with Chinese year, month and day markers, so the header shows
		// only today's date in that pattern.
		SimpleDateFormat sim = new SimpleDateFormat("yyyy年MM月dd日");
		Date da = new Date(System.currentTimeMillis());
		String currda = sim.format(da);
		input.setText(currda);
	}

	@Override
	public void fillData() {
		// getData supplies two default-constructed BehaveBean rows.
		adapter = new CalendarAdapter(this, getData());
		listview.setAdapter(adapter);
		calendar.setOnItemClickListener(new CalendarView.OnItemClickListener() {
			@Override
			public void OnItemClick(Date selectedStartDate,
					Date selectedEndDate, Date downDate) {

			}
		});
		calendar.setOnItemClickListener(new CalendarView.OnItemClickListener() {

			@Override
			public void OnItemClick(Date selectedStartDate,
					Date selectedEndDate, Date downDate) {
				// Both branches show selectedEndDate in a long toast; only the appended suffix
				// depends on whether the calendar is in multi-select mode.
				if (calendar.isSelectMore()) {
					Toast.makeText(CalendarActivity.this, selectedEndDate + "ok",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(CalendarActivity.this, selectedEndDate + "年",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	private List<BehaveBean> getData() {
		List<BehaveBean> data = new ArrayList<BehaveBean>();
		for (int i = 0; i < 2; i++) {
			BehaveBean entity = new BehaveBean();
			data.add(entity);
		}
		return data;
	}

	@Override
	public void onClick(View v) {
		// Only btn_right is registered with this listener, so it is the only view that reaches
		// this check.
		if (v.getId() == R.id.btn_right) {
			Intent intent = new Intent(CalendarActivity.this,
					EnventActivity.class);
			startActivity(intent);
		}

	}

}
