package com.ixvivo.activity.taskExecute;

import android.view.View;

/**
 * Delete mark on a picked image: drops the image at its position and, when it was already
 * uploaded, its uploaded url, which is also deleted on the image server.
 */
class ImageDeleteClickListener implements View.OnClickListener {

    final ExecuteTaskActivity activity;
    private final int position;

    ImageDeleteClickListener(ExecuteTaskActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (position < activity.uploadedImageUrls.size()) {
            activity.deleteImageByPath(activity.uploadedImageUrls.get(position));
            activity.uploadedImageUrls.remove(position);
        }
        if (position < activity.localImagePaths.size()) {
            activity.localImagePaths.remove(position);
        }
        activity.imageAdapter.notifyDataSetChanged();
    }
}
