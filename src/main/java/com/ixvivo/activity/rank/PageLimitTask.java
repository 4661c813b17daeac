/*
 * Posted from RankPayActivity.onResume; when it runs it raises that activity's pager offscreen
 * page limit to three.
 */
package com.ixvivo.activity.rank;

class PageLimitTask implements Runnable {

    final RankPayActivity activity;

    PageLimitTask(RankPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pager.setOffscreenPageLimit(3);
    }
}
