package com.ixvivo.activity.setting;

import android.view.View;
import android.widget.PopupWindow;

import java.util.UUID;

import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * The WeChat choice of the withdraw-type popup: closes the popup, then asks WeChat to authorise
 * the user.
 */
class WechatButtonClickListener implements View.OnClickListener {
	final MyWalletActivity activity;
	final PopupWindow popup;

	WechatButtonClickListener(MyWalletActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		activity.setBackgroundAlpha(1f);
		if (popup != null) {
			popup.dismiss();
		}
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = UUID.randomUUID().toString();
		activity.wxApi.sendReq(req);
	}
}
