package com.welvibex.b52.userclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that tells its {@link PullToRefreshLayout} whether it sits at its top or its end. An
 * empty list is at both.
 */
public class PullableListView extends ListView implements Pullable {

	public PullableListView(Context context) {
		super(context);
	}

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() {
		return !canScrollList(-1);
	}

	@Override
	public boolean canPullUp() {
		return !canScrollList(1);
	}
}
