/*
 * Reacts to messages for MyWalletActivity: what codes 200 and 600 both dismiss the activity's
 * dialog, and any other code is ignored.
 */
package com.ixvivo.activity.mine;

import android.os.Handler;
import android.os.Message;

class MyWalletHandler extends Handler {
    final MyWalletActivity activity;

    MyWalletHandler(MyWalletActivity myWalletActivity) {
        this.activity = myWalletActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                this.activity.dismissDialog();
                return;
            case 600:
                this.activity.dismissDialog();
                return;
            default:
                return;
        }
    }
}
