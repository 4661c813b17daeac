/*
 * Passes the TaskExecute stored as the clicked view's tag to the fragment's shareTaskWithText.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import com.ixvivo.bean.TaskExecute;

class WorkTagClickListener implements View.OnClickListener {
    final MeCollectWorksFragment fragment;

    WorkTagClickListener(MeCollectWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TaskExecute taskExecute = (TaskExecute) v.getTag();
        fragment.shareTaskWithText(taskExecute);
    }
}
