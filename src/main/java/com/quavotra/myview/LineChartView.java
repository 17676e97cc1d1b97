/*
 * Draws a line chart of a numeric series on a white background, with a horizontal grid, value
 * labels on the left, category labels below and a highlight on one selected point. All layout is
 * worked out in a fixed 640x960 design space and then multiplied by width_temp and height_temp.
 * The constructors set those factors and precompute the coordinate arrays that onDraw and the
 * touch handlers read. Touching or sliding horizontally selects the point whose column holds the
 * finger, and the setters call invalidate so the highlight is redrawn.
 */
package com.quavotra.myview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.util.DisplayUtil;

public class LineChartView extends View {

	/**
	 * Series to plot. When it is null, as after the layout constructor, onDraw paints only the
	 * background and onTouchEvent ignores input.
	 */
	private double[] values;
	/**
	 * Category labels, read by the same index as values, so the array needs at least values.length
	 * entries.
	 */
	private String[] X_values;
	private Context context;

	private View.OnClickListener valueOnClickListener;
	private Activity activity;

	/**
	 * Packed four floats per line (startX, startY, endX, endY), in the form Canvas.drawLines
	 * expects; pt_values holds one x,y pair per value.
	 */
	private float[] pt_verticallines;
	private float[] pt_horizontallines;
	private float[] pt_values;

	private float Ymax;
	private float Ymin;
	private int Y_value_span;
	private int Y_value_num;
	private int right;
	private int labelColor = Color.BLACK;
	/**
	 * Index of the highlighted point; -1 means none is selected, and drawValue then draws nothing.
	 */
	private int position = -1;
	private int valueIndex;

	/**
	 * Scale factors from the 640x960 design space to the real pixel size.
	 */
	private float height_temp;
	private float width_temp;

	private int top = 50;
	private int bottom = 350;
	private int height = bottom - top;
	private int left = 120;

	/**
	 * Finger positions saved at down (x1, y1), at the latest move (x2, y2) and at up (x3, y3).
	 */
	float x1 = 0, x2 = 0, x3 = 0;
	float y1 = 0, y2 = 0, y3 = 0;

