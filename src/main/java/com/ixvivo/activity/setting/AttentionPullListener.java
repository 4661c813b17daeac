/*
 * Turns pull gestures on the attention list into loadAttentionList calls. Before each call it
 * records, in the activity's lastId, the id of the edge row in the pull direction. Pull-down uses
 * the first row and sends no time; pull-up uses the last row and also sends that row's creation
 * time.
 */
package com.ixvivo.activity.setting;

import android.widget.ListView;

import com.ixvivo.bean.UserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AttentionPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final AttentionActivity activity;
	
	AttentionPullListener(AttentionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With a null or empty list, lastId keeps its previous value; a null first row sets it to
		// an empty string.
		if (this.activity.userList != null && this.activity.userList.size() > 0) {
			UserInfo user = this.activity.userList.get(0);
			if (user != null) {
				String lastId = user.getId();
				activity.lastId = lastId;
			}else{
				activity.lastId = "";
			}
		}
		activity.loadAttentionList("down", "");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (this.activity.userList != null && this.activity.userList.size() > 0) {
			UserInfo user = this.activity.userList.get(this.activity.userList.size() - 1);
			String createTime = "";
			if (user != null) {
				createTime = user.getCreateTime();
				activity.lastId = user.getId();
			}else{
				activity.lastId = "";
			}
			activity.loadAttentionList("up", createTime);
		}else{
			activity.loadAttentionList("up", "");
		}
	}

	
}
