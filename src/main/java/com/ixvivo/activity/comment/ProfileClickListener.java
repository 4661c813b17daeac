/*
 * Avatar clicks open PersonalCenterActivity for the comment's author, passing a new UserInfo that
 * carries only the author's id and user type.
 */
package com.ixvivo.activity.comment;

import android.view.View;

import com.ixvivo.activity.mine.PersonalCenterActivity;
import com.ixvivo.bean.AsopCommentExt;
import com.ixvivo.bean.UserInfo;

class ProfileClickListener implements View.OnClickListener {
    final CommentActivity activity;
    final AsopCommentExt comment;

    ProfileClickListener(CommentActivity activity , AsopCommentExt comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View snapView) {
        // Nothing happens when the signed-in user's own type is "3".
        if (!activity.userInfo.getUserType().equals("3")) {
            //取得用户ID
            String userId = comment.getUserId();
            UserInfo userInfo=new UserInfo();
            userInfo.setId(userId);
            userInfo.setUserType(comment.getUserType());
            activity.jump2Page(PersonalCenterActivity.class, userInfo);
        }
    }
}
