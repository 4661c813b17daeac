/*
 * Fades in the person info action bar background as the header scrolls away, based on the home
 * view's top position on screen. It also swaps which of the two back buttons is visible: the
 * header one while the top is positive, the bar one once it is negative.
 */
package com.ixvivo.activity.mine;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AbsListView;

class PersonInfoScrollListener implements AbsListView.OnScrollListener {
    final PersonInfoActivity activity;
    final int headerHeight;

    PersonInfoScrollListener(PersonInfoActivity activity, int headerHeight) {
        this.activity = activity;
        this.headerHeight = headerHeight;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    @SuppressLint("NewApi")
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        int[] location = new int[2];
        int headerHeight = this.headerHeight;
        activity.homeView.getLocationOnScreen(location);
        int headTop = location[1];
        // With headerHeight 300 and a top of 120, alpha is (300 - 120) / 300 = 0.6, and a top at
        // or beyond headerHeight gives 0. The float cast stops the ratio from truncating to 0.
        if (headTop > 0) {
            if (headTop < headerHeight) {
                float scale = (float) (headerHeight - headTop) / headerHeight;
                activity.actionBarBg.setAlpha(scale);
            } else if (headTop >= headerHeight) {
                activity.actionBarBg.setAlpha(0);
            }
            activity.backButton.setVisibility(View.GONE);
            activity.headerBackButton.setVisibility(View.VISIBLE);
        } else if (headTop < 0) {
            activity.actionBarBg.setAlpha(1f);
            activity.backButton.setVisibility(View.VISIBLE);
            activity.headerBackButton.setVisibility(View.GONE);
        }
    }

}
