/*
 * Shows per-subject score, average and rank from the JSON array that getnearRustlt returns for the
 * phone in GlobalVlue.myphone. setView fetches the key with getScore and passes it to
 * getnearRustlt. fillData, run after it by BaseFragment, builds GradeNearEntity rows from that
 * array, and a tap opens TrendActivity with the row's subject.
 */
package com.quavotra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.adpter.GradeRecentAdapter;
import com.quavotra.databases.DBoPtion;
import com.quavotra.enang.GradeNearEntity;
import com.quavotra.tcp.GlobalVlue;
import com.selrerex.util.activity.TrendActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GradeRecentFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private ListView listview;
	private GradeRecentAdapter adapter;
	List<GradeNearEntity> data;
	JSONArray jse;
	/**
	 * Holds the same getScore key that GradeAllFragment uses; here it selects the array from
	 * getnearRustlt.
	 */
	String near = null;

	@Override
	public View setView() {
		View view = inflater.inflate(R.layout.fragment_grade_recent, null);
		listview = (ListView) view.findViewById(R.id.listview);
		DBoPtion dboption = new DBoPtion(getActivity());
		try {
			near = dboption.getScore(GlobalVlue.myphone);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		jse = dboption.getnearRustlt(near);
		return view;
	}

	@Override
	public void fillData() {
		adapter = new GradeRecentAdapter(getActivity(), getData());
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		setFont();
	}

	private List<GradeNearEntity> getData() {

		data = new ArrayList<GradeNearEntity>();

		for (int i = 0; i < jse.length(); i++) {
			try {
				if (jse.getJSONObject(i) != null) {
					GradeNearEntity gradenearEntity = new GradeNearEntity();
					gradenearEntity.setNearSubject(jse.getJSONObject(i)
							.getString("科目"));
					gradenearEntity.setNearScore(jse.getJSONObject(i)
							.getString("成绩"));
					// The average is read with getInt under 年级平均分, a different key from the one
					// GradeAllFragment reads; a non-numeric value throws and drops the row.
					gradenearEntity.setNearAverage(jse
							.getJSONObject(i).getInt("年级平均分"));
					gradenearEntity.setNearRanking(jse.getJSONObject(i)
							.getString("年级排名"));
					data.add(gradenearEntity);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return data;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(getActivity(), TrendActivity.class);
		// position indexes data, the list the adapter was built from, so the row tapped and the
		// subject sent stay in step.
		intent.putExtra("subject", data.get(position).getNearSubject());
		 startActivity(intent);

	}
}
