/*
 * Deletes one picked image: removes it from the activity's image list and its URL list, then
 * redraws the grid.
 */
package com.ixvivo;

import android.view.View;

class DeleteImageClickListener implements View.OnClickListener {
	private final int position;
	final PublishImageAdapter adapter;

	DeleteImageClickListener(PublishImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.images.remove(position);
		// imageUrls has no add-button entry, so it sits one index behind images and is read at
		// position - 1.
		adapter.activity.deleteImagePath(adapter.activity.imageUrls.get(position - 1));
		adapter.activity.imageUrls.remove(position - 1);
		adapter.notifyDataSetChanged();
	}
}
