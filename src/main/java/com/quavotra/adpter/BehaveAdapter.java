/*
 * Binds each Behavior from the inherited data list into a recycled row, using the ViewHolder that
 * setUpView fills.
 */
package com.quavotra.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.enang.Behavior;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Shows one Behavior per row with its date, value, score and reason.
 */
public class BehaveAdapter extends CommonAdapter<Behavior> {
	/**
	 * Holds the item bound last; overwritten on every getView call.
	 */
	Behavior beor=new Behavior();

	public BehaveAdapter(Activity activity, List<Behavior> data) {
		super(activity, data);
	}
	@Override
	public View getView(int position, View conventView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(conventView==null){
			viewHolder = new ViewHolder();
			conventView=View.inflate(activity, R.layout.listview_behave,null);
			setUpView(viewHolder,conventView);
			conventView.setTag(viewHolder);//存到缓存
		}else{
			viewHolder=(ViewHolder)conventView.getTag();//从缓存取出tag
		}	
		beor=data.get(position);
		SimpleDateFormat simdafor=new SimpleDateFormat("yyyy-MM-dd");
		// getTime must be a numeric string of epoch milliseconds. For example, "86400000" formats
		// as 1970-01-02 in a UTC time zone, and text that is not numeric throws
		// NumberFormatException.
		Date da=new Date(Long.parseLong(beor.getTime()));
		String currdate=simdafor.format(da);
		viewHolder.tv1.setText(currdate);
		viewHolder.tv2.setText(beor.getValuer());
		// Converted to text because setText with an int would be read as a string resource id.
		viewHolder.tv3.setText(Integer.toString(beor.getScores()));
		viewHolder.tv4.setText(beor.getBecouse());
		return conventView;
	}
	
}
