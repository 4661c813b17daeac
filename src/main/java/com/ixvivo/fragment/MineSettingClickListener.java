/*
 * Debounced Butter Knife listener for the setting control of MineFragment. It passes the clicked
 * view to the fragment's onClick, the entry point every Mine listener here uses.
 */
package com.ixvivo.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MineSettingClickListener extends DebouncingOnClickListener {
    final MineFragment_ViewBinding binding;
    final MineFragment target;

    MineSettingClickListener(final MineFragment_ViewBinding binding, final MineFragment target) {
        this.binding = binding;
        this.target = target;
    }

    public void doClick(final View view) {
        this.target.onClick(view);
    }
}
