package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.auth.RealNameAuthActivity;
import com.ixvivo.activity.mine.WithdrawActivity;
import com.ixvivo.config.AppConstants;

/**
 * The Alipay row of the pay-type popup: auth status "3" opens the withdraw page, an account under
 * review gets a tip, user type "1" opens real-name auth; then both popups close.
 */
class RoundCornerAlipayClickListener implements View.OnClickListener {
	final MyWalletActivity activity;

	RoundCornerAlipayClickListener(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ("3".equals(activity.userInfo.getAuthStatus())) {
			activity.jump2Page(WithdrawActivity.class);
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
