/*
 * Selects the row after firstVisiblePosition in the published-task list, clamped to [0, size - 1].
 */
package com.ixvivo.activity.mine;

class MyPublishScrollRunnable implements Runnable {
    final MyPublishFragment fragment;

    MyPublishScrollRunnable(MyPublishFragment myPublishFragment) {
        this.fragment = myPublishFragment;
    }

    @Override
    public void run() {
        this.fragment.mListView.requestFocusFromTouch();
        int index = this.fragment.firstVisiblePosition + 1;
        // The upper clamp runs first, so an empty list gives -1, then 0; firstVisiblePosition 2
        // with three tasks gives 3, then 2.
        if (index > this.fragment.taskList.size() - 1) {
            index = this.fragment.taskList.size() - 1;
        }
        if (index < 0) {
            index = 0;
        }
        this.fragment.mListView.setSelection(index);
    }
}
