/*
 * Handler for the detail activity that reacts only to messages whose what is 7, hiding the
 * progress bar when imageIndex is zero or more; every other message is ignored.
 */
package com.ixvivo.activity.taskExecute;

import android.os.Handler;
import android.os.Message;
import android.view.View;

    class DetailMessageHandler extends Handler {
        DetailMessageHandler(TaskExecuteNewDetailActivity outer) {
            activity = outer;
        }

        final TaskExecuteNewDetailActivity activity;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    if (activity.imageIndex >= 0) {
                        activity.progressBar.setVisibility(View.GONE);
                        break;
                    }
                    break;
            }
        }
    }
