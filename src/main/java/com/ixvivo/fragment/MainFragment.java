/*
 * Hosts a two-page pager (home and mine) driven by a bottom RadioGroup. A checked radio id selects
 * a page index without animation. An add-task button, bound through ButterKnife, posts an EventBus
 * Message with what 5125 for logged-in users and opens the login screen otherwise. On each resume,
 * version strings stored in preferences are compared to decide whether to run the update check.
 */
package com.ixvivo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivo.R;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.update.UpdateChecker;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.view.NoScrollViewPagerExt;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Extends com.ixvivo.activity.base.HttpFragment, not the HttpFragment in this package.
 */
public class MainFragment extends com.ixvivo.activity.base.HttpFragment implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup tabGroup;
    private NoScrollViewPagerExt viewPager;

    private Activity activity;

    private ArrayList<Fragment> fragments;

    private View rootView;

    private Handler handler;

    /**
     * The arguments bundle is empty; onCreate reads nothing from it.
     */
    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity, or this cast throws. The stored activity is used for
        // preferences and intents.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // initViews must come first because initFragments uses viewPager and tabGroup.
        initViews();
        initFragments();

        // Binding after inflation wires iv_add_task to onClick through MainFragment_ViewBinding.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The update condition is checked again on every resume.
        upData();

    }

    /**
     * 应用更新检查
     */
    private void upData() {
        // All three stored values must be present, and the latest version must exceed the old one.
        // The version check is then also required. The values must be decimal integer strings,
        // since Integer.valueOf throws NumberFormatException otherwise. For example, latest "5",
        // version "4" and old "3" passes both checks and runs the update check.
        if (PreferenceUtils.getString(activity, PreferenceUtils.KEY_LATEST_VERSION) != null
                && PreferenceUtils.getString(activity, PreferenceUtils.KEY_VERSION) != null
                && PreferenceUtils.getString(activity, PreferenceUtils.KEY_OLD_VERSION) != null
                && Integer.valueOf(PreferenceUtils.getString(activity, PreferenceUtils.KEY_LATEST_VERSION)) >
                        Integer.valueOf(PreferenceUtils.getString(activity, PreferenceUtils.KEY_OLD_VERSION))) {

            int version = Integer.valueOf(PreferenceUtils.getString(activity, PreferenceUtils.KEY_VERSION));
            int oldVersion = Integer.valueOf(PreferenceUtils.getString(activity, PreferenceUtils.KEY_OLD_VERSION));
            if(oldVersion < version){
                UpdateChecker.getInstance().check(getActivity(), true,false,true);
            }
        }
    }

    private void initViews() {

        viewPager = (NoScrollViewPagerExt) rootView.findViewById(R.id.vp_content);

        tabGroup = (RadioGroup) rootView.findViewById(R.id.rg_content);

        tabGroup.setOnCheckedChangeListener(this);
    }

    private void initFragments() {
        // List order sets the page indices, 0 for home and 1 for mine, which onCheckedChanged
        // relies on.
        fragments = new ArrayList<Fragment>();

        HomeFragment homeFragment = new HomeFragment();
        MineFragment mineFragment = new MineFragment();

        fragments.add(homeFragment);
        fragments.add(mineFragment);

        // Pages live in this fragment's child manager, so they follow this fragment's lifecycle.
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 1 keeps the neighbouring page alive, so with two pages both stay created.
        viewPager.setOffscreenPageLimit(1);

        // check fires onCheckedChanged, already registered in initViews, so the pager starts on
        // page 0.
        tabGroup.check(R.id.rb_bottom_tab_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_bottom_tab_home: {
                // false switches pages without the scrolling animation.
                viewPager.setCurrentItem(0, false);
                break;
            }
            case R.id.rb_bottom_tab_mine: {
                viewPager.setCurrentItem(1, false);
                break;
            }
            default:
                break;

        }
    }


    /**
     * Reads the fragments list each time it is asked, so positions follow the list order.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Logged-in users get an EventBus Message with what 5125 on the default bus, which posts to
     * whatever subscribers handle that code. Everyone else is sent to LoginActivity.
     */
    @OnClick(R.id.iv_add_task)
    public void onClick() {
        if (isLogin()) {
            Message msg = new Message();
            msg.what = 5125;
            EventBus.getDefault().post(msg);
        } else {
            openActivity(LoginActivity.class);
        }
    }

    public boolean isHomeTabChecked() {
        return tabGroup.getCheckedRadioButtonId() == R.id.rb_bottom_tab_home;
    }

    /**
     * The check happens only if home is not already selected, so the listener is not fired again
     * for no change.
     */
    public void selectHomeTab() {
        if (tabGroup.getCheckedRadioButtonId() != R.id.rb_bottom_tab_home) {
            tabGroup.check(R.id.rb_bottom_tab_home);
        }
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(activity, cls));
        // Plays the same zoom transition as the base startActivity.
        getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
