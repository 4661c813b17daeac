/*
 * Feeds the preview activity's rewardItems image paths into a RecyclerView, one thumbnail per
 * path. Each image loads through the activity's static bitmapUtils, and tapping one opens the
 * full-screen viewer.
 */
package com.ixvivo;

import android.view.View;
import android.view.ViewGroup;

class ImagePreviewAdapter extends android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> {

    final PublishNewPreviewActivity activity;
    ImagePreviewAdapter(final PublishNewPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return activity.rewardItems.size();
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
        //设置布局
        View inflate = View.inflate(activity, R.layout.layout_item_img, null);
        RewardImageViewHolder holder = new RewardImageViewHolder(this,inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder viewHolder, int pos) {
        RewardImageViewHolder holder = (RewardImageViewHolder) viewHolder;
        String imgSrcString = activity.rewardItems.get(pos);
        PublishNewPreviewActivity.bitmapUtils.display(holder.imageView, imgSrcString);
        // ImageClickListener reads the position back from the tag to know which image was tapped.
        // The tag is rewritten on every bind because holders are reused for other positions.
        holder.imageView.setTag(pos);
        holder.imageView.setOnClickListener(new ImageClickListener(this));
    }
}
