package com.ixvivo.fragment;

import android.text.TextUtils;

import com.chanven.lib.cptr.loadmore.h;
import com.ixvivo.bean.AsopTaskExt;

import java.util.ArrayList;

class HomeLoadMoreListener implements h {

    final HomeFragment fragment;

    HomeLoadMoreListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    // Load the next page, continuing from the order time of the last shown task
    @Override
    public void a() {
        fragment.firstPage = false;
        // Paging needs a last task and a non-empty fetchedTasks list. Otherwise paging ends: the
        // list is reset and the view refreshed.
        if (fragment.taskList.size() > 0 && fragment.fetchedTasks.size() > 0) {
            AsopTaskExt asopMission = fragment.taskList.get(fragment.taskList.size() - 1);
            Double time = asopMission.getOrderTime();
            String v = asopMission.getStatus();
            if (TextUtils.isEmpty(v)) {
                v = "";
            }
            // A last task with status "4" limits the next page to "4". Any other or missing status
            // asks for "3|4".
            if ("4".equals(v)) {
                HomeFragment.requestTasks(fragment, "up", time, "4");
            } else {
                HomeFragment.requestTasks(fragment, "up", time, "3|4");
            }
        } else {
            fragment.fetchedTasks = new ArrayList<>();
            fragment.refreshTaskList();
        }
    }
}
