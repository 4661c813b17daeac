/*
 * Colors the personal center toolbar with the avatar palette's dominant color, falling back to
 * R.color.drak_gray when none is found. It reaches the activity through the bitmap callback that
 * created it.
 */
package com.ixvivo.activity.mine;

import android.support.v4.content.ContextCompat;
import android.support.v7.graphics.Palette;

import com.ixvivo.R;

class PersonalCenterPaletteListener implements Palette.PaletteAsyncListener {
    final PersonalCenterBitmapCallback parent;

    PersonalCenterPaletteListener(PersonalCenterBitmapCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onGenerated(Palette palette) {
        int mDivide = palette.getDominantColor(ContextCompat.getColor(parent.activity.getApplicationContext(), R.color.drak_gray));
        parent.activity.mVToolbar.setBackgroundColor(mDivide);
    }
}
