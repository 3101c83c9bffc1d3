package com.welvibex.b52.userclient.widget.pullToZoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A list whose first row (position 0) is a header: a zoom image with the header view over it.
 * Pulled down at the top, the header grows and the image grows with it; released, it shrinks back.
 * The header view is a list header from {@link #setHeaderView(View)} on, so the views in it are
 * found through the list (and its root view) before any layout.
 */
public class PullToZoomListViewEx extends PullToZoomBase {
	private final FrameLayout headerContainer;
	private int headerWidth = AbsListView.LayoutParams.MATCH_PARENT;
	private int headerHeight;
	private int zoomHeight;
	private ValueAnimator releaseAnimator;

	public PullToZoomListViewEx(Context context) {
		this(context, null);
	}

	public PullToZoomListViewEx(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public PullToZoomListViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		headerContainer = new FrameLayout(context);
		addHeaderView(headerContainer);
	}

	public void setHeaderView(View headerView) {
		headerContainer.addView(headerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Puts the zoom view under the header view; an image is cropped to fill the header. */
	public void setZoomView(View zoomView) {
		if (zoomView instanceof ImageView)
			((ImageView) zoomView).setScaleType(ImageView.ScaleType.CENTER_CROP);
		headerContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setHeaderViewSize(int width, int height) {
		headerWidth = width;
		headerHeight = height;
		setHeaderHeight(height);
	}

	private void setHeaderHeight(int height) {
		zoomHeight = height;
		headerContainer.setLayoutParams(new AbsListView.LayoutParams(headerWidth, height));
	}

	@Override
	protected void pullZoom(int distance) {
		if (releaseAnimator != null)
			releaseAnimator.cancel();
		if (headerHeight == 0)
			headerHeight = headerContainer.getHeight();
		setHeaderHeight(headerHeight + distance);
	}

	@Override
	protected void releaseZoom() {
		releaseAnimator = ValueAnimator.ofInt(zoomHeight, headerHeight);
		releaseAnimator.setDuration(200);
		releaseAnimator.addUpdateListener(new ShrinkListener());
		releaseAnimator.start();
	}

	private final class ShrinkListener implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			setHeaderHeight((Integer) animation.getAnimatedValue());
		}
	}
}
