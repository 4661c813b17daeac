package com.ixvivo.config;

/**
 * Keys of the pay services: the WeChat pay signing key, handed out by the server's start data
 * ("weixinPayRsa") and kept here once decrypted.
 */
public class AppKeys {

	public static String APP_SECRET_KEY;

	/** The signing key under the name the older pay screen reads. */
	public static String WEIXIN_KEY;
}
