/*
 * Click listener for a MineWalletActivity bottom sheet that closes the BottomSheetDialog passed in
 * at construction.
 */
package com.ixvivo.activity.setting;

import android.view.View;

/**
 * 关闭
 */
class DialogDismissClickListener implements View.OnClickListener {

    final MineWalletActivity activity;
    final android.support.design.widget.BottomSheetDialog dialog;

    DialogDismissClickListener(MineWalletActivity activity, android.support.design.widget.BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // Nothing else happens on click; the activity's state is left as it was.
        dialog.dismiss();
    }
}
