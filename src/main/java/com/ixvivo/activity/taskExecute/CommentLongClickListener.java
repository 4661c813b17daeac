/*
 * On a long press of a comment, stores it as the activity's pendingDeleteComment and asks for
 * delete confirmation only if the logged-in user wrote it; otherwise it shows a toast.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopComment;

class CommentLongClickListener implements View.OnLongClickListener
{

    final TaskExecuteDetailActivity activity;

    CommentLongClickListener(TaskExecuteDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v)
    {
        AsopComment asopcomment = (AsopComment) v.getTag();
        activity.pendingDeleteComment = asopcomment;
        if (activity.userInfo.getId().equals(activity.pendingDeleteComment.getUserId()))
            activity.confirmDeleteComment(activity.context);
        else
            activity.toast("\u522b\u4eba\u7684\u8bc4\u8bba\u65e0\u6cd5\u5220\u9664\u54e6\uff01");
        // Returning false reports the event as not consumed.
        return false;
    }
}
