/*
 * Scrolls the withdrawal record list one row past the position saved in page at the last pull-up,
 * clamped into the list's index range.
 */
package com.ixvivo.activity.mine;

class WithdrawRecordAutoScroll implements Runnable {

    final WithdrawRecordActivity activity;

    WithdrawRecordAutoScroll(WithdrawRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mListView.requestFocusFromTouch();
        // Example: page 4 with 20 records selects 5; with 3 records it is clamped to 2, and an
        // empty list ends at 0.
        int position = activity.page + 1;
        if (position > activity.recordList.size() - 1) {
            position = activity.recordList.size() - 1;
        }
        if (position < 0) {
            // 数组下标不能小于0
            position = 0;
        }

        activity.mListView.setSelection(position);
    }
}
