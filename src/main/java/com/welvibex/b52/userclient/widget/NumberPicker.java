package com.welvibex.b52.userclient.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows its value between the one before and the one after. A tap above or below the value steps
 * it by one, a vertical drag by one per row dragged (up for larger values). It stays within
 * min..max and does not wrap.
 */
public class NumberPicker extends LinearLayout {
	public interface OnValueChangeListener {
		void onValueChanged(int value);
	}

	private final TextView previousView;
	private final TextView valueView;
	private final TextView nextView;
	private int value;
	private int minValue;
	private int maxValue;
	private OnValueChangeListener onValueChangeListener;
	private float downY;

	public NumberPicker(Context context) {
		this(context, null);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
		previousView = addRow(14, Color.GRAY);
		valueView = addRow(18, Color.BLACK);
		nextView = addRow(14, Color.GRAY);
		show();
	}

	private TextView addRow(float size, int color) {
		TextView row = new TextView(getContext());
		row.setGravity(Gravity.CENTER);
		row.setTextSize(size);
		row.setTextColor(color);
		int padding = (int) (6 * getResources().getDisplayMetrics().density);
		row.setPadding(0, padding, 0, padding);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	private void show() {
		previousView.setText(value > minValue ? String.valueOf(value - 1) : "");
		valueView.setText(String.valueOf(value));
		nextView.setText(value < maxValue ? String.valueOf(value + 1) : "");
	}

	public int getValue() {
		return value;
	}

	public int getMinValue() {
		return minValue;
	}

	/** Sets the value, kept within min..max, and tells the listener. */
	public void setValue(int value) {
		this.value = Math.max(minValue, Math.min(maxValue, value));
		show();
		if (onValueChangeListener != null)
			onValueChangeListener.onValueChanged(this.value);
	}

	/** A value below the new minimum is raised to it, without telling the listener. */
	public void setMinValue(int minValue) {
		this.minValue = minValue;
		value = Math.max(value, minValue);
		show();
	}

	/** A value above the new maximum is lowered to it, without telling the listener. */
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		value = Math.min(value, maxValue);
		show();
	}

	public void setOnValueChangedListener(OnValueChangeListener onValueChangeListener) {
		this.onValueChangeListener = onValueChangeListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			int steps = Math.round((downY - event.getY()) / Math.max(1, valueView.getHeight()));
			if (steps == 0)
				steps = event.getY() < valueView.getTop() ? -1 : event.getY() >= valueView.getBottom() ? 1 : 0;
			int next = Math.max(minValue, Math.min(maxValue, value + steps));
			if (next != value)
				setValue(next);
		}
		return true;
	}
}
