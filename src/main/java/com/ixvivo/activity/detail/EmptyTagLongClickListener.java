/*
 * Long-press handler that reads the pressed view's tag as a string and then returns false, so the
 * long press is not consumed. The view must carry a non-null tag.
 */
package com.ixvivo.activity.detail;

import android.view.View;

import com.ixvivo.util.StringUtils2;

class EmptyTagLongClickListener implements View.OnLongClickListener {
    final TaskDetailActivity activity;

    EmptyTagLongClickListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View sender) {
        if (StringUtils2.isEmpty(sender.getTag().toString())) {
        }

        return false;
    }
}
