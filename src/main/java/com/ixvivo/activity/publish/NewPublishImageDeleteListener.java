package com.ixvivo.activity.publish;

import android.view.View;

/**
 * Delete button of a publish picture: takes it out of the list and the task's title pictures and
 * deletes the uploaded file on the server.
 */
class NewPublishImageDeleteListener implements View.OnClickListener {
    final NewPublishActivity activity;
    private final int position;

    NewPublishImageDeleteListener(NewPublishActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // imageList starts with the "add" tile, so picture n is entry n - 1 of titleImgUrls.
        activity.imageList.remove(position);
        if (activity.titleImgUrls != null && position - 1 >= 0 && position - 1 < activity.titleImgUrls.size()) {
            String url = activity.titleImgUrls.remove(position - 1);
            activity.deleteImage(url);
        }
        activity.imageAdapter.notifyDataSetChanged();
    }
}
