/*
 * Runs activity.loadBitmap(value, index) on its own thread, so the load happens off the caller's
 * thread; value and index are fixed when the thread is built.
 */
package com.ixvivo.activity.detail;

class DetailActionThread extends Thread {
    final TaskDetailActivity activity;

    String value;
    int index;

    public DetailActionThread(TaskDetailActivity activity, String value, int index) {
        super();
        this.activity = activity;
        this.value = value;
        this.index = index;
    }

    @Override
    public void run() {
        super.run();
        activity.loadBitmap(value, index);
    }

}
