package com.ixvivo.activity.publish;

/**
 * Told by the light task view when its work is submitted.
 */
public interface TaskListener {
	void onSubmit();
}
