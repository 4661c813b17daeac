package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * Stands in for ShareSDK's cn.sharesdk.wechat.friends.Wechat (WeChat friends). A stand-in that does not reach the service; see
 * {@link Platform}.
 */
public class Wechat extends Platform {

	public static final String NAME = "Wechat";

	public Wechat() {
		super(NAME);
	}
}
