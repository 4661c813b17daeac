/*
 * Click listener whose onClick does nothing, so taps on a view that uses it have no effect.
 */
package com.ixvivo.activity.detail;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;

    NoOpClickListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View sender) {
    }
}
