/*
 * Plots a line chart of class standard scores across exams for the subject named by the "subject"
 * intent extra. A score key is read from the local database for the current phone number.
 * getTotalscore then returns a JSON array whose exam names become the x labels and whose standard
 * scores become the y values. These are drawn on a fixed 100 to 800 axis in steps of 100.
 */
package com.selrerex.util.activity;

import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.databases.DBoPtion;
import com.quavotra.myview.LineChartView;
import com.quavotra.tcp.GlobalVlue;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;

public class TrendActivity extends BaseActvitiy {


	private LineChartView lineChart;
	private  TextView subjectTextView;

	@Override
	public void setView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);    
		setContentView(R.layout.activity_trend);
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
		DBoPtion dbption = new DBoPtion(getApplicationContext());
		
		String sc = null;
		try {
			// If getScore throws, sc stays null and is passed to getTotalscore unchanged.
			sc = dbption.getScore(GlobalVlue.myphone);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Y轴刻度间隔
		int Y_value_span = 100;
		// Y轴最大值
		float Ymax = 800;
		float Ymin = 100;

		StringBuilder sbuider = new StringBuilder();
		JSONArray array = dbption.getTotalscore(sc,  getIntent().getStringExtra("subject"));
		double[] values = new double[array.length()];
		for (int i = 0; i < array.length(); i++) {
			try {
				sbuider.append(array.getJSONObject(i).getString("考试名称") + ",");
				// If reading an entry fails, its slot in values keeps the default 0.0.
				values[i] = array.getJSONObject(i).getDouble("班级标准分");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		String str = sbuider.toString();
		// Every name is followed by a comma, and split drops the trailing empty piece, so "A,B,"
		// yields two labels.
		String[] X_values = str.split(",");
		lineChart = new LineChartView(this, values, X_values, Ymax, Ymin,
				Y_value_span);

		lineChart.setValueOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		ll.addView(lineChart);
		View root = getLayoutInflater().inflate(R.layout.list_item_popumenu, null);
		new PopupWindow(root, 150, 200);
		subjectTextView = (TextView) findViewById(R.id.chinese);
		subjectTextView.setText(getIntent().getStringExtra("subject"));
		
	}
}
