/*
 * Builds a dropdown under an anchor view. dragList creates a divider-less ListView, wraps it in a
 * PopupWindow shown at the anchor's width and a fixed 300 px height, and then attaches a
 * DownAdapter. The adapter receives the items, the target TextView and the popup itself.
 * getListviewHeigh computes a list's full content height separately.
 */
package com.quavotra.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavotra.adpter.DownAdapter;

import java.util.List;

//popupwindow中的listview
public class DragListUtil {
	//定制listview
	public static ListView getListView(Context ctxt) {
		ListView listview = new ListView(ctxt);
		listview.setDivider(null);// 设置listview的间距为零
		listview.setVerticalScrollBarEnabled(false);// 去掉滚动栏
		return listview;
	}
	 // 把listview加到PopupWindow上
		public static PopupWindow getPopupWindow(Context ctxt, View view, ListView listview) {
			PopupWindow pw = new PopupWindow(ctxt);
			// getWidth is 0 until the anchor has been laid out, so this needs a measured view.
			pw.setWidth(view.getWidth());
			pw.setHeight(300);
			pw.setContentView(listview);
			pw.setOutsideTouchable(true);// 设置外部空白之后能自动消失
			// A background drawable is set so that the outside-touch dismissal set above takes
			// effect.
			pw.setBackgroundDrawable(new BitmapDrawable());
			pw.showAsDropDown(view, 0, 0);
			return pw;
		}
		
		/**
		 * Sums item heights plus the dividers between them and writes the total into the list's
		 * LayoutParams, which must be non-null. For example, 3 items of 40 px with 1 px dividers
		 * give 120 + 2 = 122. An empty adapter gives minus one divider height.
		 */
		static int getListviewHeigh(ListView listview) {
			int totalHeight = 0;
			ListAdapter listadapter = listview.getAdapter();
			if (listadapter != null) {
				for (int i = 0; i < listadapter.getCount(); i++) {
					View listItem = listadapter.getView(i, null, listview);
					// Zero specs are UNSPECIFIED, so each item is measured at its natural size.
					listItem.measure(0, 0); // 计算子项View 的宽高
					totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
				}
				
				ViewGroup.LayoutParams params = listview.getLayoutParams();
				params.height = totalHeight
						+ (listview.getDividerHeight() * (listadapter
								.getCount() - 1));
				return params.height;
			}
			return 0 ;
		}
		
		public static void  dragList(Activity ctxt, TextView editxt2, View  view,List<String> list1){
			ListView listview=getListView(ctxt);
			PopupWindow pw = getPopupWindow(ctxt, view, listview);
			DownAdapter adapter = new DownAdapter(ctxt, list1, editxt2,pw);
			// The popup is already showing, and its list fills once this adapter is set.
			listview.setAdapter(adapter);
		}
}
