/*
 * Handles pull gestures on the comment list and asks the activity for comments around the current
 * edge. A pull down uses the first comment's order time and id as the boundary, and a pull up uses
 * the last comment's. An empty list sends an empty time and leaves lastId unchanged.
 */
package com.ixvivo.activity.comment;

import android.widget.ListView;

import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final CommentActivity activity;

	CommentRefreshListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String lastTime = "";
		if (activity.comments != null && activity.comments.size() > 0) {
			AsopComment event = activity.comments.get(0);
			if (event != null) {
				// The order time is turned into text by concatenation, so a null value is sent as
				// "null".
				lastTime = event.getOrderTime()+"";
				activity.lastId =event.getId();
			}else{
				activity.lastId = "";
			}
		}
		activity.requestComments("down", lastTime);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		String lastTime = "";
		if (activity.comments != null && activity.comments.size() > 0) {
			AsopComment event = activity.comments.get(activity.comments.size()-1);
			if (event != null) {
				lastTime = event.getOrderTime()+"";
				activity.lastId =event. getId();
			}else{
				activity.lastId = "";
			}
		}
		activity.requestComments("up", lastTime);
	}
	
}
