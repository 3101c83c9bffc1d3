/*
 * A Runnable posted to the view every 16 ms moves the arc angle and redraws. Attaching or a
 * visibility change posts it again, and detaching removes it. onDraw chooses the spinning or the
 * progress arc by the sign of progress, which starts at -1. setProgress clamps to 0..1, so after
 * the first call the runnable stops posting itself for good.
 */
package com.welvibex.b52.userclient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc. Until a progress is set the arc spins by itself while shown, one turn a
 * second, and the callback hears of each turn; {@link #setProgress(float)} stops the spin and
 * shows that part (0..1) of the ring.
 */
public class ProgressWheel extends View {
	public interface Callback {
		void onSpin();
	}

	private static final int FRAME_MILLIS = 16;
	/**
	 * Each frame moves 5.76 degrees, so 62.5 frames, or 1000 ms of delays, make one turn.
	 */
	private static final float DEGREES_PER_FRAME = 360f * FRAME_MILLIS / 1000;

	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private final Runnable spinRunnable = new SpinRunnable();
	private Callback callback;
	private float angle;
	/** Below 0 while spinning. */
	private float progress = -1;

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressWheel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float stroke = 3 * getResources().getDisplayMetrics().density;
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(stroke);
		rimPaint.setColor(Color.LTGRAY);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(stroke);
		barPaint.setColor(0xFF2196F3);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setProgress(float progress) {
		this.progress = Math.max(0, Math.min(1, progress));
		invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Any pending post is removed first, so repeated attach or visibility calls keep a single
		// chain of frames and do not speed up the spin.
		removeCallbacks(spinRunnable);
		postDelayed(spinRunnable, FRAME_MILLIS);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// If the view stays hidden, the first run sees isShown() false and ends the chain.
		removeCallbacks(spinRunnable);
		postDelayed(spinRunnable, FRAME_MILLIS);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(spinRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (48 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = rimPaint.getStrokeWidth();
		// The ring is inset by one stroke and centred on the smaller side. A 96 x 120 view with a
		// 6 px stroke gets an 84 px circle from (6, 18) to (90, 102).
		float diameter = Math.min(getWidth(), getHeight()) - 2 * inset;
		bounds.set((getWidth() - diameter) / 2, (getHeight() - diameter) / 2, (getWidth() + diameter) / 2, (getHeight() + diameter) / 2);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		// Angle 0 is 3 o'clock, so -90 starts at the top. Progress 0.25 draws a clockwise quarter
		// from there.
		if (progress < 0)
			canvas.drawArc(bounds, angle - 90, 90, false, barPaint);
		else
			canvas.drawArc(bounds, -90, progress * 360, false, barPaint);
	}

	private final class SpinRunnable implements Runnable {
		@Override
		public void run() {
			// a hidden wheel stops until it is shown again
			if (progress >= 0 || !isShown())
				return;
			angle += DEGREES_PER_FRAME;
			// Subtracting keeps the overshoot past 360, and each crossing is one turn reported to
			// the callback.
			if (angle >= 360) {
				angle -= 360;
				if (callback != null)
					callback.onSpin();
			}
			invalidate();
			postDelayed(this, FRAME_MILLIS);
		}
	}
}
