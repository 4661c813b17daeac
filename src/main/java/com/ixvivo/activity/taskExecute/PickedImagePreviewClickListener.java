package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixvivo.activity.detail.ShowPerfectlyImgActivity;

/**
 * Tap on a picked image: opens the full-screen viewer over all picked images at this one.
 */
class PickedImagePreviewClickListener implements View.OnClickListener {

    final ExecuteTaskActivity activity;
    private final int position;

    PickedImagePreviewClickListener(ExecuteTaskActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The viewer takes a 1-based number and the comma-separated image paths.
        intent.putExtra("number", position + 1);
        intent.putExtra("taskExecuteImgSrcs", TextUtils.join(",", activity.localImagePaths));
        intent.setClass(activity, ShowPerfectlyImgActivity.class);
        activity.startActivity(intent);
    }
}
