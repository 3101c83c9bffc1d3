package com.welvibex.b52.userclient.widget.Gadget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of cells numbered 1 to 9, row by row, that the finger links into a pattern. The
 * drawing is reported through {@link GestureUnlockCallback}; when an answer is set, each finished
 * drawing is checked against it, and a miss that reaches the unmatch boundary reports an error and
 * starts the count again. A drawing stays shown (red when it missed) until {@link #reset()} or the
 * next touch.
 */
public class GestureLockViewGroup extends RelativeLayout {
	/**
	 * The setting screen listens to the first three calls, the unlock screen to the last three, so
	 * each has a default that does nothing.
	 */
	public interface GestureUnlockCallback {
		/** true when a finger goes down on the grid, false when it lifts. */
		default void onTouchStateChanged(boolean touching) {
		}

		default void onGestureReset() {
		}

		/** The finished drawing, as a copy the receiver may keep. */
		default void onPatternComplete(List<Integer> pattern) {
		}

		/** Whether the finished drawing matches the answer; only called once an answer is set. */
		default void onUnlockResult(boolean matched) {
		}

		/** The drawing so far, each time a cell joins it. */
		default void onPatternChanged(List<Integer> pattern) {
		}

		/** The misses have reached the unmatch boundary. */
		default void onPatternError() {
		}
	}

	private static final class NoCallback implements GestureUnlockCallback {
	}

	private final List<Integer> chosen = new ArrayList<Integer>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private GestureUnlockCallback callback = new NoCallback();
	private List<Integer> answer;
	private int unMatchExceedBoundary = 3;
	private int misses;
	private boolean touching;
	private boolean missed;
	private float touchX;
	private float touchY;

	public GestureLockViewGroup(Context context) {
		this(context, null);
	}

	public GestureLockViewGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GestureLockViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public void setOnGestureLockViewListener(GestureUnlockCallback callback) {
		this.callback = callback == null ? new NoCallback() : callback;
	}

	/** The cell numbers of the pattern that unlocks. */
	public void setAnswer(List<Integer> answer) {
		this.answer = answer;
	}

	/** How many misses in a row report an error; also starts the count of misses again. */
	public void setUnMatchExceedBoundary(int unMatchExceedBoundary) {
		this.unMatchExceedBoundary = unMatchExceedBoundary;
		misses = 0;
	}

	/** Clears the drawing. */
	public void reset() {
		chosen.clear();
		missed = false;
		touching = false;
		invalidate();
		callback.onGestureReset();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
	}

	private float cellSize() {
		return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int cell) {
		return (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f + ((cell - 1) % 3 - 1) * cellSize();
	}

	private float centerY(int cell) {
		return (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f + ((cell - 1) / 3 - 1) * cellSize();
	}

	/** The cell whose circle holds the point, or 0. */
	private int cellAt(float x, float y) {
		for (int cell = 1; cell <= 9; cell++) {
			if (Math.hypot(x - centerX(cell), y - centerY(cell)) < cellSize() * 0.3f)
				return cell;
		}
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				reset();
				touching = true;
				callback.onTouchStateChanged(true);
				// the cell under the finger counts at once
			case MotionEvent.ACTION_MOVE:
				int cell = cellAt(touchX, touchY);
				if (cell != 0 && !chosen.contains(cell)) {
					chosen.add(cell);
					callback.onPatternChanged(new ArrayList<Integer>(chosen));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touching = false;
				callback.onTouchStateChanged(false);
				if (!chosen.isEmpty())
					finishPattern();
				break;
		}
		invalidate();
		return true;
	}

	private void finishPattern() {
		callback.onPatternComplete(new ArrayList<Integer>(chosen));
		if (answer == null)
			return;
		boolean matched = chosen.equals(answer);
		missed = !matched;
		callback.onUnlockResult(matched);
		if (missed && ++misses >= unMatchExceedBoundary) {
			misses = 0;
			callback.onPatternError();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = cellSize() * 0.3f;
		int chosenColor = missed ? 0xFFE53935 : 0xFF1E88E5;
		paint.setColor(chosenColor);
		for (int i = 1; i < chosen.size(); i++) {
			canvas.drawLine(centerX(chosen.get(i - 1)), centerY(chosen.get(i - 1)), centerX(chosen.get(i)), centerY(chosen.get(i)), paint);
		}
		if (touching && !chosen.isEmpty()) {
			int last = chosen.get(chosen.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
		}
		for (int cell = 1; cell <= 9; cell++) {
			boolean isChosen = chosen.contains(cell);
			paint.setColor(isChosen ? chosenColor : Color.GRAY);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(centerX(cell), centerY(cell), radius, paint);
			if (isChosen) {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(centerX(cell), centerY(cell), radius / 3, paint);
			}
		}
	}
}
