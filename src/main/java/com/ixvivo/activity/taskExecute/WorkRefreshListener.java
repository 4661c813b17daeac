/*
 * Drives paging of the works list through pull-to-refresh. A pull down clears the list and its
 * cache, resets the paging cursor and the saved scroll position, and reloads from the start. A
 * pull up first feeds one cached work into the list. Once the cache is empty, it records the last
 * shown item's id, the earliest enroll time and the scroll position, then requests the next page.
 * In both directions the query parameters depend on which sort flag is set, checked in the order
 * time, default, support, share, like.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.ListView;

import com.ixvivo.bean.TaskExecute;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WorkRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TaskExecuteNewDisplayActivity activity;

    WorkRefreshListener(TaskExecuteNewDisplayActivity activity) {
        this.activity = activity;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Any playing video is hidden and paused before the list is rebuilt.
        if (this.activity.videoView != null) {
            this.activity.videoView.setVisibility(View.INVISIBLE);
            this.activity.videoView.pause();
        }
        // isPullDown tells the activity that this load replaces the list instead of appending to
        // it.
        this.activity.isPullDown = true;
        this.activity.cachedExecutes.clear();
        this.activity.executes.clear();
        // An empty lastId together with an empty enroll time below makes the query start from the
        // beginning.
        this.activity.lastId = "";
        TaskExecute execute;
        if ((this.activity.executes != null) && (this.activity.executes.size() > 0)) {
            execute = this.activity.executes.get(0);
            if (execute != null) {
                execute.getEnrollTime();
            } else
                this.activity.lastId = "";
        }
        // The saved scroll position is reset to the top because the list starts over.
        this.activity.firstVisiblePos = 0;
        this.activity.topOffset = 0;
        // Only the first set flag is used; with none set, both query parameters are null.
        if (this.activity.timeSortActive) {
            this.activity.searchExecutesWith("down", "", "1", "1");
            // notifyDataSetChanged is called right after starting the query, so the list is
            // redrawn with the now empty data.
            this.activity.adapter.notifyDataSetChanged();
        } else if (this.activity.defaultSortActive) {
            this.activity.searchExecutesWith("down", "", "2", "1");
            this.activity.adapter.notifyDataSetChanged();
        } else if (this.activity.supportSortActive) {
            this.activity.searchExecutesWith("down", "", null, "2");
            this.activity.adapter.notifyDataSetChanged();
        } else if (this.activity.shareSortActive) {
            this.activity.searchExecutesWith("down", "", null, "3");
            this.activity.adapter.notifyDataSetChanged();
        } else if (this.activity.likeSortActive) {
            this.activity.searchExecutesWith("down", "", null, "4");
            this.activity.adapter.notifyDataSetChanged();
        } else {
            this.activity.searchExecutesWith("down", "", null, null);
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String enrollTime = "";
        // While cached works remain, a pull up moves only one of them, the head of the cache, to
        // the end of the list and refreshes locally without a new query.
        if ((this.activity.cachedExecutes != null) && (this.activity.cachedExecutes.size() > 0)) {
            this.activity.executes.add(this.activity.cachedExecutes.remove(0));
            this.activity.refreshListDefault();
        } else {
            // From here on the next load appends, so isPullDown is cleared.
            this.activity.isPullDown = false;
            TaskExecute execute;
            if ((this.activity.executes != null) && (this.activity.executes.size() > 0)) {
                // The last shown item's id becomes the paging cursor, and the enroll time comes
                // from the activity's static earliestEnrollTime.
                execute = this.activity.executes.get(this.activity.executes.size() - 1);
                if (execute != null) {
                    enrollTime = TaskExecuteNewDisplayActivity.earliestEnrollTime;
                    this.activity.lastId = execute.getId();
                } else
                    this.activity.lastId = "";
            }
            // The first visible index and its pixel offset from the top are saved, so the list can
            // be put back where it was after new rows arrive.
            this.activity.firstVisiblePos = this.activity.mListView.getFirstVisiblePosition();
            View firstChild = this.activity.mListView.getChildAt(0);
            // With no child on screen, the offset is 0.
            this.activity.topOffset = (firstChild == null ? 0 : firstChild.getTop());
            // With a sort flag set, the query still passes "down", now with the enroll time. Only
            // the case with no flag passes "up" with empty sort parameters.
            if (this.activity.timeSortActive)
                this.activity.searchExecutesWith("down", enrollTime, "1", "1");
            else if (this.activity.defaultSortActive)
                this.activity.searchExecutesWith("down", enrollTime, "2", "1");
            else if (this.activity.supportSortActive)
                this.activity.searchExecutesWith("down", enrollTime, null, "2");
            else if (this.activity.shareSortActive)
                this.activity.searchExecutesWith("down", enrollTime, null, "3");
            else if (this.activity.likeSortActive)
                this.activity.searchExecutesWith("down", enrollTime, null, "4");
            else
                this.activity.searchExecutesWith("up", enrollTime, "", "");
        }
    }
}
