/*
 * Single-method callback: an implementer receives onBack, with no arguments and no result.
 */
package com.ixvivo.activity.auth;

public interface BackListener {
	
	public void onBack();
	
}
