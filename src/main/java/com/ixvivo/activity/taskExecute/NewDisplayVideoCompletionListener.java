/*
 * When a video finishes, rewinds and stops the activity's player and clears the playing row
 * (lastPosition = -1) and the resume flags. It then rebinds the list so each bound row shows its
 * start button again.
 */
package com.ixvivo.activity.taskExecute;

import android.media.MediaPlayer;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.adapter.ViewHolder;

class NewDisplayVideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final TaskExecuteNewDisplayAdapter adapter;
    final ViewHolder holder;

    NewDisplayVideoCompletionListener(TaskExecuteNewDisplayAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (adapter.activity.videoView != null) {
            adapter.activity.videoView.seekTo(0);
            adapter.activity.videoView.stopPlayback();
            adapter.activity.lastPosition = -1;
            adapter.activity.hasLoaded = false;
            adapter.activity.isRefreshAll = false;
            // This hides the spinner in the row holder captured when the listener was registered.
            holder.setVisibility(R.id.player_progressbar, View.GONE);
            adapter.activity.adapter.notifyDataSetChanged();
        }
    }
}
