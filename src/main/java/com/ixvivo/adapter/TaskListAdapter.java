/*
 * Builds pager pages from two task list fragments: position 1 gets the one tagged opType "1", and
 * any other position gets the one tagged opType "3". Each fragment is created on first request and
 * reused, with a fresh arguments Bundle set on every getItem call. The titles array gives the page
 * count and labels.
 */
package com.ixvivo.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvivo.activity.home.TaskListFragment;

public class TaskListAdapter extends FragmentPagerAdapter {
    public String[] titles;
    Fragment fragmentOp1;
    Fragment fragmentOp3;

    public TaskListAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        // A new Bundle is made on each call, so the two fragments never share argument state.
        Bundle bundle = new Bundle();
        if(position == 1){
            bundle.putString("opType", "1");
            if (fragmentOp1 == null) {
                fragmentOp1 = new TaskListFragment();

            }
            fragmentOp1.setArguments(bundle);
            fragment = fragmentOp1;
        }else {
            bundle.putString("opType", "3");
            if(fragmentOp3 == null){
                fragmentOp3 = new TaskListFragment();
            }

            fragmentOp3.setArguments(bundle);
            fragment = fragmentOp3;
        }

        return fragment;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // This throws a NullPointerException if setTitles was never called.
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
