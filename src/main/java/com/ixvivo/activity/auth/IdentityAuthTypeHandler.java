/*
 * Handler bound to IdentityAuthTypeActivity. handleMessage runs the base handling and then
 * returns, for what value 200 and every other value alike.
 */
package com.ixvivo.activity.auth;

import android.os.Handler;
import android.os.Message;

class IdentityAuthTypeHandler extends Handler {
    final IdentityAuthTypeActivity activity;

    IdentityAuthTypeHandler(IdentityAuthTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 200:
            default:
                return;
        }
    }
}
