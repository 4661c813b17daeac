package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stands in for ShareSDK's cn.sharesdk.framework.PlatformActionListener: how a platform reports
 * the end of a share to the app.
 */
public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
