/*
 * Resets the activity's reply state on each layout pass that finds the keyboard closed.
 */
package com.ixvivo.activity.comment;

import android.view.View;
import android.view.ViewTreeObserver;

class DetailKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View view;

    final CommentDetailActivity activity;

    DetailKeyboardLayoutListener(CommentDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Soft keyboard is considered hidden when the height difference is small
        if (view.getRootView().getHeight() - view.getHeight() <= 100) {
            // A 1920 px root against an 1880 px view differs by 40, so the reset runs here.
            activity.resetReply();
        }
    }

}
