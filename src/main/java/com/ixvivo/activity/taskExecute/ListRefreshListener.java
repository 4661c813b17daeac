/*
 * Turns pull gestures on the task execute list into list-state changes and loadExecutes calls on
 * TaskExecuteDisplayActivity. Pulling down empties both cachedExecutes and displayedExecutes,
 * resets lastId and the saved scroll state, and reloads with an empty order time. Pulling up first
 * moves one item from the cache and only calls loadExecutes when the cache is empty. Both
 * directions take the last two loadExecutes arguments from the first true sort flag, checked as
 * isOrderTime2, isOrderDefault, isOrderSupport, isOrderShare, then isOrderLike.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.ListView;

import com.ixvivo.bean.TaskExecute;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 任务执行列表refresh监听器
 */
class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final TaskExecuteDisplayActivity activity;

	ListRefreshListener(TaskExecuteDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.videoView != null) {
			activity.videoView.setVisibility(View.INVISIBLE);
			activity.videoView.pause();
		}
		// 通过下拉刷新，获取较新数据，清除缓存之前的数据
		activity.refreshing = true;
		activity.cachedExecutes.clear();
		activity.displayedExecutes.clear();
		activity.lastId = "";
		
		if (activity.displayedExecutes != null && activity.displayedExecutes.size() > 0) {
			TaskExecute lastInfo = activity.displayedExecutes.get(0);
			if (lastInfo != null) {
				lastInfo.getEnrollTime();
			} else {
				activity.lastId = "";
			}
		}
		activity.scrollPosition = 0;
		activity.scrollTop = 0;
		// Example: isOrderTime2 false and isOrderDefault true gives loadExecutes("down", "", "2",
		// "1"); with no flag set both codes are null.
		if (activity.isOrderTime2) {
			// 发送数据请求
			activity.loadExecutes("down", "", "1", "1");
			activity.adapter.notifyDataSetChanged();
		} else {
			if (activity.isOrderDefault) {
				// 发送数据请求
				activity.loadExecutes("down", "", "2", "1");
				activity.adapter.notifyDataSetChanged();
			} else {
				if (activity.isOrderSupport) {
					activity.loadExecutes("down", "", null, "2");
					activity.adapter.notifyDataSetChanged();
				} else {
					if (activity.isOrderShare) {
						activity.loadExecutes("down", "", null, "3");
						activity.adapter.notifyDataSetChanged();
					} else {
						if (activity.isOrderLike) {
							activity.loadExecutes("down", "", null, "4");
							activity.adapter.notifyDataSetChanged();
						} else {
							activity.loadExecutes("down", "", null, null);
							activity.adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A non-empty cache serves one item per pull with no request: its first element moves to
		// the end of displayedExecutes.
		if (activity.cachedExecutes != null && activity.cachedExecutes.size() > 0) {
			activity.displayedExecutes.add(activity.cachedExecutes.remove(0));
			activity.refreshView();
		} else {
			String orderTime;
			activity.refreshing = false;
			if (activity.displayedExecutes != null && activity.displayedExecutes.size() > 0) {
				TaskExecute onceApplyInfo = activity.displayedExecutes.get(activity.displayedExecutes.size() - 1);
				if (onceApplyInfo != null) {
					// The order time comes from the static latestEnrollTime, not from this item,
					// which supplies only lastId.
					orderTime = TaskExecuteDisplayActivity.latestEnrollTime;
					activity.lastId = onceApplyInfo.getId();
				} else {
					orderTime = "";
					activity.lastId = "";
				}
			} else {
				orderTime = "";
			}
			// Records the first visible row and the top pixel offset of its view, 0 when no child
			// view exists.
			activity.scrollPosition = activity.mListView.getFirstVisiblePosition();
			View firstVisibleChild = activity.mListView.getChildAt(0);
			activity.scrollTop = firstVisibleChild == null ? 0 : firstVisibleChild.getTop();

			if (activity.isOrderTime2) {
				activity.loadExecutes("down", orderTime, "1", "1");
			} else if (activity.isOrderDefault) {
				activity.loadExecutes("down", orderTime, "2", "1");
			} else if (activity.isOrderSupport) {
				activity.loadExecutes("down", orderTime, null, "2");
			} else if (activity.isOrderShare) {
				activity.loadExecutes("down", orderTime, null, "3");
			} else if (activity.isOrderLike) {
				activity.loadExecutes("down", orderTime, null, "4");
			} else {
				// Only the unsorted case pages with "up" and empty codes; each sorted mode still
				// passes "down" with its codes.
				activity.loadExecutes("up", orderTime, "", "");
			}
		}
	}
}
