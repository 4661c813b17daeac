/*
 * Reacts to the auth-type radio group. The checked button decides which of the activity's two
 * fragments is shown, and the other fragment is hidden in the same transaction. It also recolors
 * the two indicator views, giving the chosen side task_money_color and the other side bg_white.
 */
package com.ixvivo.activity.auth;

import android.widget.RadioGroup;

import com.ixvivo.R;

/**
 * 切换认证
 */
class AuthTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

    final TwoAuthActivity activity;


    AuthTypeCheckListener(TwoAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id falls through with no change, including -1, which RadioGroup
        // reports when the selection is cleared.
        switch (checkedId) {
            case R.id.rb_auth_student:
                // 学生认证
                activity.getSupportFragmentManager().beginTransaction().show(activity.studentFragment).hide(activity.orgFragment).commit();
                // The student tab highlights the left indicator and clears the right one; the org
                // case below mirrors this.
                activity.VLeft.setBackgroundColor(activity.getResources().getColor(R.color.task_money_color));
                activity.VRight.setBackgroundColor(activity.getResources().getColor(R.color.bg_white));
                break;
            case R.id.rb_auth_org:
                //机构认证
                activity.getSupportFragmentManager().beginTransaction().show(activity.orgFragment).hide(activity.studentFragment).commit();
                activity.VRight.setBackgroundColor(activity.getResources().getColor(R.color.task_money_color));
                activity.VLeft.setBackgroundColor(activity.getResources().getColor(R.color.bg_white));
                break;
        }
    }

}
