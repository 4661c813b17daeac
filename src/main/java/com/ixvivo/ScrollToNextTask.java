/*
 * Moves the person-info list selection to the row after the saved pageNumber, kept within the
 * list.
 */
package com.ixvivo;

class ScrollToNextTask implements Runnable {
    final PersonInfoActivity activity;

    ScrollToNextTask(final PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.requestFocusFromTouch();
        int size = activity.pageNumber + 1;
        // The index is clamped first to the last row and then to 0. For example, pageNumber 9 with
        // 5 items selects 4, and an empty list selects 0.
        if (size > activity.listItems.size() - 1) {
            size = activity.listItems.size() - 1;
        }
        if (size < 0) {
            size = 0;
        }
        activity.listView.setSelection(size);
    }
}
