/*
 * Focus listener for the offline-pay activity whose callback body is empty, so attaching it
 * changes nothing about focus handling.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

// 焦点变化监听器，空实现
class FocusChangeListener implements View.OnFocusChangeListener {
    final TaskExecuteOffLinePayActivity activity;

    FocusChangeListener(TaskExecuteOffLinePayActivity taskExecuteOffLinePayActivity) {
        activity = taskExecuteOffLinePayActivity;
    }

    // 焦点变化事件的空实现
    @Override
    public void onFocusChange(View view, boolean flag) {
    }
}
