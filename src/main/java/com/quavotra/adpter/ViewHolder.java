/*
 * Keeps the four TextViews of one list row so that the adapters in this package can reuse them
 * through the row's tag.
 */
package com.quavotra.adpter;

import android.widget.TextView;

public class ViewHolder {
	TextView tv1;
	TextView tv2;
	TextView tv3;
	TextView tv4;
}
