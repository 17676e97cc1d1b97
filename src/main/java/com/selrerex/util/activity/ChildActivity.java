/*
 * Home screen summarizing the signed-in student. setView loads the user's profile from the local
 * database into GlobalVlue, which other screens read, and fills in name, school and class. It then
 * shows up/down counts from the last result analysis, a line chart of class standard scores for
 * each exam, and four animated counts for the latest subject results. A version check reports back
 * through handler, which can show an update dialog. Tapping the grade, subject, behavior or
 * consumption panels opens GradeActivity, BehaveActivity or ConsumerActivity.
 */
package com.selrerex.util.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabera.myView.CountView;
import com.bririzo.ecloundmome_st.R;
import com.quavotra.databases.DBoPtion;
import com.quavotra.myview.LineChartView;
import com.quavotra.tcp.GlobalVlue;
import com.quavotra.tcp.ServerData;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;

public class ChildActivity extends BaseActvitiy implements View.OnClickListener {
	private TextView tv_classname;
	/**
	 * This private field hides the base class's protected tv_name, so assignments here leave the
	 * inherited field untouched.
	 */
	private TextView tv_name;
	private TextView tv_school;
	private RelativeLayout layout_grade_up;
	private RelativeLayout layout_grade_down;
	private RelativeLayout rl_behave;
	private RelativeLayout rl_consumer;
	private RelativeLayout layout_chinese;
	private RelativeLayout layout_math;
	private RelativeLayout layout_english;
	private RelativeLayout layout_physics;
	private CountView course1CountView;
	private TextView course1TextView;
	private CountView course2CountView;
	private TextView course2TextView;
	private CountView course3CountView;
	private TextView course3TextView;
	private CountView course4CountView;
	private TextView course4TextView;
	private TextView upTextView;
	private TextView downTextView;
	
	private LineChartView lc;

