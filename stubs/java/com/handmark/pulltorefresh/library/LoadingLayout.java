/*
 * Stand-in for com.handmark.pulltorefresh.library.internal.LoadingLayout of Chris Banes'
 * Android-PullToRefresh, which no registry serves: the header or footer shown while pulling.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A header or footer of two lines: the pull state label and the last-updated label. */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final TextView label;
	private final TextView subLabel;
	private final CharSequence pullLabel;
	private final CharSequence releaseLabel;
	private CharSequence refreshingLabel = "正在载入...";

	LoadingLayout(Context context, CharSequence pullLabel) {
		super(context);
		this.pullLabel = pullLabel;
		this.releaseLabel = "放开以刷新";
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		label = new TextView(context);
		subLabel = new TextView(context);
		subLabel.setVisibility(View.GONE);
		addView(label);
		addView(subLabel);
		label.setText(pullLabel);
	}

	/** Shows the pull or release label, as the pull has or has not passed the threshold. */
	void onPull(boolean pastThreshold) {
		label.setText(pastThreshold ? releaseLabel : pullLabel);
	}

	void onRefreshing() {
		label.setText(refreshingLabel);
	}

	void reset() {
		label.setText(pullLabel);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence lastUpdated) {
		subLabel.setText(lastUpdated);
		subLabel.setVisibility(TextUtils.isEmpty(lastUpdated) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}
}
