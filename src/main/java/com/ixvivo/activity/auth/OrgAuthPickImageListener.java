package com.ixvivo.activity.auth;

import android.view.View;

/**
 * Sends the pick-image message to the fragment's handler.
 */
class OrgAuthPickImageListener implements View.OnClickListener {

    final OrgAuthFragment fragment;

    OrgAuthPickImageListener(OrgAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handler.sendEmptyMessage(1000010);
    }
}
