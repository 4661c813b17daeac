package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Stands in for ShareSDK's cn.sharesdk.framework.ShareSDK. A stand-in that does not reach the
 * share service: it hands out the platforms by name.
 */
public class ShareSDK {

	/** Nothing to register: no share service is reached. */
	public static void initSDK(Context context) {
	}

	/** The platform of that name, or null for a name ShareSDK does not know. */
	public static Platform getPlatform(String name) {
		if (Wechat.NAME.equals(name)) {
			return new Wechat();
		} else if (WechatMoments.NAME.equals(name)) {
			return new WechatMoments();
		} else if (QQ.NAME.equals(name)) {
			return new QQ();
		} else if (QZone.NAME.equals(name)) {
			return new QZone();
		} else if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo();
		}
		return null;
	}
}
