package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.bean.AsopTaskExecuteExt;

/**
 * Do-not-pay button of an unchecked row: submits the audit as rejected ("2").
 */
class UnpayClickListener implements View.OnClickListener {

    final ExecuteUnCheckFragment fragment;
    private final AsopTaskExecuteExt execute;

    UnpayClickListener(ExecuteUnCheckFragment fragment, AsopTaskExecuteExt execute) {
        this.fragment = fragment;
        this.execute = execute;
    }

    @Override
    public void onClick(View v) {
        fragment.submitAudit("2", execute, fragment.mPayActions);
    }
}
