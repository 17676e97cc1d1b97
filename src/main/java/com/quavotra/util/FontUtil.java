/*
 * Applies one typeface, obtained from FontManager for a bundled font file name, to every TextView
 * under a view group, descending into nested groups. getTypeface1 returns an activity's content
 * root, so a caller can pass that to restyle a whole screen; setTypeface1 only forwards to
 * setTypeface.
 */
package com.quavotra.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 给一组控件里的文字设置字体
 */
public class FontUtil {
	private static final String FONT = "fzltxh.TTF";

	/**
	 * 设置 group 及其子控件中所有文字的字体；group 为 null 时不做任何事
	 */
	public static void setTypeface(Context context, ViewGroup group) {
		if (group == null) {
			return;
		}
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// The TextView check comes first, so TextView subclasses such as buttons and edit
			// texts get the font too.
			if (child instanceof TextView) {
				((TextView) child).setTypeface(FontManager.getTypefaceByFontName(context, FONT));
			} else if (child instanceof ViewGroup) {
				// Recursion depth equals the nesting depth of the layout.
				setTypeface(context, (ViewGroup) child);
			}
		}
	}

	/**
	 * 列表行的字体
	 */
	public static void setTypeface1(Activity activity, ViewGroup group) {
		setTypeface(activity, group);
	}

	/**
	 * 界面的根布局
	 */
	public static ViewGroup getTypeface1(Activity activity) {
		return (ViewGroup) activity.findViewById(android.R.id.content);
	}
}
