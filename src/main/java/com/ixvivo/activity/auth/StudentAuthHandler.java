/*
 * Handler for StudentIdentityAuthActivity. What value 200 calls goToMainPage and then falls
 * through to the default break, which is harmless. Every other value is ignored after the base
 * handling.
 */
package com.ixvivo.activity.auth;

import android.os.Handler;
import android.os.Message;

class StudentAuthHandler extends Handler {
    final StudentIdentityAuthActivity activity;

    StudentAuthHandler(StudentIdentityAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 200:
                this.activity.goToMainPage();
            default:
                break;
        }
    }
}
