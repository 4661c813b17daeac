/*
 * Loads the next page of taken-part tasks, using the last displayed task's id and enroll time as
 * the cursor.
 */
package com.ixvivo.activity.mine;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.ixvivo.bean.AsopTaskExt;

import java.util.ArrayList;

class MyTakepartLoadMoreHandler implements OnLoadMoreListener {
    final MyTakepartTaskFragment fragment;

    MyTakepartLoadMoreHandler(MyTakepartTaskFragment myTakepartTaskFragment) {
        this.fragment = myTakepartTaskFragment;
    }

    @Override
    public void loadMore() {
        // isRefresh is cleared first, so it is false even on the early return below.
        this.fragment.isRefresh = false;
        // With either list empty, tasks becomes a new empty list and the list is redrawn without a
        // request.
        if (this.fragment.displayTasks.size() <= 0 || this.fragment.tasks.size() <= 0) {
            this.fragment.tasks = new ArrayList();
            this.fragment.refreshList();
            return;
        }
        AsopTaskExt lastTask = this.fragment.displayTasks.get(this.fragment.displayTasks.size() - 1);
        this.fragment.lastId = lastTask.getId();
        String lastEnrollTime = lastTask.getEnrollTime();
        this.fragment.requestTasks("up", lastEnrollTime);
    }
}
