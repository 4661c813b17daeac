/*
 * Loads the next page of published tasks, using the last task's order time as the cursor and its
 * status to choose the status filter.
 */
package com.ixvivo.activity.mine;

import android.text.TextUtils;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.ixvivo.bean.AsopTaskExt;

import java.util.ArrayList;

class MyPublishTaskLoadMoreHandler implements OnLoadMoreListener {
    final MyPublishTaskFragment fragment;

    MyPublishTaskLoadMoreHandler(MyPublishTaskFragment myPublishTaskFragment) {
        this.fragment = myPublishTaskFragment;
    }

    @Override
    public void loadMore() {
        // With either list empty, loadedTasks is replaced by an empty list and the list is
        // redrawn, and no request is sent.
        if (this.fragment.tasks.size() <= 0 || this.fragment.loadedTasks.size() <= 0) {
            this.fragment.loadedTasks = new ArrayList();
            this.fragment.refreshList();
            return;
        }
        AsopTaskExt lastTask = this.fragment.tasks.get(this.fragment.tasks.size() - 1);
        // The order time is unboxed below, so the last task must have one.
        Double lastOrderTime = lastTask.getOrderTime();
        String status = lastTask.getStatus();
        if (TextUtils.isEmpty(status)) {
            status = "";
        }
        this.fragment.refreshing = false;
        // A last task with status "4" requests only "4"; any other status, including a missing
        // one, requests "3|4".
        if ("4".equals(status)) {
            this.fragment.requestTasks("up", lastOrderTime.doubleValue(), "4");
        } else {
            this.fragment.requestTasks("up", lastOrderTime.doubleValue(), "3|4");
        }
    }
}
