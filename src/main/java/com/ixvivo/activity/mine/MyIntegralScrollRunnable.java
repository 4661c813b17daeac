/*
 * Selects the row after firstVisiblePosition in the integral list, clamped to [0, size - 1].
 */
package com.ixvivo.activity.mine;

class MyIntegralScrollRunnable implements Runnable {
    final MyIntegralActivity activity;

    MyIntegralScrollRunnable(MyIntegralActivity myIntegralActivity) {
        this.activity = myIntegralActivity;
    }

    @Override
    public void run() {
        this.activity.listView.requestFocusFromTouch();
        int index = this.activity.firstVisiblePosition + 1;
        // Clamping high before low makes an empty list end at 0; firstVisiblePosition 7 with five
        // items gives 8, then 4.
        if (index > this.activity.transList.size() - 1) {
            index = this.activity.transList.size() - 1;
        }
        if (index < 0) {
            index = 0;
        }
        this.activity.listView.setSelection(index);
    }
}
