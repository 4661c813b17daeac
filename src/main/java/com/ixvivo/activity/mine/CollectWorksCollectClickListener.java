/*
 * Handles a tap on a collected work's collect toggle: it reads the TaskExecute stored as the
 * view's tag, sends logged-out users to LoginActivity, and otherwise asks the fragment to remove
 * or add the collection.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.TaskExecute;

class CollectWorksCollectClickListener implements View.OnClickListener {
    final MeCollectWorksFragment fragment;

    CollectWorksCollectClickListener(MeCollectWorksFragment meCollectWorksFragment) {
        this.fragment = meCollectWorksFragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks for which ImageUtil.isRecentAction(2000L) returns true are ignored.
        if (!ImageUtil.isRecentAction(2000L)) {
            TaskExecute execute = (TaskExecute) v.getTag();
            // Login is checked before the collected flag, so a logged-out user never reaches
            // either fragment call. Flag "1" removes, "0" adds, and any other value, including
            // null, does nothing.
            if (this.fragment.userInfo == null || !this.fragment.userInfo.isLogin()) {
                this.fragment.jump2Page(LoginActivity.class);
            } else if ("1".equals(execute.getIsCollected())) {
                this.fragment.callInvokeFunctionByRemove("3", execute.getId(), v, this.fragment.userInfo);
            } else if ("0".equals(execute.getIsCollected())) {
                this.fragment.callInvokeFunctionByAdd("3", execute.getId() + "", "", v, this.fragment.userInfo);
            }
        }
    }
}
