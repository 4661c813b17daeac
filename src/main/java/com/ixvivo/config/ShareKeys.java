package com.ixvivo.config;

/**
 * Keys of the share and sign-in platforms.
 */
public class ShareKeys {

	public static final String weiboAppSecret = "YOUR_WEIBO_APP_SECRET";
}
