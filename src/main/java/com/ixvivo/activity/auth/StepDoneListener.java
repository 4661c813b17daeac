/*
 * Single-method callback: an implementer receives onStepDone, with no arguments and no result.
 */
package com.ixvivo.activity.auth;

public interface StepDoneListener {

	public void onStepDone();
	
}
