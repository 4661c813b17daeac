package com.ixvivo.activity.auth;

import android.view.View;

/**
 * Sets the auth status, then finishes the activity after a short delay.
 */
class OrgAuthConfirmListener implements View.OnClickListener {

    final OrgAuthFragment fragment;

    OrgAuthConfirmListener(OrgAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.successDialog.dismiss();
        fragment.userInfo.setAuthStatus("2");
        // Posting through mEtLicense delays the finish by 300 ms on that view's UI thread.
        fragment.mEtLicense.postDelayed(new OrgAuthFinishRunnable(this), 300);
    }
}
