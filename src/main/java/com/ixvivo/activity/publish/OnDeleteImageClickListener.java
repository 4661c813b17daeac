package com.ixvivo.activity.publish;

/**
 * Told by the publish task form when one of its pictures was removed.
 */
public interface OnDeleteImageClickListener {
	void onDeleteImageClick(String imgUri);
}
