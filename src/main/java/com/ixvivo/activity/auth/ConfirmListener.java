/*
 * Single-method callback: an implementer receives onConfirmed, with no arguments and no result.
 */
package com.ixvivo.activity.auth;

public interface ConfirmListener {
	
	public void onConfirmed();
	
}
