package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/**
 * Stands in for ShareSDK's cn.sharesdk.tencent.qzone.QZone (QQ zone). A stand-in that does not reach the service; see
 * {@link Platform}.
 */
public class QZone extends Platform {

	public static final String NAME = "QZone";

	public QZone() {
		super(NAME);
	}
}
