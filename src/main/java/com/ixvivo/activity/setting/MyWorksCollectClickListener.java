/*
 * Handles taps on a work's collect control in MeWorksActivity by toggling its collected state
 * through the activity. The MyTaskExecute comes from the view's tag; for a logged-in user,
 * isCollected "1" calls cancelOperation and "0" calls invokeFunction, both with type "3" and the
 * tapped view, while users not logged in go to LoginActivity.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.MyTaskExecute;

class MyWorksCollectClickListener implements View.OnClickListener {
    final MeWorksActivity activity;

    MyWorksCollectClickListener(MeWorksActivity meWorksActivity) {
        this.activity = meWorksActivity;
    }

    @Override
    public void onClick(View view) {
        // Taps for which isRecentAction(2000L) is true are dropped before the tag is read.
        if (ImageUtil.isRecentAction(2000L)) {
            return;
        }

        MyTaskExecute myTaskExecute = (MyTaskExecute) view.getTag();

        if (activity.userInfo != null && activity.userInfo.isLogin()) {
            // Any isCollected value other than "1" or "0" makes the tap do nothing.
            if ("1".equals(myTaskExecute.getIsCollected())) {
                // 现在是收藏的状态，则取消收藏
                // 交给后台删除收藏记录
                activity.cancelOperation("3", myTaskExecute.getId(),
                        view, activity.userInfo);

            } else if ("0".equals(myTaskExecute.getIsCollected())) {
                // 现在不是收藏的状态，则收藏
                // 交给后台增加收藏记录
                String taskExecuteId = myTaskExecute.getId() + "";
                activity.invokeFunction("3", taskExecuteId, "", view,
                        activity.userInfo);
            }
        } else {
            activity.jump2Page(LoginActivity.class);
        }

    }
}
