/*
 * Demo screen that lists six generated sample tasks in a pull-to-refresh list, with refresh
 * enabled at both the top and the bottom. onCreate removes the title, inflates the layout and
 * binds the annotated click handler with ViewUtils. initViews then fills the sample data and
 * stamps both loading layouts with the current date and time before attaching the adapter and the
 * refresh listener. The title's left button opens MainActivity for a result with a zoom
 * transition.
 */
package com.ixvivo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.bean.PlatFormTask;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.util.DateUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseFragmentActivity {

	private static final String labelDown = "down";
	private static final String labelUp = "up";
	List<PlatFormTask> items = new ArrayList<PlatFormTask>();
	CommonAdapter<PlatFormTask> adapter;
	Handler handler = new TestActivityHandler(this);
	PullToRefreshListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_test);
		ViewUtils.inject(this);
		initViews();
	}

	/**
	 * Found and bound by ViewUtils.inject in onCreate, which is why it can be private.
	 */
	@OnClick(value = { R.id.titleLeftImageButton })
	private void onBackClick(View v) {
		Intent intent = new Intent(TestActivity.this, MainActivity.class);
		startActivityForResult(intent, 200);
		this.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// BOTH enables pull-down refresh at the header and pull-up loading at the footer.
		listView.setMode(Mode.BOTH);
		fillSampleData();
		updateRefreshLabels();
		adapter = new PlatFormTaskAdapter(this, this, items,
				R.layout.task_list_item);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new TestRefreshListener(this));
	}

	private void updateRefreshLabels() {
		// (true, false) targets only the header layout and (false, true) only the footer layout,
		// so both get the same timestamp label.
		ILoadingLayout headerLayout = listView.getLoadingLayoutProxy(true, false);
		String label = DateUtils.today() + " " + DateUtils.nowTime();
		headerLayout.setLastUpdatedLabel(label);
		ILoadingLayout footerLayout = listView.getLoadingLayoutProxy(false, true);
		footerLayout.setLastUpdatedLabel(label);
	}

	/**
	 * 填充测试数据
	 */
	final void fillSampleData() {
		// Each sample is i times 2 minutes older than now, so the items run from 2 to 12 minutes
		// ago; for example, i = 3 gives 360000 ms earlier.
		for (int i = 1; i <= 6; i++) {
			UserInfo userInfo = new UserInfo();
			userInfo.setNickName("天天向上" + i);
			long sendTime = System.currentTimeMillis() - i * 2 * 60 * 1000;
			PlatFormTask task = new PlatFormTask(userInfo, sendTime);
			items.add(task);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
