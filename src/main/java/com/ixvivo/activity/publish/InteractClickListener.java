package com.ixvivo.activity.publish;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener of the interaction help row for ActivityPublishTask#onClick.
 */
class InteractClickListener extends DebouncingOnClickListener {

    final ActivityPublishTask_ViewBinding binding;
    final ActivityPublishTask activity;

    InteractClickListener(ActivityPublishTask_ViewBinding binding, ActivityPublishTask activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
