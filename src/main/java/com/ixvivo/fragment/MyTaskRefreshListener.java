/*
 * Handles pull gestures on MyTaskFragment's task list. Pulling down marks a first load and
 * requests tasks with direction down and a null cursor. Pulling up requests tasks with direction
 * up, using the last loaded task as the cursor.
 */
package com.ixvivo.fragment;

import android.widget.ListView;

import com.ixvivo.bean.AsopTaskExt;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyTaskRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyTaskFragment fragment;

    MyTaskRefreshListener(final MyTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        this.fragment.isFirstLoad = true;
        this.fragment.requestTasks("down", null);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        this.fragment.isFirstLoad = false;
        // Pulling up on an empty list sends no request. Otherwise it saves the first visible
        // position, sends the last task's enroll time as the cursor, and stores that task's id in
        // statusText.
        if (this.fragment.taskList.size() > 0) {
            String s = "";
            this.fragment.firstVisiblePosition = this.fragment.mPullRefreshListView.getFirstVisiblePosition();
            final AsopTaskExt asopTaskExt = this.fragment.taskList.get(this.fragment.taskList.size() - 1);
            if (this.fragment.taskList != null && this.fragment.taskList.size() > 0) {
                s = asopTaskExt.getEnrollTime();
                this.fragment.statusText = asopTaskExt.getId();
            }
            this.fragment.requestTasks("up", s);
        }
    }
}
