package com.ixvivo.fragment;

class MyTaskScrollRunnable implements Runnable {
    final MyTaskFragment fragment;

    MyTaskScrollRunnable(final MyTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.mListView.requestFocusFromTouch();
        // Selects one row past the saved position, clamped to the list. For example, 9 with 5
        // tasks gives 4, and an empty list gives 0.
        int pendingCount = this.fragment.pendingCount + 1;
        if (pendingCount > this.fragment.taskList.size() - 1) {
            pendingCount = this.fragment.taskList.size() - 1;
        }
        if (pendingCount < 0) {
            pendingCount = 0;
        }
        this.fragment.mListView.setSelection(pendingCount);
    }
}
