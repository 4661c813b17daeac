/*
 * Connects the pull-to-refresh gestures of the person-info list to the activity's task requests.
 */
package com.ixvivo;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TaskListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final PersonInfoActivity activity;

    TaskListRefreshListener(final PersonInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        //下拉加载
        activity.firstLoad = true;
        activity.requestTasks("", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {//上拉加载
        // ScrollToNextTask later reads pageNumber to pick the row to select.
        activity.pageNumber = activity.mPullRefreshListView.getFirstVisiblePosition();
        activity.firstLoad = false;
        if(activity.listItems.size() > 0) {
            // The last loaded row's enrollTime is the cursor for the next page. With no rows there
            // is nothing to page from, so a full load is requested instead.
            String enrollTime = activity.listItems.get(activity.listItems.size() - 1).getEnrollTime();
            activity.requestTasks("up", enrollTime);
        }
        else if(activity.listItems.size()==0){
            activity.requestTasks("", "");
        }
    }
}
