/*
 * Opens the detail page for one row when its content text is tapped. The task's domain type is set
 * to "taskExecute" before the login check, so it changes even when the user is sent to
 * LoginActivity. When the user is logged in, the activity's task goes under
 * "intentTranslateObject" and this row's TaskExecute goes under "taskexecute".
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.TaskExecute;

class ContentOpenDetailClickListener implements View.OnClickListener {

    final TaskExecuteNewDisplayAdapter adapter;
    final TaskExecute taskExecute;

    ContentOpenDetailClickListener(TaskExecuteNewDisplayAdapter adapter, TaskExecute taskExecute) {
        this.adapter = adapter;
        this.taskExecute = taskExecute;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.task.setDomainType("taskExecute");
        if (adapter.activity.isLogin()) {
            Intent intent = new Intent(adapter.activity, TaskExecuteDetailActivity.class);
            intent.putExtra("intentTranslateObject", adapter.activity.task);
            intent.putExtra("taskexecute", taskExecute);
            adapter.activity.startActivity(intent);
        } else {
            adapter.activity.jump2Page(LoginActivity.class);
        }
    }
}
