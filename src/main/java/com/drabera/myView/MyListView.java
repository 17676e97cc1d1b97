/*
 * ListView subclass that adds no behaviour: each of its three constructors only forwards to the
 * matching ListView constructor, so it inflates from layouts like a plain ListView.
 */
package com.drabera.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView whose height the app sets itself (CalUtil.setItemHeight).
 */
public class MyListView extends ListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
