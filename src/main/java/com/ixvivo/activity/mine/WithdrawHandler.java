/*
 * Hides the withdraw screen's progress dialog when a message with what 200 or 600 arrives. Every
 * other what value is ignored.
 */
package com.ixvivo.activity.mine;

import android.os.Handler;
import android.os.Message;

class WithdrawHandler extends Handler {
    final WithdrawActivity activity;

    WithdrawHandler(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 200:
                activity.dismissDialog();
                return;
            case 600:
                activity.dismissDialog();
                // Ends with break rather than return, but nothing follows the switch, so the
                // effect matches case 200.
                break;
        }
    }
}
