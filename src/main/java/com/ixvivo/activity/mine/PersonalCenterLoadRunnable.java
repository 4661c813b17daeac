/*
 * Calls the activity's setupAppBarListener whenever this Runnable runs, so that setup can be
 * queued instead of run inline.
 */
package com.ixvivo.activity.mine;

class PersonalCenterLoadRunnable implements Runnable {
    final PersonalCenterActivity activity;

    PersonalCenterLoadRunnable(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        activity.setupAppBarListener();
    }
}
