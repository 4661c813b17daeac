/*
 * Shows the public entries of one task. The task arrives in the intent, and its title, publisher
 * and avatar fill a list header. Entries are requested from the server ten at a time; a reply with
 * errorCode 0 carries an encrypted data field that is decrypted and parsed into
 * pendingExhibitions, which refreshList merges into the shown list. After each refresh a delayed
 * message may be queued for the handler, and onDestroy clears every queued message.
 */
package com.ixvivo;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.WebResultExhibitionVo;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DensityUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class TaskPublicityActivity extends HttpActivity implements View.OnClickListener {

	/**
	 * The what value of the delayed message that scheduleRefresh posts to handler.
	 */
	protected static final int REFRESH_MESSAGE = 101;
	private static final String TASK_PAY_KEY = "task_pay";

	/**
	 * Its queued messages and callbacks are removed in onDestroy.
	 */
	Handler handler = new PublicityHandler(this);

	private LinearLayout emptyLayout;
	ListView listView;
	TextView emptyText;
	Task task;
	/**
	 * Create time of the first shown entry, set by scheduleRefresh.
	 */
	String lastCreateTime;
	/**
	 * Stays true until the first reply builds the adapter; later replies append instead.
	 */
	boolean firstLoad = true;
	private ExhibitionAdapter exhibitionAdapter;
	ArrayList<WebResultExhibitionVo> exhibitions;
	/**
	 * Holds the last reply's entries until refreshList merges them into exhibitions.
	 */
	private ArrayList<WebResultExhibitionVo> pendingExhibitions;
	private TextView titleView;
	private ImageView avatarView;
	private TextView publisherView;
	private View headerView;
	int pageNumber;

	/**
	 * 处理任务公示列表
	 * @param text
	 */
	final void onTaskListLoaded(String text) {
		// The reply is parsed as a plain map; without an errorCode key the code stays empty and
		// the list is left alone.
		Map map  = JSON.parseObject(text);
		String errorCode = "";
		if (map.containsKey("errorCode")){
			errorCode = map.get("errorCode").toString();
		}
		// Only errorCode 0 is handled; any other value returns without changing the list.
		if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)){
			String data = "";
			if (map.containsKey("data") && map.get("data")!=null){
				data = map.get("data").toString();
			}
			// A missing or null data field still refreshes with an empty batch, so the pull
			// indicator stops and the empty view can show.
			if (!TextUtils.isEmpty(data)){
				// data is decrypted before it is parsed as a JSON array of WebResultExhibitionVo.
				data = CryptUtils.decrypt(data);
				pendingExhibitions = new ArrayList<WebResultExhibitionVo>(JSONArray.parseArray(data, WebResultExhibitionVo.class));

				refreshList();
			}
			else{
				pendingExhibitions = new ArrayList<WebResultExhibitionVo>();
				refreshList();
			}
		}
	}

	final void requestExhibitions(final String pullType, final String modifyTime) {
		// TreeMap keeps the keys sorted, so the condition JSON lists them in alphabetical order.
		Map params = new TreeMap();
		params.put("pullType", pullType);
		params.put("taskId", task.getId());
		params.put("contentNum", 10);
		params.put("modifyTime", modifyTime);
		String condition = JSON.toJSONString(params);
		final RequestParams parameter = new RequestParams();
		parameter.addBodyParameter("condition", condition);

		final HttpUtils util = new HttpUtils();
		showDialog();
		// The token is added only for a logged-in user; otherwise only the condition is sent.
		if (this.isLogin())
			parameter.addBodyParameter("token", this.userInfo.getToken());
		// The reply arrives asynchronously through a TaskListCallback bound to this activity.
		util.send(HttpMethod.POST, ApiUrls.TASK_EXHIBITION_LIST, parameter,
				new TaskListCallback(this));
	}

	private void initViews() {
		mTvMiddle = (TextView) findViewById(R.id.tv_middle);
		mIvLeft = (ImageView) findViewById(R.id.iv_left);
		mIvLeft.setOnClickListener(this);
		mTvRight = (TextView) findViewById(R.id.tv_right);
		mTvRight.setOnClickListener(this);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_task_progress_common_message_empty_view);

		listView = (ListView) findViewById(R.id.lv_task_progress_common_message);
		emptyText = (TextView) findViewById(R.id.tv_task_progress_common_empty_message);
		headerView = View.inflate(this.getApplicationContext(), R.layout.widget_task_exhibition_header, null);
		titleView = (TextView) headerView.findViewById(R.id.tv_exhibition_title);
		avatarView = (ImageView) headerView.findViewById(R.id.iv_avatar);
		publisherView = (TextView) headerView.findViewById(R.id.tv_exhibition_publisher);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_refresh);
		mPullRefreshListView.setMode(Mode.DISABLED);
		// Replaces the ListView found above with the pull view's inner list, which is the one that
		// gets the divider and the header.
		listView = mPullRefreshListView.getRefreshableView();
		listView.setDivider(new ColorDrawable(0xFFD0D0D0));
		// The divider height is 0.5 dp converted to pixels for the screen's density.
		listView.setDividerHeight(DensityUtils.dip2px(this.getApplicationContext(), 0.5f));
		initPullFreshListView();
		// The header is added here, before refreshList sets the adapter, as older Android versions
		// require for ListView headers.
		listView.addHeaderView(headerView);
	}

	private void initData() {
		mTvMiddle.setText("任务公示");
		mTvRight.setText("");
		mIvLeft.setVisibility(View.VISIBLE);
		mIvLeft.setImageResource(R.drawable.figure_arrow);
		// Without a task or a task id the screen closes before any view is filled or any request
		// is sent.
		task = (Task) getIntent().getSerializableExtra("intentTranslateObject");

		if (task == null || TextUtils.isEmpty(task.getId())) {
			this.finish();
			return;
		}
		showTaskInfo();
		// Empty pullType and modifyTime ask for the first page.
		requestExhibitions("", "");
	}

	/**
	 * 显示任务信息
	 */
	private void showTaskInfo() {
		String title = task.getTitle();
		String publisherAvatar = task.getPublisherAvatar();
		String publisher = task.getPublisher();
		String defaultUrl = "http://image.example/files/avatar/boy.png";
		// A missing avatar falls back to a default image address; a missing title or publisher
		// shows as empty text.
		if (TextUtils.isEmpty(publisherAvatar)){
			publisherAvatar = defaultUrl;
		}
		if (TextUtils.isEmpty(publisher)){
			publisher = "";
		}
		if (TextUtils.isEmpty(title)){
			title = "";
		}

		titleView.setText(title);
		bitmapUtils.display(avatarView, publisherAvatar);
		publisherView.setText(publisher);
	}

	private void refreshList() {
		// The first load creates a new list and adapter; later loads append to the same list and
		// only notify the adapter.
		if (firstLoad) {
			exhibitions = new ArrayList<WebResultExhibitionVo>();
			exhibitions.addAll(pendingExhibitions);
			exhibitionAdapter = new ExhibitionAdapter(this);
			mPullRefreshListView.setAdapter(exhibitionAdapter);

			firstLoad = false;
		} else {
			exhibitions.addAll(pendingExhibitions);
			exhibitionAdapter.notifyDataSetChanged();
			firstLoad = false;
			// The scroll is posted so it runs on a later pass of the UI thread, after
			// notifyDataSetChanged returns.
			listView.postDelayed(new PublicityScrollRunnable(this), 1);
		}
		// Called on both paths so any running pull indicator ends.
		mPullRefreshListView.onRefreshComplete();
		// The empty view is set only when the merged list has no entries, and nothing here clears
		// it.
		if (exhibitions.size() == 0) {
			mPullRefreshListView.setEmptyView(emptyLayout);
		}

		// A new refresh listener instance is installed on every refresh.
		mPullRefreshListView.setOnRefreshListener(new PublicityRefreshListener(this));
		scheduleRefresh();
	}

	private void scheduleRefresh() {
		// Only a non-empty list whose first entry has a 14-character create time queues
		// REFRESH_MESSAGE one second later; otherwise nothing is scheduled.
		if (exhibitions.size() > 0) {
			lastCreateTime = exhibitions.get(0).getCreateTime();
			if (TextUtils.isEmpty(lastCreateTime) || lastCreateTime.length() != 14)
				return;
			handler.sendEmptyMessageDelayed(REFRESH_MESSAGE, 1000);
		}
	}


	@Override
	public void onClick(View v) {
		// Only the back arrow acts; the right title view also sends clicks here but falls to
		// default.
		switch (v.getId()) {
			case R.id.iv_left:
				this.finish();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_publicitys);
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the handler stops a delayed refresh from reaching the destroyed activity.
		handler.removeCallbacksAndMessages(null);
	}

}
