/*
 * Handles the donation result on the activity's handler. A message with what 101 opens the
 * integral page and finishes the donation screen; other codes are ignored.
 */
package com.ixvivo.activity.mine;

import com.ixvivo.MyIntegralActivity;

import com.ixvivo.DonateIntegralActivity;

import android.os.Handler;
import android.os.Message;

class DonateIntegralHandler extends Handler {

    final DonateIntegralActivity activity;

    DonateIntegralHandler(DonateIntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                // 捐赠成功
                activity.jump2Page(MyIntegralActivity.class);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
