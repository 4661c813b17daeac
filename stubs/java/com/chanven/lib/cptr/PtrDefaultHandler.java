/*
 * Stand-in for com.chanven.lib.cptr.PtrDefaultHandler of Chanven's CommonPullToRefresh, which
 * no registry serves: a PtrHandler that allows a pull when the content is scrolled to its top.
 */
package com.chanven.lib.cptr;

import android.view.View;

/** PtrHandler whose pull is allowed when the content cannot scroll further up. */
public abstract class PtrDefaultHandler implements PtrHandler {

	/** True when content shows its first pixel, so a drag down pulls the frame. */
	public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
		return !content.canScrollVertically(-1);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return checkContentCanBePulledDown(frame, content, header);
	}
}
