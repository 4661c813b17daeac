/*
 * Starts reporting a work. For a logged-in user, it shows the choose and report popups over the
 * list, dims the background, and fills the fragment's shared feedback object with the user id,
 * type "2" and the work's id; logged-out users go to the login page instead.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.util.StringUtils2;

class ShareClickListener implements View.OnClickListener {
    final MeCollectWorksFragment fragment;

    ShareClickListener(MeCollectWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Taps that ImageUtil judges to come within 2000 ms of a recent action are ignored.
        if (ImageUtil.isRecentAction(2000L)) {
            return;
        }
        TaskExecute taskExecute = (TaskExecute) v.getTag();
        if (fragment.userInfo != null && fragment.userInfo.isLogin()) {
            fragment.showChoosePopup(fragment.context,
                    fragment.getActivity().findViewById(R.id.id_home_pull_refresh_list));
            fragment.setBackgroundAlpha(0.3f);
            fragment.showReportPopup(fragment.context, fragment.getActivity().findViewById(R.id.id_home_pull_refresh_list));
            if (fragment.userInfo != null && !StringUtils2.isEmpty(fragment.userInfo.getId())) {
                fragment.feedback.setUserId(fragment.userInfo.getId());
            }
            // The reason listeners later add the content to this same feedback object and send it.
            fragment.feedback.setType("2");
            fragment.feedback.setObjId(taskExecute.getId());
        } else {
            fragment.jump2Page(LoginActivity.class);
        }
    }
}
