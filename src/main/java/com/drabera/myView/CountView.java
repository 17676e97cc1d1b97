package com.drabera.myView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView showing a number as a whole number, optionally counting up to it.
 */
public class CountView extends TextView {

	private ValueAnimator animator;

	public CountView(Context context) {
		super(context);
	}

	public CountView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the number at once. */
	public void setNumber(float number) {
		// Math.round gives a whole number, so 2.5 shows as 3.
		setText(String.valueOf(Math.round(number)));
	}

	/** Counts the text up from 0 to number over about one second. */
	public void showNumberWithAnimation(float number) {
		// Cancels the running count so two animators never write the text at once.
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(0f, number);
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				// Each frame is rounded, so the text shows only whole numbers.
				setText(String.valueOf(Math.round((Float) a.getAnimatedValue())));
			}
		});
		animator.start();
	}
}
