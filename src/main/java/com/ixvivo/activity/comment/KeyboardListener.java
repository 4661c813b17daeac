/*
 * Watches layout passes of the main container. When the root view is at most 100 px taller than
 * it, it treats the keyboard as closed and clears the pending reply target.
 */
package com.ixvivo.activity.comment;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CommentActivity activity;
    final View rootView;

    KeyboardListener(CommentActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        // Example: a 1920 px root over an 1880 px container gives 40, so reply state resets.
        int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
        if (heightDiff <= 100) {
            this.activity.resetReplyState();
        }
    }
}
