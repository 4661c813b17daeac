/*
 * Handles a tap on a row's content: logged-in users open TaskExecuteDetailActivity with the
 * activity's shared task and this row's execute record, and everyone else is sent to
 * LoginActivity.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.TaskExecute;

// 任务执行：列表项内容区域点击事件监听器，跳转到执行详情页
class DetailClickListener implements View.OnClickListener {
    // 当前列表项的任务执行数据
    private final TaskExecute execute;
    final TaskExecuteNewDisplayAdapter adapter;

    DetailClickListener(TaskExecuteNewDisplayAdapter adapter, TaskExecute taskExecute) {
        this.adapter = adapter;
        execute = taskExecute;
    }

    // 已登录则跳转到执行详情页，否则跳转登录页
    @Override
    public void onClick(View view) {
        TaskExecute taskExecute = execute;
        // The domain type is set on the shared task before the login check, so it changes even
        // when the user is sent to log in.
        adapter.activity.task.setDomainType("taskExecute");
        if (adapter.activity.isLogin()) {
            Intent intent = new Intent(adapter.activity, TaskExecuteDetailActivity.class);
            // Same extras as RowShareClickListener: the shared task plus this row's execute record.
            intent.putExtra("intentTranslateObject", adapter.activity.task);
            intent.putExtra("taskexecute", taskExecute);
            adapter.activity.startActivity(intent);
        } else {
            adapter.activity.jump2Page(LoginActivity.class);
        }
    }
}
