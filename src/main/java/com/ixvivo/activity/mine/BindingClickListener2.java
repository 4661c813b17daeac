/*
 * Debounced click target for a view of PersonalCenterActivity; each accepted click goes to the
 * activity's shared onClick, which tells views apart.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener for PersonalCenterActivity#onClick.
 */
class BindingClickListener2 extends DebouncingOnClickListener {

    final PersonalCenterActivity_ViewBinding binding;
    final PersonalCenterActivity activity;

    BindingClickListener2(PersonalCenterActivity_ViewBinding binding, PersonalCenterActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Only clicks that pass the base class's debounce reach this method, so rapid repeated taps
     * trigger onClick once.
     */
    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
