/*
 * Two-page pager adapter. Position 0 gets a MeCollectTaskFragment and any other position a
 * MeCollectWorksFragment. Each fragment is created on first request and kept for reuse, and the
 * page count follows the titles set through setTitles.
 */
package com.ixvivo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvivo.activity.setting.MeCollectTaskFragment;
import com.ixvivo.activity.mine.MeCollectWorksFragment;

public class MeCollectAdapter extends FragmentPagerAdapter {
    public String[] titles;
    MeCollectTaskFragment taskFragment;
    MeCollectWorksFragment worksFragment;

    public MeCollectAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override // android.support.v4.app.FragmentPagerAdapter
    public Fragment getItem(int i) {
        // Every index other than 0 returns the same works fragment, so titles longer than two
        // entries would show it on several pages.
        if (i == 0) {
            if (this.taskFragment == null) {
                this.taskFragment = new MeCollectTaskFragment();
            }
            return this.taskFragment;
        }
        if (this.worksFragment == null) {
            this.worksFragment = new MeCollectWorksFragment();
        }
        return this.worksFragment;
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
        // titles must be set before the pager reads the count; two entries match the two
        // fragments.
        return this.titles.length;
    }
}
