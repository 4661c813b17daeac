package com.ixvivo.activity.publish;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.ShowPerfectlyImgActivity;

/**
 * Tap on a picture of the publish preview: opens the full-screen viewer at that picture (the
 * view's tag holds its index).
 */
class ShowHideClickListener implements View.OnClickListener {
    final PublishNewPreviewActivity activity;

    ShowHideClickListener(PublishNewPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        StringBuilder srcs = new StringBuilder();
        for (Object image : activity.imageList) {
            if (srcs.length() > 0) {
                srcs.append(",");
            }
            srcs.append(image);
        }
        Intent intent = new Intent();
        // The viewer counts pictures from 1.
        intent.putExtra("number", index + 1);
        intent.putExtra("taskExecuteImgSrcs", srcs.toString());
        intent.setClass(activity, ShowPerfectlyImgActivity.class);
        activity.startActivity(intent);
    }
}
