/*
 * Cancel button of the delete confirmation dialog; it clears the removeTarget that
 * ItemLongClickListener stored, so no record stays marked for removal.
 */
package com.ixvivo.activity.taskExecute;

import android.content.DialogInterface;

// 删除确认弹窗：取消按钮
class DialogCancelListener implements DialogInterface.OnClickListener {
    final TaskExecuteOffLinePayActivity activity;

    DialogCancelListener(TaskExecuteOffLinePayActivity taskExecuteOffLinePayActivity) {
        activity = taskExecuteOffLinePayActivity;
    }

    // 清空待删除目标，取消删除操作
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.removeTarget = null;
    }
}
