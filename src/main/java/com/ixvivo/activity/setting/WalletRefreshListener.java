/*
 * Pull-to-refresh handler for the MineWalletActivity record list: pulling down reloads from the
 * start with empty arguments and isFirstLoad set, and pulling up loads the page after the last
 * loaded record.
 */
package com.ixvivo.activity.setting;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WalletRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MineWalletActivity activity;

    WalletRefreshListener(MineWalletActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.isFirstLoad = true;
        activity.loadTaskExecuteList("", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.isFirstLoad = false;
        String lastCreateTime;
        if (activity.taskList.size() > 0) {
            // The first visible row is kept as currentPage, which ScrollToNextRunnable later uses
            // to pick the row to select.
            activity.currentPage = activity.refreshListView.getFirstVisiblePosition();
            // The last record's createTime is the cursor and its id goes to lastId; with no
            // records the pull-up falls back to a fresh load but leaves isFirstLoad false.
            lastCreateTime = activity.taskList.get(activity.taskList.size() - 1).getCreateTime();
            activity.lastId = activity.taskList.get(activity.taskList.size() - 1).getId();
            activity.loadTaskExecuteList("up", lastCreateTime);
        } else if (activity.taskList.size() == 0) {
            activity.loadTaskExecuteList("", "");
        }
    }
}
