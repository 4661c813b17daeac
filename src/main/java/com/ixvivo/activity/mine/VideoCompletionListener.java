/*
 * Resets the list when a video finishes: rewinds and stops the fragment's shared VideoView, sets
 * selectedIndex to -1 and clears both flags, hides the row's spinner, and refreshes the list so
 * every row shows its start icon again.
 */
package com.ixvivo.activity.mine;

import android.media.MediaPlayer;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.adapter.ViewHolder;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final WorksAdapter adapter;
    final ViewHolder holder;

    VideoCompletionListener(WorksAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (adapter.fragment.videoView != null) {
            adapter.fragment.videoView.seekTo(0);
            adapter.fragment.videoView.stopPlayback();
            adapter.fragment.selectedIndex = -1;
            adapter.fragment.isLoading = false;
            adapter.fragment.isLocked = false;
            holder.setVisibility(R.id.player_progressbar, View.GONE);
            adapter.fragment.adapter.notifyDataSetChanged();
        }
    }
}
