/*
 * Draws one month as a grid of equal-height rows: row 0 is the title, row 1 the week-day header
 * and rows 2 to 7 the days, with the row height derived from the width. The year, month and
 * today's date are captured once in the constructor, so the grid always shows the month that was
 * current then. Each touch is handled as a whole gesture: a mostly vertical drag past the
 * threshold reports a move, and a release without such a move goes to tap. tap maps the point back
 * to a day, updates the selection fields and notifies the item listener; onDraw reads the same
 * fields through isSelected to fill the chosen days.
 */
package com.drabera.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bririzo.ecloundmome_st.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Month grid: title line, week-day header, the days of the current month. Today is ringed, the
 * selected day (or range in select-more mode) is filled.
 */
public class CalendarView extends View {

	/**
	 * Column labels indexed from 0 = Sunday, matching the column that firstOffset returns.
	 */
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	/**
	 * Vertical travel in pixels that a drag must exceed before it counts as a move and suppresses
	 * the tap.
	 */
	private static final int MOVE_THRESHOLD = 50;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * month is the 0-based Calendar value, hence the + 1 in the title.
	 */
	private final int year, month, today;
	private final int theme;
	private boolean selectMore = false;
	/**
	 * In single mode both hold the same day; in select-more mode a null end means only the first
	 * end of a range has been picked.
	 */
	private Date selectedStartDate, selectedEndDate;
	private OnItemClickListener onItemClickListener;
	private OnMoveListener onMoveListener;
	private float downX, downY;
	/**
	 * Set at most once per gesture, so the move listener fires once and the release is not also
	 * taken as a tap.
	 */
	private boolean moved;

