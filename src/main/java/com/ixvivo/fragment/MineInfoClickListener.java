/*
 * Click listener for the old mine screen. It opens PersonInfoActivity through the fragment's
 * openActivityWithData, passing along the fragment's current userInfo.
 */
package com.ixvivo.fragment;

import android.view.View;

import com.ixvivo.activity.mine.PersonInfoActivity;

class MineInfoClickListener implements View.OnClickListener {
    final MineFragmentold fragment;

    MineInfoClickListener(final MineFragmentold fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View view) {
        this.fragment.openActivityWithData(PersonInfoActivity.class, this.fragment.userInfo);
    }
}
