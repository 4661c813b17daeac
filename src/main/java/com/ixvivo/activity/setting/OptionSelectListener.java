/*
 * Handles a pick in an option list dialog: the chosen entry is shown in the holder's target
 * TextView and, for the blood type, sex or constellation fields, also stored in the activity's
 * userInfo.
 */
package com.ixvivo.activity.setting;

import android.content.DialogInterface;

import com.ixvivo.R;

class OptionSelectListener implements DialogInterface.OnClickListener {
    final ModifyUserInfoActivity.OptionPickerListener holder;

    OptionSelectListener(ModifyUserInfoActivity.OptionPickerListener holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped option, so it must lie within options.
        String selected = holder.options[which];
        holder.target.setText(selected);
        // The target's view id picks the userInfo setter; a target with any other id only gets its
        // text changed.
        if (R.id.blodType == holder.target.getId()) {
            holder.activity.userInfo.setBloodType(selected);
        } else if (R.id.sex == holder.target.getId()) {
            holder.activity.userInfo.setSex(selected);
        } else if (R.id.constellation == holder.target.getId()) {
            holder.activity.userInfo.setConstellation(selected);
        }
        dialog.dismiss();
    }
}
