package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stands in for the Alipay SDK's com.alipay.sdk.app.PayTask. A billing stand-in that does not
 * reach Alipay: every payment answers as cancelled by the user (resultStatus 6001), so nothing is
 * paid.
 */
public class PayTask {

	private static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

	public PayTask(Activity activity) {
	}

	/** Pays the order; answers cancelled. */
	public String pay(String orderInfo) {
		return CANCELLED;
	}

	/** Pays the order, with or without Alipay's loading screen; answers cancelled. */
	public String pay(String orderInfo, boolean showLoading) {
		return pay(orderInfo);
	}
}
