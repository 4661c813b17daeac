package com.ixvivo.activity.taskExecute;

/**
 * Hands a picked image over to the upload: posts message 109, whose handler uploads the newest path.
 */
class ImageUploadTask2 implements Runnable {

    final ExecuteTaskActivityold activity;
    final String path;

    ImageUploadTask2(ExecuteTaskActivityold activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        // The path is already last in the screen's list when the message is handled on the main
        // thread, and the handler uploads that last entry.
        activity.handler.sendEmptyMessage(109);
    }
}
