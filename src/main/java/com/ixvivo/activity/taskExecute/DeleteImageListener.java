package com.ixvivo.activity.taskExecute;

import android.view.View;

/**
 * Delete mark on a picked image: drops the image at its position and, when it was already
 * uploaded, its uploaded url, which is also deleted on the image server.
 */
class DeleteImageListener implements View.OnClickListener {

    final ExecuteTaskActivityold activity;
    private final int position;

    DeleteImageListener(ExecuteTaskActivityold activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (position < activity.uploadedUrls.size()) {
            activity.deleteImageByPath(activity.uploadedUrls.get(position));
            activity.uploadedUrls.remove(position);
        }
        if (position < activity.imagePaths.size()) {
            activity.imagePaths.remove(position);
        }
        activity.imageAdapter.notifyDataSetChanged();
    }
}
