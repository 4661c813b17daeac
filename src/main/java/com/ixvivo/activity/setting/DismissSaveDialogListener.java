/*
 * Closes the enlarge popup without saving anything and sets the activity background alpha back to
 * 1, fully opaque.
 */
package com.ixvivo.activity.setting;

import android.view.View;

class DismissSaveDialogListener implements View.OnClickListener {

    final MeWorksActivity activity;

    DismissSaveDialogListener(MeWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setBackgroundAlpha(1f);
        activity.enlargePopup.dismiss();

    }
}
