/*
 * Builds the task screen as swipeable tabs with a title-less window and the shared tab page
 * layout. xUtils injects the views and binds the back button. A TaskListAdapter on the support
 * fragment manager gets its titles from the task_list_options array, and tab 0 is selected when
 * the indicator is attached.
 */
package com.ixvivo.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.adapter.TaskListAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.viewpagerindicator.TabPageIndicator;

public class TaskListActivity extends BaseFragmentActivity {
	@ViewInject(R.id.tabPageIndicator)
    private TabPageIndicator tabIndicator;
	@ViewInject(R.id.viewPager)
    private ViewPager viewPager;
	@ViewInject(R.id.btn_back)
	ImageButton backButton;
	@ViewInject(R.id.header_title)
	TextView titleView;
	private TaskListAdapter adapter;
	/**
	 * Depends on ViewUtils.inject having run first. The pager receives its adapter before the
	 * indicator is attached, because the indicator takes the tab titles from the pager's adapter.
	 */
	private void setupViews(){
		titleView.setText("抢任务");
		String[] titles = getResources().getStringArray(R.array.task_list_options);
		adapter = new TaskListAdapter(getSupportFragmentManager());
        adapter.setTitles(titles);
        viewPager.setAdapter(adapter);
        tabIndicator.setViewPager(viewPager, 0);
        tabIndicator.setVisibility(View.VISIBLE);
	}
	/**
	 * Bound to btn_back by xUtils through the annotation during ViewUtils.inject, even though the
	 * method is private.
	 */
	@OnClick(R.id.btn_back)
	private void onBackClick(View v){
		this.gotoBack();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tab_page);
		ViewUtils.inject(this);
		setupViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
