package com.ixvivo.activity.taskExecute;

import android.os.Handler;
import android.os.Message;

/**
 * Reacts only to message 109 by uploading the newest picked image; every other message is ignored.
 */
class FragmentUploadImageHandler extends Handler {

    final ExecuteTaskFragment fragment;

    FragmentUploadImageHandler(ExecuteTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what != 109) {
            return;
        }
        // Uploads the last entry of selectedImages with its index, so the list must not be empty.
        fragment.uploadImage(fragment.selectedImages.get(fragment.selectedImages.size() - 1), fragment.selectedImages.size() - 1, 2);
    }
}
