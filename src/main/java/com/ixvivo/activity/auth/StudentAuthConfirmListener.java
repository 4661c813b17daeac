package com.ixvivo.activity.auth;

import android.view.View;

/**
 * Sets the auth status, then finishes the activity after a short delay.
 */
class StudentAuthConfirmListener implements View.OnClickListener {

    final StudentAuthFragment fragment;

    StudentAuthConfirmListener(StudentAuthFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Auth status "2" is set before the finish is scheduled, so it is in place when the activity
     * closes.
     */
    public void onClick(View v) {
        fragment.successDialog.dismiss();
        fragment.userInfo.setAuthStatus("2");
        //延迟300毫秒后关闭activity
        fragment.identityNumInput.postDelayed(new FinishActivityRunnable(this), 300);
    }
}
