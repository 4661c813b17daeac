/*
 * Toggles a like on the tapped item. Taps that ImageUtil.isRecentAction reports within 2000 ms are
 * ignored, and a logged-out user is sent to LoginActivity. Otherwise isNiced "1" cancels the like
 * and "0" adds it, both with operation type "2".
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.MyTaskExecute;

class NiceClickListener implements View.OnClickListener {

    final MeWorksActivity activity;

    NiceClickListener(MeWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ImageUtil.isRecentAction(2000L)) {
            MyTaskExecute item = (MyTaskExecute) view.getTag();
            if (activity.userInfo == null || !activity.userInfo.isLogin()) {
                activity.jump2Page(LoginActivity.class);
            }else if("1".equals(item.getIsNiced())){
                activity.cancelOperation("2",item.getId(),view,activity.userInfo);
            }else if("0".equals(item.getIsNiced())){
                // Any isNiced value other than "1" or "0" does nothing.
                activity.invokeFunction("2", item.getId(), "", view, activity.userInfo);
            }

        }
    }
}
