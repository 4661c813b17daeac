/*
 * Opens the detail page when a row is tapped anywhere on its item view, with the same steps as
 * tapping the content. The task's domain type becomes "taskExecute" first. A logged-in user then
 * gets TaskExecuteDetailActivity with the task and this row's TaskExecute as extras, and anyone
 * else goes to LoginActivity.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.TaskExecute;

class ItemOpenDetailClickListener implements View.OnClickListener {

    final TaskExecuteNewDisplayAdapter adapter;
    final TaskExecute taskExecute;

    ItemOpenDetailClickListener(TaskExecuteNewDisplayAdapter adapter, TaskExecute taskExecute) {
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
