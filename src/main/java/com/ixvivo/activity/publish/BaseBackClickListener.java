package com.ixvivo.activity.publish;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener of the back button, submit button, more contact row and interaction help row for
 * ActivityPublishTask#onClick.
 */
class BaseBackClickListener extends DebouncingOnClickListener {

    final ActivityPublishTask_ViewBinding binding;
    final ActivityPublishTask activity;

    BaseBackClickListener(ActivityPublishTask_ViewBinding binding, ActivityPublishTask activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
