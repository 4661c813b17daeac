/*
 * Holds the four text views of one completed-task row, filled in by TaskAdapter when the row is
 * first inflated.
 */
package com.ixvivo;

import android.widget.TextView;

/**
 * 列表行的视图
 */
class TaskViewHolder {
    final PersonInfoActivity activity;
    TextView titleText;
    TextView labelText;
    TextView dateText;
    TextView contentText;

    TaskViewHolder(final PersonInfoActivity activity) {
        this.activity = activity;
    }
}
