/*
 * Hosts the pay ranking screen. onCreate sets the layout, tints the status bar and injects the
 * annotated pager field, then finds the title, tabs and back button. It then builds a pager of
 * three RankPayFragment pages of types "1", "2" and "3", linked to the tabs. The offscreen limit
 * starts at one, and every resume posts a task that raises it to three two seconds later.
 */
package com.ixvivo.activity.rank;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.adapter.ExecuteShowAdapter;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class RankPayActivity extends HttpActivity implements View.OnClickListener {

    @ViewInject(R.id.id_me_join_pager)
    ViewPager pager;
    private TextView titleView;
    private TabLayout tabLayout;
    private ExecuteShowAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_rank);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        // Must run after setContentView and before initTitle, because initPager uses the injected
        // pager, which is still null before this call.
        ViewUtils.inject(this);
        initViews();
        initTitle();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_base_middle);
        tabLayout = (TabLayout) findViewById(R.id.tb_show);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        ImageView iv_base_left = (ImageView) findViewById(R.id.iv_base_left);
        iv_base_left.setVisibility(View.VISIBLE);
        iv_base_left.setOnClickListener(this);
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        titleView.setText("报酬排行榜");
        initPager();
    }

    /**
     * 初始化pager
     */
    private void initPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(RankPayFragment.newInstance("1"));
        fragments.add(RankPayFragment.newInstance("2"));
        fragments.add(RankPayFragment.newInstance("3"));
        // Tab titles come from a string array resource and pair with the fragments by index, so
        // its order must match types "1", "2", "3".
        String[] titles = getResources().getStringArray(R.array.homeExamples);
        adapter = new ExecuteShowAdapter(getSupportFragmentManager(), fragments, titles);
        pager.setAdapter(adapter);
        // At first only the next page is kept besides the visible one; PageLimitTask later raises
        // this to three.
        pager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new task is posted on every resume, so returning to the screen sets the limit again
        // after 2000 ms.
        pager.postDelayed(new PageLimitTask(this), 2000);
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so every click here closes the screen.
        finish();
    }
}
