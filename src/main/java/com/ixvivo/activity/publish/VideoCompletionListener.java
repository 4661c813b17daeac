package com.ixvivo.activity.publish;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Shows the video cover again when the preview video ends.
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final TaskPreviewActivity activity;

    VideoCompletionListener(TaskPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.coverImage.setVisibility(View.VISIBLE);
    }
}
