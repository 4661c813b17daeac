/*
 * Opens the clicked ranked user's personal center. It first builds a UserInfo from the AsopUserExt
 * row's id, avatar, nickname, user type and VIP fields. Viewers who are not logged in go to
 * LoginActivity instead.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.bean.UserInfo;

/**
 * Opens the clicked ranked user's personal center, or the login page when not logged in.
 */
class RankUserClickListener implements View.OnClickListener {

    final RankIntegralActivity.IntegralRankAdapter holder;
    final AsopUserExt userExt;

    RankUserClickListener(RankIntegralActivity.IntegralRankAdapter holder, AsopUserExt userExt) {
        this.holder = holder;
        this.userExt = userExt;
    }

    @Override
    public void onClick(View v) {
        final AsopUser asopUser = userExt;
        // Only these five fields are copied, so the personal center starts from a partial
        // UserInfo.
        UserInfo userInfo = new UserInfo();
        userInfo.setId(asopUser.getId());
        userInfo.setAvatarSrc(asopUser.getAvatarSrc());
        userInfo.setNickName(asopUser.getNickName());
        userInfo.setUserType(asopUser.getUserType());
        userInfo.setVip(asopUser.getVip());
        // A null viewer userInfo is treated the same as a logged-out viewer and leads to the login
        // page.
        if (holder.activity.userInfo != null && holder.activity.userInfo.isLogin()) {
            holder.activity.jump2Page(PersonalCenterActivity.class, userInfo);
        } else {
            holder.activity.jump2Page(LoginActivity.class);
        }
    }
}
