/*
 * Base list adapter that keeps a non-null item list, reports its size and items by position, and
 * appends items with a request to redraw. Subclasses inflate their own row layouts and call
 * setUpView, which applies the font and fills the four text fields of the shared ViewHolder. Ids
 * are simply positions.
 */
package com.quavotra.adpter;

import android.app.Activity;
import android.app.ListActivity;
import android.app.TabActivity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.util.FontUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter{
	protected List<T> data=null;
	protected Activity activity;
	protected Class<T> clazz;
	ArrayAdapter<T> arrayAdapter;
	SimpleAdapter sa;
	SimpleCursorAdapter sca;
	GridView gridView;
	ListActivity listactivity;
	ExpandableListView elListView;
	TabActivity tabActivity;
	FragmentActivity fragmentActivity;
	ListView listView;
	public CommonAdapter(Activity activity, List<T> data) {
		super();
		this.activity=activity;
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if(data==null){
			this.data=new ArrayList<T>();
		}else{
			this.data=data;
		}
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public Object getItem(int position) {

		return data.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void add(List<T> list) {
		// A null or empty list is ignored, and no redraw is requested.
		if(list==null||list.size()==0) return;
		data.addAll(list);
		notifyDataSetChanged();		
	}
	
	public void add(T entity){
		// A null entity is skipped, so the list never gains null entries through this method.
		if(entity!=null){
			data.add(entity);
			notifyDataSetChanged();		
		}
	}
	//设置字体
	public void setUpView(ViewHolder viewHolder,View conventView) {
		// The row layout needs the ids layout_listview and tv1 to tv4; a missing text view leaves
		// its holder field null.
		FontUtil.setTypeface1(activity, (ViewGroup) conventView.findViewById(R.id.layout_listview));
		viewHolder.tv1=(TextView)conventView.findViewById(R.id.tv1);
		viewHolder.tv2=(TextView)conventView.findViewById(R.id.tv2);
		viewHolder.tv3=(TextView)conventView.findViewById(R.id.tv3);
		viewHolder.tv4=(TextView)conventView.findViewById(R.id.tv4);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
