package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.bean.AsopTaskExecuteExt;

/**
 * Report button of the check list's report dialog: reports the row's work (type "2") and closes
 * the dialog.
 */
class UnCheckReportClickListener implements View.OnClickListener {

    final ExecuteUnCheckFragment fragment;
    private final AsopTaskExecuteExt execute;

    UnCheckReportClickListener(ExecuteUnCheckFragment fragment, AsopTaskExecuteExt execute) {
        this.fragment = fragment;
        this.execute = execute;
    }

    @Override
    public void onClick(View v) {
        fragment.reportTask("2", execute.getId());
        fragment.mReportDialog.dismiss();
    }
}
