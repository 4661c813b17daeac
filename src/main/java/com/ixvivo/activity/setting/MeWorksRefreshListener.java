/*
 * Pull-to-refresh handler for the MeWorksActivity list. Pulling down empties the list, resets
 * lastTaskId and loads with direction "down"; pulling up uses the last loaded item's enroll time
 * and id as the cursor for the next page, stores the scroll position and loads with direction
 * "up". isRefreshing tells the activity which of the two loads is in flight.
 */
package com.ixvivo.activity.setting;

import android.view.View;
import android.widget.ListView;

import com.ixvivo.bean.MyTaskExecute;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MeWorksRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final MeWorksActivity activity;

    MeWorksRefreshListener(MeWorksActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.isRefreshing = true;
        // The old rows and the paging cursor are dropped before the load is requested.
        activity.taskList.clear();
        activity.lastTaskId = "";
        String lastEnrollTime = "";
        if(activity.taskList!=null && activity.taskList.size()>0) {
            MyTaskExecute myTaskExe = activity.taskList.get(0);
            if (myTaskExe != null) {
                lastEnrollTime = myTaskExe.getEnrollTime();
            }else {
                lastEnrollTime = "";
                activity.lastTaskId = "";
            }
        }

        activity.loadTasks("down", lastEnrollTime);

    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.isRefreshing = false;
        String lastEnrollTime = "";
        // With 20 items loaded, item 19 supplies both lastEnrollTime and lastTaskId; a null entry
        // there sends empty values for both.
        if(activity.taskList!=null && activity.taskList.size()>0){
            //找出最后一个任务ID和登记时间作为查询下一页的条件
            MyTaskExecute myTaskExe = activity.taskList.get(activity.taskList.size()-1);
            if(myTaskExe!=null){
                lastEnrollTime = myTaskExe.getEnrollTime();
                activity.lastTaskId = myTaskExe.getId();
            }else {
                lastEnrollTime = "";
                activity.lastTaskId = "";
            }
        }else {
            lastEnrollTime = "";
        }
        // The first visible row and its top offset in pixels are stored on the activity before
        // loading; an empty list has no child 0, so the offset stored is 0.
        activity.savedFirstVisible = activity.mListView.getFirstVisiblePosition();
        View v = activity.mListView.getChildAt(0);
        activity.savedTopOffset = (v == null) ? 0 : v.getTop();
        activity.loadTasks("up", lastEnrollTime);

    }
}
