/*
 * Handles the withdraw action in the wallet pay-type popup. An auth status of "3" opens
 * WithdrawActivity, and a perfect status equal to AppConstants.twoCode shows an under-review tip.
 * Otherwise only user type "1" is sent to real-name authentication. Whichever branch runs, both
 * popups are then dismissed and cleared, and the background alpha is restored.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.auth.RealNameAuthActivity;
import com.ixvivo.config.AppConstants;

class WalletActionClickListener implements View.OnClickListener {
    final MyWalletActivity activity;

    WalletActionClickListener(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("3".equals(activity.userInfo.getAuthStatus())) {

            activity.jump2Page(WithdrawActivity.class);
        } else if (AppConstants.twoCode.equals(activity.userInfo.getPerfectStatus())) {
            activity.showPopupTipDialog(activity, activity.findViewById(R.id.id_btn_withdraw_confirm),
                    "2", "关闭", "", "账户正在审核中，审核通过后才可进行此操作！");
        } else {
            if ("1".equals(activity.userInfo.getUserType())) {

                activity.jump2Page(RealNameAuthActivity.class);
            } else if ("2".equals(activity.userInfo.getUserType())) {
            } else if ("3".equals(activity.userInfo.getUserType())) {
            }

        }
        // Both popups must still be non-null here, because they are dismissed without a check.
        activity.payTypePopup.dismiss();
        activity.payTypePopup = null;
        activity.cancelPopup.dismiss();
        activity.cancelPopup = null;
        activity.setBackgroundAlpha(1f);
    }
}
