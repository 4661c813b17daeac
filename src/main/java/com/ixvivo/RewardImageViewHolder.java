/*
 * Holds one row of the reward image list: the image view (reward_img) and overlay view
 * (overlay_img), looked up once at construction, plus the ImagePreviewAdapter passed in.
 */
package com.ixvivo;

import android.view.View;
import android.widget.ImageView;

class RewardImageViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    final ImagePreviewAdapter adapter;

    ImageView imageView;
    ImageView overlayView;

    RewardImageViewHolder(final ImagePreviewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        imageView = (ImageView) view.findViewById(R.id.reward_img);
        overlayView = (ImageView) view.findViewById(R.id.overlay_img);
    }
}
