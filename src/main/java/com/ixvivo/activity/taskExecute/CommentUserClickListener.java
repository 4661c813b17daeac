/*
 * Opens the personal center page for the author of a tapped comment, passing a new UserInfo that
 * holds only the author's id and user type.
 */
package com.ixvivo.activity.taskExecute;

import android.text.TextUtils;
import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.ixvivo.activity.mine.PersonalCenterActivity;
import com.ixvivo.bean.UserInfo;

class CommentUserClickListener implements View.OnClickListener
{

    final TaskExecuteDetailActivity activity;

    CommentUserClickListener(TaskExecuteDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        AsopComment asopcomment = (AsopComment) v.getTag();
        // Nothing happens when the tag is missing or the comment has no user id.
        if (asopcomment != null && !TextUtils.isEmpty(asopcomment.getUserId()))
        {
            UserInfo userinfo = new UserInfo();
            userinfo.setId(asopcomment.getUserId());
            userinfo.setUserType(asopcomment.getUserType());
            activity.jump2Page(PersonalCenterActivity.class, userinfo);
        }
    }
}
