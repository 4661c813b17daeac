/*
 * After a load-more append, moves the list selection one row past the position that was first
 * visible before the pull, clamped to the list's bounds.
 */
package com.ixvivo.activity.comment;

class SelectNextRunnable implements Runnable {
    final CommentActivity activity;

    SelectNextRunnable(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mListView.requestFocusFromTouch();
        // Example: firstVisiblePos 8 with 20 comments selects 9; an empty list clamps -1 to 0.
        int selection = activity.firstVisiblePos + 1;
        if (selection > (activity.comments.size() - 1)) {
            selection = activity.comments.size() - 1;
        }
        if (selection < 0) {
            selection = 0;
        }
        activity.mListView.setSelection(selection);
    }
}
