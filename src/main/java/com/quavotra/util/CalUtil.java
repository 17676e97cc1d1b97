/*
 * Passes the list to DragListUtil.getListviewHeigh and then requests a layout so that any size
 * change made there is applied.
 */
package com.quavotra.util;

import android.widget.ListView;

public class CalUtil {
	/**
	 * 让列表和它所有行一样高
	 */
	public static void setItemHeight(ListView listview) {
		DragListUtil.getListviewHeigh(listview);
		listview.requestLayout();
	}
}
