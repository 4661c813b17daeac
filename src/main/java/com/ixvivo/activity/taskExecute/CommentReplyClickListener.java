/*
 * Starts a reply to a tapped comment. It reads the comment from the view's tag, stores the reply
 * hint and the target user id on the activity and its task, and then opens the comment page.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.ixvivo.activity.util.ImageUtil;

class CommentReplyClickListener
        implements View.OnClickListener {
    final TaskExecuteNewDetailActivity activity;

    CommentReplyClickListener(TaskExecuteNewDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // When ImageUtil.isRecentAction(2000L) reports true, the tap is dropped, so quick repeated
        // taps open the page only once.
        if (ImageUtil.isRecentAction(2000L)) {
            return;
        }
        // The view's tag must hold an AsopComment, or the cast fails.
        AsopComment comment = (AsopComment) view.getTag();
        // This builds the hint "回复" ("reply") plus the nickname and a full-width colon; a nickname
        // of Tom gives "回复Tom：".
        this.activity.replyHint = ("回复" + comment.getUserNickName() + "：");
        this.activity.feedBackUserId = comment.getUserId();
        this.activity.task.setFeedBackUserId(this.activity.feedBackUserId);
        // The page opens last, after both the activity field and the task carry the target user
        // id.
        this.activity.openCommentPage();
    }
}