	/**
	 * Layout inflation path: scales for a fixed 720x1280 size and leaves values null.
	 */
	public LineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init_temp();
	}

	public LineChartView(Context context) {
		super(context);
		this.context = context;
		// The cast requires an Activity context; any other Context throws ClassCastException.
		activity = (Activity) context;
		init();
	}

	/**
	 * Needs Ymax different from Ymin, a nonzero Y_value_span and at least two values, because the
	 * axis and spacing maths divides by each of these.
	 */
	public LineChartView(Context context, double[] values, String[] X_values,
			float Ymax, float Ymin, int Y_value_span) {
		super(context);
		this.context = context;
		activity = (Activity) context;
		this.values = values;
		this.X_values = X_values;
		this.Ymax = Ymax;
		this.Ymin = Ymin;
		this.Y_value_span = Y_value_span;
		init();
	}

	private void init() {
		WindowManager wm = activity.getWindowManager();
		int height = wm.getDefaultDisplay().getHeight();
		int width = wm.getDefaultDisplay().getWidth();
		System.out.println("屏幕宽高：" + width + " " + height);
		// 根据自己的图片像素进行适配
		height_temp = height / 960f;
		width_temp = width / 640f;
		// The grid depends only on the scale, so it is computed before the null check.
		pt_horizontallines = getHorizontallinesPoint();
		// 没有数据（从布局创建）时不算点
		if (values == null) {
			return;
		}
		// Vertical lines must come first because getValuePoint copies its x coordinates from them.
		pt_verticallines = getVerticallinesPoint();
		pt_values = getValuePoint();
	}

	private void init_temp() {
		int width = 720 ;
		int height = 1280 ;
		// 可以自己设置
		height_temp = height / 960f;
		width_temp = width / 640f;

		pt_horizontallines = getHorizontallinesPoint();
		if (values == null) {
			return;
		}
		pt_verticallines = getVerticallinesPoint();
		pt_values = getValuePoint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawing order sets the stacking: the fill under the line comes before the grid so grid
		// lines stay visible, and the highlight and labels come last.
		drawBG(canvas);
		if (values == null) {
			return;
		}
		drawBrokeLine(canvas);
		drawSepratedLine(canvas);
		drawPoint(canvas);
		drawValue(canvas);
		drawXY(canvas);
	}

	private void drawXY(Canvas canvas) {
		Paint paint_value = new Paint();
		paint_value.setColor(Color.TRANSPARENT);
		paint_value.setTextSize(15 * height_temp);
		paint_value.setColor(getResources().getColor(R.color.word_chart_number));
		// Label count example: range 100 with span 20 divides evenly, giving 6 labels (0 to 100);
		// range 90 with span 20 does not, so (int)(4.5+2) gives 6 labels, reaching 100.
		if ((int) (Ymax - Ymin) % Y_value_span == 0) {
			Y_value_num = (int) ((Ymax - Ymin) / Y_value_span + 1);
		} else {
			Y_value_num = (int) ((Ymax - Ymin) / Y_value_span + 2);
		}
		// Pixel distance between value labels: 300 design units scaled by the share of the range
		// that one span covers.
		float height_span = height * Y_value_span * height_temp
				/ (Ymax - Ymin);
		// 左边纵坐标
		paint_value.setTextSize(DisplayUtil.dip2px(context, 14));
		// Labels run from the bottom of the first vertical line upward, offset to its left.
		for (int i = 0; i < Y_value_num; i++) {
			canvas.drawText(String.valueOf((int) (Ymin + Y_value_span * i)),
					pt_verticallines[2] - 80 * height_temp, pt_verticallines[3]
							- i * height_span, paint_value);
		}
		paint_value.setTextSize(DisplayUtil.dip2px(context, 17));
		// Half of this width becomes the wrap width for the two labels drawn through newLine.
		float textWidth = paint_value.measureText(X_values[0] + "");

		// 下方横坐标
		for (int i = 0; i < values.length; i++) {
			// The first label and the middle one are drawn wrapped in the theme colour; for
			// example, 7 values give indices 0 and 3.
			if (i == 0) {
				newLine(canvas, i, (int) textWidth / 2);
			} else if (i == values.length / 2) {
				newLine(canvas, i, (int) textWidth / 2);
			} else {
				paint_value.setColor(getResources().getColor(R.color.word_listview));
				canvas.drawText(X_values[i], pt_verticallines[i * 4 + 2]
						- width_temp * 40, pt_verticallines[i * 4 + 3]
						+ height_temp * 40, paint_value);
			}
		}
	}

	private void newLine(Canvas canvas, int i, int width) {
		TextPaint textPaint = new TextPaint();
		textPaint.setColor(getResources().getColor(R.color.theme));
		textPaint.setTextSize(DisplayUtil.dip2px(context, 17));
		textPaint.setAntiAlias(true);
		// StaticLayout breaks the label into lines no wider than width, and drawing starts at the
		// translated origin.
		StaticLayout layout = new StaticLayout(X_values[i], textPaint, width,
				Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
		// save and restore keep the translation from shifting later drawing.
		canvas.save();
		canvas.translate(pt_verticallines[i * 4 + 2] - 40 * width_temp,
				pt_verticallines[i * 4 + 3] + 10 * height_temp);
		layout.draw(canvas);
		canvas.restore();
	}

	private void drawValue(Canvas canvas) {
		Paint paint_value = new Paint();
		paint_value.setColor(Color.TRANSPARENT);
		paint_value.setTextSize(height_temp * 15);
		Bitmap label = BitmapFactory
				.decodeResource(getResources(), R.drawable.label);
		Bitmap point_selected = BitmapFactory.decodeResource(getResources(),
				R.drawable.point_selected);
		// The selected-point bitmap and the label bubble are drawn only while a point is selected,
		// with the value text placed inside the bubble.
		if (position > -1) {
			paint_value.setColor(labelColor);
			canvas.drawBitmap(point_selected, pt_values[position * 2]
					- width_temp * 4, pt_values[position * 2 + 1]
					- height_temp * 8, paint_value);
			canvas.drawBitmap(label, pt_values[position * 2] - 30 * width_temp,
					pt_values[position * 2 + 1] - height_temp * 60,
					paint_value);

			canvas.drawText(String.valueOf(values[position]), pt_values[position * 2] - 15
					* width_temp, pt_values[position * 2 + 1]- height_temp * 30, paint_value);
		}

	}

	private void drawPoint(Canvas canvas) {

		Bitmap point = BitmapFactory.decodeResource(getResources(),
				R.drawable.point);
		Paint paint_value = new Paint();
		paint_value.setColor(Color.TRANSPARENT);
		paint_value.setTextSize(15 * height_temp);
		// pt_values holds two floats per point, so the loop visits each point once and offsets the
		// bitmap up and to the left of it.
		for (int i = 0; i < pt_values.length / 2; i++) {
			canvas.drawBitmap(point, pt_values[i * 2] - width_temp * 4,
					pt_values[i * 2 + 1] - height_temp * 8, null);
		}
	}

	private void drawBrokeLine(Canvas canvas) {
		Paint paint_linechart = new Paint();
		paint_linechart.setColor(getResources().getColor(R.color.theme));
		paint_linechart.setStrokeWidth(4);
		Paint paint_bg = new Paint();
		paint_bg.setColor(Color.rgb(229, 251, 249));
		paint_bg.setStrokeWidth(4);
		// The last element is the bottom y of the last vertical line (350 * height_temp), used as
		// the floor of the fill.
		float v = pt_verticallines[(pt_verticallines.length - 1)];
		// n values make n-1 segments, each joining point i to point i+1.
		for (int i = 0; i < pt_values.length / 2 - 1; i++) {
			canvas.drawLine(pt_values[i * 2], pt_values[i * 2 + 1],
					pt_values[i * 2 + 2], pt_values[i * 2 + 3], paint_linechart);

			// 折线下背景
			Path path1 = new Path();
			path1.moveTo(pt_values[i * 2], pt_values[i * 2 + 1]);
			path1.lineTo(pt_values[i * 2 + 2], pt_values[i * 2 + 3]);
			path1.lineTo(pt_values[i * 2 + 2], v);
			path1.lineTo(pt_values[i * 2], v);
			path1.close();
			paint_linechart.setStyle(Paint.Style.FILL);
			canvas.drawPath(path1, paint_bg);
		}

	}

	private void drawSepratedLine(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.line_chart));
		paint.setStrokeWidth(1);
		canvas.drawLines(this.pt_horizontallines, paint);
	}

	private void drawBG(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
	}

	private float[] getHorizontallinesPoint() {
		// Eight lines spaced 300/7 (about 42.86) apart run from y 44 to 344, the same band that
		// getValuePoint maps Ymax to Ymin onto.
		float num = height / 7f;
		float[] pt1 = new float[32];
		for (int i = 0; i < 8; i++) {
			pt1[i * 4] = 0 * width_temp;
			pt1[i * 4 + 1] = (44 + i * num) * height_temp;
			pt1[i * 4 + 2] = 2000 * width_temp;
			pt1[i * 4 + 3] = (44 + i * num) * height_temp;
		}
		return pt1;
	}

	private float[] getValuePoint() {
		float[] pt = new float[values.length * 2];
		for (int i = 0; i < values.length; i++) {
			pt[i * 2] = this.pt_verticallines[i * 4 + 2];
			// Example: Ymax 100, Ymin 0 and value 50 give (50*300/100 + 44) = 194 design units
			// before scaling.
			pt[i * 2 + 1] = ((float) ((Ymax - values[i]) * height
					/ (Ymax - Ymin)) + 44)
					* height_temp;
		}
		return pt;

	}

	private float[] getVerticallinesPoint() {
		// Example: 6 values give x_span 200, so the columns sit at 120, 320, up to 1120 design
		// units.
		float x_span = (1000f) / (values.length - 1);
		float[] pts = new float[values.length * 4];
		for (int i = 0; i < values.length; i++) {
			pts[i * 4] = width_temp * (left + i * x_span);
			pts[i * 4 + 1] = height_temp * top;
			pts[i * 4 + 2] = width_temp * (left + i * x_span);
			pts[i * 4 + 3] = height_temp * bottom;
		}
		return pts;
	}

	public void setValueOnClickListener(View.OnClickListener onClickListener) {
		this.valueOnClickListener = onClickListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (values == null) {
			// Returning true consumes the gesture, so the view keeps receiving MOVE and UP events.
			return true;
		}
		// Index of the first point within 50 screen pixels of the finger, or -1.
		valueIndex = getTouchValueIndex(event);
		Point eventPoint = new Point((int) event.getX(), (int) event.getY());

		System.out.println("x==" + eventPoint.x + "y==" + eventPoint.y);
		// Runs on every action, so a plain tap also moves the selection.
		dealColor(event.getX());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x1 = event.getX();
			y1 = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			x3 = event.getX();
			y3 = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			x2 = event.getX();
			y2 = event.getY();
			// 滑动方向判断，阈值 50
			if (y1 - y2 > 50 && Math.abs(x2 - x1) <= y1 - y2) {
				System.out.println("上");

			} else if (y2 - y1 > 50 && Math.abs(x2 - x1) <= y2 - y1) {
				System.out.println("下");
			} else if (x1 - x2 > 50 && Math.abs(y2 - y1) < x1 - x2) {
				System.out.println("左");
				dealColor(x2);
			}

			else if (x2 - x1 > 50 && Math.abs(y2 - y1) < x2 - x1) {
				System.out.println("右");
				dealColor(x2);
			}

			break;
		default:
			break;

		}
		return true;
	}

	/**
	 * 根据横坐标选中对应的数据点
	 * 
	 * @param x
	 */
	private void dealColor(float x) {
		// Each point except the last owns the strip from its x up to the next point's x, and the
		// last owns everything to its right. Example: points at x 100, 200 and 300 give index 1
		// for x 250 and index 2 for x 350. Left of the first point, nothing changes.
		for (int i = 0; i < pt_values.length / 2; i++) {
			if ((pt_values.length - 2) != i * 2) {
				if (x >= pt_values[i * 2] && x < pt_values[i * 2 + 2]) {
					setLabelColor(Color.WHITE);
					setPosition(i);
				}
			} else {
				if (x >= pt_values[i * 2]) {
					setLabelColor(Color.WHITE);
					setPosition(i);
				}
			}
		}
	}

	private int getTouchValueIndex(MotionEvent event) {
		// The distance is in raw pixels and is not multiplied by the scale factors.
		for (int i = 0; i < values.length; i++) {
			float x = event.getX();
			float y = event.getY();
			float diffX = x - pt_values[i * 2];
			float diffY = y - pt_values[i * 2 + 1];
			if (Math.hypot(Math.abs(diffX), Math.abs(diffY)) <= 50) {
				return i;
			}
		}
		return -1;
	}

	public int getValueIndex() {
		return valueIndex;
	}

	public int getLabelColor() {
		return labelColor;
	}

	public void setLabelColor(int labelColor) {
		this.labelColor = labelColor;
		this.invalidate();
	}

	public int getPosition() {
		return position;
	}

	/**
	 * invalidate schedules onDraw, so the new highlight appears on the next frame.
	 */
	public void setPosition(int position) {
		this.position = position;
		this.invalidate();
	}

}
