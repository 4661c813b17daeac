/*
 * Routes a click from the generated view binding to the activity's no-argument onClick. The
 * DebouncingOnClickListener base drops rapid repeat taps before doClick runs.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ButterKnifeClickListener extends DebouncingOnClickListener {
    final TaskManageActivity_ViewBinding binding;
    final TaskManageActivity activity;

    ButterKnifeClickListener(TaskManageActivity_ViewBinding binding, TaskManageActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick();
    }
}
