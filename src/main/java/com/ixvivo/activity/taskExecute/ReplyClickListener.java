/*
 * Starts a reply to a tapped comment. It sets the hint text from the author's nickname, records
 * the author as replyUserId and as the task's feedback user, then opens the comment input.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.ixvivo.activity.util.ImageUtil;

class ReplyClickListener implements View.OnClickListener
{

    final TaskExecuteDetailActivity activity;

    ReplyClickListener(TaskExecuteDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Taps that ImageUtil.isRecentAction reports as within 2000 ms of a recent action are
        // ignored.
        if (!ImageUtil.isRecentAction(2000L))
        {
            AsopComment comment = (AsopComment) v.getTag();
            activity.hintText = "\u56de\u590d" + comment.getUserNickName() + "\uff1a";
            activity.replyUserId = comment.getUserId();
            activity.task.setFeedBackUserId(activity.replyUserId);
            activity.openComment();
        }
    }
}
