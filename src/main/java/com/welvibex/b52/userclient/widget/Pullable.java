package com.welvibex.b52.userclient.widget;

/**
 * A list that a {@link PullToRefreshLayout} can pull: it tells whether it sits at its top (a pull
 * down may refresh) or at its end (a pull up may load more).
 */
public interface Pullable {
	boolean canPullDown();

	boolean canPullUp();
}
