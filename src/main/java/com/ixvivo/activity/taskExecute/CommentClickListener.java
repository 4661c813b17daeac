/*
 * Opens the comment screen for a task execution when the user is logged in, and the login page
 * otherwise. Before leaving, it stores the row position plus one in scrollPosition and clears
 * isInit, which is state that ScrollToNextRunnable later reads to select a row.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.comment.CommentActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;

class CommentClickListener implements View.OnClickListener
{

    final TaskExecuteDisplayActivity activity;
    final int position;
    final TaskExecute taskExecute;

    CommentClickListener(TaskExecuteDisplayActivity activity, int position, TaskExecute taskExecute)
    {
        this.activity = activity;
        this.position = position;
        this.taskExecute = taskExecute;
    }

    @Override
    public void onClick(View v)
    {
        activity.scrollPosition = position + 1;
        activity.isInit = false;
        TaskExecute tagged = (TaskExecute) v.getTag();
        // A minimal Task carrying only the tagged record's id and the domain type "taskExecute" is
        // sent as intentTranslateObject, next to the execution captured at construction.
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
