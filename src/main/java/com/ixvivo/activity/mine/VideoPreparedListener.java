/*
 * Starts playback once the shared VideoView has prepared the source set by setVideoPath, hiding
 * the row's loading spinner first.
 */
package com.ixvivo.activity.mine;

import android.media.MediaPlayer;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.adapter.ViewHolder;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final WorksAdapter adapter;
    final ViewHolder holder;

    VideoPreparedListener(WorksAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        holder.setVisibility(R.id.player_progressbar, View.GONE);
        adapter.fragment.videoView.start();
    }
}
