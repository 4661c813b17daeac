/*
 * Opens the full-screen image viewer for a tapped image, passing a 1-based image number and the
 * task's full image URL value.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.ShowPerfectlyImgActivity;

class ImageClickListener implements View.OnClickListener {
    final ImageAdapter adapter;
    private final int position;

    ImageClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        // The position is stored 1-based, so the first image (position 0) is sent as number 1.
        intent.putExtra("number", this.position + 1);
        // The images come from taskExecute.getImgUrl() rather than from the adapter's imageUrls
        // array.
        intent.putExtra("taskExecuteImgSrcs", this.adapter.activity.taskExecute.getImgUrl());
        intent.setClass(this.adapter.activity, ShowPerfectlyImgActivity.class);
        this.adapter.activity.startActivity(intent);
    }
}
