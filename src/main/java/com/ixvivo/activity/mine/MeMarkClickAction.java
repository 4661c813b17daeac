/*
 * Forwards a debounced click to MeMarkActivity.onClick(); ButterKnife's base class ignores further
 * clicks until it re-enables on the main thread, so a burst of taps runs doClick once.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MeMarkClickAction extends DebouncingOnClickListener {
    final MeMarkActivity target;
    final MeMarkActivity_ViewBinding binding;

    MeMarkClickAction(MeMarkActivity_ViewBinding meMarkActivity_ViewBinding, MeMarkActivity meMarkActivity) {
        this.binding = meMarkActivity_ViewBinding;
        this.target = meMarkActivity;
    }

    @Override
    public void doClick(View p0) {
        this.target.onClick();
    }
}
