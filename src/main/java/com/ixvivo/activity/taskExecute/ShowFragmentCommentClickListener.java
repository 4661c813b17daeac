/*
 * Opens the comment screen for one work in the show list. It builds a Task and a TaskExecute from
 * the work's id and passes both as extras.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopTaskExecute;
import com.ixvivo.activity.comment.CommentActivity;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;

class ShowFragmentCommentClickListener implements View.OnClickListener {
    private final AsopTaskExecute execute;
    final ExecuteShowFragment fragment;

    ShowFragmentCommentClickListener(ExecuteShowFragment executeShowFragment, AsopTaskExecute asopTaskExecute) {
        this.fragment = executeShowFragment;
        this.execute = asopTaskExecute;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Task task = new Task();
        task.setId(this.execute.getId());
        // The "taskExecute" domain type marks this id as an execution id, not a real task id. Both
        // extras carry that same execution id.
        task.setDomainType("taskExecute");
        TaskExecute taskExecute = new TaskExecute();
        taskExecute.setId(this.execute.getId());
        // The intent's context is the fragment's activity field, but startActivity is called on
        // the fragment, so the fragment must still be attached when the click arrives.
        Intent intent = new Intent(this.fragment.activity, CommentActivity.class);
        intent.putExtra("intentTranslateObject", task);
        intent.putExtra("taskexecute", taskExecute);
        this.fragment.startActivity(intent);
    }
}
