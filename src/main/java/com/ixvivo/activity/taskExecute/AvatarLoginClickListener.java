/*
 * Handles a click on a whole answer row: it tags the shared task with the "taskExecute" domain
 * type, then sends a user who is not logged in to the login page. A logged-in user's click does
 * nothing further here.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.activity.login.LoginActivity;

/**
 * 执行头像点击监听2
 * @ClassName:  AvatarLoginClickListener
 */
class AvatarLoginClickListener implements View.OnClickListener {
  final TaskExecuteAdapter adapter;

  AvatarLoginClickListener(TaskExecuteAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    // 判断是否登录，未登录则跳转到登录页面
    adapter.activity.task.setDomainType("taskExecute");
    // The domain type is set before this check, so the login page sees it whether or not the jump
    // happens.
    if (adapter.activity.isLogin()) {
      if (adapter.activity.singleExecute == null) {
        // 已登录时不做处理
      }
    } else {
      adapter.activity.jump2Page(LoginActivity.class);
    }
  }
}
