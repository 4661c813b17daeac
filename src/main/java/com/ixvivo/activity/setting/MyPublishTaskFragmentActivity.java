/*
 * Shows the "我的任务" screen as a tab indicator over a view pager, filled by MeTaskAdapter with
 * titles from a string array. onCreate sets the layout, injects views, reads the start tab from
 * the "mine_collect_type" extra and calls initViews. initViews wires the pager and indicator, then
 * calls selectInitialTab. The search and back buttons leave the screen.
 */
package com.ixvivo.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshFragmentActivity;
import com.ixvivo.activity.search.SearchActivity;
import com.ixvivo.adapter.MeTaskAdapter;
import com.ixvivo.view.NoScrollViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.viewpagerindicator.TabPageIndicator;

/**
 *我的任务---我发布的
 */
public class MyPublishTaskFragmentActivity extends PullRefreshFragmentActivity {

	@ViewInject(R.id.pager_tabs)
	private TabPageIndicator tabIndicator;
	@ViewInject(R.id.pager)
	private NoScrollViewPager viewPager;
	
	@ViewInject(R.id.id_userBtn)
	ImageView searchIcon;
	@ViewInject(R.id.actionText)
	TextView titleIcon;
	@ViewInject(R.id.titleText)
	TextView titleText;
	private MeTaskAdapter pagerAdapter;
	private Context context;
	private int initialTab;
	
	private void initViews() {
		// Falls back to a direct lookup if injection left the field null.
		titleText =  titleText==null ? (TextView) findViewById(R.id.titleText) : titleText;
		titleText.setText("我的任务");
		String[] titles = getResources().getStringArray(
				R.array.mytask_subject_drawerList_array);
		pagerAdapter = new MeTaskAdapter(getSupportFragmentManager());
		pagerAdapter.setTitles(titles);
	    viewPager.setNoScroll(false);
		viewPager.setAdapter(pagerAdapter);
		// Keeps two pages on each side of the current one alive while swiping.
		viewPager.setOffscreenPageLimit(2);
		// The indicator starts on page 0, and selectInitialTab moves it afterwards.
		tabIndicator.setViewPager(viewPager, 0);
		tabIndicator.setVisibility(View.VISIBLE);
        selectInitialTab();
	}

    /**
     * Values 1 to 4 open that page index; any other value, 0 included, stays on page 0. Example:
     * the default 1 opens the second tab.
     */
    private void selectInitialTab() {
        switch(initialTab){
        case 1:
            viewPager.setCurrentItem(1);
            break;
        case 2:
            viewPager.setCurrentItem(2);
            break;
        case 3:
            viewPager.setCurrentItem(3);
            break;
        case 4: 
            viewPager.setCurrentItem(4);
            break;
        }
    }
	
	
	@OnClick(R.id.searchIcon)
	public void clickSearchBtn(View view){
		jump2Page(SearchActivity.class);
	}
	
	@OnClick(R.id.userBackBtn)
    public void clickUserBtn(View view){
        gotoBack();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.frag_activity_collect);
		context = getApplicationContext();
		initInfo();
		initLoginCheck();
		ViewUtils.inject(this);
		// Defaults to 1 when the extra is absent.
		initialTab = getIntent().getIntExtra(
				"mine_collect_type",
				1);
		initViews();
		
	}

}
