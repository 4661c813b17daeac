/*
 * Content click handler that marks the adapter's task with domain type "taskExecute", then opens
 * TaskExecuteDetailActivity with the task and this execution for a logged-in user, or
 * LoginActivity otherwise.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.TaskExecute;

    class TaskContentClickListener implements android.view.View.OnClickListener {
        TaskContentClickListener(TaskExecuteAdapter outer, TaskExecute exec) {
            adapter = outer;
            execute = exec;
        }

        final TaskExecuteAdapter adapter;
        private final TaskExecute execute;

        @Override
        public void onClick(View v) {
            // Set before the login check, so the task is changed even when the user is sent to log
            // in.
            adapter.activity.task.setDomainType("taskExecute");
            if (adapter.activity.isLogin()) {
                Intent intent = new Intent(adapter.activity, TaskExecuteDetailActivity.class);
                intent.putExtra("intentTranslateObject", adapter.activity.task);
                intent.putExtra("taskexecute", execute);
                adapter.activity.startActivity(intent);
            } else {
                adapter.activity.jump2Page(LoginActivity.class);
            }
        }
    }
