/*
 * On a long press, shows the save-image popup anchored to the enlargeImageLayout view and returns
 * true, so the press counts as consumed.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.R;

class NewDisplayImageLongClickListener implements View.OnLongClickListener {

    final TaskExecuteNewDisplayActivity activity;

    NewDisplayImageLongClickListener(TaskExecuteNewDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showSaveImagePopup(activity, activity.findViewById(R.id.enlargeImageLayout));
        return true;
    }
}
