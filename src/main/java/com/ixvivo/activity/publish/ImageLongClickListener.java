package com.ixvivo.activity.publish;

import android.view.View;

/**
 * Long press on a picture of a publish form: removes the picture from the form. The light form
 * tells its picture listener the path removed; the task form tells its delete listener the path.
 */
class ImageLongClickListener implements View.OnLongClickListener {
	final PublishLightFragment fragment;
	final PublishTaskFragment taskFragment;
	private final View itemView;
	private final String imagePath;

	ImageLongClickListener(PublishLightFragment fragment, View itemView, String imagePath) {
		this.fragment = fragment;
		this.taskFragment = null;
		this.itemView = itemView;
		this.imagePath = imagePath;
	}

	ImageLongClickListener(PublishTaskFragment taskFragment, View itemView, String imagePath) {
		this.fragment = null;
		this.taskFragment = taskFragment;
		this.itemView = itemView;
		this.imagePath = imagePath;
	}

	@Override
	public boolean onLongClick(View v) {
		if (fragment != null) {
			int index = fragment.imagePaths.indexOf(imagePath);
			fragment.imageContainer.removeView(itemView);
			if (index >= 0) {
				fragment.imagePaths.remove(index);
				if (fragment.imagePickListener != null) {
					fragment.imagePickListener.removeImage(imagePath);
				}
			}
		} else {
			taskFragment.mGallery.removeView(itemView);
			taskFragment.uriList.remove(imagePath);
			if (taskFragment.deleteImageClickListener != null) {
				taskFragment.deleteImageClickListener.onDeleteImageClick(imagePath);
			}
		}
		return true;
	}
}
