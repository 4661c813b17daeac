/*
 * Sends a click from a third bound wallet view to MyWalletActivity.onClick after ButterKnife's
 * debouncing base class has dropped rapid repeat taps, keeping every bound view on one activity
 * handler.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyWalletBindingClickTwo extends DebouncingOnClickListener {
    final MyWalletActivity_ViewBinding binding;
    final MyWalletActivity activity;

    MyWalletBindingClickTwo(MyWalletActivity_ViewBinding binding, MyWalletActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
