package com.ixvivo.activity.auth;

import android.content.Intent;
import android.view.View;

/**
 * "Local album" of the photo dialog of IdentityAuthActivity: opens the system picker (straight on
 * KitKat and later, through a chooser before) and closes the dialog.
 */
class AlbumClickListener implements View.OnClickListener {

    final IdentityAuthActivity activity;

    AlbumClickListener(IdentityAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg");
        if (activity.isKitKat) {
            activity.startActivityForResult(intent, IdentityAuthActivity.REQUEST_PICK_PHOTO_KITKAT);
        } else {
            activity.startActivityForResult(Intent.createChooser(intent, "选择照片"),
                    IdentityAuthActivity.REQUEST_PICK_PHOTO);
        }
        activity.photoDialog.dismiss();
    }
}
