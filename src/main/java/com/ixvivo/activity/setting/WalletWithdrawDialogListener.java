/*
 * Withdraw-confirm button of a MineWalletActivity bottom sheet: the sheet is closed first, then a
 * user with authStatus "3" goes to WithdrawActivity; otherwise a profile under review gets a
 * notice and a type "1" user is sent to TwoAuthActivity.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.auth.TwoAuthActivity;
import com.ixvivo.activity.mine.WithdrawActivity;
import com.ixvivo.config.AppConstants;

/**
 * 提现确认
 */
class WalletWithdrawDialogListener implements View.OnClickListener {

    final MineWalletActivity activity;
    final android.support.design.widget.BottomSheetDialog dialog;

    WalletWithdrawDialogListener(MineWalletActivity activity, android.support.design.widget.BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if ("3".equals(activity.userInfo.getAuthStatus())) {
            activity.jump2Page(WithdrawActivity.class);
        } else {
            // A perfectStatus equal to AppConstants.twoCode shows the under-review notice; the
            // return skips the user-type routing, so no page opens while the notice shows.
            if (AppConstants.twoCode.equals(activity.userInfo.getPerfectStatus())) {
                activity.showPopupTipDialog(activity, activity.findViewById(R.id.id_btn_withdraw_confirm), "2", "关闭", "", "账户正在审核中，审核通过后才可进行此操作！");
                return;
            }
            // This sheet sends type "1" users to TwoAuthActivity, while the popup's withdraw
            // button sends them to RealNameAuthActivity.
            if ("1".equals(activity.userInfo.getUserType())) {
                activity.jump2Page(TwoAuthActivity.class);
            } else if ("2".equals(activity.userInfo.getUserType())) {
            } else if ("3".equals(activity.userInfo.getUserType())) {
            }
        }
    }
}
