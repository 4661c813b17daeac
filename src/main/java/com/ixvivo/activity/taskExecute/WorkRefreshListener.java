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
        // A playing video is made invisible and paused before the list reloads.
        if (this.activity.videoView != null) {
            this.activity.videoView.setVisibility(4);
            this.activity.videoView.pause();
        }
        // Pull down restarts from the beginning: both lists and lastId are cleared and the scroll
        // position reset to the top.
        this.activity.initialLoad = true;
        this.activity.pendingExecutes.clear();
        this.activity.taskExecutes.clear();
        this.activity.lastId = "";
        TaskExecute execute;
        if ((this.activity.taskExecutes != null) && (this.activity.taskExecutes.size() > 0)) {
            execute = (TaskExecute) this.activity.taskExecutes.get(0);
            if (execute != null) {
                execute.getEnrollTime();
            } else
                this.activity.lastId = "";
        }
        this.activity.scrollPosition = 0;
        this.activity.scrollOffset = 0;
        // The first tab flag that is set picks the last two arguments; with no flag set both are
        // null. The adapter is notified right after the request starts.
        if (this.activity.tabFirstFlag) {
            this.activity.loadTaskExecutes("down", "", "1", "1");
            this.activity.adapter.notifyDataSetChanged();
        } else if (this.activity.tabSecondFlag) {
            this.activity.loadTaskExecutes("down", "", "2", "1");
            this.activity.adapter.notifyDataSetChanged();
        } else if (this.activity.tabThirdFlag) {
            this.activity.loadTaskExecutes("down", "", null, "2");
            this.activity.adapter.notifyDataSetChanged();
        } else if (this.activity.tabFourthFlag) {
            this.activity.loadTaskExecutes("down", "", null, "3");
            this.activity.adapter.notifyDataSetChanged();
        } else if (this.activity.tabFifthFlag) {
            this.activity.loadTaskExecutes("down", "", null, "4");
            this.activity.adapter.notifyDataSetChanged();
        } else {
            this.activity.loadTaskExecutes("down", "", null, null);
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String enrollTime = "";
        // Pull up first moves pendingExecutes into the list, one item per pull, without a request;
        // only once that list is empty does a server page load.
        if ((this.activity.pendingExecutes != null) && (this.activity.pendingExecutes.size() > 0)) {
            this.activity.taskExecutes.add(this.activity.pendingExecutes.remove(0));
            this.activity.loadMore();
        } else {
            // initialLoad false marks this as a follow-on page, not a fresh load.
            this.activity.initialLoad = false;
            TaskExecute execute;
            if ((this.activity.taskExecutes != null) && (this.activity.taskExecutes.size() > 0)) {
                execute = (TaskExecute) this.activity.taskExecutes.get(this.activity.taskExecutes.size() - 1);
                if (execute != null) {
                    // The paging key is the static lastEnrollTime, not the last item's own time;
                    // the last item's id goes into lastId.
                    enrollTime = TaskExecuteNewDisplayActivity.lastEnrollTime;
                    this.activity.lastId = execute.getId();
                } else
                    this.activity.lastId = "";
            }
            // The first visible row and its top offset are saved so the position can be restored
            // after the new rows arrive.
            this.activity.scrollPosition = this.activity.mListView.getFirstVisiblePosition();
            View firstChild = this.activity.mListView.getChildAt(0);
            this.activity.scrollOffset = (firstChild == null ? 0 : firstChild.getTop());
            // Tab-filtered loads send "down" even when paging; only the unfiltered case sends
            // "up", with empty filters.
            if (this.activity.tabFirstFlag)
                this.activity.loadTaskExecutes("down", enrollTime, "1", "1");
            else if (this.activity.tabSecondFlag)
                this.activity.loadTaskExecutes("down", enrollTime, "2", "1");
            else if (this.activity.tabThirdFlag)
                this.activity.loadTaskExecutes("down", enrollTime, null, "2");
            else if (this.activity.tabFourthFlag)
                this.activity.loadTaskExecutes("down", enrollTime, null, "3");
            else if (this.activity.tabFifthFlag)
                this.activity.loadTaskExecutes("down", enrollTime, null, "4");
            else
                this.activity.loadTaskExecutes("up", enrollTime, "", "");
        }
    }
}
