/*
 * Opens the report flow for the tapped item. After a 2000 ms repeat-tap guard, a logged-out user
 * is sent to LoginActivity. Otherwise two popups are shown over the pull-refresh list, the
 * background is dimmed to 0.3 alpha, and feedback is prefilled with the user id, type "2" and the
 * item id. A category listener then completes the report, or the cancel listener drops it.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.MyTaskExecute;
import com.ixvivo.util.StringUtils2;

class ReportClickListener implements View.OnClickListener {

    final MeWorksActivity activity;

    ReportClickListener(MeWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ImageUtil.isRecentAction(2000L)) {
            MyTaskExecute item = (MyTaskExecute) view.getTag();
            if (activity.userInfo == null || !activity.userInfo.isLogin()) {
                activity.jump2Page(LoginActivity.class);
            } else {
                activity.showReportPopup(activity.appContext, activity.findViewById(R.id.id_home_pull_refresh_list));
                activity.showChoosePopup(activity.appContext, activity.findViewById(R.id.id_home_pull_refresh_list));
                activity.setBackgroundAlpha(0.3f);
                // A user with an empty id leaves the feedback's user id as it was.
                if (activity.userInfo != null && !StringUtils2.isEmpty(activity.userInfo.getId())) {
                    activity.feedback.setUserId(activity.userInfo.getId());
                }
                activity.feedback.setType("2");
                activity.feedback.setObjId(item.getId());
            }

        }
    }
}
