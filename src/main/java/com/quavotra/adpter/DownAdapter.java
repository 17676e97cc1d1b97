/*
 * Fills a popup list of strings for a dropdown; tapping a row writes that string into the given
 * text view and reloads the grades. The tap reads the score record for GlobalVlue.myphone through
 * DBoPtion and picks the first exam name when the semester view changed. It then queries subjects
 * for the shown semester and exam type and rebuilds the static GradeAllFragment.data before
 * notifying GradeAllFragment.adapter, so both must exist before any tap.
 */
package com.quavotra.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.databases.DBoPtion;
import com.quavotra.enang.GradeAllEntity;
import com.quavotra.fragment.GradeAllFragment;
import com.quavotra.tcp.GlobalVlue;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DownAdapter extends BaseAdapter {
	
	private Activity activity;
	private List<String> msgList;
	private TextView input;
	private PopupWindow popupWindow;
	private TextView semesterTextView;
	private TextView gradeTypeTextView;
	
	private ListView mListView; 
	DBoPtion dboption;
	JSONArray jsonarry;
	/**
	 * Score record read on each tap and used by the queries that follow it.
	 */
	String sc=null;
	public DownAdapter(Activity activity, List<String> msgList,TextView input,PopupWindow popupWindow) {
		this.activity = activity;
		this.msgList = msgList;
		this.input = input;
		this.popupWindow=popupWindow;
		// Looked up in the activity's own layout, which must hold tv_semester, tv_grade_type and
		// listview.
		semesterTextView=(TextView) activity.findViewById(R.id.tv_semester);
		gradeTypeTextView=(TextView) activity.findViewById(R.id.tv_grade_type);
		mListView=(ListView)activity.findViewById(R.id.listview);
		dboption=new DBoPtion(activity);
	}

	@Override
	public int getCount() {
		return msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.list_item, null);
			holder = new ViewHolder();
			holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_list_item);
			convertView.setTag(holder);// 存起来
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_msg.setText(msgList.get(position));
		
		final String content = msgList.get(position);
		// The listener is replaced on each bind, so a recycled row uses the string of its current
		// position, held in content.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 改变下拉框中文本框内容
				input.setText(content);
				try {
					// If reading the score throws, the text has already changed, but the list
					// stays as it was and the popup closes.
					sc=dboption.getScore(GlobalVlue.myphone);
				} catch (Exception e) {
					// 没有成绩记录：只改文本，不刷新列表
					e.printStackTrace();
					popupWindow.dismiss();
					return;
				}
				// 换了学期，考试也换成该学期的第一场
				if(input==semesterTextView){
					// The exam list for the chosen semester must not be empty, since element 0 is
					// read; for example, a semester with exams A then B sets the type to A.
					gradeTypeTextView.setText(dboption.getexamname(sc, content).get(0));
				}
				// Reads both texts after the updates above, so a change of semester queries with
				// its first exam.
				jsonarry=dboption.gettestallsubject(sc,semesterTextView.getText().toString(), gradeTypeTextView.getText().toString());
				getData();
				GradeAllFragment.adapter.notifyDataSetChanged();
				System.out.println(">>>>>>>>>"+content);
				System.out.println("abcbafd"+jsonarry);
				
				// 让弹窗消失
				popupWindow.dismiss();
				
			}
		});
		return convertView;
	}

	/*
	 * 作用：给ListView填数据
	 */
	private void getData() {		 
		// Clears the shared list first, so the results replace the old rows instead of being added
		// to them.
		GradeAllFragment.data.clear();
		for(int i=0;i<jsonarry.length();i++){
			// Each entry is parsed inside its own try, so a bad entry is skipped and the rest
			// still load.
			try {
				if(jsonarry.getJSONObject(i)!=null){
					GradeAllEntity gradeAllEntity = new GradeAllEntity();
					gradeAllEntity.setAllsubject(jsonarry.getJSONObject(i)
							.getString("科目"));
					gradeAllEntity.setAllscore(jsonarry.getJSONObject(i)
							.getString("成绩"));
					// getInt takes numbers or numeric strings and drops any fraction, for example
					// 85.5 becomes 85.
					gradeAllEntity.setAllAverage(jsonarry.getJSONObject(i)
							.getInt("班级平均分"));
					gradeAllEntity.setAllRanking(jsonarry.getJSONObject(i)
							.getString("年级排名"));
					GradeAllFragment.data.add(gradeAllEntity);
				}
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
	}

	private class ViewHolder {
		TextView tv_msg;
	}

}
