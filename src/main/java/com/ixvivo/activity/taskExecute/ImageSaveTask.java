package com.ixvivo.activity.taskExecute;

/**
 * Hands a picked image over to the upload: posts message 109, whose handler uploads the newest path.
 */
class ImageSaveTask implements Runnable {

    final ExecuteTaskFragment fragment;
    final String path;

    ImageSaveTask(ExecuteTaskFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void run() {
        // The path is already last in the screen's list when the message is handled on the main
        // thread, and the handler uploads that last entry.
        fragment.handler.sendEmptyMessage(109);
    }
}
