/*
 * Scrolls the collected-store list one row past the position saved before the last pull-up,
 * clamped into the list's index range.
 */
package com.ixvivo.activity.mine;

class CollectStoreAutoScroll implements Runnable {

    final CollectStoreActivity activity;

    CollectStoreAutoScroll(CollectStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.requestFocusFromTouch();
        // Example: firstVisiblePosition 9 with 5 stores gives 10, which is clamped to 4; an empty
        // list gives -1, which becomes 0 below.
        int position = activity.firstVisiblePosition + 1;
        if (position > activity.storeList.size() - 1) {
            position = activity.storeList.size() - 1;
        }
        if (position < 0) {
            // 数组下标不能小于0
            position = 0;
        }

        activity.listView.setSelection(position);
    }
}
