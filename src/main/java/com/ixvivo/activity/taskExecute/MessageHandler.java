package com.ixvivo.activity.taskExecute;

import android.os.Handler;
import android.os.Message;

/**
 * Reacts only to message 109 by uploading the newest picked image; every other message is ignored.
 */
class MessageHandler extends Handler {

    final ExecuteTaskActivityold activity;

    MessageHandler(ExecuteTaskActivityold activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what != 109) {
            return;
        }
        // Uploads the last entry of imagePaths with its index, so the list must not be empty.
        activity.uploadTaskImg(activity.imagePaths.get(activity.imagePaths.size() - 1), activity.imagePaths.size() - 1, 2);
    }
}
