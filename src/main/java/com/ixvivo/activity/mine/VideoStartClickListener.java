/*
 * Marks a row's video for a fresh start by setting selectedIndex to the row and playingIndex to
 * -1; the refresh lets bindExecute stop any earlier video and load this one.
 */
package com.ixvivo.activity.mine;

import android.view.View;

class VideoStartClickListener implements View.OnClickListener {
    final WorksAdapter adapter;
    final int position;

    VideoStartClickListener(WorksAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.selectedIndex = position;
        adapter.fragment.playingIndex = -1;
        adapter.fragment.adapter.notifyDataSetChanged();
    }
}
