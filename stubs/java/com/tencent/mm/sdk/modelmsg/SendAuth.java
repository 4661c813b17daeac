package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stands in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.SendAuth: WeChat sign-in.
 */
public final class SendAuth {

	/** A sign-in request. */
	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}
}
