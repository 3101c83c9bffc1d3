/*
 * Focus changes, text changes and the constructor all pass through showClearIcon, which sets or
 * removes the dot in the right compound-drawable slot. Touch handling clears the text when the
 * finger lifts inside that slot's column.
 */
package com.welvibex.b52.userclient.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that shows a clear icon (a grey dot) at its right end while it has focus and text. A
 * tap on the icon empties the field.
 */
public class ClearEditText extends EditText {
	private Drawable clearIcon;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// This is 16 dp in pixels, so 32 px at density 2.0. The bounds must be set here because
		// setCompoundDrawables draws each drawable at the bounds it already has.
		int size = (int) (16 * getResources().getDisplayMetrics().density);
		ShapeDrawable icon = new ShapeDrawable(new OvalShape());
		icon.getPaint().setColor(Color.GRAY);
		icon.setBounds(0, 0, size, size);
		clearIcon = icon;
		showClearIcon(isFocused());
	}

	private void showClearIcon(boolean focused) {
		// onTextChanged already runs from TextView's constructor, before the icon is made.
		if (clearIcon == null)
			return;
		Drawable[] drawables = getCompoundDrawables();
		// Left, top and bottom are passed back as read, so drawables set from XML stay, and only
		// the right slot changes.
		setCompoundDrawables(drawables[0], drawables[1], focused && length() > 0 ? clearIcon : null, drawables[3]);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		showClearIcon(focused);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		showClearIcon(isFocused());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getTotalPaddingRight counts the padding, the icon and its drawable padding, so the band
		// between the two edges is the icon's column. For example, width 300, total right padding
		// 50 and padding 10 make a release at x 250 to 290 clear the text.
		if (event.getActionMasked() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight() && event.getX() <= getWidth() - getPaddingRight()) {
			setText("");
		}
		return super.onTouchEvent(event);
	}
}
