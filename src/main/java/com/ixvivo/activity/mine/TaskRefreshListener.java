/*
 * Pull-down refresh handler. It flags the activity as refreshing and requests the first page with
 * an empty direction, order time 0 and status filter "3|4".
 */
package com.ixvivo.activity.mine;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;

class TaskRefreshListener extends PtrDefaultHandler {
    final TaskManageActivity activity;

    TaskRefreshListener(TaskManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrframelayout) {
        activity.refreshing = true;
        activity.requestTaskList("", 0.0D, "3|4");
    }
}
