/*
 * Hides the loading spinner and starts playback once the video is prepared. It is reached after
 * the adapter sets a video path on the active row's player.
 */
package com.ixvivo.activity.taskExecute;

import android.media.MediaPlayer;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.adapter.ViewHolder;

/**
 * 视频准备播放
 * @ClassName:  VideoPreparedListener
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
  final TaskExecuteAdapter adapter;
  final ViewHolder viewHolder;

  VideoPreparedListener(TaskExecuteAdapter adapter, ViewHolder viewHolder) {
    this.adapter = adapter;
    this.viewHolder = viewHolder;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    viewHolder.setVisibility(R.id.player_progressbar, View.GONE);
    // The player is read from the shared activity field at callback time, so it is whichever
    // player was bound most recently.
    adapter.activity.videoView.start();
  }
}
