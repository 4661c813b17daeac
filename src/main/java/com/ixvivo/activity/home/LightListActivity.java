/*
 * Shows a tabbed pager screen with a title-less window. onCreate inflates the tab page layout,
 * lets xUtils fill the annotated view fields and bind the back button, then calls setupViews to
 * set the header and connect the pager to the tab strip. The tab titles come from the
 * light_list_options string array and are given to a LightListAdapter built on the support
 * fragment manager.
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
import com.ixvivo.adapter.LightListAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.viewpagerindicator.TabPageIndicator;

public class LightListActivity extends BaseFragmentActivity {
	@ViewInject(R.id.tabPageIndicator)
    private TabPageIndicator tabIndicator;
	@ViewInject(R.id.viewPager)
    private ViewPager viewPager;
	@ViewInject(R.id.btn_back)
	ImageButton backButton;
	@ViewInject(R.id.header_title)
	TextView titleView;
	private LightListAdapter adapter;
	/**
	 * Must run after ViewUtils.inject, because every view it touches is an injected field. The
	 * pager gets its adapter before the indicator is attached, because TabPageIndicator reads the
	 * page titles from that adapter; tab 0 starts selected.
	 */
	private void setupViews(){
		titleView.setText("晒亮点");
		String[] titles = getResources().getStringArray(R.array.light_list_options);
		adapter = new LightListAdapter(getSupportFragmentManager());
        adapter.setTitles(titles);
        viewPager.setAdapter(adapter);
        tabIndicator.setViewPager(viewPager, 0);
        tabIndicator.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Private handler that xUtils binds to btn_back through the annotation during
	 * ViewUtils.inject; back navigation is left to the base activity's gotoBack.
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
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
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
