package com.ixvivo.activity.publish;

/**
 * Told by the light publish form when the filled-in work is to be previewed.
 */
public interface PreviewListener {
	void onPreviewClick();
}
