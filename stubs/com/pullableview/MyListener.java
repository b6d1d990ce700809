package com.pullableview;

/**
 * Part of the small pull-to-refresh layout that stands in for the outside library
 * (no registry serves it here). The listener that each tab extends: the tab reloads its
 * page in onRefresh and ends the refresh with PullToRefreshLayout.refreshFinish once
 * the page has finished loading.
 */
public class MyListener {

	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
	}

	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
	}
}
