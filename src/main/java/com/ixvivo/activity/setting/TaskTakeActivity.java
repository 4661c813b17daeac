/*
 * Hosts the user's task tabs (all, in progress, pending review, ended) in a pager with a tab
 * indicator, opening on the tab chosen by the "mine_collect_type" extra. onCreate must inject
 * views before initViews, because initViews uses the injected pager and indicator. The header
 * buttons open the search screen or close the activity.
 */
package com.ixvivo.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.search.SearchActivity;
import com.ixvivo.adapter.MineTaskAdapter;
import com.ixvivo.view.NoScrollViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.viewpagerindicator.TabPageIndicator;

/**
 * @Description: 领取任务
 */
public class TaskTakeActivity extends HttpActivity {

	@ViewInject(R.id.vp_minenavtab)
	private TabPageIndicator tabIndicator;
	@ViewInject(R.id.vp_minetask)
	private NoScrollViewPager viewPager;
	@ViewInject(R.id.tv_msgnum)
	TextView badgeView;
	@ViewInject(R.id.task_item_title)
	TextView titleView;
	@ViewInject(R.id.id_userBtn)
	ImageView imageView;

	private int collectType;
	private MineTaskAdapter taskAdapter;
	private Context context;

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Keeps the injected title when present and otherwise looks it up.
		titleView = titleView == null ? (TextView) this.findViewById(R.id.task_item_title) : titleView;
		titleView.setText("我的任务");
		// Title order must match the page order of MineTaskAdapter, since the indicator labels
		// pages by index.
		String[] titles = new String[] { "全部", "执行中", "待审核", "已结束" };

		taskAdapter = new MineTaskAdapter(this.getSupportFragmentManager());
		taskAdapter.setTitles(titles);
		viewPager.setNoScroll(false);
		viewPager.setAdapter(taskAdapter);
		// Keeps two pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(2);
		tabIndicator.setViewPager(viewPager, 0);

		tabIndicator.setVisibility(View.VISIBLE);
		selectTab();

	}

	private void selectTab() {
		// Values 1 to 3 select that page index; any other value leaves page 0. The extra defaults
		// to 1, so a missing extra opens the in-progress tab.
		switch (collectType) {
			case 1:
				viewPager.setCurrentItem(1);
				break;
			case 2:
				viewPager.setCurrentItem(2);
				break;
			case 3:
				viewPager.setCurrentItem(3);
				break;
			default:
				break;
		}
	}

	@OnClick(R.id.iv_search)
	public void clickSearchBtn(View v) {
		jump2Page(SearchActivity.class);
	}

	@OnClick(R.id.back_btn)
	public void clickUserBtn(View v) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_task);
		context = getApplicationContext();
		initInfo();
		initLoginCheck();
		ViewUtils.inject(this);
		// Read after injection and before initViews, which calls selectTab with this value.
		collectType = getIntent().getIntExtra("mine_collect_type", 1);
		initViews();
	}

}
