/*
 * Maps pull gestures on the person info task list to requestTasks calls. It sets firstLoad to true
 * for a pull-down reload and to false for a pull-up page.
 */
package com.ixvivo.activity.mine;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PersonInfoRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final PersonInfoActivity activity;

    PersonInfoRefreshListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //下拉
        activity.firstLoad = true;
        activity.requestTasks("", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //上拉
        activity.headerOffset = activity.mPullRefreshListView.getFirstVisiblePosition();
        activity.firstLoad = false;
        if (activity.displayedTasks.size() > 0) {
            // The last shown task's enroll time is the cursor for the next page. An empty list
            // reloads from the start instead.
            String time = activity.displayedTasks.get(activity.displayedTasks.size() - 1).getEnrollTime();
            activity.requestTasks("up", time);
        } else if (activity.displayedTasks.size() == 0) {

            activity.requestTasks("", "");
        }
    }
}
