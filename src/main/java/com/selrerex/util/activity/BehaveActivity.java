/*
 * Shows the current user's behavior records. setView loads a JSON array from the local database,
 * keyed by GlobalVlue.myphone. fillData turns each entry into a Behavior for the list adapter,
 * while a background thread animates a round progress bar. The records are also kept in the static
 * data list.
 */
package com.selrerex.util.activity;

import android.view.Window;
import android.widget.ListView;

import com.drabera.myView.RoundProgressBar;
import com.bririzo.ecloundmome_st.R;
import com.quavotra.adpter.BehaveAdapter;
import com.quavotra.databases.DBoPtion;
import com.quavotra.enang.Behavior;
import com.quavotra.tcp.GlobalVlue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BehaveActivity extends BaseActvitiy {
	private RoundProgressBar progressBar;
	private BehaveAdapter adapter;
	private ListView listview;
	private int progress = 0;
	DBoPtion dboption;
	JSONArray jsonarray;
	public static List<Behavior> data;
	@Override
	public void setView() {
		 // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_behave);
        progressBar=(RoundProgressBar) findViewById(R.id.progress);
        listview = (ListView) findViewById(R.id.listview);
        dboption=new DBoPtion(BehaveActivity.this);
     //行为
        jsonarray=dboption.getjudgment(GlobalVlue.myphone);
	}
	@Override
	public void fillData() {
		  new Thread(new Runnable() {
	    	    public void run() {
	    	        // Steps by 3 every 50 ms: 3, 6, …, 75, which is 25 steps or about 1.25 s,
	    	        // ending exactly at 75.
	    	        while (progress < 75) {
	    	                progress+=3;
	    	                progressBar.setProgress(progress);
	    	            try {
	    	                Thread.sleep(50);
	    	            } catch (InterruptedException e) {
	    	                e.printStackTrace();
	    	            }
	    	        }
	    	    }
	    	  }).start(); 
		  adapter = new BehaveAdapter(this, getData());
			listview.setAdapter(adapter);
	}
	private List<Behavior> getData() {
		// Reassigns the shared static list on each call, so it only holds the latest load.
		data=new ArrayList<Behavior>();
		for(int i=0;i<jsonarray.length();i++){
			try {
				if(jsonarray.getJSONObject(i)!=null){
				Behavior behavior=new Behavior();
				behavior.setTime(jsonarray.getJSONObject(i).getString("操作时间"));
				behavior.setValuer(jsonarray.getJSONObject(i).getString("操作教师"));
				behavior.setScores(jsonarray.getJSONObject(i).getInt("行为分数"));
				behavior.setBecouse(jsonarray.getJSONObject(i).getString("行为名称"));
				data.add(behavior);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return data;
	}
}
