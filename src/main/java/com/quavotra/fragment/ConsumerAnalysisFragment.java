/*
 * Shows a list of six blank ConsumerEntity rows through ConsumerAnalysisAdapter. setView inflates
 * the layout and keeps the ListView, which fillData, run afterwards by BaseFragment, binds to the
 * adapter.
 */
package com.quavotra.fragment;

import android.view.View;
import android.widget.ListView;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.adpter.ConsumerAnalysisAdapter;
import com.quavotra.enang.ConsumerEntity;

import java.util.ArrayList;
import java.util.List;

public class ConsumerAnalysisFragment extends BaseFragment{
	private ListView listview;
	private ConsumerAnalysisAdapter adapter;
	@Override
	public View setView() {
		View view =inflater.inflate(R.layout.fragment_consumer_analysis, null);
		listview =(ListView) view.findViewById(R.id.listview);
		return view;
	}
	@Override
	public void fillData() {
		adapter = new ConsumerAnalysisAdapter(getActivity(), getData());
		listview.setAdapter(adapter);
		
	}
	private List<ConsumerEntity> getData() {
		List<ConsumerEntity> data =new ArrayList<ConsumerEntity>();
		// The entities are default-constructed with nothing set, so only the loop bound of 6
		// decides the row count.
		for (int i = 0; i < 6; i++) {
			ConsumerEntity entity= new ConsumerEntity();
			
			data.add(entity);
		}
		return data;
	}

}
