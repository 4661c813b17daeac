/*
 * Dispatches StartActivity's startup messages on the handler's thread. Codes 1 and 200 go straight
 * home, the skip-countdown message ticks the ad-skip label, the first-launch and saved-login
 * messages lead to login, and init-done loads the default home information.
 */
package com.ixvivo.activity;

import android.os.Handler;
import android.os.Message;

import com.ixvivo.util.StringUtils2;

/**
 * 启动页面 Handler
 */
class StartActivityHandler extends Handler {

    final StartActivity activity;

    StartActivityHandler(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.gotoHome();
                break;
            case StartActivity.MSG_SKIP_COUNTDOWN:
                // Each tick decrements first and re-posts itself after 1000 ms while the count
                // stays positive. A count of 3 shows 2s, then 1s, then 0s, and then stops.
                activity.skipCountdown--;
                if (activity.skipCountdown > 0) {
                    activity.skipText.setText("跳过广告" + activity.skipCountdown + "s");
                    Message message = activity.handler.obtainMessage(StartActivity.MSG_SKIP_COUNTDOWN);
                    activity.handler.sendMessageDelayed(message, 1000);
                } else if (activity.skipCountdown == 0) {
                    activity.skipText.setText("跳过广告" + activity.skipCountdown + "s");
                }
                break;
            case 200:
                activity.gotoHome();
                break;
            case StartActivity.MSG_FIRST_LAUNCH:
                activity.gotoGuideOrHome();
                // 继续执行登录检查
            case StartActivity.MSG_SAVED_LOGIN:
                // Login starts only when both the saved phone and password are non-empty, so a
                // first launch without credentials only runs gotoGuideOrHome.
                if (!StringUtils2.isEmpty(activity.phone) && !StringUtils2.isEmpty(activity.password)) {
                    activity.login();
                }
                break;
            case StartActivity.MSG_INIT_DONE:
                activity.processLoadHomeDefaultInfo();
                break;
        }
    }

}
