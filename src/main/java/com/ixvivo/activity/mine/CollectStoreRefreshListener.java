/*
 * Drives pull-to-refresh for the collected-store list. Pulling down sets isRefreshing and reloads
 * with an empty direction and a zero cursor. Pulling up clears the flag and asks for the stores
 * after the last loaded one. It also saves the first visible position, which the auto-scroll
 * runnable later reads.
 */
package com.ixvivo.activity.mine;

import android.widget.ListView;

import com.ixvivo.bean.MovieShopVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectStoreRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final CollectStoreActivity activity;

    CollectStoreRefreshListener(CollectStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.isRefreshing = true;
        activity.loadStores("", 0.00d);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 根据orderTime值获取商品信息
        activity.firstVisiblePosition = activity.mPullRefreshListView.getFirstVisiblePosition();
        activity.isRefreshing = false;
        // With no stores loaded there is no cursor, so pulling up sends no request at all.
        if (activity.storeList.size() > 0) {
            // The last loaded store's order time is the cursor passed with "up".
            MovieShopVo vo = activity.storeList.get(activity.storeList.size() - 1);
            Double orderTime = vo.getOrderTime();
            activity.loadStores("up", orderTime);
        }
    }
}
