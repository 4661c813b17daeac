package com.ixvivo.activity.taskExecute;

import android.view.View;

/**
 * Click on a check-list row's body; the row has no page of its own, so the click is only taken so
 * that it does not fall through.
 */
class UnCheckItemClickListener implements View.OnClickListener {

    final ExecuteUnCheckFragment fragment;

    UnCheckItemClickListener(ExecuteUnCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
