/*
 * Dialog click handler that sends StudentIdentityAuthActivity to FeedBackActivity via jump2Page,
 * passing "10" as the extra argument. It does this whichever button index was pressed.
 */
package com.ixvivo.activity.auth;

import android.content.DialogInterface;

import com.ixvivo.activity.setting.FeedBackActivity;

class StudentAuthFeedbackListener implements DialogInterface.OnClickListener {
    final StudentIdentityAuthActivity activity;

    StudentAuthFeedbackListener(StudentIdentityAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.jump2Page(FeedBackActivity.class, "10");
    }
}