	/**
	 * Created during construction on the thread that builds the activity, so messages posted by
	 * the version check are handled on that thread's looper.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 检查到新版本
			case 515:
				// msg.obj is appended to the fixed download prefix. The positive button opens the
				// resulting address with whatever app handles VIEW intents; the cancel button just
				// closes the dialog.
				final String urlString = "https://203.0.113.10/keeoTomcat/" + msg.obj;
				AlertDialog.Builder bd = new AlertDialog.Builder(ChildActivity.this);
				bd.setIcon(R.drawable.econ);
				bd.setTitle("更新提示");
				bd.setMessage("悦学圈家长端，发现新版本，请更新！");
				bd.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(urlString);
						intent.setData(content_url);
						startActivity(intent);
					}
				});
				bd.setNegativeButton("取消", null);
				AlertDialog alertDialog = bd.create();
				// Touches outside the dialog don't dismiss it, so the user has to choose a button.
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void setView() {
		setContentView(R.layout.activity_child);
		// Starts the version check before any view is looked up; its result arrives later through
		// handler.
		ServerData.getnetVersionOrUpdata(this,handler);
		tv_name = (TextView) findViewById(R.id.name);
		tv_school = (TextView) findViewById(R.id.school);
		tv_classname = (TextView) findViewById(R.id.classname);
		layout_grade_up = (RelativeLayout) findViewById(R.id.layout_grade_up);
		layout_grade_down = (RelativeLayout) findViewById(R.id.layout_grade_down);
		rl_behave = (RelativeLayout) findViewById(R.id.rl_behave);
		rl_consumer = (RelativeLayout) findViewById(R.id.rl_consumer);
		layout_chinese = (RelativeLayout) findViewById(R.id.layout_chinese);
		layout_math = (RelativeLayout) findViewById(R.id.layout_math);
		layout_english = (RelativeLayout) findViewById(R.id.layout_english);
		layout_physics = (RelativeLayout) findViewById(R.id.layout_physics);
		course1CountView = (CountView) findViewById(R.id.tv_course1);
		course2CountView = (CountView) findViewById(R.id.tv_course2);
		course3CountView = (CountView) findViewById(R.id.tv_course3);
		course4CountView = (CountView) findViewById(R.id.tv_course4);
		course1TextView = (TextView) findViewById(R.id.chinesee);
		course2TextView = (TextView) findViewById(R.id.maths);
		course3TextView = (TextView) findViewById(R.id.english);
		course4TextView = (TextView) findViewById(R.id.zonghe);
		upTextView = (TextView) findViewById(R.id.up);
		downTextView = (TextView) findViewById(R.id.down);

		layout_grade_up.setOnClickListener(this);
		layout_grade_down.setOnClickListener(this);
		rl_behave.setOnClickListener(this);
		rl_consumer.setOnClickListener(this);
		layout_chinese.setOnClickListener(this);
		layout_math.setOnClickListener(this);
		layout_english.setOnClickListener(this);
		layout_physics.setOnClickListener(this);
		DBoPtion dbtion = new DBoPtion(getApplicationContext());
		// Must run before the score queries below, because GlobalVlue.myphone supplies their key;
		// BehaveActivity later reads the same value.
		GlobalVlue.selfinfo = dbtion.getselfinfo();
		GlobalVlue.myphone = GlobalVlue.selfinfo.getPhone();
		tv_name.setText(GlobalVlue.selfinfo.getName());
		tv_school.setText(GlobalVlue.selfinfo.getSchool());
		tv_classname.setText(GlobalVlue.selfinfo.getClassname());

		// If the query throws, sc stays null and is still passed to getTotalscore and
		// getnearRustlt.
		String sc = null;
		try {
			sc = dbtion.getScore(GlobalVlue.myphone);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// 和上次考试比较的结果
		// 上升，下降
		String fx = null;
		try {
			fx = dbtion.getRusultAnalysis(GlobalVlue.myphone);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		// Index 0 is shown as the up count and index 1 as the down count.
		int[] updown = dbtion.getReultUp_(fx);
		upTextView.setText(Integer.toString(updown[0]));
		downTextView.setText(Integer.toString(updown[1]));

		// 历次成绩剩下的事儿
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
		// 图表的Y值最大值
		float Ymax = 800f;
		// 最小
		float Ymin = 100f;
		// Y的刻度间距
		int Y_value_span = 100;
		// Exam names are joined with commas and split again: two exams "A" and "B" give "A,B,",
		// and split drops the trailing empty piece, leaving two labels for two values. Names must
		// not contain commas, or labels and values stop lining up.
		StringBuilder sbuider = new StringBuilder();
		JSONArray array = dbtion.getTotalscore(sc, "总分");
		double[] values = new double[array.length()];
		for (int i = 0; i < array.length(); i++) {
			try {
				sbuider.append(array.getJSONObject(i).getString("考试名称") + ",");
				// If an entry fails to parse, values[i] keeps its default of 0.0.
				values[i] = array.getJSONObject(i).getDouble("班级标准分");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		String str = sbuider.toString();
		String[] X_values = str.split(",");

		// The Y axis runs from 100 to 800 in steps of 100, which gives seven intervals.
		lc = new LineChartView(this, values, X_values, Ymax, Ymin, Y_value_span);
		ll.addView(lc);

		// 最新成绩四科的事儿
		JSONArray jse = dbtion.getnearRustlt(sc);
		try {
			// Expects at least four latest results; with fewer, getJSONObject throws at the first
			// missing index, and that course and the ones after it are left unset. Each integer
			// score is widened to float, set on the count view, then animated.
			float cj = jse.getJSONObject(0).getInt("成绩");
			course1CountView.setNumber(cj);
			course1CountView.showNumberWithAnimation(cj);
			course1TextView.setText(jse.getJSONObject(0).getString("科目"));
			float cj1 = jse.getJSONObject(1).getInt("成绩");
			course2CountView.setNumber(cj1);
			course2CountView.showNumberWithAnimation(cj1);
			course2TextView.setText(jse.getJSONObject(1).getString("科目"));
			float cj2 = jse.getJSONObject(2).getInt("成绩");
			course3CountView.setNumber(cj2);
			course3CountView.showNumberWithAnimation(cj2);
			course3TextView.setText(jse.getJSONObject(2).getString("科目"));
			float cj3 = jse.getJSONObject(3).getInt("成绩");
			course4CountView.setNumber(cj3);
			course4CountView.showNumberWithAnimation(cj3);
			course4TextView.setText(jse.getJSONObject(3).getString("科目"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// The checks are separate ifs, not else-if, but each id matches only one branch. Both
		// grade panels and all four subject panels open the same GradeActivity.
		if (v.getId() == R.id.layout_grade_up) {
			Intent intent = new Intent(ChildActivity.this, GradeActivity.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.layout_grade_down) {
			Intent intent = new Intent(ChildActivity.this, GradeActivity.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.rl_behave) {
			Intent intent = new Intent(ChildActivity.this, BehaveActivity.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.rl_consumer) {
			Intent intent = new Intent(ChildActivity.this, ConsumerActivity.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.layout_chinese) {
			Intent intent = new Intent(ChildActivity.this, GradeActivity.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.layout_math) {
			Intent intent = new Intent(ChildActivity.this, GradeActivity.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.layout_english) {
			Intent intent = new Intent(ChildActivity.this, GradeActivity.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.layout_physics) {
			Intent intent = new Intent(ChildActivity.this, GradeActivity.class);
			startActivity(intent);
		}

	}

}
