package com.ixvivo.util;

/**
 * The share platform (ShareSDK platform name) of a share button's key.
 */
public class SharePlatformUtil {

	public static String getPlatform(String key) {
		if ("新浪".equals(key)) {
			return "SinaWeibo";
		} else if ("腾讯".equals(key)) {
			return "TencentWeibo";
		} else if ("QQ空间".equals(key)) {
			return "QZone";
		} else if ("微信".equals(key)) {
			return "Wechat";
		} else if ("朋友圈".equals(key)) {
			return "WechatMoments";
		}
		return key;
	}
}
