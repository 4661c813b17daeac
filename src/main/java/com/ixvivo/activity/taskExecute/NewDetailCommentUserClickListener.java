/*
 * Opens a comment author's profile page when a view is clicked, reading the AsopComment that the
 * row stored in that view's tag.
 */
package com.ixvivo.activity.taskExecute;

import android.text.TextUtils;
import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.ixvivo.activity.mine.PersonInfoActivity;
import com.ixvivo.bean.UserInfo;

class NewDetailCommentUserClickListener implements View.OnClickListener {
	
	@Override
	public void onClick(View v) {
		AsopComment comment = (AsopComment) v.getTag();
		// A missing tag or an empty author id makes the click do nothing, so untagged views are
		// harmless.
		if (comment != null && !TextUtils.isEmpty(comment.getUserId())) {
			// Only an author of user type "1" navigates, passing a UserInfo that holds just the author's id.
			if ("1".equals(comment.getUserType())) {
				// 从评论列表进入个人信息页面时
				UserInfo userInfo = new UserInfo();
				userInfo.setId(comment.getUserId());
				activity.jump2Page(PersonInfoActivity.class, userInfo);
			} else if ("3".equals(comment.getUserType())) {
				// 从评论列表进入组织信息页面时
			}
		}
		
	}

	NewDetailCommentUserClickListener(TaskExecuteNewDetailActivity taskexecutedetailactivity) {
		activity = taskexecutedetailactivity;
	}

    final TaskExecuteNewDetailActivity activity;
}
