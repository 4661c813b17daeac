/*
 * Backs the image grid of publish step two from activity.imageItems: position 0 holds a drawable
 * resource id for the add cell, later positions hold image path strings. Tapping the add cell asks
 * the activity for the source dialog; a delete badge removes the item and its uploaded URL,
 * updates the count and redraws.
 */
package com.ixvivo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 发布第二步的图片列表：第一格是添加图片（imageItems[0] 为图片资源 id），其后是已选图片，每张可删除
 */
class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	final PublishTwoActivity activity;

	ImageListAdapter(PublishTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getItemCount() {
		return activity.imageItems.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RecyclerView.ViewHolder(View.inflate(activity, R.layout.widget_publish_image_cell, null)) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.iv_publish_zhan_ti_image);
		ImageView deleteView = (ImageView) holder.itemView.findViewById(R.id.iv_publish_zhan_ti_image_delete);
		Object item = activity.imageItems.get(position);
		// Position 0 must hold an Integer resource id, or the cast fails.
		if (position == 0) {
			imageView.setImageResource((Integer) item);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			deleteView.setVisibility(View.GONE);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.showImageSourceDialog();
				}
			});
		} else {
			App.imageLoader.display(imageView, (String) item);
			// Clears any add-cell listener a recycled holder may still carry.
			imageView.setOnClickListener(null);
			deleteView.setVisibility(View.VISIBLE);
			deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.imageItems.remove(position);
					// imageUrls has no entry for the add cell, so item 3 maps to URL 2; the URL is
					// removed only when imageUrls is long enough for that index.
					if (position - 1 < activity.imageUrls.size()) {
						activity.deleteImage(activity.imageUrls.remove(position - 1));
					}
					activity.updateImageCount();
					notifyDataSetChanged();
				}
			});
		}
	}
}
