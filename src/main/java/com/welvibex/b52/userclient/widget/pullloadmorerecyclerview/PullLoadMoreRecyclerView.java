package com.welvibex.b52.userclient.widget.pullloadmorerecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A RecyclerView inside a SwipeRefreshLayout. A pull down calls the listener's onRefresh;
 * scrolling down to the end calls onLoadMore (while push refresh is enabled). Either shows the
 * spinner and stays running, and no other starts, until {@link #setPullLoadMoreCompleted()}. The
 * caller gives {@link #recyclerView} its layout manager.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {
	public interface LoadMoreListener {
		void onRefresh();

		void onLoadMore();
	}

	public Context context;
	public RecyclerView recyclerView;
	private SwipeRefreshLayout swipeRefreshLayout;
	private LoadMoreListener loadMoreListener;
	private boolean pushRefreshEnable = true;
	private boolean loading;

	public PullLoadMoreRecyclerView(Context context) {
		this(context, null);
	}

	public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		swipeRefreshLayout = new SwipeRefreshLayout(context);
		recyclerView = new RecyclerView(context);
		swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		swipeRefreshLayout.setOnRefreshListener(new PullRefreshListener());
		recyclerView.addOnScrollListener(new EndScrollListener());
	}

	public void setColorSchemeResources(int... colorResIds) {
		swipeRefreshLayout.setColorSchemeResources(colorResIds);
	}

	/** Switches the load at the end of the list. */
	public void setPushRefreshEnable(boolean enable) {
		pushRefreshEnable = enable;
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		recyclerView.setAdapter(adapter);
	}

	public void setOnPullLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	/** Ends a running refresh or load and hides the spinner. */
	public void setPullLoadMoreCompleted() {
		loading = false;
		swipeRefreshLayout.setRefreshing(false);
	}

	private final class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			if (loadMoreListener == null) {
				swipeRefreshLayout.setRefreshing(false);
			} else if (!loading) {
				loading = true;
				loadMoreListener.onRefresh();
			}
		}
	}

	private final class EndScrollListener extends RecyclerView.OnScrollListener {
		@Override
		public void onScrolled(RecyclerView view, int dx, int dy) {
			if (dy > 0 && pushRefreshEnable && !loading && loadMoreListener != null && !view.canScrollVertically(1)) {
				loading = true;
				swipeRefreshLayout.setRefreshing(true);
				loadMoreListener.onLoadMore();
			}
		}
	}
}
