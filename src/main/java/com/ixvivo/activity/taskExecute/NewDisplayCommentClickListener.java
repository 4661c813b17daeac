package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.comment.CommentActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;

/**
 * Comment button of a row on the works screen: opens the comment page for that work, or login
 * when logged out.
 */
class NewDisplayCommentClickListener implements View.OnClickListener
{

    final TaskExecuteNewDisplayActivity activity;
    final int position;
    final TaskExecute taskExecute;

    NewDisplayCommentClickListener(TaskExecuteNewDisplayActivity activity, int position, TaskExecute taskExecute)
    {
        this.activity = activity;
        this.position = position;
        this.taskExecute = taskExecute;
    }

    @Override
    public void onClick(View v)
    {
        // Stored one past the row, so the list comes back just below it.
        activity.firstVisiblePos = position + 1;
        activity.isFirstPage = false;
        // The comment target id comes from the view tag, while the "taskexecute" extra is the item
        // captured at creation; logged-out users go to login instead.
        TaskExecute tagged = (TaskExecute) v.getTag();
        Task task = new Task();
        task.setId(tagged.getId());
        task.setDomainType("taskExecute");
        if (activity.isLogin())
        {
            Intent it = new Intent(activity, CommentActivity.class);
            it.putExtra("intentTranslateObject", task);
            it.putExtra("taskexecute", taskExecute);
            activity.startActivity(it);
        } else
        {
            activity.jump2Page(LoginActivity.class);
        }
    }
}
