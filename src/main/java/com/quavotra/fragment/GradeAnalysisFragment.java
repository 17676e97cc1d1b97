/*
 * Shows one analysis row per subject, with trend, overall rating and volatility, from an analysis
 * record stored locally for the phone in GlobalVlue.myphone. setView loads the record and parses
 * it into jsonarry. fillData, run afterwards by BaseFragment, turns it into GradeEntity rows for
 * the adapter, and tapping a row opens TrendActivity for that subject.
 */
package com.quavotra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.adpter.GradeAnalysisAdapter;
import com.quavotra.databases.DBoPtion;
import com.quavotra.enang.GradeEntity;
import com.quavotra.tcp.GlobalVlue;
import com.quavotra.tcp.Help;
import com.selrerex.util.activity.TrendActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeAnalysisFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	private ListView listview;
	private GradeAnalysisAdapter adapter;
	List<GradeEntity> data;
	JSONArray jsonarry;
	/**
	 * Raw string from getRusultAnalysis, parsed as a JSON object whose "value" entry is a string
	 * that Help.strtojsonarray turns into the array.
	 */
	String fx = null;

	@Override
	public View setView() {
		View view = inflater
				.inflate(R.layout.fragment_grade_analysis, null);
		listview = (ListView) view.findViewById(R.id.analysis_listview);
		DBoPtion dbtion = new DBoPtion(getActivity());
		try {
			fx = dbtion.getRusultAnalysis(GlobalVlue.myphone);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {
			jsonarry = Help
					.strtojsonarray(new JSONObject(fx).getString("value"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void fillData() {
		adapter = new GradeAnalysisAdapter(getActivity(), getData());
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		setFont();
	}

	private List<GradeEntity> getData() {

		data = new ArrayList<GradeEntity>();

		// The bound is length() - 1, so the last element never becomes a row; with 6 elements,
		// only indexes 0 to 4 are read.
		for (int i = 0; i < jsonarry.length() - 1; i++) {
			try {

				if (jsonarry.getJSONObject(i) != null) {
					GradeEntity gradeEntity = new GradeEntity();
					gradeEntity.setSubject(jsonarry.getJSONObject(i)
							.getString("科目"));
					gradeEntity.setTrend(jsonarry.getJSONObject(i).getString(
							"趋势"));
					gradeEntity.setEvaluation(jsonarry.getJSONObject(i)
							.getString("综合评定"));
					gradeEntity.setVolatility(jsonarry.getJSONObject(i)
							.getString("波动"));
					data.add(gradeEntity);
				}

			} catch (JSONException e) {
				// A missing key drops only that element, and every later row in data then sits one
				// position lower than its element in jsonarry.
				e.printStackTrace();
			}

		}
		return data;

	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), TrendActivity.class);
		intent.putExtra("subject", data.get(position).getSubject());
		 startActivity(intent);

	}
}
