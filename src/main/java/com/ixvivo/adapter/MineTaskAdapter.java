/*
 * Pager adapter whose four MyTaskFragment pages are created eagerly in the constructor through
 * newInstance. Titles are set later through setTitles and also decide how many pages are shown.
 */
package com.ixvivo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvivo.fragment.MyTaskFragment;

import java.util.ArrayList;

public class MineTaskAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> fragments;
    public String[] titles;

    public MineTaskAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragments = new ArrayList<>();
        // Page i holds MyTaskFragment.newInstance(i), for indexes 0 to 3.
        this.fragments.add(MyTaskFragment.newInstance(0));
        this.fragments.add(MyTaskFragment.newInstance(1));
        this.fragments.add(MyTaskFragment.newInstance(2));
        this.fragments.add(MyTaskFragment.newInstance(3));
    }

    @Override // android.support.v4.app.FragmentPagerAdapter
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    public String[] getTitles() {
        return this.titles;
    }

    public void setTitles(String[] strArr) {
        this.titles = strArr;
    }

    @Override // android.support.v4.view.PagerAdapter
    public CharSequence getPageTitle(int i) {
        return this.titles[i];
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        // titles must be set before the pager reads the count and may have at most four entries,
        // since getItem indexes the four-fragment list directly.
        return this.titles.length;
    }
}
