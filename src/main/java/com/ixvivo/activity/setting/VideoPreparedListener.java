/*
 * Once a loaded video is prepared, hides the row's progress bar and starts the activity's current
 * player. This is how a freshly loaded video begins, because bindItem only sets the path.
 */
package com.ixvivo.activity.setting;

import android.media.MediaPlayer;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.adapter.ViewHolder;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final MeWorksAdapter adapter;

    final ViewHolder holder;

    VideoPreparedListener(MeWorksAdapter adapter,ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        holder.setVisibility(R.id.player_progressbar, View.GONE);
        adapter.activity.videoView.start();
    }
}
