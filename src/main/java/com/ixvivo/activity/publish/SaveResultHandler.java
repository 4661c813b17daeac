package com.ixvivo.activity.publish;

import android.os.Handler;
import android.os.Message;

import com.ixvivo.activity.MainActivity;

/**
 * After a task is saved as a draft (message 101), goes back to the main screen.
 */
class SaveResultHandler extends Handler {
    final PublishNewPreviewActivity activity;

    SaveResultHandler(PublishNewPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                activity.jump2Page(MainActivity.class);
                break;
            default:
                break;
        }
    }
}
