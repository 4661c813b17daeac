/*
 * Calls autoLogin on the held main activity; the thread depends on where it is run.
 */
package com.ixvivo.activity;

/**
 * 自动登录：在后台线程中用保存的账号登录
 */
class AutoLoginRunnable implements Runnable {

    final MainActivity activity;

    AutoLoginRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.autoLogin();
    }
}
