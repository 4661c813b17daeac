/*
 * Connects TestActivity's pull-to-refresh list to RefreshTask. Pulling down or up each starts a
 * new task with an empty query and the direction "down" or "up", and the task's completion message
 * later ends the refresh state.
 */
package com.ixvivo.activity;

import android.widget.ListView;

import com.ixvivo.bean.PlatFormTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TestRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final TestActivity activity;

    TestRefreshListener(TestActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.items.size() > 0) {
            PlatFormTask newest = activity.items.get(0);
        }
        new RefreshTask(activity, "", "down").execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.items.size() > 0) {
            PlatFormTask lastest = activity.items.get(0);
        }
        new RefreshTask(activity, "", "up").execute();
    }
}
