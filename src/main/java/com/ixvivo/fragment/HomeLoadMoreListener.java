/*
 * Drives load-more for HomeFragment's task list. It reads the last displayed task and issues a
 * paged "up" request keyed on that task's order time and status. When either task list is empty,
 * it rebuilds the list instead.
 */
package com.ixvivo.fragment;

import android.text.TextUtils;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.ixvivo.bean.AsopTaskExt;

import java.util.ArrayList;

class HomeLoadMoreListener implements OnLoadMoreListener {

    final HomeFragment fragment;

    HomeLoadMoreListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    // Load the next page, continuing from the order time of the last shown task
    @Override
    public void loadMore() {
        // firstPage is cleared before either branch runs; HomeRefreshHandler sets it back to true
        // on a pull-to-refresh.
        fragment.firstPage = false;
        // Paging needs both the displayed and the fetched lists to be non-empty. Otherwise
        // fetchedTasks is replaced with a fresh empty list and the list is refreshed.
        if (fragment.displayTasks.size() > 0 && fragment.fetchedTasks.size() > 0) {
            AsopTaskExt asopMission = fragment.displayTasks.get(fragment.displayTasks.size() - 1);
            Double time = asopMission.getOrderTime();
            String v = asopMission.getStatus();
            if (TextUtils.isEmpty(v)) {
                v = "";
            }
            // If the last task has status "4", the next page asks only for status "4". Any other
            // status, including null or empty (turned into ""), asks for "3|4".
            if ("4".equals(v)) {
                HomeFragment.startTaskRequest(fragment, "up", time, "4");
            } else {
                HomeFragment.startTaskRequest(fragment, "up", time, "3|4");
            }
        } else {
            fragment.fetchedTasks = new ArrayList<>();
            fragment.refreshTaskList();
        }
    }
}
