/*
 * Handles a tap on an answer's text. It sets the "taskExecute" domain type on the shared task and,
 * only when nobody is logged in, opens the login page.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.activity.login.LoginActivity;

/**
 * 内容点击监听
 * @ClassName:  ContentClickListener
 */
class ContentClickListener implements View.OnClickListener {
  final TaskExecuteAdapter adapter;

  ContentClickListener(TaskExecuteAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    // 判断是否登录，未登录则跳转到登录页面
    adapter.activity.task.setDomainType("taskExecute");
    if (!adapter.activity.isLogin()) {
      adapter.activity.jump2Page(LoginActivity.class);
    }
  }
}
