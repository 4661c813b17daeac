package com.ixvivo.activity.publish;

/**
 * Told by the picture tag step when its picture is done.
 */
public interface ExecuteListener {
	void onConfirmImages();
}
