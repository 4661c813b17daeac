/*
 * Opens the full image viewer for a tapped preview, passing this preview's index and the image
 * source string held in the view's tag to ShowPerfectlyImgActivity.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.ShowPerfectlyImgActivity;

class ImagePreviewClickListener implements View.OnClickListener {
    final TaskExecuteNewDisplayActivity activity;

    private final int position;

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("number", position);
        // The tag must be a String or null; any other tag type throws ClassCastException here.
        intent.putExtra("taskExecuteImgSrcs", (String)v.getTag());
        intent.setClass(activity, ShowPerfectlyImgActivity.class);
        activity.startActivity(intent);
    }

    ImagePreviewClickListener(TaskExecuteNewDisplayActivity activity, int i) {
        this.activity = activity;
        position = i;
    }
}
