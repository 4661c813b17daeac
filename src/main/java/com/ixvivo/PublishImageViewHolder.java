/*
 * Holds a publish cell's image and delete icon, found once at creation so PublishImageAdapter can
 * rebind them on recycle.
 */
package com.ixvivo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

class PublishImageViewHolder extends RecyclerView.ViewHolder {
	ImageView imageView;
	ImageView deleteView;
	final PublishImageAdapter adapter;

	PublishImageViewHolder(PublishImageAdapter adapter, View v) {
		super(v);
		this.adapter = adapter;
		imageView = (ImageView) v.findViewById(R.id.iv_publish_zhan_ti_image);
		deleteView = (ImageView) v.findViewById(R.id.iv_publish_zhan_ti_image_delete);
	}
}
