/*
 * Drives the display list's pull gestures. Pull-down stops any video, empties both the cache and
 * the shown list, resets the scroll state and reloads from the beginning. Pull-up shows one cached
 * record per pull while the cache has any. When the cache is empty it requests the next batch,
 * using the latest enroll time and the id of the last shown record, and saves the scroll position
 * first. In both directions the first true flag among isOrderTime2, isOrderLike, isOrderDefault,
 * isOrderSupport and isOrderShare picks the sort arguments.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.ListView;

import com.ixvivo.bean.TaskExecute;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DisplayRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

  final TaskExecuteDisplayActivity activity;

  DisplayRefreshListener(TaskExecuteDisplayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//向下刷新
    // The video is hidden and paused before the list is emptied, so it does not keep playing over
    // rows that are being replaced.
    if (activity.videoView != null) {
      activity.videoView.setVisibility(View.INVISIBLE);
      activity.videoView.pause();
    }
    // refreshing is true for a full reload; the pull-up path sets it to false.
    activity.refreshing = true;
    activity.cachedExecutes.clear();
    activity.displayedExecutes.clear();
    activity.lastId = "";
    if (activity.displayedExecutes != null && activity.displayedExecutes.size() > 0) {
      TaskExecute taskExecute = activity.displayedExecutes.get(0);
      if (taskExecute != null) {
        taskExecute.getEnrollTime();
      } else {
        activity.lastId = "";
      }
    }
    // Position 0 with offset 0 makes the reloaded list start at its first row.
    activity.scrollPosition = 0;
    activity.scrollTop = 0;
    // Flag-to-argument mapping: isOrderTime2 gives "1","1", isOrderLike gives "2","1", default
    // gives null,"2", support gives null,"3", share gives null,"4", and no flag gives null,null.
    if (activity.isOrderTime2) {
      activity.loadExecutes("down", "", "1", "1");
      activity.adapter.notifyDataSetChanged();
    } else if (activity.isOrderLike) {
      activity.loadExecutes("down", "", "2", "1");
      activity.adapter.notifyDataSetChanged();
    } else if (activity.isOrderDefault) {
      activity.loadExecutes("down", "", null, "2");
      activity.adapter.notifyDataSetChanged();
    } else if (activity.isOrderSupport) {
      activity.loadExecutes("down", "", null, "3");
      activity.adapter.notifyDataSetChanged();
    } else if (activity.isOrderShare) {
      activity.loadExecutes("down", "", null, "4");
      activity.adapter.notifyDataSetChanged();
    } else {
      activity.loadExecutes("down", "", null, null);
      activity.adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//向上读取数据加载更多
    // Each pull moves exactly one cached record to the shown list, so no request is made while
    // cached records remain.
    if (activity.cachedExecutes != null && activity.cachedExecutes.size() > 0) {
      TaskExecute execute = activity.cachedExecutes.remove(0);
      activity.displayedExecutes.add(execute);
      activity.refreshView();
    } else {
      activity.refreshing = false;
      String condition = "";
      if (activity.displayedExecutes != null && activity.displayedExecutes.size() > 0) {
        TaskExecute taskExecute = activity.displayedExecutes.get(activity.displayedExecutes.size() - 1);
        if (taskExecute != null) {
          // The condition is the activity's static latestEnrollTime, not the enroll time of this
          // record; only the id comes from the record.
          condition = TaskExecuteDisplayActivity.latestEnrollTime;
          activity.lastId = taskExecute.getId();
        } else {
          activity.lastId = "";
        }
      }
      // The first visible row and its top offset are saved so the list can be put back where the
      // user was after the load; with no child views the offset is 0.
      activity.scrollPosition = activity.mListView.getFirstVisiblePosition();//上次读到的地方
      View v = activity.mListView.getChildAt(0);
      activity.scrollTop = (v == null) ? 0 : v.getTop();
      if (activity.isOrderTime2) {
        activity.loadExecutes("down", condition, "1", "1");
      } else if (activity.isOrderLike) {
        activity.loadExecutes("down", condition, "2", "1");
      } else if (activity.isOrderDefault) {
        activity.loadExecutes("down", condition, null, "2");
      } else if (activity.isOrderSupport) {
        activity.loadExecutes("down", condition, null, "3");
      } else if (activity.isOrderShare) {
        activity.loadExecutes("down", condition, null, "4");
      } else {
        // Unlike the sorted branches, this one uses direction "up" and empty strings in place of
        // null for both sort arguments.
        activity.loadExecutes("up", condition, "", "");
      }
    }
  }
}
