/*
 * Confirmation-dialog handler that removes the activity's pendingDeleteComment through a "comment"
 * remove call, passing no view.
 */
package com.ixvivo.activity.taskExecute;

import android.content.DialogInterface;

class DeleteCommentListener implements DialogInterface.OnClickListener
{

    final TaskExecuteDetailActivity activity;

    DeleteCommentListener(TaskExecuteDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The author is checked again here, so the removal is only requested when the logged-in
        // user's id matches the comment's user id.
        if (activity.userInfo.getId().equals(activity.pendingDeleteComment.getUserId()))
            activity.callInvokeFunctionByRemove("comment", activity.pendingDeleteComment.getId(), null, activity.userInfo);
        else
            activity.toast("\u522b\u4eba\u7684\u8bc4\u8bba\u65e0\u6cd5\u5220\u9664\u54e6\uff01");
    }
}
