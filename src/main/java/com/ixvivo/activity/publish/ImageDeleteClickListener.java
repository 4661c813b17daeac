package com.ixvivo.activity.publish;

import android.view.View;

/**
 * Delete button of a task picture: takes the picture out of the list and the task, and deletes
 * the uploaded file on the server.
 */
class ImageDeleteClickListener implements View.OnClickListener {
    final ActivityPublishTask activity;
    private final int position;

    ImageDeleteClickListener(ActivityPublishTask activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // imageList starts with the "add" tile, so picture n of imageList is entry n - 1 of the
        // uploaded paths.
        activity.imageList.remove(position);
        String path = null;
        if (position - 1 >= 0 && position - 1 < activity.imageUrls.size()) {
            path = activity.imageUrls.remove(position - 1);
        }
        activity.updateImageCount();
        activity.imageAdapter.notifyDataSetChanged();
        if (path != null) {
            activity.deleteImage(path);
        }
    }
}
