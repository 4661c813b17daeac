/*
 * Opens the full-screen image viewer for a tapped preview thumbnail.
 */
package com.ixvivo;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.ShowPerfectlyImgActivity;
import com.ixvivo.util.StringUtils2;

class ImageClickListener implements View.OnClickListener {
    final ImagePreviewAdapter adapter;

    ImageClickListener(final ImagePreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is the adapter position set in onBindViewHolder. The viewer receives it 1-based,
        // so the first image is number 1, along with every image path joined by commas.
        int index = (Integer) v.getTag();
        int number = index + 1;
        Intent intent = new Intent();
        intent.putExtra("number", number);//第几张图片
        intent.putExtra("taskExecuteImgSrcs", StringUtils2.joinObjects(adapter.activity.rewardItems, ","));
        intent.setClass(adapter.activity, ShowPerfectlyImgActivity.class);
        adapter.activity.startActivity(intent);
    }
}
