/*
 * Starts a full published-task load: refreshing is set true, then tasks are requested with no
 * direction, a 0 cursor and the "3|4" status filter.
 */
package com.ixvivo.activity.mine;

class MyPublishTaskLoadRunnable implements Runnable {
    final MyPublishTaskFragment fragment;

    MyPublishTaskLoadRunnable(MyPublishTaskFragment myPublishTaskFragment) {
        this.fragment = myPublishTaskFragment;
    }

    @Override
    public void run() {
        this.fragment.refreshing = true;
        this.fragment.requestTasks("", 0.0d, "3|4");
    }
}
