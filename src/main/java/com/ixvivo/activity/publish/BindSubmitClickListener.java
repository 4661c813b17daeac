package com.ixvivo.activity.publish;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener of the submit button for ActivityPublishTask#onClick.
 */
class BindSubmitClickListener extends DebouncingOnClickListener {

    final ActivityPublishTask_ViewBinding binding;
    final ActivityPublishTask activity;

    BindSubmitClickListener(ActivityPublishTask_ViewBinding binding, ActivityPublishTask activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
