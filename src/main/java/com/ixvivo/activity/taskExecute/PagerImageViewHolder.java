/*
 * Holds one RecyclerView item for ImagePagerAdapter, looking up the image_show ImageView once at
 * creation so each later bind reuses that reference instead of searching the view tree.
 */
package com.ixvivo.activity.taskExecute;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ixvivo.R;

class PagerImageViewHolder extends RecyclerView.ViewHolder {
	ImageView imageView;
	final ImagePagerAdapter adapter;
	
	PagerImageViewHolder(ImagePagerAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		imageView = (ImageView) view.findViewById(R.id.image_show);
	}
}
