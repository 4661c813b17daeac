/*
 * Load-more handler for TakepartTaskFragment. It clears firstPage, then pages onward from the last
 * displayed task by passing direction "up" and that task's enroll time to loadTasks.
 */
package com.ixvivo.activity.mine;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.ixvivo.bean.AsopTaskExt;

/**
 * AutoLoadMore listener for TakepartTaskFragment.
 */
class TakepartLoadMoreListener implements OnLoadMoreListener {

    final TakepartTaskFragment fragment;

    TakepartLoadMoreListener(TakepartTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.firstPage = false;
        // Both lists must be non-empty; otherwise loading is marked complete at once and no
        // request is sent.
        if (fragment.displayTasks.size() > 0 && fragment.tasks.size() > 0) {
            AsopTaskExt task = fragment.displayTasks.get(fragment.displayTasks.size() - 1);
            String time = task.getEnrollTime();
            // lastId is stored before loadTasks is called.
            fragment.lastId = task.getId();
            fragment.loadTasks("up", time);

        } else {
            fragment.mPtrClassicFrameLayout.loadMoreComplete(true);
        }
    }
}
