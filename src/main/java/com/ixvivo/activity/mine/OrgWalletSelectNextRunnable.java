/*
 * Requests touch focus, then moves the org wallet list selection one row past the saved page
 * position, clamped into the bill list's range.
 */
package com.ixvivo.activity.mine;

class OrgWalletSelectNextRunnable implements Runnable {
    final OrgWalletActivity activity;

    OrgWalletSelectNextRunnable(OrgWalletActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        //当用于选择适配器视图子项直至该请求父级的实际焦点（焦点 查看setSelection()）的请求。当你不需要强制焦点时，使用此方法
        activity.listView.requestFocusFromTouch();

        int page = activity.page + 1;

        // The upper clamp runs first, so an empty list (size - 1 = -1) is raised to row 0. For
        // example, page 4 with 3 bills gives 5, which is clamped to row 2.
        if (page > (activity.billList.size() - 1)) {
            page = activity.billList.size() - 1;
        }

        if (page < 0) {
            page = 0;
        }

        //在选择所提供的相对于适配器数据的位置的项目后，置于屏幕上。如果这是视图组内的一个视图，则此方法无效。在这种情况下，使用ViewGroup.requestFocus(int, Rect)
        activity.listView.setSelection(page);
    }
}
