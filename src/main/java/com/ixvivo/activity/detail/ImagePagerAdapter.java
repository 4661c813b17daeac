/*
 * Serves the activity's prebuilt page views to a ViewPager, adding a page to the container when it
 * is instantiated and removing it when destroyed, so views come from pageViews rather than being
 * rebuilt.
 */
package com.ixvivo.activity.detail;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of the image viewer: the page views the activity built, one per image.
 */
class ImagePagerAdapter extends PagerAdapter {

    final ShowPerfectlyImgActivity activity;

    ImagePagerAdapter(ShowPerfectlyImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the view itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = activity.pageViews.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
