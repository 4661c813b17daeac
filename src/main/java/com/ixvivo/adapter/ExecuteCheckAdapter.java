/*
 * Pager adapter that shows a caller-supplied list of pull-refresh fragments as tabs, with titles
 * supplied separately through setTitles.
 */
package com.ixvivo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvivo.activity.base.PullRefreshFragement;

import java.util.ArrayList;

public class ExecuteCheckAdapter extends FragmentPagerAdapter {
    ArrayList<PullRefreshFragement> fragments;
    String[] titles;

    public ExecuteCheckAdapter(FragmentManager fragmentManager, ArrayList<PullRefreshFragement> arrayList) {
        super(fragmentManager);
        this.fragments = arrayList;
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
        // The page count comes from titles, not fragments. setTitles must therefore run before the
        // pager asks for the count, and the fragment list needs at least titles.length entries.
        return this.titles.length;
    }

    @Override // android.support.v4.app.FragmentPagerAdapter
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }
}
