/*
 * Bar chart view built from label and value arrays passed to the constructor, which also fixes the
 * y scale (yMax). start(step) posts a frame on the main looper every 30 ms; each frame moves the
 * shown values in text toward their targets in aniProgress, redraws, and reposts until every bar
 * has arrived or the view is detached. The arrays are kept as passed and text is written in place.
 * onDraw lays out y grid lines, x labels and one bar per slot scaled by yMax.
 */
package com.quavotra.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bririzo.ecloundmome_st.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Vertical bar chart whose bars grow from their shown values to their targets after start(int).
 */
public class HistogramView extends View {

	/**
	 * Delay between growth frames in milliseconds.
	 */
	private static final int FRAME_MS = 30;

	private final String[] ySteps, xWeeks;
	/**
	 * text holds the values currently drawn and is raised by grow; aniProgress holds the targets;
	 * colors holds palette indices per bar.
	 */
	private final int[] text, aniProgress, colors, palette;
	private final int lineColor;
	private final float yMax;
	private final float density;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Percent of each target added per frame, set by start.
	 */
	private int step;

	/** One growth frame: each bar moves step% of its target (at least 1) towards it. */
	private final Runnable grow = new Runnable() {
		@Override
		public void run() {
			boolean more = false;
			for (int i = 0; i < text.length && i < aniProgress.length; i++) {
				if (text[i] < aniProgress[i]) {
					// Example: target 80 and step 10 add 8 per frame; target 5 and step 10 give 0,
					// raised to 1; min stops the last step from overshooting.
					text[i] = Math.min(aniProgress[i], text[i] + Math.max(1, aniProgress[i] * step / 100));
					more |= text[i] < aniProgress[i];
				}
			}
			invalidate();
			// Reposts only while some bar is still below its target, so the loop ends by itself.
			if (more) {
				handler.postDelayed(this, FRAME_MS);
			}
		}
	};

	public HistogramView(Context context, String[] ySteps, String[] xWeeks, int[] text,
			int[] aniProgress, int[] colors) {
		super(context);
		this.ySteps = ySteps;
		this.xWeeks = xWeeks;
		this.text = text;
		this.aniProgress = aniProgress;
		this.colors = colors;
		// The theme colour followed by four fixed colours; a bar picks one by its colors entry
		// modulo the palette length.
		this.palette = new int[] { getResources().getColor(R.color.theme), Color.rgb(0xf5, 0x9a, 0x23),
				Color.rgb(0x4a, 0x90, 0xe2), Color.rgb(0xe8, 0x4c, 0x3d), Color.rgb(0x8e, 0x44, 0xad) };
		this.lineColor = getResources().getColor(R.color.line_chart);
		this.density = context.getResources().getDisplayMetrics().density;
		// Computed once here, so bars keep the same scale while they grow.
		this.yMax = topValue();
	}

	/** The number in the top y label, e.g. "20.8元" -> 20.8; else the largest target. */
	private float topValue() {
		if (ySteps.length > 0) {
			// The first y label is taken as the top of the axis; a label without a number, or with
			// a number not above 0, falls through to the targets.
			Matcher m = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(ySteps[0]);
			if (m.find() && Float.parseFloat(m.group()) > 0) {
				return Float.parseFloat(m.group());
			}
		}
		// Starting at 1 keeps yMax at least 1, so onDraw never divides by zero even when every
		// target is 0.
		int max = 1;
		for (int v : aniProgress) {
			max = Math.max(max, v);
		}
		return max;
	}

	/** Starts the growth; step is the percent of each target added per frame. */
	public void start(int step) {
		this.step = step;
		// Removing the pending frame first means calling start again does not run two growth loops
		// at once.
		handler.removeCallbacks(grow);
		handler.postDelayed(grow, FRAME_MS);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the growth loop once the view leaves the window.
		handler.removeCallbacks(grow);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || w == 0) {
			w = getResources().getDisplayMetrics().widthPixels;
		}
		// Default height is 300 dp; resolveSize lets an exact or smaller parent height win.
		setMeasuredDimension(w, resolveSize((int) (300 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float textSize = 12 * density, pad = 6 * density;
		paint.setTextSize(textSize);
		float labelW = 0;
		for (String s : ySteps) {
			labelW = Math.max(labelW, paint.measureText(s));
		}
		// The left margin fits the widest y label plus padding on both sides.
		float left = labelW + pad * 2, right = getWidth() - pad;
		// Two text heights stay free above for the value over the tallest bar and below for the x
		// labels.
		float top = textSize * 2, bottom = getHeight() - textSize * 2;
		float plotH = bottom - top;
		// y labels with grid lines, top to bottom
		int n = ySteps.length;
		for (int i = 0; i < n; i++) {
			// Labels are spread evenly from top to bottom; with 5 labels and plotH 400 they sit
			// 100 px apart; a single label goes on the bottom line.
			float y = n > 1 ? top + plotH * i / (n - 1) : bottom;
			paint.setColor(lineColor);
			paint.setStrokeWidth(1);
			canvas.drawLine(left, y, right, y, paint);
			paint.setColor(Color.GRAY);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(ySteps[i], left - pad, y + textSize / 3, paint);
		}
		// x labels and bars, one slot per x label
		int slots = Math.max(xWeeks.length, aniProgress.length);
		if (slots == 0) {
			return;
		}
		float slotW = (right - left) / slots;
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < xWeeks.length; i++) {
			paint.setColor(Color.GRAY);
			canvas.drawText(xWeeks[i], left + slotW * i + slotW / 2, bottom + textSize * 1.5f, paint);
		}
		for (int i = 0; i < aniProgress.length && i < text.length; i++) {
			float cx = left + slotW * i + slotW / 2, half = slotW * 0.3f;
			// Example: value 10, yMax 20.8 and plotH 416 give a 200 px bar; values above yMax are
			// capped at the plot height and negative ones drawn as 0.
			float h = Math.min(plotH, Math.max(0, text[i] / yMax * plotH));
			// Bars without a colors entry use their own index, and abs keeps negative entries
			// inside the palette.
			int c = i < colors.length ? colors[i] : i;
			paint.setColor(palette[Math.abs(c) % palette.length]);
			canvas.drawRect(cx - half, bottom - h, cx + half, bottom, paint);
			paint.setColor(Color.DKGRAY);
			canvas.drawText(String.valueOf(text[i]), cx, bottom - h - pad / 2, paint);
		}
	}
}
