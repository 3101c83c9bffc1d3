/*
 * The header is never added as a child. It is measured and laid out next to the rows, placed by
 * updatePinnedHeader from the listener's state for a position, and painted after the rows in
 * dispatchDraw so it covers them.
 */
package com.welvibex.b52.userclient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

/**
 * A pullable list that draws a header view pinned over its top. The adapter, as a
 * {@link PinnedHeaderListener}, tells for the first visible position whether the header is gone
 * (0), visible (1) or pushed up by the next group's first row (2), and fills it in. The adapter
 * calls {@link #updatePinnedHeader(int)} from its onScroll.
 */
public class PinnedHeaderListView extends PullableListView {
	public interface PinnedHeaderListener {
		int getHeaderState(int position);

		void configurePinnedHeader(View header, int position);
	}

	private PinnedHeaderListener pinnedHeaderListener;
	private View header;
	private boolean headerVisible;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeader(View header) {
		this.header = header;
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// An adapter that does not implement the interface leaves the listener null, and
		// updatePinnedHeader then returns at once.
		pinnedHeaderListener = adapter instanceof PinnedHeaderListener ? (PinnedHeaderListener) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (header != null)
			measureChild(header, widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (header != null) {
			header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
			// After each layout the header starts at the top, then is moved up or hidden for the
			// current first visible row.
			updatePinnedHeader(getFirstVisiblePosition());
		}
	}

	public void updatePinnedHeader(int position) {
		if (header == null || pinnedHeaderListener == null)
			return;
		int state = pinnedHeaderListener.getHeaderState(position);
		headerVisible = state != 0;
		if (headerVisible) {
			int y = 0;
			View first = getChildAt(0);
			// In state 2 the header's bottom follows the first child's bottom. With a 40 px header
			// and the child's bottom at 25 px, y is -15, so 15 px sit above the list.
			if (state == 2 && first != null && first.getBottom() < header.getMeasuredHeight())
				y = first.getBottom() - header.getMeasuredHeight();
			pinnedHeaderListener.configurePinnedHeader(header, position);
			// The header is measured again after configurePinnedHeader fills it, at the list's
			// exact width and any height, since new content can change its size.
			header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			header.layout(0, y, header.getMeasuredWidth(), y + header.getMeasuredHeight());
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The header is drawn by hand because it is not a child of the list.
		if (headerVisible)
			drawChild(canvas, header, getDrawingTime());
	}
}
