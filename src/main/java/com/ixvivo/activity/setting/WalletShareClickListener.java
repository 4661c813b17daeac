/*
 * Click handler for the wallet popup button that starts account binding: a user with authStatus
 * "3" sends a WeChat authorization request, a profile under review gets a notice, and a type "1"
 * user goes to RealNameAuthActivity; both popups are closed on every path.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import java.util.UUID;

import com.ixvivo.R;
import com.ixvivo.activity.auth.RealNameAuthActivity;
import com.ixvivo.config.AppConstants;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * 绑定微信
 */
class WalletShareClickListener implements View.OnClickListener {

    final MineWalletActivity activity;

    WalletShareClickListener(MineWalletActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if ("3".equals(activity.userInfo.getAuthStatus())) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.scope = "snsapi_userinfo";
            // A new random UUID is the state of each request.
            req.state = UUID.randomUUID().toString();
            activity.wxApi.sendReq(req);
        } else {
            if (AppConstants.twoCode.equals(activity.userInfo.getPerfectStatus())) {
                // Unlike the bottom-sheet listeners, the under-review notice does not return, so
                // the popups below are still closed.
                activity.showPopupTipDialog(activity, activity.findViewById(R.id.id_btn_withdraw_confirm), "2", "关闭", "", "账户正在审核中，审核通过后才可进行此操作！");
            } else if ("1".equals(activity.userInfo.getUserType())) {
                activity.jump2Page(RealNameAuthActivity.class);
            }
        }
        // Both popups must be set here; each is dismissed before its reference is cleared, and the
        // background goes back to full opacity.
        activity.payPopup.dismiss();
        activity.payPopup = null;
        activity.cancelPopup.dismiss();
        activity.cancelPopup = null;
        activity.setBackgroundAlpha(1f);
    }
}
