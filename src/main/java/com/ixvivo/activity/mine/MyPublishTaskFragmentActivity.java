/*
 * Shows the user's task lists as tabs over a NoScrollViewPager, with pages from MeTaskAdapter and
 * titles from the my_task_type string array. onCreate injects the views, builds the pager and
 * tabs, then opens the page chosen by the mine_collect_type extra; the back view finishes the
 * activity.
 */
package com.ixvivo.activity.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshFragmentActivity;
import com.ixvivo.adapter.MeTaskAdapter;
import com.ixvivo.view.NoScrollViewPager;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MyPublishTaskFragmentActivity extends PullRefreshFragmentActivity {
    @ViewInject(R.id.id_me_join_pager)
    private NoScrollViewPager pager;

    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleView;
    private MeTaskAdapter taskAdapter;
    private TabLayout tabLayout;
    /**
     * The page requested by the caller, read once in setupPager.
     */
    private int collectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_publish_task);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        initInfo();
        initLoginCheck();
        // ViewUtils.inject fills pager and titleView before initViews and setupPager use them;
        // tabLayout has no annotation, so initViews looks it up.
        ViewUtils.inject(this);
        initViews();
        setupPager();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.text_me_empty_titleBar);
        tabLayout = (TabLayout) findViewById(R.id.tb_show);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so this limit of 5 replaces the 1 set in setupPager each
        // time the activity is shown.
        pager.setOffscreenPageLimit(5);
    }

    public void setupPager() {
        // Defaults to 1 when the extra is absent, which opens page index 1.
        collectType = getIntent().getIntExtra("mine_collect_type", 1);
        titleView.setText("我的任务");
        String[] titles = getResources().getStringArray(R.array.my_task_type);
        taskAdapter = new MeTaskAdapter(getSupportFragmentManager());
        taskAdapter.setTitles(titles);
        pager.setNoScroll(false);
        pager.setAdapter(taskAdapter);
        pager.setOffscreenPageLimit(1);
        // The tabs take their labels from the titles given to the adapter.
        tabLayout.setupWithViewPager(pager);
        selectTab();
    }

    @OnClick(R.id.text_me_empty_back)
    public void clickUserBtn(View view) {
        finish();
    }

    private void selectTab() {
        // Values 1 to 4 open the page with the same index; any other value leaves the pager on its
        // first page.
        switch (collectType) {
            case 1:
                pager.setCurrentItem(1);
                break;
            case 2:
                pager.setCurrentItem(2);
                break;
            case 3:
                pager.setCurrentItem(3);
                break;
            case 4:
                pager.setCurrentItem(4);
                break;
        }
    }

}
