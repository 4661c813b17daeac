package com.ixvivo;

/**
 * 存储App中的权限常量
 *
 */
public final class PushPermissions {

	/**
	 * JPush推送所需的权限
	 */
	public static final String JPUSH_PERMISSION = "com.ixvivo.permission.JPUSH_MESSAGE";
}
