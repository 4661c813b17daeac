/*
 * On a long press, opens the delete dialog only when the signed-in user's id equals the comment
 * author's id, and otherwise shows a toast. Returning false leaves the event unconsumed.
 */
package com.ixvivo.activity.comment;

import android.view.View;

import com.ixvivo.bean.AsopCommentExt;

class CommentLongClickListener implements View.OnLongClickListener {
    final CommentActivity activity;
    final AsopCommentExt comment;

    CommentLongClickListener(CommentActivity activity, AsopCommentExt comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.activity.userInfo.getId().equals(comment.getUserId())) {
            this.activity.showDeleteDialog(this.activity.context, comment);
        } else {
            this.activity.toast("别人的评论无法删除哦！");
        }
        return false;
    }
}
