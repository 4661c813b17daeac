/*
 * On message 109, uploads the last entry in the owning activity's localImagePaths through
 * uploadTaskImg, along with that entry's index and the value 2.
 */
package com.ixvivo.activity.taskExecute;

import android.os.Handler;
import android.os.Message;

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
        // At least one path must be stored. With three paths, this uploads localImagePaths.get(2)
        // at index 2.
        activity.uploadTaskImg(activity.localImagePaths.get(activity.localImagePaths.size() - 1), activity.localImagePaths.size() - 1, 2);
    }
}
