/*
 * Drives the list's pull-to-refresh. Pull-down discards all loaded and cached rows, resets the
 * cursor and the saved scroll position, and searches from the start. Pull-up first serves rows one
 * at a time from cachedExecutes and only searches for more once that cache is empty. Both ends
 * pick the search arguments from the activity's sort flags, checked in the order time, default,
 * support, share, like, and the first flag that is set wins.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.ListView;

import com.ixvivo.bean.TaskExecute;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final TaskExecuteNewDisplayActivity activity;

    PullRefreshListener(TaskExecuteNewDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Hides and pauses the player so it stops while the rows are rebuilt.
        if (activity.videoView != null) {
            activity.videoView.setVisibility(View.INVISIBLE);
            activity.videoView.pause();
        }
        activity.isPullDown = true;
        activity.cachedExecutes.clear();
        activity.executes.clear();
        activity.lastId = "";
        if (activity.executes != null && activity.executes.size() > 0) {
            TaskExecute taskExecute = activity.executes.get(0);
            if (taskExecute != null) {
                taskExecute.getEnrollTime();
            } else {
                activity.lastId = "";
            }
        }
        // The saved scroll position goes back to the top row.
        activity.firstVisiblePos = 0;
        activity.topOffset = 0;
        if (activity.timeSortActive) {
            activity.searchExecutesWith("down", "", "1", "1");
            activity.adapter.notifyDataSetChanged();
        } else if (activity.defaultSortActive) {
            activity.searchExecutesWith("down", "", "2", "1");
            activity.adapter.notifyDataSetChanged();
        } else if (activity.supportSortActive) {
            activity.searchExecutesWith("down", "", null, "2");
            activity.adapter.notifyDataSetChanged();
        } else if (activity.shareSortActive) {
            activity.searchExecutesWith("down", "", null, "3");
            activity.adapter.notifyDataSetChanged();
        } else if (activity.likeSortActive) {
            activity.searchExecutesWith("down", "", null, "4");
            activity.adapter.notifyDataSetChanged();
        } else {
            // With no sort flag set, both the third and fourth arguments are null.
            activity.searchExecutesWith("down", "", null, null);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 上拉刷新
        if (activity.cachedExecutes != null && activity.cachedExecutes.size() > 0) {
            // For example, with 3 cached rows, three pulls each append one row and call
            // refreshListDefault with no search; the fourth pull searches.
            activity.executes.add(activity.cachedExecutes.remove(0));
            activity.refreshListDefault();
        } else {
            activity.isPullDown = false;
            String enrollTime = "";
            // With no loaded rows, enrollTime stays empty and lastId keeps its previous value.
            if (activity.executes != null && activity.executes.size() > 0) {
                TaskExecute taskExecute = activity.executes.get(activity.executes.size() - 1);
                if (taskExecute != null) {
                    // The cursor pairs the last row's id with the activity-wide
                    // earliestEnrollTime, not with that row's own enroll time.
                    enrollTime = TaskExecuteNewDisplayActivity.earliestEnrollTime;
                    activity.lastId = taskExecute.getId();
                } else {
                    activity.lastId = "";
                    enrollTime = "";
                }
            }
            // Before the search, this records the index of the first visible row and the pixel top
            // of the first child view; when there is no child, the offset is 0.
            activity.firstVisiblePos = activity.mListView.getFirstVisiblePosition();
            View c = activity.mListView.getChildAt(0);
            activity.topOffset = c == null ? 0 : c.getTop();
            if (activity.timeSortActive) {
                activity.searchExecutesWith("down", enrollTime, "1", "1");
            } else if (activity.defaultSortActive) {
                activity.searchExecutesWith("down", enrollTime, "2", "1");
            } else if (activity.supportSortActive) {
                activity.searchExecutesWith("down", enrollTime, null, "2");
            } else if (activity.shareSortActive) {
                activity.searchExecutesWith("down", enrollTime, null, "3");
            } else if (activity.likeSortActive) {
                activity.searchExecutesWith("down", enrollTime, null, "4");
            } else {
                // Only the unsorted case asks for direction "up", and it sends empty strings
                // rather than null for the last two arguments.
                activity.searchExecutesWith("up", enrollTime, "", "");
            }
        }
    }
}
