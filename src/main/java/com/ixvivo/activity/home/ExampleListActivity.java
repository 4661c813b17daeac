/*
 * Shows rank-list fragments in a view pager with a tab indicator, under a fixed title. onCreate
 * drops the title bar, sets the layout, injects the views, sets bitmap defaults and then builds
 * the pager. The back arrow finishes the activity through onClick, and a tap on the refresh layout
 * scrolls all three fragments back to the top.
 */
package com.ixvivo.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.adapter.ExampleListAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.viewpagerindicator.TabPageIndicator;

public class ExampleListActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	@ViewInject(R.id.tab_indicator)
	private TabPageIndicator tabIndicator;

	@ViewInject(R.id.view_pager)
	private ViewPager viewPager;

	private ExampleListAdapter adapter;

	/**
	 * Cached from the adapter on the first refresh tap.
	 */
	WeekExampleListFragment weekFragment;
	MonthExampleListFragment monthFragment;
	AllExampleListFragment allFragment;

	private void initViews() {
		CharSequence title = "报酬排行榜";
		TextView titleView = (TextView) findViewById(R.id.standard_title_text);
		titleView.setText(title);

		ImageView exitButton = (ImageView) findViewById(R.id.standard_back_button);
		exitButton.setVisibility(View.VISIBLE);
		exitButton.setOnClickListener(this);

		// Tab titles come from the example_titles array and feed the pager adapter.
		String[] titles = getResources().getStringArray(R.array.example_titles);
		adapter = new ExampleListAdapter(getSupportFragmentManager());
		adapter.setTitles(titles);

		viewPager.setAdapter(adapter);
		// The indicator starts on the first page.
		tabIndicator.setViewPager(viewPager, 0);
		tabIndicator.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.refresh_layout)
	private void onRefreshClick(View view) {

		// Positions 0, 1 and 2 are cast to the week, month and all fragment types, so the adapter
		// must return those classes in that order; both branches then scroll all three.
		if (weekFragment == null || monthFragment == null || allFragment == null) {
			weekFragment = (WeekExampleListFragment) adapter.getItem(0);
			monthFragment = (MonthExampleListFragment) adapter.getItem(1);
			allFragment = (AllExampleListFragment) adapter.getItem(2);
			weekFragment.scrollToTop();
			monthFragment.scrollToTop();
			allFragment.scrollToTop();
		} else {
			weekFragment.scrollToTop();
			monthFragment.scrollToTop();
			allFragment.scrollToTop();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_example_list);
		// Runs after setContentView so the annotated views can be found in the layout.
		ViewUtils.inject(this);
		initBitmap(R.drawable.icon_headpeople,
				R.drawable.icon_headpeople);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmapUtils != null) {
			bitmapUtils.configDefaultLoadingImage(R.drawable.icon_head_default);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_head_default);
		}
	}
}
