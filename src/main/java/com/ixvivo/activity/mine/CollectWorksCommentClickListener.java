/*
 * Handles a tap on a collected work's comment button: it records where the list should return to,
 * wraps the item's id in a Task with domain type "taskExecute", and opens CommentActivity, or
 * LoginActivity when logged out.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import com.ixvivo.activity.comment.CommentActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;

class CollectWorksCommentClickListener implements View.OnClickListener {
    final int position;
    final MeCollectWorksFragment fragment;

    CollectWorksCommentClickListener(MeCollectWorksFragment meCollectWorksFragment, int i) {
        this.fragment = meCollectWorksFragment;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // These are set before the login check, so they change even on a login redirect.
        // CollectWorksScrollRunnable selects lastOffset + 1, so a tap at position 3 restores to
        // index 5, clamped to the list end.
        this.fragment.lastOffset = this.position + 1;
        this.fragment.isListReady = false;
        TaskExecute task = (TaskExecute) v.getTag();
        Task taskExt = new Task();
        taskExt.setId(task.getId());
        taskExt.setDomainType("taskExecute");
        if (this.fragment.isLogin()) {
            this.fragment.jump2Page(CommentActivity.class, taskExt);
        } else {
            this.fragment.jump2Page(LoginActivity.class);
        }
    }
}
