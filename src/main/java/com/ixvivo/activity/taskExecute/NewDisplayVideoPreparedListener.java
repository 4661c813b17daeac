/*
 * Starts playback once a video loaded by setVideoPath is ready, and hides the loading spinner of
 * the row the listener was registered for. It starts activity.videoView, the player last assigned
 * in bindItem, rather than acting on mp.
 */
package com.ixvivo.activity.taskExecute;

import android.media.MediaPlayer;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.adapter.ViewHolder;

class NewDisplayVideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final TaskExecuteNewDisplayAdapter adapter;
    final ViewHolder holder;

    NewDisplayVideoPreparedListener(TaskExecuteNewDisplayAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        holder.setVisibility(R.id.player_progressbar, View.GONE);
        adapter.activity.videoView.start();
    }
}
