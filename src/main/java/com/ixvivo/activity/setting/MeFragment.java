/*
 * Shows the user's own page as a fragment. It inflates the layout, binds annotated views from it,
 * and builds a list that refreshes from both ends with a header row. The list starts with ten
 * generated tasks. The last-updated label on both the top and bottom loading layouts is set to the
 * current date and time. Refresh events go to PlatFormPullListener, and clicks on the focus layout
 * go to AttentionClickListener; both hold this fragment. setupListView reads rootView, so it only
 * works after onCreateView has inflated the layout.
 */
package com.ixvivo.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.bean.PlatFormTask;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.util.DateUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

 /**
* <p>描述: 我的Fragment </p>
 */
public class MeFragment extends BaseFragement {

	/** 加载用户头像 */
	@ViewInject(R.id.me_header_image_id)
	ImageView headerImage;
	
	@ViewInject(R.id.me_nick_name_text)
	TextView nameText;
	
	@ViewInject(R.id.me_focus_layout)
	LinearLayout menuLayout;
	
	private Context context;
	private View rootView;
	
	PullToRefreshListView refreshListView;
	private ListView listView;
	
	CommonAdapter<PlatFormTask> adapter;
	List<PlatFormTask> tasks = new ArrayList<PlatFormTask>();
	
	Handler handler = new RefreshHandler(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept from the attaching activity; it is set before onCreateView runs.
		context = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_me, container, false);
		// Injection has to follow inflation, because the annotated fields are looked up inside
		// rootView.
		ViewUtils.inject(this, rootView);
		
		setupListView();
		return rootView;
	}
	
	 /**
	* <p>Title: setupListView</p>
	* <p>Description: 初始化ListView</p>
	 */
	private void setupListView() {
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.my_task_pull_refresh_list);
		refreshListView.setMode(Mode.BOTH);
		
		// Fills tasks before the adapter is built, so the adapter is created over an already
		// populated list.
		loadTasks();
		
		LinearLayout headerLayout = (LinearLayout) View.inflate(getActivity(), R.layout.me_list_header_view, null);
		listView = refreshListView.getRefreshableView();
		// The header is added before setAdapter is called, which older Android ListView versions
		// require.
		listView.addHeaderView(headerLayout);
		
		updateLastUpdatedLabel();
		
		adapter = new PlatFormTaskAdapter(this, getActivity(), tasks, R.layout.item_platform_task);
		
		refreshListView.setAdapter(adapter);
		
		// 刷新
		refreshListView.setOnRefreshListener(new PlatFormPullListener(this));
	}
	
	 /**
	* <p>Title: updateLastUpdatedLabel</p>
	* <p>Description: 设置上拉、下拉的最后更新时间</p>
	 */
	void updateLastUpdatedLabel() {
		// The (true, false) proxy is the pull-down layout and the (false, true) proxy is the
		// pull-up layout. Both get the same label.
		ILoadingLayout loadingLayoutProxy = refreshListView.getLoadingLayoutProxy(true, false);
		String label = DateUtils.today() + " " + DateUtils.nowCompactDateTime();
		loadingLayoutProxy.setLastUpdatedLabel(label);
		refreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
	}
	
	 /**
	* <p>Title: loadTasks</p>
	* <p>Description: 加载数据</p>
	 */
	final void loadTasks() {
		// Each call appends ten entries and clears nothing, so a second call leaves twenty.
		// Nicknames are suffixed 1 to 10.
		for(int i = 1; i <= 10; i++) {
			UserInfo userInfo = new UserInfo();
			userInfo.setNickName("天天向上" + i);
			long nowTime = System.currentTimeMillis();
			// Each task is dated 2*i minutes in the past. For example, i = 1 gives now - 120000 ms
			// and i = 10 gives now - 1200000 ms, which still fits in int arithmetic.
			long pastTime = nowTime - 2 * i * 60 * 1000;
			
			PlatFormTask task = new PlatFormTask(userInfo, pastTime);
			tasks.add(task);
		}
	}
	
	protected void setClickListeners() {
		
		
		// The view is looked up again in rootView, and the listener is attached only when the
		// layout contains it.
		final LinearLayout menuLayout = (LinearLayout) rootView.findViewById(R.id.me_focus_layout);
		if(menuLayout != null) 
			menuLayout.setOnClickListener(new AttentionClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
