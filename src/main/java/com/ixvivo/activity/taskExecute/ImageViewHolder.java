/*
 * Holds one image cell of ImageAdapter.
 */
package com.ixvivo.activity.taskExecute;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ixvivo.R;

class ImageViewHolder
        extends RecyclerView.ViewHolder {
    final ImageAdapter adapter;
    ImageView imageView;

    ImageViewHolder(ImageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The cell's ImageView (iv_task_item) is looked up once here, so binding does not search
        // the view tree again.
        this.imageView = ((ImageView) itemView.findViewById(R.id.iv_task_item));
    }
}
