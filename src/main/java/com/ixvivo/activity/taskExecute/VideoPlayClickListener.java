/*
 * Selects a row's video to play from the start. Setting lastSelectedPosition to -1 makes the
 * rebind from notifyDataSetChanged stop any running playback and load the video path again.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class VideoPlayClickListener implements View.OnClickListener {

    final TaskExecuteNewDisplayAdapter adapter;
    final int position;

    VideoPlayClickListener(TaskExecuteNewDisplayAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.lastPosition = position;
        adapter.activity.lastSelectedPosition = -1;
        adapter.activity.adapter.notifyDataSetChanged();
    }
}
