/*
 * Watches layout passes of the detail screen and calls resetCommentHint on each pass in which the
 * root view is at most 100 px taller than the given parent layout.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

    final TaskExecuteDetailActivity activity;
    final View parentLayout;

    KeyboardLayoutListener(TaskExecuteDetailActivity activity, View parentLayout)
    {
        this.activity = activity;
        this.parentLayout = parentLayout;
    }

    @Override
    public void onGlobalLayout()
    {
        // a small height difference means the soft keyboard is hidden
        if (parentLayout.getRootView().getHeight() - parentLayout.getHeight() <= 100)
            activity.resetCommentHint();
    }
}
