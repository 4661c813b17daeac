package com.ixvivo.activity.publish;


/**
 * Background part of adding a task picture in local upload mode: uploads the picked file as it is, as the next picture of the list.
 */
class LocalUploadRunnable implements Runnable {
    final ActivityPublishTask activity;
    private final String path;

    LocalUploadRunnable(ActivityPublishTask activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        final String uploadPath = path;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.uploadTaskImg(uploadPath, activity.imageList.size(), 0);
            }
        });
    }
}
