/*
 * Restores background alpha and dismisses the popup this listener was built with, if there is one.
 * It then sends a WeChat authorization request with scope snsapi_userinfo.
 */
package com.ixvivo.activity.mine;

import android.view.View;
import android.widget.PopupWindow;

import java.util.UUID;

import com.tencent.mm.sdk.modelmsg.SendAuth;

class WechatAuthClickListener implements View.OnClickListener {
    final MyWalletActivity activity;
    final PopupWindow window;

    WechatAuthClickListener(MyWalletActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        activity.setBackgroundAlpha(1f);
        if (window != null) {
            window.dismiss();
        }
        // 认证微信
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.scope = "snsapi_userinfo";
        // A fresh random UUID is sent as the state value on every request.
        req.state = UUID.randomUUID().toString();
        activity.wxApi.sendReq(req);


    }
}
