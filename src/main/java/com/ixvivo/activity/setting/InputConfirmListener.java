/*
 * Button handler of a nickname input dialog: it copies the EditText's current text, empty or not,
 * into the activity's nickNameText, whichever button index it receives.
 */
package com.ixvivo.activity.setting;

import android.content.DialogInterface;
import android.widget.EditText;

class InputConfirmListener implements DialogInterface.OnClickListener {
    final EditText input;
    final ModifyUserInfoActivity activity;

    InputConfirmListener(ModifyUserInfoActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.nickNameText.setText(input.getText().toString());
    }
}
