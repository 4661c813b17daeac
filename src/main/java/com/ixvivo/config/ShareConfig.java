/*
 * Holds fixed values for sharing: site home URLs, Chinese share and cancel messages, share image
 * dimensions and a logo URL, all compile-time constants.
 */
package com.ixvivo.config;

public class ShareConfig {
	
	public static final String WEB_HOME_URL = "http://www.site.example/";
	public static final String H5_HOME_URL = "http://h5.site.example/";
	
	public static final String SHARE_TEXT = "我分享了天天向上平台资金池哦！赶快过来围观吧！";
	
	/**
	 * Constant false, so code guarded by it compiles as dead code until rebuilt.
	 */
	public static final boolean SHARE_DEBUG_ENABLED = false;
	
	public static final String SHARE_APP_TEXT = "我发现一个既好玩又赚钱的app应用，大家赶紧去体验下吧！";
	
	public static final int SHARE_IMAGE_WIDTH = 2099;
	public static final int SHARE_IMAGE_HEIGHT = 2098;
	
	public static final String CANCEL_SHARE_TEXT = "取消分享！";
	
	public static final String SHARE_LOGO_URL = "http://image.site.example/files/logo/ixvivo_logo.png";

}
