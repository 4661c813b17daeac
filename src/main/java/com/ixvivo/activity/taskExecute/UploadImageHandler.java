package com.ixvivo.activity.taskExecute;

import android.os.Handler;
import android.os.Message;

/**
 * Reacts only to message 109 and ignores every other message.
 */
class UploadImageHandler extends Handler {
    final ExecuteTaskActivity activity;

    UploadImageHandler(ExecuteTaskActivity executeTaskActivity) {
        this.activity = executeTaskActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what != 109) {
            return;
        }
        ExecuteTaskActivity executeTaskActivity = this.activity;
        ExecuteTaskActivity executeTaskActivity2 = this.activity;
        // Uploads the last entry in localImagePaths with its index, so the list must not be empty
        // when 109 arrives.
        executeTaskActivity.uploadTaskImg(executeTaskActivity2.localImagePaths.get(executeTaskActivity2.localImagePaths.size() - 1), this.activity.localImagePaths.size() - 1, 2);
    }
}
