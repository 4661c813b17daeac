/*
 * Stand-in for com.chanven.lib.cptr.PtrClassicFrameLayout of Chanven's CommonPullToRefresh,
 * which no registry serves: a PtrFrameLayout with the classic text header.
 */
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** PtrFrameLayout whose header says to pull, to let go, or that it refreshes. */
public class PtrClassicFrameLayout extends PtrFrameLayout {

	private final TextView headerText;

	public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		int padding = (int) (20 * getResources().getDisplayMetrics().density);
		headerText.setPadding(padding, padding, padding, padding);
		headerText.setText("下拉刷新");
		setHeaderView(headerText);
	}

	@Override
	protected void onPull(int offset, boolean pastLine) {
		headerText.setText(pastLine ? "释放刷新" : "下拉刷新");
	}

	@Override
	protected void onRefreshState(boolean refreshing) {
		headerText.setText(refreshing ? "正在刷新..." : "下拉刷新");
	}
}
