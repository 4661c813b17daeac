package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.bean.AsopTaskExecuteExt;

/**
 * Pay button of an unchecked row: submits the audit as passed ("1") with the screen's pay actions.
 */
class PayClickListener implements View.OnClickListener {

    final ExecuteUnCheckFragment fragment;
    private final AsopTaskExecuteExt execute;

    PayClickListener(ExecuteUnCheckFragment fragment, AsopTaskExecuteExt execute) {
        this.fragment = fragment;
        this.execute = execute;
    }

    @Override
    public void onClick(View v) {
        fragment.submitAudit("1", execute, fragment.mPayActions);
    }
}
