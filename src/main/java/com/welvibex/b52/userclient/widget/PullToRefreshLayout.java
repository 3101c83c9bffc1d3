package com.welvibex.b52.userclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layout around one {@link Pullable} list. A vertical drag is taken from the list when the list
 * sits at its top (pulling down) or at its end (pulling up); the list then follows the finger at half
 * its speed. Released past the threshold, the list stays pulled out and the listener's onRefresh or
 * onLoadMore runs, until finishRefresh or finishLoadMore moves it back.
 */
public class PullToRefreshLayout extends FrameLayout {
	public interface RefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private static final int IDLE = 0;
	private static final int REFRESHING = 1;
	private static final int LOADING = 2;

	private RefreshListener refreshListener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = true;
	private int state = IDLE;
	private View content;
	private boolean dragging;
	private boolean pullingDown;
	private float downY;
	private final int touchSlop;
	/** 60 dp: the distance a release must pass to start a refresh or a load. */
	private final float threshold;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = 60 * getResources().getDisplayMetrics().density;
	}

	public void setOnRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setEnablePullRefresh(boolean enable) {
		pullRefreshEnabled = enable;
	}

	public void setEnablePullLoad(boolean enable) {
		pullLoadEnabled = enable;
	}

	/** Ends a running refresh; does nothing when none runs. */
	public void finishRefresh() {
		finish(REFRESHING);
	}

	/** Ends a running load; does nothing when none runs. */
	public void finishLoadMore() {
		finish(LOADING);
	}

	private void finish(int running) {
		if (state == running) {
			state = IDLE;
			moveContent(0);
		}
	}

	private void moveContent(float y) {
		content.animate().translationY(y).setDuration(200);
	}

	/** Starts a drag when the finger has moved past the slop towards an end that the list sits at. */
	private void startDrag(float distance) {
		content = null;
		for (int i = 0; i < getChildCount() && content == null; i++) {
			if (getChildAt(i) instanceof Pullable)
				content = getChildAt(i);
		}
		if (state != IDLE || content == null || Math.abs(distance) < touchSlop)
			return;
		pullingDown = distance > 0;
		dragging = pullingDown ? pullRefreshEnabled && ((Pullable) content).canPullDown()
				: pullLoadEnabled && ((Pullable) content).canPullUp();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			dragging = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
			startDrag(event.getY() - downY);
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging)
					startDrag(event.getY() - downY);
				if (dragging) {
					float offset = (event.getY() - downY) / 2;
					content.setTranslationY(pullingDown ? Math.max(0, offset) : Math.min(0, offset));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging)
					release();
				dragging = false;
				break;
		}
		return true;
	}

	private void release() {
		float offset = content.getTranslationY();
		if (refreshListener == null || Math.abs(offset) < threshold) {
			moveContent(0);
		} else if (pullingDown) {
			state = REFRESHING;
			moveContent(threshold);
			refreshListener.onRefresh(this);
		} else {
			state = LOADING;
			moveContent(-threshold);
			refreshListener.onLoadMore(this);
		}
	}
}
