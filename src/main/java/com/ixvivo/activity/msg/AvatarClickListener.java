/*
 * Handles a tap on a notice row's avatar: it reads the AsopNoticeDb stored as the view's tag and,
 * for user type "1", opens PersonInfoActivity with a new UserInfo that carries only the notice's
 * user id.
 */
package com.ixvivo.activity.msg;

import android.view.View;

import com.ixvivo.activity.mine.PersonInfoActivity;
import com.ixvivo.bean.AsopNoticeDb;
import com.ixvivo.bean.UserInfo;

class AvatarClickListener implements View.OnClickListener {

    private final CommentMessageActivity activity;

    AvatarClickListener(CommentMessageActivity commentMessageActivity) {
        activity = commentMessageActivity;
    }

    @Override
    public void onClick(View v) {
        AsopNoticeDb notice = (AsopNoticeDb) v.getTag();
        String type = notice.getUserType();
        if ("1".equals(type)) {
            UserInfo info = new UserInfo();
            info.setId(notice.getUserId());
            activity.jump2Page(PersonInfoActivity.class, info);
        } else if ("3".equals(type)) {

        }
    }
}
