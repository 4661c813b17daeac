/*
 * Closes both report popups when cancel is chosen, clears the fragment's references to them and
 * restores full background alpha, without sending any feedback.
 */
package com.ixvivo.activity.mine;

import android.view.View;

class DismissCancelClickListener implements View.OnClickListener {
    final MeCollectWorksFragment fragment;

    DismissCancelClickListener(MeCollectWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reportPopup.dismiss();
        fragment.choosePopup.dismiss();
        fragment.reportPopup = null;
        fragment.choosePopup = null;
        fragment.setBackgroundAlpha(1.0f);
    }
}
