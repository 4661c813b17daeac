/*
 * Selects the row one past the saved first visible position after a load, clamped to the list's
 * range.
 */
package com.ixvivo.fragment;

class MyTaskScrollRunnable implements Runnable {
    final MyTaskFragment fragment;

    MyTaskScrollRunnable(final MyTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.mListView.requestFocusFromTouch();
        // Example: a saved position of 4 with 3 tasks gives 5, which is clamped to 2. An empty
        // list gives -1, which is clamped to 0.
        int position = this.fragment.firstVisiblePosition + 1;
        if (position > this.fragment.taskList.size() - 1) {
            position = this.fragment.taskList.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        this.fragment.mListView.setSelection(position);
    }
}
