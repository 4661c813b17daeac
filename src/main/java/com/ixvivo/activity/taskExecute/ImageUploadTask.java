package com.ixvivo.activity.taskExecute;

import android.os.Handler;

/**
 * Hands a picked image over to the upload: posts message 109, whose handler uploads the newest path.
 */
class ImageUploadTask implements Runnable {

    final Handler handler;
    final String path;

    ImageUploadTask(Handler handler, String path) {
        this.handler = handler;
        this.path = path;
    }

    @Override
    public void run() {
        // The path is already last in the screen's list when the message is handled on the main
        // thread, and the handler uploads that last entry.
        handler.sendEmptyMessage(109);
    }
}
