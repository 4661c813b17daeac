/*
 * Stand-in for com.chanven.lib.cptr.PtrHandler of Chanven's CommonPullToRefresh, which no
 * registry serves: says whether a pull may start and starts the refresh.
 */
package com.chanven.lib.cptr;

import android.view.View;

/** Decides whether the frame may be pulled down and does the refresh when it is let go. */
public interface PtrHandler {

	boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

	void onRefreshBegin(PtrFrameLayout frame);
}
