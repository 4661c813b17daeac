package com.ixvivo.activity.publish;

/**
 * Told by the light publish form when the work is to be published.
 */
public interface PublishActionListener {
	void onPublishClick();
}
