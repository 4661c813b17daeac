/*
 * Starts WeChat authorization from the wallet pay-type popup when the auth status is "3".
 * Otherwise, a perfect status equal to AppConstants.twoCode shows the under-review tip, and user
 * type "1" opens real-name authentication. Whichever branch ran, both popups are dismissed and
 * cleared and the background alpha is restored.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import java.util.UUID;

import com.ixvivo.R;
import com.ixvivo.activity.auth.RealNameAuthActivity;
import com.ixvivo.config.AppConstants;
import com.tencent.mm.sdk.modelmsg.SendAuth;

class WalletAuthClickListener implements View.OnClickListener {
    final MyWalletActivity activity;

    WalletAuthClickListener(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("3".equals(activity.userInfo.getAuthStatus())) {

            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.scope = "snsapi_userinfo";
            // Each request carries a fresh random UUID as its state value.
            req.state = UUID.randomUUID().toString();
            activity.wxApi.sendReq(req);


        } else if (AppConstants.twoCode.equals(activity.userInfo.getPerfectStatus())) {
            activity.showPopupTipDialog(activity, activity.findViewById(R.id.id_btn_withdraw_confirm),
                    "2", "关闭", "", "账户正在审核中，审核通过后才可进行此操作！");
        } else {
            if ("1".equals(activity.userInfo.getUserType())) {
                activity.jump2Page(RealNameAuthActivity.class);
            }

        }
        // Both popups must be non-null at this point, since they are dismissed without a check.
        activity.payTypePopup.dismiss();
        activity.payTypePopup = null;
        activity.cancelPopup.dismiss();
        activity.cancelPopup = null;
        activity.setBackgroundAlpha(1f);

    }
}
