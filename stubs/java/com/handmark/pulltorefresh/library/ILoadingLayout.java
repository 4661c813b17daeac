/*
 * Stand-in for com.handmark.pulltorefresh.library.ILoadingLayout of Chris Banes'
 * Android-PullToRefresh, which no registry serves: the labels of a pull header or footer.
 */
package com.handmark.pulltorefresh.library;

/** The texts a pull header or footer shows. */
public interface ILoadingLayout {

	/** Sets the line under the main label, e.g. the time of the last refresh. */
	void setLastUpdatedLabel(CharSequence label);

	/** Sets the label shown while the refresh runs. */
	void setRefreshingLabel(CharSequence refreshingLabel);
}
