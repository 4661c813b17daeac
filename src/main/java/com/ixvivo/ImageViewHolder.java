/*
 * Holds a preview cell's image view, found once when the holder is created so later binds reuse
 * it.
 */
package com.ixvivo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

class ImageViewHolder extends RecyclerView.ViewHolder {
	ImageView imageView;
	final ImagePreviewAdapter2 owner;

	ImageViewHolder(ImagePreviewAdapter2 owner, View v) {
		super(v);
		this.owner = owner;
		imageView = (ImageView) v.findViewById(R.id.iv_publish_zhan_ti_image);
	}
}
