/*
 * Requests touch focus, then selects the person info row one past the saved headerOffset, clamped
 * into the displayed task list's range.
 */
package com.ixvivo.activity.mine;

class PersonInfoSelectNextRunnable implements Runnable {
    final PersonInfoActivity activity;

    PersonInfoSelectNextRunnable(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        //当用于选择适配器视图子项直至该请求父级的实际焦点（焦点 查看setSelection()）的请求。当你不需要强制焦点时，使用此方法
        activity.listView.requestFocusFromTouch();

        int headerOffset = activity.headerOffset + 1;

        // Clamping to size - 1 before 0 means an empty list selects row 0. For example, an offset
        // of 5 with 4 tasks gives 6, which is clamped to row 3.
        if (headerOffset > (activity.displayedTasks.size() - 1)) {
            headerOffset = activity.displayedTasks.size() - 1;
        }

        if (headerOffset < 0) {
            headerOffset = 0;
        }

        //在选择所提供的相对于适配器数据的位置的项目后，置于屏幕上。如果这是视图组内的一个视图，则此方法无效。在这种情况下，使用ViewGroup.requestFocus(int, Rect)
        activity.listView.setSelection(headerOffset);
    }
}
