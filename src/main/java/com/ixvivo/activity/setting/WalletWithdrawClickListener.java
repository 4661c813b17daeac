/*
 * Withdraw button of the wallet popup: a user with authStatus "3" goes to WithdrawActivity, a
 * profile under review gets a notice, and a type "1" user goes to RealNameAuthActivity; the popups
 * are closed afterwards on every path.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.auth.RealNameAuthActivity;
import com.ixvivo.activity.mine.WithdrawActivity;
import com.ixvivo.config.AppConstants;

class WalletWithdrawClickListener implements View.OnClickListener {

    final MineWalletActivity activity;

    WalletWithdrawClickListener(MineWalletActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if ("3".equals(activity.userInfo.getAuthStatus())) {
            activity.jump2Page(WithdrawActivity.class);
        } else {
            if (AppConstants.twoCode.equals(activity.userInfo.getPerfectStatus())) {
                activity.showPopupTipDialog(activity, activity.findViewById(R.id.id_btn_withdraw_confirm), "2", "关闭", "", "账户正在审核中，审核通过后才可进行此操作！");
            } else if ("1".equals(activity.userInfo.getUserType())) {
                activity.jump2Page(RealNameAuthActivity.class);
            } else if ("2".equals(activity.userInfo.getUserType())) {
            } else if ("3".equals(activity.userInfo.getUserType())) {
            }
        }

        // Both popups must be non-null when clicked; payPopup is closed first, then cancelPopup,
        // and the background alpha is reset to 1f after both are gone.
        activity.payPopup.dismiss();
        activity.payPopup = null;
        activity.cancelPopup.dismiss();
        activity.cancelPopup = null;
        activity.setBackgroundAlpha(1f);
    }
}
