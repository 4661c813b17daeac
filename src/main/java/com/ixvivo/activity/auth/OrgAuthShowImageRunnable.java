package com.ixvivo.activity.auth;

import com.ixvivo.activity.base.BaseFragement;

/**
 * Shows the loading dialog and loads the image into the ImageView.
 */
class OrgAuthShowImageRunnable implements Runnable {

    final OrgAuthFragment fragment;

    final String path;

    OrgAuthShowImageRunnable(OrgAuthFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void run() {
        // The dialog is shown before the load starts; bitmapUtils is a static instance shared with
        // other fragments.
        fragment.showDialog();
        BaseFragement.bitmapUtils.display(fragment.mImageView, path);
    }

}
