/*
 * Sleeps 8 seconds on the thread that runs it, then hides the preview's progress bar on the UI
 * thread.
 */
package com.ixvivo.activity.publish;

import android.view.View;

/**
 * Hides the video's loading bar 8 seconds after playing starts.
 */
class VideoProgressRunnable implements Runnable {
    final TaskPreviewActivity activity;

    VideoProgressRunnable(TaskPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Blocks the running thread, so this must be started off the main thread.
            Thread.sleep(8000);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.progressBar.setVisibility(View.INVISIBLE);
                }
            });
        } catch (InterruptedException e) {
            // If the sleep is interrupted, the bar is not hidden.
            e.printStackTrace();
        }
    }
}
