/*
 * Requests playback of the tapped row. pendingPosition becomes the row's position, and
 * pendingIndex -1 marks a fresh start rather than a resume. The rebind then loads the video path
 * into that row's player.
 */
package com.ixvivo.activity.setting;

import android.view.View;

class VideoPlayClickListener implements View.OnClickListener {

    final MeWorksAdapter adapter;

    final int position;

    VideoPlayClickListener(MeWorksAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.pendingPosition = position;
        adapter.activity.pendingIndex = -1;
        adapter.activity.taskAdapter.notifyDataSetChanged();
    }
}
