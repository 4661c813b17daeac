package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.bean.AsopTaskExecuteExt;

/**
 * Pay and do-not-pay buttons of an unchecked row: submit the audit with the given result, "1"
 * passed or "2" rejected, and the screen's pay actions.
 */
class PayClickListener implements View.OnClickListener {

    final ExecuteUnCheckFragment fragment;
    private final AsopTaskExecuteExt execute;
    private final String result;

    PayClickListener(ExecuteUnCheckFragment fragment, AsopTaskExecuteExt execute, String result) {
        this.fragment = fragment;
        this.execute = execute;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        fragment.submitAudit(result, execute, fragment.mPayActions);
    }
}
