/*
 * Serves the pager's pages: position 0 gets the receive fragment and every other position gets the
 * publish fragment. Each fragment is created on first request and then reused, and the titles
 * array supplies the page count and labels.
 */
package com.ixvivo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.activity.setting.MePublishFragment;
import com.ixvivo.activity.setting.MeReceiveFragment;

public class MeJoinAdapter extends FragmentPagerAdapter {
	public String[] titles;
	MeReceiveFragment receiveFragment;
	MePublishFragment publishFragment;

	public MeJoinAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragement fragment = null;
		if (position == 0) {
			// Created lazily and kept, so repeated getItem calls return the same instance.
			if (receiveFragment == null) {
				receiveFragment = new MeReceiveFragment();
			}
			fragment = receiveFragment;
		} else {
			if (publishFragment == null) {
				publishFragment = new MePublishFragment();
			}
			fragment = publishFragment;
		}
		return fragment;
	}

	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	@Override
	public int getCount() {
		// setTitles must run before the pager asks for the count, or the null array throws here.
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
