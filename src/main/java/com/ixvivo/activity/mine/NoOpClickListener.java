/*
 * Another do-nothing click handler. Like EmptyClickListener, it makes the view clickable without
 * running any code.
 */
package com.ixvivo.activity.mine;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final TaskManageActivity activity;

    NoOpClickListener(TaskManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
