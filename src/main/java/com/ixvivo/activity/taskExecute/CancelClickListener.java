package com.ixvivo.activity.taskExecute;

import android.view.View;

/**
 * Cancel button of the check list's report dialog: closes the dialog.
 */
class CancelClickListener implements View.OnClickListener {

    final ExecuteUnCheckFragment fragment;

    CancelClickListener(ExecuteUnCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mReportDialog.dismiss();
    }
}
