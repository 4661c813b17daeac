/*
 * Relays a click from the wallet view binding to MyWalletActivity.onClick, which dispatches on the
 * clicked view; ButterKnife's debouncing base class drops rapid repeat taps before doClick runs.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyWalletBindingClickOne extends DebouncingOnClickListener {
    final MyWalletActivity_ViewBinding binding;
    final MyWalletActivity activity;

    MyWalletBindingClickOne(MyWalletActivity_ViewBinding binding, MyWalletActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
