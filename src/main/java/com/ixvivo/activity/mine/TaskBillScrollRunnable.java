/*
 * Restores TaskBillActivity's list after a page load by selecting the row after pageIndex, clamped
 * to the last bill and to 0.
 */
package com.ixvivo.activity.mine;

/**
 * Scrolls TaskBillActivity's list to the row after the previously first visible one.
 */
class TaskBillScrollRunnable implements Runnable {

    final TaskBillActivity activity;

    TaskBillScrollRunnable(TaskBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mListView.requestFocusFromTouch();
        int position = activity.pageIndex;
        // Example: pageIndex 3 with 10 bills selects 4; pageIndex 9 selects 9, the last row; with
        // no bills the -1 is raised to 0.
        if (position + 1 > activity.bills.size() - 1) {
            position = activity.bills.size() - 1;
        } else {
            position++;
        }
        if(position<0){
            position = 0;
        }
        activity.mListView.setSelection(position);
    }
}
