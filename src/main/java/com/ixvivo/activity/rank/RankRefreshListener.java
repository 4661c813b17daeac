/*
 * Pull-to-refresh listener for one ranking fragment. Pulling down re-sends that fragment's rank
 * request; pulling up does nothing, in line with the list's pull-down-only mode.
 */
package com.ixvivo.activity.rank;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RankRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final RankPayFragment fragment;

    RankRefreshListener(RankPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
