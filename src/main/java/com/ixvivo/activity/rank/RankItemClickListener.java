/*
 * Handles a tap on a ranking row. A user who is not logged in is sent to the login screen.
 * Otherwise the row user's id, avatar, nickname, user type and VIP flag are copied into a
 * UserInfo, which is passed to the personal center page.
 */
package com.ixvivo.activity.rank;

import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.mine.PersonalCenterActivity;
import com.ixvivo.bean.UserInfo;

class RankItemClickListener implements View.OnClickListener {

    final RankPayFragment.RankAdapter adapter;
    final AsopUser user;

    RankItemClickListener(RankPayFragment.RankAdapter adapter, AsopUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        boolean login = adapter.fragment.isLogin();
        if (!login) {
            adapter.fragment.jump2Page(LoginActivity.class);
        } else {
            AsopUser us = user;
            // Only these five fields are copied; sex, university and money from the ranking row
            // are not passed on.
            UserInfo userInfo = new UserInfo();
            userInfo.setId(us.getId());
            userInfo.setAvatarSrc(us.getAvatarSrc());
            userInfo.setNickName(us.getNickName());
            userInfo.setUserType(us.getUserType());
            userInfo.setVip(us.getVip());
            adapter.fragment.jump2Page(PersonalCenterActivity.class, userInfo);
        }
    }
}
