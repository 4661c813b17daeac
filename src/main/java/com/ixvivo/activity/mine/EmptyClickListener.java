/*
 * Click handler with an empty body. Attaching it makes a view clickable without any effect.
 */
package com.ixvivo.activity.mine;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final TaskManageActivity activity;

    EmptyClickListener(TaskManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
