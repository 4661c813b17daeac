/*
 * Turns messages posted to this handler into calls on TaskExecuteNewDisplayActivity, so the
 * dialog, list loading and searches run on the handler's thread. Each code maps to fixed activity
 * calls.
 */
package com.ixvivo.activity.taskExecute;

import android.os.Handler;
import android.os.Message;

import com.obsator.cms6.dbtask.exchange.common.ConditionTaskExecute;

class NewDisplayHandler
        extends Handler {
    final TaskExecuteNewDisplayActivity activity;

    NewDisplayHandler(TaskExecuteNewDisplayActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Codes: 1 closes the dialog, 200 also finishes loading, 2 loads more, 3 calls checkSession
     * with the type and condition from the bundle. Other codes are ignored.
     */
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.activity.dismissDialog();
                break;
            case 200:
                this.activity.dismissDialog();
                this.activity.onLoadFinished();
                break;
            case 2:
                this.activity.refreshListDefault();
                break;
            case 3:
                String type = message.getData().getString("type");
                // A missing "type" or "intentTranslateObject" entry reaches searchTaskExecutes as
                // null.
                ConditionTaskExecute condition = (ConditionTaskExecute) message.getData().getSerializable("intentTranslateObject");
                this.activity.searchTaskExecutes(condition, type);
        }
    }
}
