/*
 * Routes a tap on a comment's author to a profile screen. When the comment's user id equals the
 * signed-in user's id, the user type picks MeFragmentActivity or OtherUserCenterFragmentActivity.
 * Otherwise a UserInfo built from the comment is passed to OtherHomePageActivity.
 */
package com.ixvivo.activity.detail;

import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.ixvivo.activity.setting.MeFragmentActivity;
import com.ixvivo.activity.setting.OtherHomePageActivity;
import com.ixvivo.activity.setting.OtherUserCenterFragmentActivity;
import com.ixvivo.bean.UserInfo;

class CommentUserClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;
	private final AsopComment comment;

	CommentUserClickListener(TaskDetailActivity activity, AsopComment comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
    	
		if(comment != null && comment.getUserId().equals(activity.userInfo.getId())){
			// Type "1" opens MeFragmentActivity and types "2" and "3" share the user-center page;
			// for the signed-in user, any other type opens nothing.
			if("1".equals(comment.getUserType())){
				activity.jump2Page(MeFragmentActivity.class);
			} else if("3".equals(comment.getUserType()) || "2".equals(comment.getUserType())){
				// 其他人，打开用户中心
				activity.jump2Page(OtherUserCenterFragmentActivity.class);
			}
			
		} else {
			// Only id, nickname and type are copied, so the target page gets no other comment
			// fields.
			UserInfo info = new UserInfo();
			info.setId(comment.getUserId());
			info.setNickName(comment.getUserNickName());
			info.setUserType(comment.getUserType());
			// 其他人，打开用户中心
			activity.jump2Page(OtherHomePageActivity.class, info);
		}
    }
}
