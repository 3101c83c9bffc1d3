package com.welvibex.b52.userclient.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A TextView for a figure: {@link #setValue(String, String)} counts up from the figure it shows to
 * the new one, with the number of decimals set by {@link #setDecimalFormat(int)}, and ends on the
 * value and suffix exactly as given.
 */
public class NormTextView extends TextView {
	private int decimals;
	private double shown;
	private ValueAnimator animator;

	public NormTextView(Context context) {
		super(context);
	}

	public NormTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NormTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDecimalFormat(int decimals) {
		this.decimals = decimals;
	}

	public void setValue(String value, String suffix) {
		if (animator != null)
			animator.cancel();
		double target;
		try {
			target = Double.parseDouble(value);
		} catch (NumberFormatException e) {
			setText(value + suffix);
			return;
		}
		animator = ValueAnimator.ofFloat(0, 1);
		animator.setDuration(300);
		animator.addUpdateListener(new CountUpListener(shown, target, value + suffix, suffix));
		animator.start();
	}

	private final class CountUpListener implements ValueAnimator.AnimatorUpdateListener {
		final double start;
		final double target;
		final String finalText;
		final String suffix;

		CountUpListener(double start, double target, String finalText, String suffix) {
			this.start = start;
			this.target = target;
			this.finalText = finalText;
			this.suffix = suffix;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			float fraction = animation.getAnimatedFraction();
			shown = start + (target - start) * fraction;
			setText(fraction < 1 ? String.format(Locale.US, "%." + decimals + "f", shown) + suffix : finalText);
		}
	}
}
