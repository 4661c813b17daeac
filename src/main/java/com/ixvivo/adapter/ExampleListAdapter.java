/*
 * Supplies the week, month and all-time example list tabs to a ViewPager, one fragment class per
 * tab, with the tab count and titles taken from the titles array. Each fragment is created on its
 * first request and returned again on every later call for its position.
 */
package com.ixvivo.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvivo.activity.home.AllExampleListFragment;
import com.ixvivo.activity.home.MonthExampleListFragment;
import com.ixvivo.activity.home.WeekExampleListFragment;

/**
 * 按周、月、全部展示的tab页面适配器
 * 
 */
public class ExampleListAdapter extends FragmentPagerAdapter {
	Fragment weekFragment;
	Fragment monthFragment;
	Fragment allFragment;
	public String[] titles;
	
	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	public ExampleListAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();
		args.putString("opType", (position + 1) + "");
		Fragment fragment = null;
		// Position 0 is week and 1 is month; every position from 2 upward shares the single
		// all-time fragment.
		if (position == 0) {
			if (weekFragment == null) {
				weekFragment = new WeekExampleListFragment();
			}
			fragment = weekFragment;
		} else if (position == 1) {
			if (monthFragment == null) {
				monthFragment = new MonthExampleListFragment();
			}
			fragment = monthFragment;
		} else {
			if (allFragment == null) {
				allFragment = new AllExampleListFragment();
			}
			fragment = allFragment;
		}
		
		return fragment;
	}

	/**
	 * titles must be set through setTitles before the pager asks for a count, since a null array
	 * has no length.
	 */
	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
	
	public String[] getTitles() {
		return titles;
	}
}
