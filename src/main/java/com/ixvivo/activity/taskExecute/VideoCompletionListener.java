/*
 * Resets the inline player when a video ends. It rewinds and stops it, clears the active-row index
 * and the ordering flags, hides the spinner and rebinds the whole list so the row shows its cover
 * again.
 */
package com.ixvivo.activity.taskExecute;

import android.media.MediaPlayer;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.adapter.ViewHolder;

/**
 * 视频播放完成后更新adapter
 * @ClassName:  VideoCompletionListener
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
  final TaskExecuteAdapter adapter;
  final ViewHolder viewHolder;

  VideoCompletionListener(TaskExecuteAdapter adapter, ViewHolder viewHolder) {
    this.adapter = adapter;
    this.viewHolder = viewHolder;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    if (adapter.activity.videoView != null) {
      adapter.activity.videoView.seekTo(0);
      adapter.activity.videoView.stopPlayback();
      // Setting clickedPostion to -1 means no row matches when rebinding, so every row shows its
      // play cover.
      adapter.activity.clickedPostion = -1;
      adapter.activity.isOrderTime = false;
      adapter.activity.isOrderNum = false;
      viewHolder.setVisibility(R.id.player_progressbar, View.GONE);
      // The refresh goes through the activity's adapter field, which makes every visible row
      // rebind.
      adapter.activity.adapter.notifyDataSetChanged();
    }
  }
}
