/*
 * Binds the publish screen's image grid to the activity's images list. Entry 0 is a drawable
 * resource id shown as the add button; later entries are paths loaded through bitmapUtils. Each
 * bind gives the delete icon a listener carrying the bound position.
 */
package com.ixvivo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class PublishImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	final NewPublishActivity activity;

	PublishImageAdapter(NewPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getItemCount() {
		return activity.images.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		View convertView = View.inflate(activity, R.layout.widget_publish_image_cell, null);
		return new PublishImageViewHolder(this, convertView);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Object obj = activity.images.get(position);
		((PublishImageViewHolder) holder).deleteView.setVisibility(View.VISIBLE);
		// Position 0 must hold an Integer and every other position a String, or the casts throw
		// ClassCastException.
		if (position == 0) {
			((PublishImageViewHolder) holder).imageView.setImageResource((Integer) obj);
			((PublishImageViewHolder) holder).deleteView.setVisibility(View.GONE);
			((PublishImageViewHolder) holder).imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			((PublishImageViewHolder) holder).imageView.setOnClickListener(new AddImageClickListener(this));
		} else {
			((PublishImageViewHolder) holder).imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			((PublishImageViewHolder) holder).imageView.setOnClickListener(null);
			activity.bitmapUtils.display(((PublishImageViewHolder) holder).imageView, (String) obj);

		}
		((PublishImageViewHolder) holder).deleteView.setOnClickListener(new DeleteImageClickListener(this, position));
	}
}
