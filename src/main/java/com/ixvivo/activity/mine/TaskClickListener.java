/*
 * Captures a title, amount, balance and task when built, and on click passes them unchanged to the
 * activity's showSettleDialog.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import com.ixvivo.bean.AsopTaskExt;

class TaskClickListener implements View.OnClickListener {
    final TaskManageActivity activity;
    /**
     * These values are fixed at construction. A balance that changes afterwards reaches the dialog
     * only through a newly created listener.
     */
    final Double amount;
    final Double balance;
    final AsopTaskExt task;
    final String title;

    TaskClickListener(TaskManageActivity activity, String title, Double amount, Double balance, AsopTaskExt task) {
        this.activity = activity;
        this.title = title;
        this.amount = amount;
        this.balance = balance;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        activity.showSettleDialog(title, amount, balance, task);
    }
}
