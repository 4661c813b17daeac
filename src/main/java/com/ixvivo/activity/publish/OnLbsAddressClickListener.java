package com.ixvivo.activity.publish;

/**
 * Told by the publish task form when its address row is tapped.
 */
public interface OnLbsAddressClickListener {
	void onLbsAddressClick();
}
