package com.drabera.myView.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// Only the type the wheel listeners pass.
public class WheelView extends View {

	/**
	 * Holds no state and draws nothing; both constructors only call View's.
	 */
	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
