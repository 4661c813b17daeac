package com.baidu.mapapi;

import android.content.Context;

/**
 * Stands in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer. A stand-in that does not
 * reach Baidu's map service, so there is no key to check and nothing to load.
 */
public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
