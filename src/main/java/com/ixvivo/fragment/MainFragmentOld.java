/*
 * Five-tab variant of the main screen: home, store, task, points mall and mine pages in a pager,
 * selected by a bottom RadioGroup. A MainFragmentOldHandler tied to this fragment is created with
 * the instance and given to the mine page, and its queue is cleared in onDestroy. Each resume
 * posts a MainFragmentOldDelayRunnable to the window's decor view. The select methods let other
 * code switch tabs programmatically.
 */
package com.ixvivo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.ixvivo.R;
import com.ixvivo.view.NoScrollViewPagerExt;

import java.util.ArrayList;

public class MainFragmentOld extends HttpFragment implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup tabGroup;
    NoScrollViewPagerExt viewPager;

    private Activity activity;

    private ArrayList<BaseFragment> fragments;

    private View rootView;

    /**
     * Created with the instance and holding this fragment. The mine page gets this handler, and
     * onDestroy removes its pending work.
     */
    Handler handler = new com.ixvivo.fragment.MainFragmentOldHandler(MainFragmentOld.this);

    public static MainFragmentOld newInstance() {
        MainFragmentOld fragment = new MainFragmentOld();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        rootView = inflater.inflate(R.layout.fragment_main_old, container, false);
        initViews();
        initFragments();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posting to the decor view queues the runnable on the UI thread, so it runs after the
        // work already queued there.
        activity.getWindow().getDecorView().post(new com.ixvivo.fragment.MainFragmentOldDelayRunnable(this));
    }

    private void initViews() {

        viewPager = (NoScrollViewPagerExt) rootView.findViewById(R.id.vp_content);

        tabGroup = (RadioGroup) rootView.findViewById(R.id.rg_content);

        tabGroup.setOnCheckedChangeListener(this);
    }

    private void initFragments() {
        // List order sets the pager indices 0 to 4: home, store, task, mall, mine.
        fragments = new ArrayList<BaseFragment>();

        HomeFragment homeFragment = new HomeFragment();
        StoreFragment storeFragment = new StoreFragment();
        TaskFragment TaskFragment = new TaskFragment();
        IntegralMallFragment IntegralMallFragment = new IntegralMallFragment();
        MineFragmentold mineFragment = new MineFragmentold();

        fragments.add(homeFragment);
        fragments.add(storeFragment);
        fragments.add(TaskFragment);
        fragments.add(IntegralMallFragment);
        fragments.add(mineFragment);

        // The handler field is set at construction, so the mine page receives the same handler
        // that onDestroy clears.
        if(handler != null){
            mineFragment.setHandler(handler);
        }

        // Pages are added to this fragment's child manager, not the activity's fragment manager.
        OldPagerAdapter pagerAdapter = new OldPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);

        tabGroup.check(R.id.rb_bottom_tab_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps tab ids to list positions. For example, rb_bottom_tab_mall selects index 3 and
        // rb_bottom_tab_mine selects the last index, 4.
        switch (checkedId) {
            case R.id.rb_bottom_tab_home: {
                viewPager.setCurrentItem(0, false);
                break;
            }
            case R.id.rb_bottom_tab_mine: {
                viewPager.setCurrentItem(4, false);
                break;
            }
            case R.id.rb_bottom_tab_shop: {
                viewPager.setCurrentItem(1, false);
                break;
            }
            case R.id.rb_bottom_tab_mission: {
                viewPager.setCurrentItem(2, false);
                break;
            }
            case R.id.rb_bottom_tab_mall: {
                viewPager.setCurrentItem(3, false);
                break;
            }
            default:
                break;

        }
    }

    public boolean isHomeTabChecked() {
        return tabGroup.getCheckedRadioButtonId() == R.id.rb_bottom_tab_home;
    }


    /**
     * Each select method checks its tab only when it is not already selected, so onCheckedChanged
     * runs only on a real change.
     */
    public void selectShopTab() {
        if (tabGroup.getCheckedRadioButtonId() != R.id.rb_bottom_tab_shop) {
            tabGroup.check(R.id.rb_bottom_tab_shop);
        }
    }


    public void selectHomeTab() {
        if (tabGroup.getCheckedRadioButtonId() != R.id.rb_bottom_tab_home) {
            tabGroup.check(R.id.rb_bottom_tab_home);
        }
    }

    public void selectMissionTab() {
        if (tabGroup.getCheckedRadioButtonId() != R.id.rb_bottom_tab_mission) {
            tabGroup.check(R.id.rb_bottom_tab_mission);
        }
    }

    public void selectMallTab() {
        if (tabGroup.getCheckedRadioButtonId() != R.id.rb_bottom_tab_mall) {
            tabGroup.check(R.id.rb_bottom_tab_mall);
        }
    }

    /**
     * 清理资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * getItem and getCount read the fragments list directly, so positions follow its order.
     */
    class OldPagerAdapter extends FragmentPagerAdapter {

        public OldPagerAdapter(FragmentManager fm) {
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

}
