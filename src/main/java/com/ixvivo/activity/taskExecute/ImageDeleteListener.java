package com.ixvivo.activity.taskExecute;

import android.view.View;

/**
 * Delete mark on a picked image: drops the image at its position and, when it was already
 * uploaded, its uploaded url, which is also deleted on the image server.
 */
class ImageDeleteListener implements View.OnClickListener {

    final ExecuteTaskFragment fragment;
    private final int position;

    ImageDeleteListener(ExecuteTaskFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (position < fragment.uploadedUrls.size()) {
            fragment.deleteImage(fragment.uploadedUrls.get(position));
            fragment.uploadedUrls.remove(position);
        }
        if (position < fragment.selectedImages.size()) {
            fragment.selectedImages.remove(position);
        }
        fragment.imageAdapter.notifyDataSetChanged();
    }
}
