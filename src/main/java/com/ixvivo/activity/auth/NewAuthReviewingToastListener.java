/*
 * Click listener showing the same under-review toast as NewAuthPendingToastListener; it performs
 * no navigation.
 */
package com.ixvivo.activity.auth;

import android.view.View;

import com.ixvivo.util.ToastUtils;

class NewAuthReviewingToastListener implements View.OnClickListener {
    final NewAuthActivity activity;

    NewAuthReviewingToastListener(NewAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showShort(this.activity, "认证信息正在审核中");
    }
}
