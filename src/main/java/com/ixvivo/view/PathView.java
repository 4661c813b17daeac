/*
 * Each setter stores its value and calls invalidate, so onDraw repaints from the latest settings.
 * onDraw fixes a plot area inside margins sized from the text height, draws the y grid and labels,
 * then splits the width into equal slots for the month labels and the values.
 */
package com.ixvivo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Monthly income chart: a y axis from 0 to the xCount maximum in ySegments steps, one month
 * label per x slot, and the monthly values drawn as bars (type 1), a line (type 2) or a line
 * with its points marked (type 3).
 */
public class PathView extends View {

	private int maxValue = 100;
	private int ySegments = 3;
	private int type = 3;
	/**
	 * The setters turn null arrays into empty ones, so onDraw reads lengths without checks.
	 */
	private String[] months = new String[0];
	private float[] values = new float[0];

	private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public PathView(Context context) {
		this(context, null);
	}

	public PathView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		axisPaint.setColor(0xFFCCCCCC);
		axisPaint.setStrokeWidth(density);
		textPaint.setColor(0xFF999999);
		textPaint.setTextSize(10 * density);
		linePaint.setColor(0xFFFF6A3C);
		linePaint.setStrokeWidth(2 * density);
		linePaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * maxValue is the top of the y axis (at least 1); ySegments the number of steps up to it.
	 */
	public void setXCount(int maxValue, int ySegments) {
		this.maxValue = Math.max(1, maxValue);
		this.ySegments = Math.max(1, ySegments);
		invalidate();
	}

	public void setType(int type) {
		this.type = type;
		invalidate();
	}

	public void setMonths(String[] months) {
		this.months = months == null ? new String[0] : months;
		invalidate();
	}

	public void setDate(float[] values) {
		this.values = values == null ? new float[0] : values;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float textH = textPaint.getTextSize();
		// The left margin fits the longest y label, which is maxValue's, plus one text height of
		// gap.
		float left = textPaint.measureText(String.valueOf(maxValue)) + textH;
		float top = textH;
		// Two text heights are left under the plot for the month labels, drawn at bottom plus 1.5
		// text heights.
		float bottom = getHeight() - 2 * textH;
		float right = getWidth() - textH;
		// When the view is too small for its margins nothing is drawn.
		if (right <= left || bottom <= top) {
			return;
		}
		// y axis labels and grid lines
		for (int i = 0; i <= ySegments; i++) {
			float y = bottom - (bottom - top) * i / ySegments;
			canvas.drawLine(left, y, right, y, axisPaint);
			// Integer division rounds labels down: maxValue 100 with 3 segments gives 0, 33, 66
			// and 100.
			String label = String.valueOf(maxValue * i / ySegments);
			canvas.drawText(label, left - textPaint.measureText(label) - textH / 2, y + textH / 3, textPaint);
		}
		// Slots follow the longer array, so months and values line up by index even if one array
		// is shorter.
		int slots = Math.max(months.length, values.length);
		if (slots == 0) {
			return;
		}
		float step = (right - left) / slots;
		for (int i = 0; i < months.length; i++) {
			String label = months[i] == null ? "" : months[i];
			// Labels and values sit mid-slot: 300 pixels over 6 slots gives a step of 50, and slot
			// 0 is centred at left plus 25.
			float x = left + step * i + step / 2;
			canvas.drawText(label, x - textPaint.measureText(label) / 2, bottom + textH * 1.5f, textPaint);
		}
		path.reset();
		for (int i = 0; i < values.length; i++) {
			float x = left + step * i + step / 2;
			// Values above maxValue are capped at the top of the axis.
			float y = bottom - (bottom - top) * Math.min(values[i], maxValue) / maxValue;
			if (type == 1) {
				linePaint.setStyle(Paint.Style.FILL);
				// Bars are half a slot wide and rise from the x axis to the value.
				canvas.drawRect(x - step / 4, y, x + step / 4, bottom, linePaint);
				continue;
			}
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
			if (type == 3) {
				linePaint.setStyle(Paint.Style.FILL);
				// The dot radius is 1.5 times the line width, 3 density pixels.
				canvas.drawCircle(x, y, linePaint.getStrokeWidth() * 1.5f, linePaint);
			}
		}
		if (type != 1) {
			// The dots set the shared paint to fill, so the style goes back to stroke before the
			// line is drawn.
			linePaint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, linePaint);
		}
	}
}
