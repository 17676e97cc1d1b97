/*
 * Consumption analysis list that ConsumerActivity hosts as its second tab. It fills the list with
 * six default ConsumerEntity items and opens Consumption when the first row is tapped.
 */
package com.selrerex.util.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.adpter.ConsumerAnalysisAdapter1;
import com.quavotra.enang.ConsumerEntity;

import java.util.ArrayList;
import java.util.List;

public class ConsumerAnalysisActivity extends BaseActvitiy implements AdapterView.OnItemClickListener {
    private ListView listview;
	private ConsumerAnalysisAdapter1 adapter;

	@Override
	public void setView() {
		 setContentView(R.layout.fragment_consumer_analysis);
		 listview = (ListView) findViewById(R.id.listview);
	}
	@Override
	public void fillData() {
		adapter = new ConsumerAnalysisAdapter1(this, getData());
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}
	private List<ConsumerEntity> getData() {
		List<ConsumerEntity> data=new ArrayList<ConsumerEntity>();
		
		// Six placeholder entries, so the list always shows six rows.
		for(int i=0;i<6;i++){
			
			ConsumerEntity entity=new ConsumerEntity();
			data.add(entity);
		}
		return data;
	}
	 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		  // Only position 0 starts an activity; taps on any other row do nothing.
		  switch (position) {
		case 0:
			Intent intent = new Intent(ConsumerAnalysisActivity.this, Consumption.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
