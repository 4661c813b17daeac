/*
 * Gives the store detail list touch focus, then selects the row at the activity's pendingIndex.
 */
package com.ixvivo.activity.store;

class FocusListRunnable implements Runnable {
    final MovieStoreDetailActivity activity;

    FocusListRunnable(MovieStoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run () {
        activity.listView.requestFocusFromTouch();
        if (activity.items.size() > 2) {
        }
        if (activity.initialLoad) {
        }

        // pendingIndex is read when the runnable runs, not when it was built.
        int selection = activity.pendingIndex;
        activity.listView.setSelection(selection);
    }
}
