/*
 * Converts pull gestures on the comment list into loadComments calls with the direction and an
 * orderTime read from one end of activity.comments: index 0 when pulling down, the last index when
 * pulling up.
 */
package com.ixvivo.activity.taskExecute;

import android.widget.ListView;

import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 评论列表refresh监听器
 */
class NewDetailCommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final TaskExecuteNewDetailActivity activity;

	NewDetailCommentRefreshListener(TaskExecuteNewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String orderTime;
		// 最新，比较评论时间
		if (activity.comments != null && activity.comments.size() > 0) {
			AsopComment lastComment = activity.comments.get(0);
			if (lastComment != null) {
				orderTime = lastComment.getOrderTime() + "";
				// The chosen comment's id also becomes lastId; a null entry sends an empty order
				// time and clears lastId.
				activity.lastId = lastComment.getId();
			} else {
				orderTime = "";
				activity.lastId = "";
			}
		} else {
			// With no comments, orderTime is empty and lastId keeps its previous value.
			orderTime = "";
		}
		activity.loadComments("down", orderTime);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		String orderTime;
		if (activity.comments != null && activity.comments.size() > 0) {
			// Example: with five comments this reads index 4, the last one.
			AsopComment lastComment = activity.comments.get(activity.comments.size() - 1);
			if (lastComment != null) {
				orderTime = lastComment.getOrderTime() + "";
				activity.lastId = lastComment.getId();
			} else {
				orderTime = "";
				activity.lastId = "";
			}
		} else {
			orderTime = "";
		}
		activity.loadComments("up", orderTime);
	}
}
