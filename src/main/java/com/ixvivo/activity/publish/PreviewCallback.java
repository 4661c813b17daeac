package com.ixvivo.activity.publish;

/**
 * Buttons of the light publish preview: publish the work, or go back to editing it.
 */
public interface PreviewCallback {
	void onPublishClick();

	void onBackToEdit();
}
