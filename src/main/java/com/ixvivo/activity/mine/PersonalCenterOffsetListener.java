/*
 * On each app bar offset change, enables swipe refresh only at offset 0. It also sets the
 * toolbar's alpha and the middle title's visibility from mView's top position in the window.
 */
package com.ixvivo.activity.mine;

import android.support.design.widget.AppBarLayout;
import android.view.View;

class PersonalCenterOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final PersonalCenterActivity activity;
    final int headerHeight;

    PersonalCenterOffsetListener(PersonalCenterActivity activity, int headerHeight) {
        this.activity = activity;
        this.headerHeight = headerHeight;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int[] location = new int[2];
        activity.mView.getLocationInWindow(location);
        // 仅在顶部时允许下拉刷新
        if (i == 0) {
            activity.mSwipeRefresh.setEnabled(true);
        } else {
            activity.mSwipeRefresh.setEnabled(false);
        }
        int locationY = location[1];
        // With headerHeight 200 and a top of 50, alpha is (200 - 50) / 200 = 0.75, and the title
        // keeps its previous visibility. At or past 200 the toolbar becomes transparent and the
        // title is hidden.
        if (locationY > 0) {
            if (locationY < headerHeight) {
                activity.mVToolbar.setVisibility(View.VISIBLE);
                float v = (float) (headerHeight - locationY) / headerHeight;
                activity.mVToolbar.setAlpha(v);


            } else if (locationY >= headerHeight) {
                activity.mVToolbar.setAlpha(0);
                activity.mTvBaseMiddle.setVisibility(View.GONE);
            }
        } else if (locationY < 0) {
            // A negative top and a top of exactly 0 both give an opaque toolbar with the title
            // shown.
            activity.mTvBaseMiddle.setVisibility(View.VISIBLE);
            activity.mVToolbar.setAlpha(1f);
        } else if (locationY == 0) {
            activity.mVToolbar.setAlpha(1f);
            activity.mTvBaseMiddle.setVisibility(View.VISIBLE);
        }
    }
}
