/*
 * When a video finishes, rewinds and stops the shared player, then resets pendingPosition to -1
 * and clears both playback flags. It also hides the row's progress bar and refreshes the list, so
 * the next bind shows every row's start button and no row takes the player. Nothing happens when
 * the activity holds no player.
 */
package com.ixvivo.activity.setting;

import android.media.MediaPlayer;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.adapter.ViewHolder;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final MeWorksAdapter adapter;

    final  ViewHolder holder;

    VideoCompletionListener(MeWorksAdapter adapter,ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (adapter.activity.videoView != null) {
            adapter.activity.videoView.seekTo(0);
            adapter.activity.videoView.stopPlayback();
            adapter.activity.pendingPosition = -1;
            adapter.activity. isShowingTips = false;
            adapter.activity. isShowingShare = false;
            holder.setVisibility(R.id.player_progressbar, View.GONE);
            adapter.activity.taskAdapter.notifyDataSetChanged();
        }
    }
}
