/*
 * Single-method callback: an implementer receives onSelected, with no arguments and no result.
 */
package com.ixvivo.activity.auth;

public interface SelectListener {
	
	public void onSelected();
	
}
