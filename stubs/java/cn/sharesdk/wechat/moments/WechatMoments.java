package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * Stands in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments (WeChat moments). A stand-in that does not reach the service; see
 * {@link Platform}.
 */
public class WechatMoments extends Platform {

	public static final String NAME = "WechatMoments";

	public WechatMoments() {
		super(NAME);
	}
}
