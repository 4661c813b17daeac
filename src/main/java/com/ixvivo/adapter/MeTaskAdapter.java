/*
 * Pager adapter whose five MyPublishFragment pages are built eagerly in the constructor, with
 * titles supplied later through setTitles.
 */
package com.ixvivo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvivo.activity.setting.MyPublishFragment;

import java.util.ArrayList;

public class MeTaskAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> fragments;
    String[] titles;

    public MeTaskAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragments = new ArrayList<>();
        // Each fragment is given its own page index, so page i holds MyPublishFragment(i) for i
        // from 0 to 4.
        this.fragments.add(new MyPublishFragment(0));
        this.fragments.add(new MyPublishFragment(1));
        this.fragments.add(new MyPublishFragment(2));
        this.fragments.add(new MyPublishFragment(3));
        this.fragments.add(new MyPublishFragment(4));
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
        // The count follows titles, so titles must be set first and may have at most five entries
        // to stay within the fragment list.
        return this.titles.length;
    }

    @Override // android.support.v4.app.FragmentPagerAdapter
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }
}
