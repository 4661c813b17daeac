/*
 * Handles a tap on an execution entry. It stamps the fragment's shared task with domain type
 * "taskExecute" and wraps this execution's id in a new TaskExecute. A signed-out user is then sent
 * to LoginActivity; otherwise TaskExecuteDetailActivity opens with the task and the wrapper as
 * extras.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopTaskExecute;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.TaskExecute;

class ExecuteDetailClickListener implements View.OnClickListener {
    private final AsopTaskExecute execute;
    final ExecuteShowFragment fragment;

    ExecuteDetailClickListener(ExecuteShowFragment executeShowFragment, AsopTaskExecute asopTaskExecute) {
        this.fragment = executeShowFragment;
        this.execute = asopTaskExecute;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // This runs before the login check, so the shared task keeps this domain type even when
        // the user is redirected to log in.
        this.fragment.task.setDomainType("taskExecute");
        TaskExecute taskExecute = new TaskExecute();
        taskExecute.setId(this.execute.getId());
        if (!this.fragment.isLogin()) {
            this.fragment.jump2Page(LoginActivity.class);
            return;
        }
        Intent intent = new Intent(this.fragment.activity, TaskExecuteDetailActivity.class);
        intent.putExtra("intentTranslateObject", this.fragment.task);
        intent.putExtra("taskexecute", taskExecute);
        this.fragment.startActivity(intent);
    }
}
