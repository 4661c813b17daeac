/*
 * Click listener that shows a short toast saying the authentication details are under review,
 * without navigating anywhere.
 */
package com.ixvivo.activity.auth;

import android.view.View;

import com.ixvivo.util.ToastUtils;

class NewAuthPendingToastListener implements View.OnClickListener {
    final NewAuthActivity activity;

    NewAuthPendingToastListener(NewAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showShort(this.activity, "认证信息正在审核中");
    }
}
