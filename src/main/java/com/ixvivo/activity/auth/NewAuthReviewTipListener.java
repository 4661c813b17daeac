package com.ixvivo.activity.auth;

import android.view.View;

import com.ixvivo.util.ToastUtil;

/**
 * Shows a toast informing that auth info is under review.
 */
class NewAuthReviewTipListener implements View.OnClickListener {

    final NewAuthActivity activity;

    NewAuthReviewTipListener(NewAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showShort(activity, "认证信息正在审核中");
    }
}
