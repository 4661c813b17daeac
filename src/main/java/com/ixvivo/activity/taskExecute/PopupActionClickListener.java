/*
 * Handles a popup action. It restores background alpha to 1.0 and closes the popup, then type "1"
 * sends the pay request and type "2" opens TaskDetailActivity with the activity's task id. Any
 * other type only closes the popup.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.ixvivo.activity.detail.TaskDetailActivity;

// 弹窗操作按钮点击：类型"1"发起请求，类型"2"跳转任务详情
class PopupActionClickListener implements View.OnClickListener {
    // 弹出窗口实例，点击后需要关闭
    private final PopupWindow popup;
    // 弹窗操作类型
    private final String type;
    final TaskExecuteOffLinePayActivity activity;

    PopupActionClickListener(TaskExecuteOffLinePayActivity taskExecuteOffLinePayActivity,
            PopupWindow window,
            String str) {
        activity = taskExecuteOffLinePayActivity;
        popup = window;
        type = str;
    }

    // 关闭弹窗后根据操作类型执行对应动作
    @Override
    public void onClick(View view) {
        activity.setBackgroundAlpha(1.0F);
        popup.dismiss();
        // Unlike PopupDetailClickListener, this dismisses the popup on every type before acting.
        if ("1".equals(type)) {
            activity.sendPayRequest();
        } else if ("2".equals(type)) {
            Intent intent = new Intent(activity, TaskDetailActivity.class);
            intent.putExtra("taskid", activity.task.getId());
            activity.startActivity(intent);
        }
    }
}
