/*
 * Fades the title bar in as the list header scrolls up, based on the header title bar's on-screen
 * y position. Once the header has scrolled past the top, the back icon replaces the close icon.
 */
package com.ixvivo;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动
 */
class HeaderScrollListener implements AbsListView.OnScrollListener {
    final PersonInfoActivity activity;
    private final int headerHeight;

    HeaderScrollListener(PersonInfoActivity activity,final int headerHeight) {
        this.activity = activity;
        this.headerHeight = headerHeight;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @SuppressLint("NewApi")
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int bannerHeight = headerHeight;
        //判断是否显示标题栏
        int[] location = new int[2];
        activity.headerTitleBar.getLocationOnScreen(location);
        int y = location[1];
        // Opacity rises linearly as the header nears the top: with headerHeight 200 and y 50,
        // alpha is (200 − 50) / 200 = 0.75. At y 200 or more the bar is fully transparent. A y of
        // exactly 0 matches no branch and leaves everything as it was.
        if(y > 0){//最上面的列表出现屏幕之后
            if(y < headerHeight) {
                //-->透明度--->逐渐变大
                float alpha = (float) (headerHeight - y) / headerHeight;
                activity.titleBar.setAlpha(alpha);
            }else if(y >= headerHeight) {//--->透明
                activity.titleBar.setAlpha(0);
            }
            activity.backIcon.setVisibility(View.GONE);
            activity.closeIcon.setVisibility(View.VISIBLE);
        }else if(y < 0){//最上面的列表完全进入到屏幕之后
            activity.titleBar.setAlpha(1);
            activity.backIcon.setVisibility(View.VISIBLE);
            activity.closeIcon.setVisibility(View.GONE);
        }
    }
}
