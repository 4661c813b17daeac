package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * Stands in for ShareSDK's cn.sharesdk.tencent.qq.QQ (QQ friends). A stand-in that does not reach the service; see
 * {@link Platform}.
 */
public class QQ extends Platform {

	public static final String NAME = "QQ";

	public QQ() {
		super(NAME);
	}
}
