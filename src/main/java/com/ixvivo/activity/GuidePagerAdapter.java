/*
 * Pager adapter backed by the activity's prebuilt pageViews list: instantiateItem adds the view at
 * a position to the ViewPager and returns that same view as the page key, destroyItem removes it
 * again, and the page count follows the list size.
 */
package com.ixvivo.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 引导页适配器
 *
 */
class GuidePagerAdapter extends PagerAdapter {
	final GuideActivity guideActivity;

	GuidePagerAdapter(GuideActivity guideActivity) {
		this.guideActivity = guideActivity;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(guideActivity.pageViews.get(position));
		return guideActivity.pageViews.get(position);
	}

	@Override
	public int getCount() {
		return guideActivity.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the view itself as the key, so an identity comparison is enough
		// to match a page to its view.
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(guideActivity.pageViews.get(position));
	}

	@Override
	public void startUpdate(View arg0) {
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, which is why restoreState has nothing to read back.
		return null;
	}

	@Override
	public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
	}
}
