/*
 * Tapping a comment turns the next post into a reply. It builds the hint "回复<nickname>：", shows it
 * in the input, records the author as replyUserId and opens the keyboard; sendComment later
 * prefixes the hint.
 */
package com.ixvivo.activity.comment;

import android.view.View;

import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.AsopCommentExt;

class ReplyClickListener implements View.OnClickListener {

    final CommentActivity activity;
    final AsopCommentExt comment;

    ReplyClickListener(CommentActivity activity , AsopCommentExt comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View snapView) {
        activity.replyHint="回复"+comment.getUserNickName()+"：";
        activity.commentEditText.setHint(activity.replyHint);
        activity.replyUserId=comment.getUserId();
        ImageUtil.showKeyboard(activity.commentEditText);
    }
}
