/*
 * Handles the confirm button of a MineWalletActivity bottom sheet by routing on the user's state:
 * a user whose authStatus is "3" gets a WeChat authorization request, a profile under review gets
 * a notice, and a user of type "1" is sent to TwoAuthActivity. The sheet is closed before any of
 * these.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import java.util.UUID;

import com.ixvivo.R;
import com.ixvivo.activity.auth.TwoAuthActivity;
import com.ixvivo.config.AppConstants;
import com.tencent.mm.sdk.modelmsg.SendAuth;

class WalletAuthDialogClickListener implements View.OnClickListener {

    final MineWalletActivity activity;
    final android.support.design.widget.BottomSheetDialog dialog;

    WalletAuthDialogClickListener(MineWalletActivity activity, android.support.design.widget.BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if ("3".equals(activity.userInfo.getAuthStatus())) {
            // The request asks for the snsapi_userinfo scope and carries a fresh random UUID as
            // state, so each click sends a distinct state value.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.scope = "snsapi_userinfo";
            req.state = UUID.randomUUID().toString();
            activity.wxApi.sendReq(req);
        } else {
            if (AppConstants.twoCode.equals(activity.userInfo.getPerfectStatus())) {
                // The notice says the account is under review and the action is allowed only after
                // approval; returning skips the user-type check.
                activity.showPopupTipDialog(activity, activity.findViewById(R.id.id_btn_withdraw_confirm), "2", "关闭", "", "账户正在审核中，审核通过后才可进行此操作！");
                return;
            }
            // Any user type other than "1" ends here with no further action.
            if ("1".equals(activity.userInfo.getUserType())) {
                activity.jump2Page(TwoAuthActivity.class);
            }
        }
    }
}
