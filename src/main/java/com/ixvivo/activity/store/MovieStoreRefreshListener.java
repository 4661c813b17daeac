package com.ixvivo.activity.store;

import android.widget.ListView;

import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.ShopDiscussVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Refresh listener for the store detail list; listMode picks the data source: 3 loads discussions,
 * 1 loads tasks, 2 reopens the discussion tab.
 */
class MovieStoreRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final MovieStoreDetailActivity activity;

	MovieStoreRefreshListener(MovieStoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling down starts over from the top, so no scroll position is kept and the cursor is
		// empty.
		this.activity.scrollOffset = 0;
		this.activity.isRefresh = true;
		if (this.activity.listMode == 3) {
			this.activity.loadDiscussList("down", "");
		} else if (this.activity.listMode == 1) {
			// Tasks reload with "up" and a cursor of 0 rather than "down".
			this.activity.loadTaskList("up", 0d);
		} else if (this.activity.listMode == 2) {
			this.activity.showDiscussTab();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.activity.isRefresh = false;
		// Remember the first visible row so the list can return there after more rows arrive.
		this.activity.scrollOffset = this.activity.listView
				.getFirstVisiblePosition();

		// With an empty list there is no last item to page from, so no request is made.
		if (this.activity.itemList.size() > 0) {
			if (this.activity.listMode == 3) {
				// In mode 3 itemList holds ShopDiscussVo and in mode 1 AsopTaskExt; these casts
				// depend on that.
				Double lastOrderTime = ((ShopDiscussVo) this.activity.itemList
						.get(this.activity.itemList.size() - 1))
						.getOrderTime();
				String lastTime = (lastOrderTime == null) ? ""
						: lastOrderTime + "";
				this.activity.loadDiscussList("up", lastTime);
			} else if (this.activity.listMode == 1) {
				Double lastOrderTime = ((AsopTaskExt) this.activity.itemList
						.get(this.activity.itemList.size() - 1))
						.getOrderTimeShop();
				double lastTime = (lastOrderTime == null) ? 0d : lastOrderTime;
				this.activity.loadTaskList("up", lastTime);
			} else if (this.activity.listMode == 2) {
				this.activity.showDiscussTab();
			}
		}
	}
}