	public interface OnItemClickListener {
		void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate);
	}

	public interface OnMoveListener {
		void OnMoveClick();
	}

	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		today = c.get(Calendar.DAY_OF_MONTH);
		theme = getResources().getColor(R.color.theme);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		onItemClickListener = l;
	}

	public void setOnMoveListener(OnMoveListener l) {
		onMoveListener = l;
	}

	public boolean isSelectMore() {
		return selectMore;
	}

	/** Midnight of the given day of the shown month. */
	private Date dateOf(int day) {
		Calendar c = Calendar.getInstance();
		// clear() zeroes the time fields, so every Date built here is exact midnight and equals()
		// in isSelected matches two Dates built for the same day.
		c.clear();
		c.set(year, month, day);
		return c.getTime();
	}

	/** Column (0 = Sunday) of the month's first day. */
	private int firstOffset() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, 1);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so a month starting on a Wednesday (4) gives
		// column 3.
		return c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
	}

	private int daysInMonth() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, 1);
		// getActualMaximum follows the real month length, e.g. 29 for February in a leap year.
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	private float cellHeight() {
		// Cells are 0.8 as tall as they are wide; onMeasure uses the same ratio for its row
		// height.
		return getWidth() / 7f * 0.8f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		// With no usable width from the parent, the screen width is used so the computed height is
		// not zero.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || w == 0) {
			w = getResources().getDisplayMetrics().widthPixels;
		}
		// Title + header + 6 week rows.
		int h = (int) Math.ceil(w / 7f * 0.8f * 8);
		// Example: w = 1080 gives 1080 / 7 * 0.8 = 123.4 per row, times 8 rows = 987.4, rounded up
		// to 988; resolveSize lets an exact or smaller parent height win.
		setMeasuredDimension(w, resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cw = getWidth() / 7f, ch = cellHeight();
		float textSize = ch * 0.4f;
		canvas.drawColor(Color.WHITE);
		// Title line
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(theme);
		paint.setTextSize(textSize * 1.1f);
		canvas.drawText(year + "年" + (month + 1) + "月", getWidth() / 2f, baseline(0, ch), paint);
		// Week-day header
		paint.setTextSize(textSize);
		paint.setColor(Color.GRAY);
		for (int i = 0; i < 7; i++) {
			canvas.drawText(WEEK[i], cw * i + cw / 2, baseline(1, ch), paint);
		}
		// Days
		int offset = firstOffset(), max = daysInMonth();
		// 0.42 of the smaller cell side keeps each circle, with a diameter of 0.84 of that side,
		// inside its cell.
		float r = Math.min(cw, ch) * 0.42f;
		for (int day = 1; day <= max; day++) {
			// idx counts cells from the top-left day cell; e.g. offset 3 and day 10 give idx 12,
			// drawn in column 5 of grid row 3.
			int idx = offset + day - 1;
			float cx = cw * (idx % 7) + cw / 2, cy = ch * (2 + idx / 7) + ch / 2;
			boolean selected = isSelected(dateOf(day));
			// A selected fill takes precedence over today's ring, and the day number turns white
			// on the fill.
			if (selected) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(theme);
				canvas.drawCircle(cx, cy, r, paint);
			} else if (day == today) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(2);
				paint.setColor(theme);
				canvas.drawCircle(cx, cy, r, paint);
			}
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(selected ? Color.WHITE : day == today ? theme : Color.DKGRAY);
			canvas.drawText(String.valueOf(day), cx, baseline(2 + idx / 7, ch), paint);
		}
	}

	private float baseline(int row, float ch) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative and descent positive, so subtracting their mean puts the glyphs'
		// visual centre on the row's middle.
		return ch * row + ch / 2 - (fm.ascent + fm.descent) / 2;
	}

	private boolean isSelected(Date d) {
		if (selectedStartDate == null) {
			return false;
		}
		if (selectedEndDate == null) {
			// With only a start set, exactly that day is selected.
			return d.equals(selectedStartDate);
		}
		// Both ends are inclusive; in single mode start equals end, so this matches one day.
		return !d.before(selectedStartDate) && !d.after(selectedEndDate);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			moved = false;
			// the calendar keeps the whole gesture, so a scrolling parent does not take the move
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(event.getX() - downX), dy = Math.abs(event.getY() - downY);
			// Only a drag that is mostly vertical and longer than the threshold counts; dy 60 with
			// dx 20 qualifies, dy 60 with dx 80 does not.
			if (!moved && dy > MOVE_THRESHOLD && dy > dx) {
				moved = true;
				if (onMoveListener != null) {
					onMoveListener.OnMoveClick();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				tap(event.getX(), event.getY());
			}
			break;
		default:
			break;
		}
		// Returning true for every action, DOWN included, keeps the rest of the gesture coming to
		// this view.
		return true;
	}

	/** Selects the day cell under (x, y), if any, and reports it. */
	private void tap(float x, float y) {
		float cw = getWidth() / 7f, ch = cellHeight();
		// Taps on the title or header rows (y less than two cell heights), taps outside the width,
		// and taps before layout (width 0) are ignored.
		if (cw <= 0 || y < ch * 2 || x < 0 || x >= getWidth()) {
			return;
		}
		// Example: width 875 gives cw 125 and ch 100; a tap at (300, 350) lands in day row 1,
		// column 2, so idx is 9, and with offset 3 that is day 7.
		int idx = (int) ((y - ch * 2) / ch) * 7 + (int) (x / cw);
		int day = idx - firstOffset() + 1;
		// Blank cells before the first day or after the last map outside 1..daysInMonth and are
		// ignored.
		if (day < 1 || day > daysInMonth()) {
			return;
		}
		Date down = dateOf(day);
		if (!selectMore) {
			selectedStartDate = selectedEndDate = down;
		} else if (selectedStartDate == null || selectedEndDate != null) {
			selectedStartDate = down;
			selectedEndDate = null;
		} else if (down.before(selectedStartDate)) {
			selectedEndDate = selectedStartDate;
			selectedStartDate = down;
		} else {
			selectedEndDate = down;
		}
		// Redraws with the new selection, then reports start, end (null while a range is half
		// picked) and the tapped day.
		invalidate();
		if (onItemClickListener != null) {
			onItemClickListener.OnItemClick(selectedStartDate, selectedEndDate, down);
		}
	}
}
