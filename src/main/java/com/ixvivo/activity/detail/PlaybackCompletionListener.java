/*
 * Completion callback for the detail activity's video player that swaps the VideoView back out for
 * the cover image.
 */
package com.ixvivo.activity.detail;

import android.media.MediaPlayer;
import android.view.View;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final TaskDetailActivity activity;

    PlaybackCompletionListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer sender) {
        // 播放完成后，显示封面，隐藏播放框
        activity.videoCover.setVisibility(View.VISIBLE);
        // GONE, unlike INVISIBLE, also gives up the layout space the video view held.
        activity.videoView.setVisibility(View.GONE);
    }
}
