/*
 * Drives paging of the home mission list from pull gestures. Pulling down marks a refresh and
 * requests from the start. Pulling up remembers the first visible row in scrollY and requests
 * older items after the last mission's orderTime.
 */
package com.ixvivo.fragment;

import android.widget.ListView;

import com.ixvivo.bean.AsopTaskExt;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final HomeFragmentold homeFragment;

    PullRefreshListener(HomeFragmentold homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // 下拉到顶部，刷新当前页
        homeFragment.refreshing = true;
        homeFragment.requestMissions("", 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // scrollY is saved so that SelectNextRunnable can restore the list position after more
        // items arrive.
        homeFragment.scrollY = homeFragment.refreshList.getFirstVisiblePosition();
        homeFragment.refreshing = false;
        Double curTime = 0D;
        if (homeFragment.missionItems.size() > 0) {
            AsopTaskExt mission = (AsopTaskExt) homeFragment.missionItems
                    .get(homeFragment.missionItems.size() - 1);
            curTime = mission.getOrderTime();
            homeFragment.requestMissions("up", curTime);
        } else {
            // With no missions loaded there is no cursor to page from, so this falls back to a
            // full reload.
            if (homeFragment.missionItems.size() == 0) {  //集合为空 重新加载集合
                homeFragment.requestMissions("", 0);
            }
        }

    }
}
