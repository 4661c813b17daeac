/*
 * Opens DonateIntegralActivity through the adapter's activity for the UserInfo captured at
 * construction, so each row's listener carries its own user.
 */
package com.ixvivo.activity.mine;

import com.ixvivo.DonateIntegralActivity;

import android.view.View;

import com.ixvivo.bean.UserInfo;

class DonateClickListener implements View.OnClickListener {
    final AttentionAdapter adapter;
    final UserInfo user;

    DonateClickListener(AttentionAdapter attentionAdapter, UserInfo userInfo) {
        this.adapter = attentionAdapter;
        this.user = userInfo;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.jump2Page(DonateIntegralActivity.class, this.user);
    }
}
