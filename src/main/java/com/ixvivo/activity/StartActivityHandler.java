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
            case 145:
                activity.retryCount--;
                if (activity.retryCount > 0) {
                    activity.skipText.setText("跳过广告" + activity.retryCount + "s");
                    Message message = activity.handler.obtainMessage(145);
                    activity.handler.sendMessageDelayed(message, 1000);
                } else if (activity.retryCount == 0) {
                    activity.skipText.setText("跳过广告" + activity.retryCount + "s");
                }
                break;
            case 200:
                activity.gotoHome();
                break;
            case 1001:
                activity.gotoGuideOrHome();
                // 继续执行登录检查
            case 1002:
                if (!StringUtils2.isEmpty(activity.phone) && !StringUtils2.isEmpty(activity.password)) {
                    activity.login();
                }
                break;
            case 1000:
                activity.processLoadHomeDefaultInfo();
                break;
        }
    }

}
