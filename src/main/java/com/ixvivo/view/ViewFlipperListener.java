package com.ixvivo.view;

/**
 * Callback interface for a NotifiableViewFlipper.
 */
public interface ViewFlipperListener {

	/**
	 * Gets called when the flipper starts flipping.
	 */
	public void onFlipStarted(NotifiableViewFlipper viewFlipper);

	/**
	 * Gets called when the flipper ends flipping.
	 */
	public void onFlipEnded(NotifiableViewFlipper viewFlipper);
}
