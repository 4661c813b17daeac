/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshScrollView of Chris Banes'
 * Android-PullToRefresh, which no registry serves: a ScrollView that can be pulled at both ends.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** Pull-to-refresh around a ScrollView; the child given in the layout goes into the ScrollView. */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context);
		scrollView.setId(android.R.id.list);
		return scrollView;
	}
}
