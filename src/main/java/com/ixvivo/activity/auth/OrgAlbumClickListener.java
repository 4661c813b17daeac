package com.ixvivo.activity.auth;

import android.content.Intent;
import android.view.View;

/**
 * "Album" of the photo popups of OrgFragmentStepTwo: opens the system picker for the licence
 * image and closes both popups, as OrgCameraClickListener does for the camera.
 */
class OrgAlbumClickListener implements View.OnClickListener {
    final OrgFragmentStepTwo fragment;

    OrgAlbumClickListener(OrgFragmentStepTwo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg");
        this.fragment.startActivityForResult(Intent.createChooser(intent, "选择照片"),
                OrgFragmentStepTwo.REQUEST_PICK_IMAGE);
        this.fragment.roundCornerPopup.dismiss();
        this.fragment.roundCornerPopup = null;
        this.fragment.optionPopup.dismiss();
        this.fragment.optionPopup = null;
        this.fragment.setBackgroundAlpha(1.0f);
    }
}
