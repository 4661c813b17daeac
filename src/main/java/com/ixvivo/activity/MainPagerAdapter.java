/*
 * Fragment pager adapter that reads its pages straight from MainActivity's fragments list, so page
 * order and count always follow that list.
 */
package com.ixvivo.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 主页PagerAdapter 适配器
 *
 */
class MainPagerAdapter extends FragmentPagerAdapter {
	final MainActivity mainActivity;

	public MainPagerAdapter(MainActivity mainActivity,
			FragmentManager fm) {
		super(fm);
		this.mainActivity = mainActivity;
	}

	@Override
	public Fragment getItem(int arg0) {
		return mainActivity.fragments.get(arg0);
	}

	@Override
	public int getCount() {
		return mainActivity.fragments.size();
	}

}
