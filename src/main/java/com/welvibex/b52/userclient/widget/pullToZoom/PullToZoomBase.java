package com.welvibex.b52.userclient.widget.pullToZoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.welvibex.b52.userclient.widget.PullableListView;

/**
 * A list that, pulled down at its top, zooms instead of scrolling: the subclass grows its zoom
 * view by half the finger's way and the listener hears the pull as a negative y; on release the
 * zoom goes back and the listener's onRelease runs. A pull up at the end is left to a
 * PullToRefreshLayout around it.
 */
public abstract class PullToZoomBase extends PullableListView {
	public interface PullToZoomListener {
		/** y is minus the zoom's pull in pixels while pulling, 0 when not pulled. */
		void onScroll(int y);

		void onRelease();
	}

	private PullToZoomListener pullZoomListener;
	private boolean zooming;
	private float startY;
	private final int touchSlop;

	public PullToZoomBase(Context context) {
		this(context, null);
	}

	public PullToZoomBase(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public PullToZoomBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnPullZoomListener(PullToZoomListener pullZoomListener) {
		this.pullZoomListener = pullZoomListener;
	}

	/** Grows the zoom view by distance pixels over its size. */
	protected abstract void pullZoom(int distance);

	/** Brings the zoom view back to its size. */
	protected abstract void releaseZoom();

	/** The pull down at the top is this list's own. */
	@Override
	public boolean canPullDown() {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startY = event.getY();
				zooming = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!zooming && canScrollList(-1)) {
					startY = event.getY();
				} else if (!zooming && event.getY() - startY > touchSlop) {
					zooming = true;
					startY = event.getY();
					// the list lets go of the gesture: no scroll, click or long press follows
					MotionEvent cancel = MotionEvent.obtain(event);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
				if (zooming) {
					int distance = Math.max(0, Math.round((event.getY() - startY) / 2));
					pullZoom(distance);
					if (pullZoomListener != null)
						pullZoomListener.onScroll(-distance);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (zooming) {
					zooming = false;
					releaseZoom();
					if (pullZoomListener != null)
						pullZoomListener.onRelease();
					return true;
				}
				break;
		}
		return super.onTouchEvent(event);
	}
}
