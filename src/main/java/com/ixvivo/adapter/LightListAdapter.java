/*
 * Serves three tabs that each use a LightListFragment, cached per slot, and tells each one which
 * list to show through an "opType" argument equal to its position plus one. The tab count and
 * titles come from the titles array set through setTitles.
 */
package com.ixvivo.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvivo.activity.home.LightListFragment;

/**
 * tab页面适配器，每个tab都是一个LightListFragment
 * 
 */
public class LightListAdapter extends FragmentPagerAdapter {
	Fragment weekFragment;
	Fragment monthFragment;
	Fragment allFragment;
	public String[] titles;
	
	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	public LightListAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();
		args.putString("opType", (position + 1) + "");
		Fragment fragment = null;
		// Positions 0 and 1 get "1" and "2"; any position from 2 up reuses the third fragment with
		// its opType rewritten from that position, so 2 gives "3" and 4 would give "5".
		if (position == 0) {
			if (weekFragment == null) {
				weekFragment = new LightListFragment();
			}
			weekFragment.setArguments(args);
			fragment = weekFragment;
		} else if (position == 1) {
			if (monthFragment == null) {
				monthFragment = new LightListFragment();
			}
			monthFragment.setArguments(args);
			fragment = monthFragment;
		} else {
			if (allFragment == null) {
				allFragment = new LightListFragment();
			}
			allFragment.setArguments(args);
			fragment = allFragment;
		}
		
		return fragment;
	}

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
