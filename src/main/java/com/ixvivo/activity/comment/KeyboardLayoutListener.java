/*
 * Watches layout changes and resets the comment activity's reply state when the soft keyboard is
 * judged hidden.
 */
package com.ixvivo.activity.comment;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener  {
	final CommentActivity activity;

	private final View view;
	KeyboardLayoutListener(CommentActivity activity,View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {

		// The watched view's height is subtracted from its root view's height. A gap of 100 or
		// less counts as the keyboard hidden; for example, 1920 - 1850 = 70 resets the reply.
		int heightDiff = view.getRootView().getHeight() - view.getHeight();
		if (heightDiff <= 100) {
			activity.resetReplyState();
		}
	}
	
}
