/*
 * Template for the app's fragments: onCreateView stores the inflater, asks the subclass for its
 * root view through setView, injects annotated views with xUtils' ViewUtils, applies fonts, then
 * calls fillData. Subclasses can therefore use inflater inside setView and rely on fields set
 * there when fillData runs.
 */
package com.quavotra.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.util.FontUtil;
import com.lidroid.xutils.ViewUtils;

public abstract class BaseFragment extends Fragment{
	protected LayoutInflater inflater;
	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		view = setView();
		ViewUtils.inject(this, view);
		setFont(); // 设置字体
		fillData(); // 填充数据
		return view;
	}
	
	/*
	 * 填充数据
	 */
	public void fillData(){};
	
	/*
	 * 简化加载view的步骤
	 */
	public abstract View setView();
	
	/**
	 * 设置字体
	 */
	public void setFont() {
		FontUtil.setTypeface(getActivity(),(ViewGroup) view.findViewById(R.id.layout_first));
		FontUtil.setTypeface(getActivity(),(ViewGroup) view.findViewById(R.id.layout_last));
	}
}
