/*
 * Stores the VideoView's current position in milliseconds in activity.pendingIndex, logs it, then
 * sends message 7 to the activity's handler. The field is written before the send, so the handler
 * reads the new value.
 */
package com.ixvivo.activity.detail;

import android.os.Message;
import android.util.Log;

class PlaybackProgressTask implements Runnable {
    final TaskDetailActivity activity;

    PlaybackProgressTask(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pendingIndex = activity.videoView.getCurrentPosition();

        Log.i("aaa", "================" + activity.pendingIndex);

        Message msg = new Message();
        msg.what = 7;
        activity.handler.sendMessage(msg);
    }
}
