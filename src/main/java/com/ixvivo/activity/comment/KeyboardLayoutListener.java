package com.ixvivo.activity.comment;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener  {
	final CommentActivity activity;

	private final View view;
	KeyboardLayoutListener(CommentActivity narg0,View narg1) {
		activity = narg0;
		view = narg1;
	}

	@Override
	public void onGlobalLayout() {

		int heightDiff = view.getRootView().getHeight() - view.getHeight();
		// resetInput runs on every layout pass where the root view exceeds this view by 100 or
		// less.
		if (heightDiff <= 100) {
			activity.resetReplyState();
		}
	}
	
}
