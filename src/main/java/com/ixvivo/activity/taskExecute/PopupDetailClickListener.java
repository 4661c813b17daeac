/*
 * Handles a popup button. It resets background alpha to 1.0, then type "2" opens
 * TaskDetailActivity with the activity's task id, and every other type dismisses the popup. The
 * logic and constructor order match PopupConfirmDetailClickListener.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.ixvivo.activity.detail.TaskDetailActivity;

// 跳转到任务详情页，恢复背景透明度
class PopupDetailClickListener implements View.OnClickListener {
    // 当前弹出窗口的类型，"2" 时跳转任务详情
    private final String type;
    // 需要关闭的弹出窗口实例
    private final PopupWindow popup;
    final TaskExecuteOffLinePayActivity activity;

    PopupDetailClickListener(TaskExecuteOffLinePayActivity taskExecuteOffLinePayActivity,
            String str,
            PopupWindow window) {
        activity = taskExecuteOffLinePayActivity;
        type = str;
        popup = window;
    }

    // 类型为"2"时跳转任务详情页，否则关闭弹窗，恢复背景透明度
    @Override
    public void onClick(View view) {
        activity.setBackgroundAlpha(1.0F);
        // On type "2" dismiss is not called, so only the non-"2" branch closes the popup here.
        if ("2".equals(type)) {
            Intent intent = new Intent(activity, TaskDetailActivity.class);
            intent.putExtra("taskid", activity.task.getId());
            activity.startActivity(intent);
        } else {
            popup.dismiss();
        }
    }
}
