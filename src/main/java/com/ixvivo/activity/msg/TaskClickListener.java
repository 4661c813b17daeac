/*
 * Opens CommentActivity for the Task stored as the clicked view's tag, skipping clicks that
 * ImageUtil reports as too recent and views whose tag is null.
 */
package com.ixvivo.activity.msg;

import android.view.View;

import com.ixvivo.activity.comment.CommentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.Task;

class TaskClickListener implements View.OnClickListener {

    private final CommentMessageActivity activity;

    TaskClickListener(CommentMessageActivity commentMessageActivity) {
        activity = commentMessageActivity;
    }

    @Override
    public void onClick(View v) {
        // ignore repeated clicks within two seconds
        boolean recentAction = ImageUtil.isRecentAction(2000L);
        if (recentAction)
            return;

        // The tag must be a Task or null; any other object fails this cast.
        Task task = (Task) v.getTag();
        if (task != null) {
            activity.jump2Page(CommentActivity.class, task);
        }
    }
}
