/*
 * Turns pull gestures on the store detail list into loads for the active tab, chosen by
 * currentMode: 3 loads comments, 1 loads tasks, 2 reshows the cowry tab. Pull-down restarts from
 * the top and sets refreshing. Pull-up keeps the scroll position and pages on from the last loaded
 * item's order time.
 */
package com.ixvivo.activity.store;

import android.widget.ListView;

import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.ShopDiscussVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MovieStoreRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final MovieStoreDetailActivity activity;

	MovieStoreRefreshListener(MovieStoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down starts over, so the list returns to row 0 and refreshing marks a replace
		// rather than an append.
		this.activity.selectPosition = 0;
		this.activity.refreshing = true;
		if (this.activity.currentMode == 3) {
			this.activity.loadComments("down", "");
		} else if (this.activity.currentMode == 1) {
			this.activity.loadTasks("up", 0d);
		} else if (this.activity.currentMode == 2) {
			this.activity.showCowryTab();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.activity.refreshing = false;
		// Pull-up keeps the first visible row so the view can return to it after more items are
		// appended.
		this.activity.selectPosition = this.activity.listView
				.getFirstVisiblePosition();

		// With an empty list there is no last item to page from, so a pull-up loads nothing.
		if (this.activity.items.size() > 0) {
			if (this.activity.currentMode == 3) {
				// The cast assumes the items were loaded for mode 3 and so are ShopDiscussVo. A
				// missing order time becomes "" as the cursor.
				Double lastOrderTime = ((ShopDiscussVo) this.activity.items
						.get(this.activity.items.size() - 1))
						.getOrderTime();
				String lastTime = (lastOrderTime == null) ? ""
						: lastOrderTime + "";
				this.activity.loadComments("up", lastTime);
			} else if (this.activity.currentMode == 1) {
				Double lastOrderTime = ((AsopTaskExt) this.activity.items
						.get(this.activity.items.size() - 1))
						.getOrderTimeShop();
				// A missing task order time falls back to 0 as the paging cursor.
				double lastTime = (lastOrderTime == null) ? 0d : lastOrderTime;
				this.activity.loadTasks("up", lastTime);
			} else if (this.activity.currentMode == 2) {
				this.activity.showCowryTab();
			}
		}
	}
}
