package com.ixvivo.activity.publish;

import android.content.DialogInterface;

/**
 * Picture source dialog of the tag picture screen: item 0 takes a photo, item 1 picks one from the gallery.
 */
class PickSourceListener implements DialogInterface.OnClickListener {
	final PublishPicTagActivity activity;

	PickSourceListener(PublishPicTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.onCameraClick(null);
		} else {
			activity.onPickClick(null);
		}
	}
}
