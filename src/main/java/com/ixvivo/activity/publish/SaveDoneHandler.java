package com.ixvivo.activity.publish;

import android.os.Handler;
import android.os.Message;

/**
 * Closes the preview screen once a saved task's toast has shown (message MSG_SAVE_DONE, 101).
 */
class SaveDoneHandler extends Handler {
    final TaskPreviewActivity activity;

    SaveDoneHandler(TaskPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 101) {
            activity.finish();
        }
    }
}
