/*
 * Runs a Runnable on a view's next animation frame by delegating to View.postOnAnimation, which
 * the platform provides from API level 16.
 */
package com.quavotra.communication;

import android.view.View;

public class SDK16 {

	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}
	
}
