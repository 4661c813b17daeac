package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/**
 * Stands in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo (Sina Weibo). A stand-in that does not reach the service; see
 * {@link Platform}.
 */
public class SinaWeibo extends Platform {

	public static final String NAME = "SinaWeibo";

	public SinaWeibo() {
		super(NAME);
	}
}
