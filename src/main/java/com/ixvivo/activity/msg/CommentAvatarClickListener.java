/*
 * Opens the personal center page when a comment author's avatar is clicked, using the AsopNoticeDb
 * stored as the clicked view's tag.
 */
package com.ixvivo.activity.msg;

import android.view.View;

import com.ixvivo.activity.mine.PersonalCenterActivity;
import com.ixvivo.bean.AsopNoticeDb;
import com.ixvivo.bean.UserInfo;

class CommentAvatarClickListener implements View.OnClickListener {
    final CommentMessageActivity activity;

    CommentAvatarClickListener(CommentMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The view must carry an AsopNoticeDb tag. Only user type "1" leads anywhere, carrying the
        // user id and type in a new UserInfo.
        AsopNoticeDb item = (AsopNoticeDb) v.getTag();
        String userType = item.getUserType();
        if ("1".equals(userType)) {
            UserInfo info = new UserInfo();
            info.setId(item.getUserId());
            info.setUserType(item.getUserType());
            activity.jump2Page(PersonalCenterActivity.class, info);
        } else if ("3".equals(userType)) {

        }
    }
}
