/*
 * Long-pressing a row whose tag holds a TaskExecute stores that record as the activity's
 * removeTarget and opens the delete confirmation; DialogConfirmListener or DialogCancelListener
 * then removes or clears it.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.bean.TaskExecute;

// 列表项长按事件：弹出删除确认对话框
class ItemLongClickListener implements View.OnLongClickListener {
    final TaskExecuteOffLinePayActivity activity;

    ItemLongClickListener(TaskExecuteOffLinePayActivity taskExecuteOffLinePayActivity) {
        activity = taskExecuteOffLinePayActivity;
    }

    // 设置待删除目标并调用删除确认方法
    @Override
    public boolean onLongClick(View view) {
        TaskExecute taskExecute = (TaskExecute) view.getTag();
        // A view without a TaskExecute tag is ignored, and no dialog opens.
        if (taskExecute != null) {
            activity.removeTarget = taskExecute;
            activity.showDeleteConfirm(activity.context);
        }
        return false;
    }
}
