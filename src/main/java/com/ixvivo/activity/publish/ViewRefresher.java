package com.ixvivo.activity.publish;

/**
 * Told by the tag screen when its picture or tags changed and the caller should show them again.
 */
public interface ViewRefresher {
	void refresh();
}
