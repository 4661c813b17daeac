package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.bean.AsopTaskExecuteExt;

/**
 * Report mark beside a row's time on the check list: opens the report dialog for that row.
 */
class TimeClickListener implements View.OnClickListener {

    final ExecuteUnCheckFragment fragment;
    private final AsopTaskExecuteExt execute;

    TimeClickListener(ExecuteUnCheckFragment fragment, AsopTaskExecuteExt execute) {
        this.fragment = fragment;
        this.execute = execute;
    }

    @Override
    public void onClick(View v) {
        fragment.showReportDialog(execute);
    }
}
