/*
 * On a long press, stores the comment held in the view's tag as the activity's selected comment.
 * It asks to confirm deletion only when the current user wrote it, and otherwise shows a toast.
 */
package com.ixvivo.activity.comment;

import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopComment;

class DeleteCommentLongClickListener implements View.OnLongClickListener {

    final CommentDetailActivity activity;

    DeleteCommentLongClickListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        AsopComment comment = (AsopComment) view.getTag();
        this.activity.selectedComment = comment;
        if (this.activity.userInfo.getId().equals(this.activity.selectedComment.getUserId())) {
            this.activity.confirmDelete(this.activity.context);
        } else {
            this.activity.toast("别人的评论无法删除哦！");
        }
        return false;
    }

}
