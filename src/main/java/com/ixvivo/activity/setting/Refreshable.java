/*
 * Contract for components that can reload the content they show when asked.
 */
package com.ixvivo.activity.setting;

public interface Refreshable {
	public void refresh();
}
