package com.ixvivo.activity.publish;

/**
 * Background job of the crop screen: marks detection as running and hands the placing of the crop
 * area to the main thread.
 */
class DetectFacesTask implements Runnable {
	final CropActivity activity;

	DetectFacesTask(CropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.detecting = true;
		activity.uiHandler.post(activity.faceDetectRunnable);
	}
}
