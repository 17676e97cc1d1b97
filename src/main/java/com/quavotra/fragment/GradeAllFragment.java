/*
 * Lists per-subject results of one exam, chosen by semester and exam name, read from the local
 * database for the phone in GlobalVlue.myphone. setView queries the database and defaults to the
 * first semester and its first exam. fillData, called after it by BaseFragment, turns that JSON
 * array into GradeAllEntity rows in the static data list. The two header layouts open drop-downs
 * through DragListUtil, and tapping a row opens TrendActivity with that row's subject, found by
 * position in data.
 */
package com.quavotra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.adpter.GradeAllAdapter;
import com.quavotra.databases.DBoPtion;
import com.quavotra.enang.GradeAllEntity;
import com.quavotra.tcp.GlobalVlue;
import com.quavotra.util.DragListUtil;
import com.selrerex.util.activity.TrendActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GradeAllFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private ListView listview;
	/**
	 * Static fields are shared by every instance; the adapter is dropped when the fragment is
	 * destroyed.
	 */
	public static GradeAllAdapter adapter;
	/**
	 * Holds the rows built by getData; onItemClick indexes it by list position, so it must stay
	 * the same list the adapter was given.
	 */
	public static List<GradeAllEntity> data;
	
	private TextView tv_semester, tv_grade_type;
	private RelativeLayout layout_semester, layout_grade_type;
	JSONArray jsonarry;
	/**
	 * Key returned by getScore for the phone; every later query here, for terms, exam names and
	 * subject results, takes it as its first argument.
	 */
	String xq = null;
	List<String> semesters ;//学期
	List<String> examNames ;//考试专题

	@Override
	public View setView() {
		View view = inflater.inflate(
				R.layout.fragment_grade_history, null);

		listview = (ListView) view.findViewById(R.id.listview);
		tv_semester = (TextView) view.findViewById(R.id.tv_semester);
		tv_grade_type = (TextView) view.findViewById(R.id.tv_grade_type);
		layout_semester = (RelativeLayout) view
				.findViewById(R.id.layout_semester);
		layout_grade_type = (RelativeLayout) view
				.findViewById(R.id.layout_grade_type);

		DBoPtion dboption = new DBoPtion(getActivity());
		try {
			xq = dboption.getScore(GlobalVlue.myphone);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The first term and its first exam are the defaults: they fill both header labels and
		// decide which exam's subjects jsonarry holds.
		semesters = dboption.getGradeterm(xq);
		examNames = dboption.getexamname(xq, semesters.get(0));
		tv_semester.setText(semesters.get(0));
		tv_grade_type.setText(examNames.get(0));
		jsonarry = dboption.gettestallsubject(xq, semesters.get(0),
				examNames.get(0));
		return view;
	}

	@Override
	public void fillData() {
		adapter = new GradeAllAdapter(getActivity(), getData());
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);

		layout_semester.setOnClickListener(this);
		layout_grade_type.setOnClickListener(this);
		// Runs setFont again after the listeners are set; BaseFragment has already called it once
		// before fillData.
		setFont();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 静态的适配器不再留住已关闭的界面
		adapter = null;
	}

	private List<GradeAllEntity> getData() {

		data = new ArrayList<GradeAllEntity>();
		
		// Each element yields one row from the keys 科目, 成绩, 班级平均分 and 年级排名, and getInt must find a
		// number for the average.
		for (int i = 0; i < jsonarry.length(); i++) {
			try {
				if (jsonarry.getJSONObject(i) != null) {
					GradeAllEntity gradeAllEntity = new GradeAllEntity();
					gradeAllEntity.setAllsubject(jsonarry.getJSONObject(i)
							.getString("科目"));
					gradeAllEntity.setAllscore(jsonarry.getJSONObject(i)
							.getString("成绩"));
					gradeAllEntity.setAllAverage(jsonarry.getJSONObject(
									i).getInt("班级平均分"));
					gradeAllEntity.setAllRanking(jsonarry.getJSONObject(i)
							.getString("年级排名"));
					data.add(gradeAllEntity);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return data;
	}

	/**
	 * 第一个下拉数据
	 * 
	 * @return
	 */
	private List<String> getDragListData1() {
		// Returns the term list fetched in setView without querying again.
		return semesters;
	}

	/**
	 * 第二个下拉数据
	 * 
	 * @return
	 */
	private List<String> getDragListData2() {
		// Reads the semester label at the moment of the click and replaces examNames, so the
		// choice made in the first drop-down decides what the second lists.
		examNames = new DBoPtion(getActivity()).getexamname(xq, tv_semester.getText().toString());
		return examNames;
	}



	/**
	 * Opens a drop-down; DownAdapter reloads the list, and the exam list follows the semester.
	 */
	public void onClick(View v) {
		// Both checks run on every click, each comparing against one header layout's id.
		if (v.getId() == R.id.layout_semester) {

			DragListUtil.dragList(getActivity(), tv_semester, layout_semester,
					getDragListData1());
		}
		if (v.getId() == R.id.layout_grade_type) {
			DragListUtil.dragList(getActivity(), tv_grade_type,
					layout_grade_type, getDragListData2());
		}

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Every row opens TrendActivity for its subject; rows from 5 on take the last case.
		switch (position) {
		case 0:
			Intent intent = new Intent(getActivity(), TrendActivity.class);
			// position matches data's index because the adapter was built from the same list that
			// getData returned.
			intent.putExtra("subject", data.get(position).getAllsubject());
			startActivity(intent);
			break;

		case 1:
			Intent intent1 = new Intent(getActivity(), TrendActivity.class);
			intent1.putExtra("subject", data.get(position).getAllsubject());
			startActivity(intent1);
			break;
		case 2:
			Intent intent2 = new Intent(getActivity(), TrendActivity.class);
			intent2.putExtra("subject", data.get(position).getAllsubject());
			startActivity(intent2);
			break;
		case 3:
			Intent intent3 = new Intent(getActivity(), TrendActivity.class);
			intent3.putExtra("subject", data.get(position).getAllsubject());
			startActivity(intent3);
			break;
		case 4:
			Intent intent4 = new Intent(getActivity(), TrendActivity.class);
			intent4.putExtra("subject", data.get(position).getAllsubject());
			startActivity(intent4);
			break;
		default:
			Intent intent5 = new Intent(getActivity(), TrendActivity.class);
			intent5.putExtra("subject", data.get(position).getAllsubject());
			startActivity(intent5);
			break;
		}
	}
}
