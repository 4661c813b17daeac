/*
 * Passes a click on another bound wallet view to MyWalletActivity.onClick, so one handler serves
 * all bound views; ButterKnife's debouncing base class filters rapid repeat taps first.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyWalletBindingClickThree extends DebouncingOnClickListener {
    final MyWalletActivity_ViewBinding binding;
    final MyWalletActivity activity;

    MyWalletBindingClickThree(MyWalletActivity_ViewBinding binding, MyWalletActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
