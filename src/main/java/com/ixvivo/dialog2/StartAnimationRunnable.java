/*
 * Runnable posted to the loading image that starts the dialog's frame animation.
 */
package com.ixvivo.dialog2;

class StartAnimationRunnable implements Runnable {
final LoadingProgressDialog dialog;
	
	StartAnimationRunnable(LoadingProgressDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		this.dialog.animation.start();
	}

}
