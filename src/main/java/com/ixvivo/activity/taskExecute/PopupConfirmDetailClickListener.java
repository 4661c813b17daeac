/*
 * Handles a popup button. It resets background alpha to 1.0, then for type "2" opens
 * TaskDetailActivity with the activity's task id, and for any other type dismisses the popup. The
 * logic matches PopupDetailClickListener.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.ixvivo.activity.detail.TaskDetailActivity;

// 弹窗按钮点击：跳转到任务详情页或关闭弹窗
class PopupConfirmDetailClickListener implements View.OnClickListener {
    // 弹窗类型标识，"2" 时跳转任务详情
    private final String type;
    // 弹出窗口实例，用于关闭操作
    private final PopupWindow popup;
    final TaskExecuteOffLinePayActivity activity;

    PopupConfirmDetailClickListener(TaskExecuteOffLinePayActivity taskExecuteOffLinePayActivity,
            String str,
            PopupWindow window) {
        activity = taskExecuteOffLinePayActivity;
        type = str;
        popup = window;
    }

    // 类型为"2"时跳转任务详情页，其他类型关闭弹窗
    @Override
    public void onClick(View view) {
        activity.setBackgroundAlpha(1.0F);
        // The type "2" branch starts the detail screen without calling dismiss; only the other
        // types close the popup here.
        if ("2".equals(type)) {
            Intent intent = new Intent(activity, TaskDetailActivity.class);
            intent.putExtra("taskid", activity.task.getId());
            activity.startActivity(intent);
        } else {
            popup.dismiss();
        }
    }
}
