/*
 * Feeds the activity's horizontal image strip. It sizes the list from activity.imageUrls, inflates
 * one layout_imageview per item wrapped in an ImageViewHolder, and loads each URL through the
 * activity's shared bitmapUtils.
 */
package com.ixvivo.activity.taskExecute;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvivo.R;

class ImageAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final TaskExecuteNewDetailActivity activity;

    ImageAdapter(TaskExecuteNewDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public int getItemCount() {
        // The item count always follows the activity's current imageUrls array.
        return this.activity.imageUrls.length;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(this.activity, R.layout.layout_imageview, null);
        return new ImageViewHolder(this, itemView);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry is not loaded but still gets a click listener below.
        String url = this.activity.imageUrls[position];
        if (url != null)
            TaskExecuteNewDetailActivity.bitmapUtils.display(((ImageViewHolder) holder).imageView, url);
        ((ImageViewHolder) holder).imageView.setOnClickListener(new ImageClickListener(this, position));
    }
}
