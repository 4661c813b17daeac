/*
 * Checks the extra reward amount typed into a dialog. When the amount is a positive number, it
 * passes the task and the raw text to the activity's pay-way dialog and then closes the input
 * dialog.
 */
package com.ixvivo.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.util.ToastUtil;

class AddRewardConfirmListener implements View.OnClickListener {
    final TaskManageActivity activity;
    final EditText input;
    final android.support.v7.app.AlertDialog dialog;
    final AsopTaskExt task;

    AddRewardConfirmListener(TaskManageActivity activity, EditText input, AsopTaskExt task, android.support.v7.app.AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String param = input.getText().toString();
        // Empty text, text that does not parse and values of zero or less each stop here with a
        // toast. The dialog stays open so the user can correct the amount.
        if (TextUtils.isEmpty(param)) {
            ToastUtil.showShort(activity, "请填写添加的报酬金额");
            return;
        }
        double amount;
        try {
            amount = Double.parseDouble(param);
        } catch (NumberFormatException e) {
            ToastUtil.showShort(activity, "请填写添加的报酬金额");
            return;
        }
        if (amount <= 0) {
            ToastUtil.showShort(activity, "填写的追加金额要大于0元");
            return;
        } else {
            // The original string goes on, not the parsed double, so input "5.50" reaches
            // showPayWayDialog as "5.50".
            activity.showPayWayDialog(task, param);
            dialog.dismiss();
        }
    }
}
