/*
 * Opens the full image viewer for a tapped pager image, passing the task execution's image URLs
 * and a one-based image number.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.ShowPerfectlyImgActivity;

class PagerImageClickListener implements View.OnClickListener
{

    final ImagePagerAdapter adapter;
    final int position;

    PagerImageClickListener(ImagePagerAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        TaskExecuteDetailActivity activity = adapter.activity;
        Intent intent = new Intent();
        // The adapter position is zero-based, so the first image is sent as number 1.
        intent.putExtra("number", position + 1);
        intent.putExtra("taskExecuteImgSrcs", activity.taskExecuteDetail.getImgUrl());
        intent.setClass(activity, ShowPerfectlyImgActivity.class);
        activity.startActivity(intent);
    }
}
