/*
 * Shows the user's collected tasks or works in a view pager whose tab indicator is hidden. The
 * page and title come from the intent extra "mine_collect_type", read in onCreate before initPager
 * calls selectTab. Network failures show a toast and close the loading dialog. Pending handler
 * messages are dropped when the activity is destroyed.
 */
package com.ixvivo.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseShareFragmentActivity;
import com.ixvivo.adapter.MeCollectAdapter;
import com.ixvivo.dialog2.LoadingDialog;
import com.ixvivo.view.NoScrollViewPagerExt;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.viewpagerindicator.TabPageIndicator;

/**
 * <p>
 * 描述: 我的收藏Viewpager
 * </p>
 */
public class MeMarkActivity extends BaseShareFragmentActivity {
	/**
	 * These values match the "mine_collect_type" extra; selectTab maps 1 to page 0 and 2 to page
	 * 1.
	 */
	public static final int TAB_TASK = 1;
	public static final int TAB_WORKS = 2;
	private static final String TYPE_TASK_KEY = "1";
	private static final String TYPE_WORKS_KEY = "2";
	private static final String TYPE_THIRD_KEY = "3";
	private static final int STATUS_FIVE = 5;
	private static final int STATUS_SIX = 6;
	private static final int STATUS_THREE = 3;

	@ViewInject(R.id.custom_action_bar_back_image_id)
	ImageButton backButton;

	@ViewInject(R.id.custom_action_bar_title_text_id)
	TextView titleText;
	
	@ViewInject(R.id.my_collect_task_and_works_container)
	private NoScrollViewPagerExt viewPager;
	
	@ViewInject(R.id.collect_mark_tab_indicator)
	private TabPageIndicator tabIndicator;
	
	private MeCollectAdapter pagerAdapter;
	
	@ViewInject(R.id.me_board_top_layout)
	LinearLayout headerLayout;
	
	private int tabType;
	
	private MeCollectTaskFragment taskFragment;
	private MeCollectWorksFragment worksFragment;
	
	private Handler handler = new MarkMessageHandler(this);
	
	private void initPager() {
		// Creates the loading dialog held in the base class; processOnFailure dismisses it.
		dialog = new LoadingDialog(this, "正在加载中", R.anim.animation_loading);

		String[] titles = this.getResources().getStringArray(R.array.mark_tab_names);
		pagerAdapter = new MeCollectAdapter(this.getSupportFragmentManager());

		pagerAdapter.setTitles(titles);
		viewPager.setAdapter(pagerAdapter);
		// The indicator is bound at page 0 and then hidden, so the title text is the only visible
		// label of the current page.
		tabIndicator.setViewPager(viewPager, 0);
		tabIndicator.setVisibility(View.GONE);
		// Runs after the adapter is set, so setCurrentItem has pages to move to.
		selectTab();
	}
	
	@OnClick(R.id.custom_action_bar_back_image_id)
	private void onBackClick(View v) {
		finish();
	}
	
	private void selectTab() {
		// A missing extra gives 0 and falls to default, which leaves page 0 showing and the title
		// unchanged.
		switch(tabType) {
			case TAB_TASK:
				viewPager.setCurrentItem(0);
				titleText.setText("收藏的任务");
				break;
			case TAB_WORKS:
				viewPager.setCurrentItem(1);
				titleText.setText("收藏的作品");
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_me_mark);
		context = this.getApplicationContext();
		ViewUtils.inject(this);
		// Read before initPager, because selectTab depends on it.
		tabType = this.getIntent().getIntExtra("mine_collect_type", 0);
		initPager();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The null token removes every pending callback and message, so none run after
		// destruction.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void processCallBackResult(View view, String method, String reusltStr, String type,
			String useId, String location) {
		
	}

	@Override
	protected void processHttpResponse(ResponseInfo<String> ri, String callFrom) {
		
	}

	@Override
	protected void processOnFailure(HttpException error, String msg, String callFrom) {
		// Shows the network error text and then closes the loading dialog, whichever request
		// failed.
		toast(this.getResources().getString(R.string.net_error_tip_title));
		dismissDialog();
	}
}
