/*
 * Opens ShowPerfectlyImgActivity for the tapped image in the adapter's list, passing the adapter's
 * image URL data and the tapped image's number.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.ShowPerfectlyImgActivity;

class UnCheckImageClickListener implements View.OnClickListener {
    final ExecuteUnCheckFragment.ImageAdapter adapter;
    private final int position;

    UnCheckImageClickListener(ExecuteUnCheckFragment.ImageAdapter imageListAdapter, int i) {
        this.adapter = imageListAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent();
        // The number is one-based, so the image at position 0 is sent as number 1 and position 3
        // as number 4.
        intent.putExtra("number", this.position + 1);
        intent.putExtra("taskExecuteImgSrcs", this.adapter.ext.getImgUrl());
        intent.setClass(this.adapter.fragment.mActivity, ShowPerfectlyImgActivity.class);
        this.adapter.fragment.startActivity(intent);
    }
}
