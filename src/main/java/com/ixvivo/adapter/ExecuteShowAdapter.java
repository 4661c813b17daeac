/*
 * Pager adapter over a fragment list and a title array, both passed to the constructor.
 */
package com.ixvivo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ExecuteShowAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> fragments;
    String[] titles;

    public ExecuteShowAdapter(FragmentManager fragmentManager, ArrayList<Fragment> arrayList, String[] strArr) {
        super(fragmentManager);
        this.fragments = arrayList;
        this.titles = strArr;
    }

    @Override // android.support.v4.view.PagerAdapter
    public CharSequence getPageTitle(int i) {
        return this.titles[i];
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        // The count follows titles, and each index i pairs titles[i] with fragments.get(i), so the
        // list needs at least titles.length fragments.
        return this.titles.length;
    }

    @Override // android.support.v4.app.FragmentPagerAdapter
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }
}
