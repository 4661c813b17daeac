/*
 * Posted to the dialog's image view, so the frame animation starts on the UI thread once that view
 * is attached.
 */
package com.ixvivo.dialog2;

class AnimationStarter implements Runnable {
	final LoadingDialog dialog;

	AnimationStarter(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.animation.start();
	}
}
