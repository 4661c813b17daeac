package com.ixvivo.activity.publish;

/**
 * Told by the publish task form when a tagged picture is to be added.
 */
public interface OnUploadPicTagClickListener {
	void onUploadPicTagClick();
}
