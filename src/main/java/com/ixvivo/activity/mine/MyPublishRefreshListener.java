/*
 * Handles pull-to-refresh on the published-task list. Pulling down sends a "down" request with no
 * cursor and isRefresh set. Pulling up pages on with the last task's order time as the cursor.
 */
package com.ixvivo.activity.mine;

import android.widget.ListView;

import com.ixvivo.bean.AsopTaskExt;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyPublishRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyPublishFragment fragment;

    MyPublishRefreshListener(MyPublishFragment myPublishFragment) {
        this.fragment = myPublishFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.fragment.isRefresh = true;
        this.fragment.requestTasks("down", null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.fragment.isRefresh = false;
        // Pulling up with an empty list sends no request; otherwise firstVisiblePosition is saved
        // so MyPublishScrollRunnable can restore the list near it.
        if (this.fragment.taskList.size() > 0) {
            this.fragment.firstVisiblePosition = this.fragment.mPullRefreshListView.getFirstVisiblePosition();
            Double modifyTime = 0.0d;
            if (this.fragment.taskList != null && this.fragment.taskList.size() > 0) {
                modifyTime = ((AsopTaskExt) this.fragment.taskList.get(this.fragment.taskList.size() - 1)).getOrderTime();
            }
            this.fragment.requestTasks("up", modifyTime);
        }
    }
}
