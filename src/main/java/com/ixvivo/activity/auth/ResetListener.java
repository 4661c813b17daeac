/*
 * Single-method callback: an implementer receives onReset, with no arguments and no result.
 */
package com.ixvivo.activity.auth;

public interface ResetListener {
	
	public void onReset();
	
}
