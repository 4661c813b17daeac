/*
 * Toggles a like on a work from its row: after the repeat-tap guard, it reads the TaskExecute
 * stored as the view's tag and asks the fragment to remove or add the like, or sends a logged-out
 * user to the login page.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.TaskExecute;

class NiceClickListener implements View.OnClickListener {
    final MeCollectWorksFragment fragment;

    NiceClickListener(MeCollectWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Taps that ImageUtil reports as fast within 2000 ms are dropped.
        if (ImageUtil.isRecentAction(2000L)) {
            return;
        }
        TaskExecute taskExecute = (TaskExecute) v.getTag();
        if (fragment.userInfo != null && fragment.userInfo.isLogin()) {
            // "1" means already liked and "0" not yet liked; any other value does nothing. Both
            // calls pass "2" as the operation type.
            if ("1".equals(taskExecute.getIsNiced())) { // 取消赞
                fragment.callInvokeFunctionByRemove("2", taskExecute.getId(), v, fragment.userInfo);
            } else if ("0".equals(taskExecute.getIsNiced())) {//点赞
                fragment.callInvokeFunctionByAdd("2", taskExecute.getId(), "", v, fragment.userInfo);
            }
        } else {
            fragment.jump2Page(LoginActivity.class);
        }
    }
}
