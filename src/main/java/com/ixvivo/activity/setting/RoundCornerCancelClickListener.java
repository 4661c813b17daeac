package com.ixvivo.activity.setting;

import android.view.View;

import java.util.UUID;

import com.ixvivo.R;
import com.ixvivo.activity.auth.RealNameAuthActivity;
import com.ixvivo.config.AppConstants;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * The WeChat row of the pay-type popup: auth status "3" sends a WeChat auth request, an account
 * under review gets a tip, user type "1" opens real-name auth; then both popups close.
 */
class RoundCornerCancelClickListener implements View.OnClickListener {
	final MyWalletActivity activity;

	RoundCornerCancelClickListener(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ("3".equals(activity.userInfo.getAuthStatus())) {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = UUID.randomUUID().toString();
			activity.wxApi.sendReq(req);
		} else if (AppConstants.twoCode.equals(activity.userInfo.getPerfectStatus())) {
			activity.showPopupTipDialog(activity, activity.findViewById(R.id.btnWithdraw),
					"2", "关闭", "", "账户正在审核中，审核通过后才可进行此操作！");
		} else if ("1".equals(activity.userInfo.getUserType())) {
			activity.jump2Page(RealNameAuthActivity.class);
		}
		activity.roundCornerPopup.dismiss();
		activity.roundCornerPopup = null;
		activity.bottomPopup.dismiss();
		activity.bottomPopup = null;
		activity.setBackgroundAlpha(1f);
	}
}
