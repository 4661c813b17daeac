/*
 * Row click handler that marks the task's domain type and sends a logged-out user to
 * LoginActivity; for a logged-in user it opens TaskExecuteDetailActivity only while the activity's
 * singleExecute is null, otherwise the click does nothing.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.TaskExecute;

    class TaskItemClickListener implements android.view.View.OnClickListener {
        TaskItemClickListener(TaskExecuteAdapter outer, TaskExecute exec) {
            adapter = outer;
            execute = exec;
        }

        final TaskExecuteAdapter adapter;
        private final TaskExecute execute;

        @Override
        public void onClick(View v) {
            // Set before the login check, so the task is updated even on the login path.
            adapter.activity.task.setDomainType("taskExecute");
            if (adapter.activity.isLogin()) {
                if (adapter.activity.singleExecute == null) {
                    Intent intent = new Intent(adapter.activity, TaskExecuteDetailActivity.class);
                    intent.putExtra("intentTranslateObject", adapter.activity.task);
                    intent.putExtra("taskexecute", execute);
                    adapter.activity.startActivity(intent);
                }
            } else {
                adapter.activity.jump2Page(LoginActivity.class);
            }
        }
    }
