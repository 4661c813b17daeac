/*
 * Pull-up load-more handler for the task list. It pages onward from the last loaded task's order
 * time and picks the status filter from that task's status. When nothing is loaded, it clears the
 * page list instead of requesting.
 */
package com.ixvivo.activity.mine;

import android.text.TextUtils;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.ixvivo.bean.AsopTaskExt;

import java.util.ArrayList;

class LoadMoreListener implements OnLoadMoreListener {
    final TaskManageActivity activity;

    LoadMoreListener(TaskManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        // With no tasks or an empty last page there is nothing to page from. The page list is
        // emptied and the list view redrawn without a request.
        if (activity.taskList.size() <= 0 || activity.pageTasks.size() <= 0) {
            activity.pageTasks = new ArrayList();
            activity.updateListView();
            return;
        }
        AsopTaskExt asoptaskext = activity.taskList.get(activity.taskList.size() - 1);
        Double double1 = asoptaskext.getOrderTime();
        String s = asoptaskext.getStatus();
        // A null or empty status becomes "", so the check below falls through to the "3|4" filter.
        if (TextUtils.isEmpty(s))
            s = "";
        // Marks this request as a load-more. TaskRefreshListener sets the same flag to true for a
        // pull-down refresh.
        activity.refreshing = false;
        if ("4".equals(s))
            activity.requestTaskList("up", double1, "4");
        else
            activity.requestTaskList("up", double1, "3|4");
    }
}
