/*
 * Serves the followed-people and followed-organisations tabs, caching one fragment of each and
 * passing both the same "opType" given to the constructor. The tab count and titles follow the
 * titles array from setTitles.
 */
package com.ixvivo.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvivo.activity.setting.AttentionOrgFragment;
import com.ixvivo.activity.setting.AttentionPersonFragment;

/**
 * 关注的个人和组织tab页面适配器
 * 
 */
public class MeAttentionAdapter extends FragmentPagerAdapter {
	Fragment personFragment;
	Fragment orgFragment;
	public String[] titles;
	/**
	 * Copied into a fragment's arguments every time getItem returns that fragment.
	 */
	String opType;
	
	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	public MeAttentionAdapter(FragmentManager fm, String opType) {
		super(fm);
		this.opType = opType;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();
		args.putString("opType", opType);
		Fragment fragment = null;
		// Only position 1 yields the organisation tab; position 0 and any other position give the
		// person tab.
		if (position == 1) {
			if (orgFragment == null) {
				orgFragment = new AttentionOrgFragment();
			}
			orgFragment.setArguments(args);
			fragment = orgFragment;
		} else {
			if (personFragment == null) {
				personFragment = new AttentionPersonFragment();
			}
			personFragment.setArguments(args);
			fragment = personFragment;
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
