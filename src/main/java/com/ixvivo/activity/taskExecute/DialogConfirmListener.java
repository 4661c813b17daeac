/*
 * Confirm button of the delete dialog; it calls removeSelectedItem, the step after
 * ItemLongClickListener has stored removeTarget and opened this dialog.
 */
package com.ixvivo.activity.taskExecute;

import android.content.DialogInterface;

// 删除确认弹窗：确定按钮
class DialogConfirmListener implements DialogInterface.OnClickListener {
    final TaskExecuteOffLinePayActivity activity;

    DialogConfirmListener(TaskExecuteOffLinePayActivity taskExecuteOffLinePayActivity) {
        activity = taskExecuteOffLinePayActivity;
    }

    // 点击确定删除选中的执行记录
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.removeSelectedItem();
    }
}
