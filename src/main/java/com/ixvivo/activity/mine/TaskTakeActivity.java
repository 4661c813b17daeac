/*
 * Screen that lists the user's tasks in four tabs (all, in progress, pending review, ended),
 * backed by a view pager. onCreate sets the layout and status bar color, injects views, builds the
 * pager adapter and the tab strip, then opens the tab chosen by the "mine_collect_type" intent
 * extra.
 */
package com.ixvivo.activity.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.adapter.MineTaskAdapter;
import com.ixvivo.view.NoScrollViewPager;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class TaskTakeActivity extends HttpActivity {
  @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleBarText;
  @ViewInject(R.id.id_me_join_pager)
    private NoScrollViewPager joinPager;
    private MineTaskAdapter adapter;
    private int collectType;
    @ViewInject(R.id.nickName)
    TextView nickNameView;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main_publish_task);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        this.initInfo();
        this.initLoginCheck();
        ViewUtils.inject(this);
        this.initViews();
        this.initData();
    }

    private void initViews() {
        // Falls back to a manual lookup if injection left the title view unset.
        titleBarText = (this.titleBarText == null) ? (TextView)this.findViewById(R.id.text_me_empty_titleBar) : this.titleBarText;
        tabLayout = (TabLayout) this.findViewById(R.id.tb_show);
    }

    private void initData() {
        // The default of 1 opens page index 1, the second tab, when the extra is missing.
        this.collectType = this.getIntent().getIntExtra("mine_collect_type", 1);
        this.titleBarText.setText("我的任务");
        final String[] titles = { "全部", "执行中","待审核","已结束" };
        adapter = new MineTaskAdapter(getSupportFragmentManager());
        adapter.setTitles(titles);
        joinPager.setNoScroll(false);
        this.joinPager.setAdapter(adapter);
        // Only one page on each side is kept alive at first. onResume raises this to 4, so every
        // tab's fragment stays alive once it is created.
        this.joinPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(joinPager);
        this.selectTab();
    }

    @OnClick(R.id.id_btn_me_back)
    public void clickUserBtn(final View v) {
        this.finish();
    }

    /**
     * Types 1 to 3 map directly to page indexes. Any other value leaves the current page
     * unchanged.
     */
    private void selectTab() {
        switch (this.collectType) {
            case 1: {
                this.joinPager.setCurrentItem(1);
                break;
            }
            case 2: {
                this.joinPager.setCurrentItem(2);
                break;
            }
            case 3: {
                this.joinPager.setCurrentItem(3);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.joinPager.setOffscreenPageLimit(4);
    }
}
