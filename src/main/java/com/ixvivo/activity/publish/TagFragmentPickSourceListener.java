package com.ixvivo.activity.publish;

import android.content.DialogInterface;

/**
 * Picture source dialog of the picture tag step: item 0 takes a photo, item 1 picks one from the gallery.
 */
class TagFragmentPickSourceListener implements DialogInterface.OnClickListener {
	final PublishPicTagFragment fragment;

	TagFragmentPickSourceListener(PublishPicTagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			fragment.onCameraClick(null);
		} else {
			fragment.onPickClick(null);
		}
	}
}
