/*
 * Shows a pull-to-refresh list of generated sample entries, six nicknames with post times a few
 * minutes in the past. A pull from either end waits two seconds in a background task, appends six
 * more entries and then sends message 200, on which the handler ends the refresh animation and
 * notifies the adapter. The list only grows, since nothing clears tasks.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.PlatFormTask;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.util.DateUtil;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class ContactUsActivity extends BaseFragmentActivity{
	
	private static final String DOWN_LABEL = "down";
	private static final String UP_LABEL = "up";
	
	PullToRefreshListView listView;
	
	List<PlatFormTask> tasks = new ArrayList<PlatFormTask>();
	
	CommonAdapter<PlatFormTask> adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_a);
		ViewUtils.inject(this);
		StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
	    initViews();
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.id_home_pull_refresh_list);
		// BOTH lets a pull from the top or the bottom fire the same onRefresh.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// The sample data is loaded before the adapter is created, so the first render already
		// shows six rows.
		loadTestData();
		initRefreshLabels();
		listView.setAdapter(adapter = new CommonAdapter<PlatFormTask>(this, tasks, R.layout.test_item) {

			@Override
			public void convert(ViewHolder helper, PlatFormTask t, int i) {
				// Each row shows only the nickname of the entry's user.
				helper.setText(R.id.id_home_user_name, t.getUserInfo().getNickName());
			}
		});
		
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshView.getLoadingLayoutProxy().setRefreshingLabel("正加载中...");
				// The label is the dashed current date and time followed by the weekday name, and
				// the same form is used in initRefreshLabels.
				String label = DateUtil.currentDateTimeDashed() + " " + DateUtil.currentWeekdayName();
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				// The view's tag must be set, since toString() is called on it directly; its text
				// is passed to the task as detail.
				String text = refreshView.getTag().toString();
				new DelayRefreshTask(label, text).execute();
			}
		});
	}
	
	private void initRefreshLabels() {
		listView.setBackgroundColor(getResources().getColor(R.color.home_background));
		// The top and bottom loading layouts start with the same timestamp label.
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);//顶部
		String label = DateUtil.currentDateTimeDashed() + " " + DateUtil.currentWeekdayName();
		startLabels.setLastUpdatedLabel(label);
		ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);//底部
		endLabels.setLastUpdatedLabel(label);
	}
	
	class DelayRefreshTask extends AsyncTask<Void, Void, String> {
		
		private String label;
		private String detail;
		
		public DelayRefreshTask(String label, String detail) {
			this.label = label;
			this.detail = detail;
		}
		
		@Override
		protected String doInBackground(Void... params) {
			try {
				// A fixed two-second wait stands in for loading; an interrupt only shortens it.
				Thread.sleep(2000);
			} catch (InterruptedException e) {}
			return "";
		}
		
		@Override
		protected void onPostExecute(String result) {
			onDelayFinished(result);
		}
		
		protected void onDelayFinished(String result){
			// The six new entries are appended before message 200 asks the adapter to redraw.
			refreshList(result);
			Message message = Message.obtain();
			message.what = 200;
			handler.sendMessage(message);
		}
		
		private void refreshList(String result) {
			loadTestData();
		}
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				if(listView != null){
					listView.onRefreshComplete();
				}
				if(adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	};
	
	private void loadTestData() {
		String[] colors = {"天天向上1", "天天向上2", "天天向上3", "天天向上4"
		,"天天向上5", "天天向上6"};
		for(int i = 1; i <= 6; i++) {
			com.ixvivo.bean.UserInfo user = new UserInfo();
			user.setNickName(colors[i-1]);
			// i minutes are doubled, so i = 1 gives 120000 ms (two minutes) before now and i = 6
			// gives twelve minutes before now.
			long postTime = System.currentTimeMillis() - 2*i*60*1000;;
			PlatFormTask task = new PlatFormTask(user, postTime);
			tasks.add(task);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@OnClick(R.id.id_btn_return_home)
	private void onHomeClick(View view) {
		jump2HomePage();
	}

}
