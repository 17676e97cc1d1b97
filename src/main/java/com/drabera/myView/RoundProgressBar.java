/*
 * Draws a track circle, an arc for the progress and the percent text, all sized from the view's
 * smaller side. setProgress clamps the value and posts a redraw; onDraw reads the value once into
 * a local, so the arc and the text always agree.
 */
package com.drabera.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bririzo.ecloundmome_st.R;

/**
 * Grey ring with a theme-coloured arc for progress out of 100 and the percent in the centre.
 */
public class RoundProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	/**
	 * volatile so that a value written by setProgress on another thread is seen by onDraw on the
	 * main thread.
	 */
	private volatile int progress;
	private final int trackColor, arcColor;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		trackColor = getResources().getColor(R.color.line_chart);
		arcColor = getResources().getColor(R.color.theme);
	}

	/** Safe from any thread: clamps to 0..100 and redraws. */
	public void setProgress(int progress) {
		// Example: 130 becomes 100 and -5 becomes 0.
		this.progress = Math.max(0, Math.min(100, progress));
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Default size is a 100 dp square; resolveSize lets an exact or smaller parent size win.
		int d = (int) (100 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(d, widthMeasureSpec), resolveSize(d, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int p = progress;
		float density = getResources().getDisplayMetrics().density;
		float stroke = 8 * density;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// Half the stroke is subtracted so the stroke stays inside the view; a view too small for
		// the stroke draws nothing.
		float r = Math.min(getWidth(), getHeight()) / 2f - stroke / 2;
		if (r <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(trackColor);
		canvas.drawCircle(cx, cy, r, paint);
		paint.setColor(arcColor);
		oval.set(cx - r, cy - r, cx + r, cy + r);
		// Starts at 12 o'clock (-90°) and sweeps clockwise; e.g. 25 gives a 90° arc.
		canvas.drawArc(oval, -90, 360f * p / 100, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(r * 0.5f);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Shifts the baseline so that the text is centred vertically on the ring's centre.
		canvas.drawText(p + "%", cx, cy - (fm.ascent + fm.descent) / 2, paint);
	}
}
