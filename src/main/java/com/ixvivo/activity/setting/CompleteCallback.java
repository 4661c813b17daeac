/*
 * Single-method callback used to signal that an operation has finished.
 */
package com.ixvivo.activity.setting;

/**
 * 回调操作
 */
public interface CompleteCallback {
	public void onComplete();
}
