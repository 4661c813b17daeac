/*
 * Static site URLs, share and promotion texts, two integer codes and a flag.
 */
package com.ixvivo.config;

public class AppConstants2 {
	/**
	 * 站点url
	 */
	public final static String siteUrl = "http://www.site.example/";
	public final static String mobileSiteUrl = "http://m.site.example:8081/web/";
	/**
	 * 分享文本
	 */
	public final static String shareText = "我分享了天天向上平台资金池哦！赶快过来围观吧！";
	
	/**
	 * A compile-time constant, so Java inlines it into callers, which must be recompiled after it
	 * changes.
	 */
	public final static boolean flagEnabled=false;
	
	public final static String promoText = "我发现一个既好玩又赚钱的app应用，大家赶紧去体验下吧！";
	
	public final static int codeMain = 2099;
	public final static int codeSub = 2098;
	public final static String cancelText = "取消分享！";
}
