// Stand-in for xUtils' ViewUtils: the app declares no injection annotations, so there is nothing to inject.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

public class ViewUtils {
	/**
	 * Empty here, unlike xUtils, which injects annotated views.
	 */
	public static void inject(Activity activity) {
	}

	public static void inject(Object handler, View view) {
	}
}
