/*
 * Shows a pull-to-refresh list of the tasks the current user enrolled in, loaded from the task
 * API. onCreateView injects the views, then initListView builds the list and sends the first
 * "listEnrolled" request through pullTasks. processHttpResponse decrypts the reply, turns each
 * AsopTask into a GrabTask and hands the batch to onTasksLoaded, which appends to the shared tasks
 * list and either builds the views or moves the page and redraws. When the server reports an
 * expired session, auto login runs and processLoginForSession resends the saved enrolledCondition.
 * updateItemStatus sets each row's status text and button from the user type and the row's paid
 * and status codes.
 */
package com.ixvivo.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionTask;
import com.obsator.cms6.dbtask.exchange.common.ConditionTaskExecute;
import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshFragement;
import com.ixvivo.activity.search.SearchActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.GrabTask;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我发布的
 * 
 */
public class MePublishFragment extends PullRefreshFragement {
	public static final int TYPE_PUBLISH = 1;
	/**
	 * One above TYPE_PUBLISH, so 2.
	 */
	public static final int TYPE_ENROLL = TYPE_PUBLISH + 1;

	private View rootView;
	private Context context;

	/**
	 * Value pageIndex starts at and returns to when a refresh brings new rows.
	 */
	public static final int PAGE_FIRST = 1;
	@ViewInject(R.id.emptyLayout)
	LinearLayout emptyLayout;

	@ViewInject(R.id.iv_avatar)
	ImageView avatarImage;

	@ViewInject(R.id.tv_status)
	TextView statusText;

	@ViewInject(R.id.content)
	LinearLayout contentLayout;

	@ViewInject(R.id.iv_tag)
	ImageView tagIcon;

	@ViewInject(R.id.iv_arrow)
	ImageView arrowIcon;

	@ViewInject(R.id.iv_badge)
	ImageView badgeIcon;

	@ViewInject(R.id.tv_time)
	TextView timeText;

	@ViewInject(R.id.thumbnail)
	ImageView thumbnail;

	@ViewInject(R.id.tv_name)
	TextView nameText;

	@ViewInject(R.id.tv_price)
	TextView priceText;

	String[] menuItems;
	/**
	 * Last search condition sent by requestTaskList.
	 */
	ConditionTask condition;
	/**
	 * Last condition sent by requestEnrolledList; it is resent after a session-expiry auto login.
	 */
	ConditionTaskExecute enrolledCondition;

	// 抢标Adapter
	private CommonAdapter<GrabTask> adapter;

	/**
	 * Rows shown by the list; onTasksLoaded appends each loaded batch, and every adapter built in
	 * setupAdapter is given this same list.
	 */
	List<GrabTask> tasks = new ArrayList<GrabTask>();

	/**
	 * Set true in initListView; while true, a non-empty later page resets pageIndex to PAGE_FIRST
	 * instead of advancing it.
	 */
	boolean isRefreshing = false;

	/**
	 * True until the first non-empty batch arrives, which builds the views instead of just
	 * redrawing.
	 */
	boolean isFirstPage = true;

	protected int pageSize = 10;

	// 刷新所需要的变量
	int pageIndex = PAGE_FIRST;

	/**
	 * Sent as the taskId of every condition built in pullTasks.
	 */
	String taskId = "";
	int sortMode = 0;
	int savedFirstPos = 0;

	@OnClick(R.id.btn_back)
	public void onBackClick(View v) {
		gotoBack();
	}

	@OnClick(R.id.btn_search)
	public void onSearchClick(View v) {
		jump2Page(SearchActivity.class);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mepublish_fragment, container,
				false);
		// Must run before initListView, because the @ViewInject fields such as emptyLayout are
		// filled here.
		ViewUtils.inject(this, rootView);
		initInfo();
		initListView();
		initBitmap();
		return rootView;
	}

	/***
	 * 拉取所有类型任务
	 */
	void pullTasks(String pullType, String enrollTime) {
		ConditionTaskExecute condition = new ConditionTaskExecute();
		// Asks for 10 items per request; pageSize is not used here.
		condition.setContentNum(10);
		condition.setUserId(userInfo.getId());
		condition.setPullType(pullType);
		condition.setEnrollTime(enrollTime);
		condition.setTaskId(taskId);
		requestEnrolledList(condition);
	}

	private void requestEnrolledList(ConditionTaskExecute data) {
		// Saved before sending so the session-expiry path can resend the same condition.
		this.enrolledCondition = data;
		String jsonString = JSON.toJSONString(data);
		HttpRequestBean httpData = new HttpRequestBean();
		httpData.setHttpUrl(ApiUrls.TASK_URL);
		httpData.setMethod("listEnrolled");
		httpData.setCondition(jsonString);
		httpData.setConditionName("condition");
		httpData.setLogin(true);
		httpRequest(httpData, null);
		// The dialog is dismissed in processHttpResponse or processOnFailure.
		showDialog();
	}

	private void updateItemStatus(ViewHolder holder, GrabTask item) {

		// The end time gives the remaining-time text used by the in-progress branches.
		Date date = DateUtils.parseCompactDateTime(item.getEndTime());
		TextView status = (TextView) holder
				.getView(R.id.tv_order_status_status);

		TextView btnState = (TextView) holder
				.getView(R.id.tv_order_status_button);

		TextView endState = (TextView) holder
				.getView(R.id.tv_order_status_button_over);

		// With no userInfo the row's views keep whatever they showed before.
		if (null != userInfo) {
			if ("1".equals(userInfo.getUserType())) {
				if (("3".equals(item.getPaid()))
						&& "1".equals(item.getIsSubmit())
						&& (!"4".equals(item.getStatus()))
						&& !"5".equals(item.getStatus())) {
					String time = DateUtils.formatTimeLeft(date);
					status.setText("进行中" + "(" + time + ")");
					btnState.setText("已完成");
					btnState.setVisibility(View.VISIBLE);
				} else if (("3".equals(item.getPaid()))
						&& "0".equals(item.getIsSubmit())
						&& (!"4".equals(item.getStatus()))
						&& !"5".equals(item.getStatus())) {
					String time = DateUtils.formatTimeLeft(date);
					status.setText("进行中" + "任务剩余时间："
							+ "(" + time + ")");
					btnState.setText("去执行");
					btnState.setVisibility(View.VISIBLE);
				} else if (("4".equals(item.getStatus()))
						|| "5".equals(item.getStatus())
						&& ("1".equals(item.getPaid()) || "2"
								.equals(item.getPaid()))) {
					status.setText("已结束");
					btnState.setVisibility(View.GONE);
				}
				// The separate end-state view stays hidden for user type "1".
				endState.setVisibility(View.GONE);
			} else {
				if ("3".equals(item.getPaid())
						&& (!"4".equals(item.getStatus()))
						&& !"5".equals(item.getStatus())) {
					String time = DateUtils.formatTimeLeft(date);
					status.setText("进行中" + "(" + time + ")");
					btnState.setVisibility(View.GONE);
				} else if ("4".equals(item.getStatus())
						&& "3".equals(item.getPaid())) {
					status.setText("已结束");
					btnState.setText("去支付");
					btnState.setVisibility(View.VISIBLE);
					btnState.setBackgroundResource(R.drawable.style_button_orange);
				} else if ("2".equals(item.getPaid())
						&& ("4".equals(item.getStatus()) || "5".equals(item
								.getStatus()))) {
					status.setText("已结束");
					btnState.setText("已支付");
					btnState.setVisibility(View.VISIBLE);
					btnState.setBackgroundResource(R.drawable.style_button_orange_occupied);
				} else if (!"4".equals(item.getStatus())
						&& "5".equals(item.getStatus())) {
					String time = DateUtils.formatTimeLeft(date);
					status.setText("进行中" + "(" + time + ")");
					btnState.setText("已支付");
					btnState.setVisibility(View.VISIBLE);
					btnState.setBackgroundResource(R.drawable.style_button_orange_occupied);
				} else {
					status.setText("已结束");
					btnState.setText("已支付");
					btnState.setVisibility(View.VISIBLE);
					btnState.setBackgroundResource(R.drawable.style_button_orange_occupied);
				}
			}
		}
	}

	/**
	 * 绑定item的点击事件
	 * 
	 * @param holder
	 * @param item
	 */
	void bindItemClicks(ViewHolder holder, final GrabTask item) {
		TextView btnAction = (TextView) holder
				.getView(R.id.tv_order_status_button);
		// The label is read at bind time, so the listener gets whatever text the button shows at
		// this moment.
		final String btnContent = btnAction.getText().toString();
		if (btnAction != null) {
			btnAction.setOnClickListener(new PublishActionClickListener(this,
					btnContent, item));
		}

		final LinearLayout layout = (LinearLayout) holder
				.getView(R.id.ll_order_detail);
		if (layout != null) {
			layout.setOnClickListener(new PublishItemClickListener(this, item));
		}
	}

	/**
	 * 刷新列表
	 */
	private void refreshData(boolean needscroll) {
		if (adapter != null) {
			adapter.notifyDataSetChanged(); // 刷新列表
			if (needscroll) { // 是否需要滚动
				// Posted with a 1 ms delay so the scroll runs after the list has laid out the new
				// data.
				mListView.postDelayed(new PublishScrollRunnable(this), 1);
			} else {
				// For example, pageIndex 1 selects position 3.
				int selectPosition = pageIndex + 2;
				mPullRefreshListView.getRefreshableView().setSelection(
						selectPosition);
			}
			// Ends the pull indicator; with a null adapter none of this runs and the indicator
			// keeps spinning.
			mPullRefreshListView.onRefreshComplete();
		}
	}

	private void updateViews() {
		updateEmptyState();
		setupAdapter();
	}

	private void updateEmptyState() {
		if (tasks == null || tasks.size() <= 0) { // 无任务则显示
			mPullRefreshListView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			mPullRefreshListView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置适配器
	 */
	private void setupAdapter() { 
		// A new adapter is built over the same tasks list on each call, and the refresh listener
		// is registered again.
		adapter = new GrabTaskAdapter(this, getActivity(), tasks,
				R.layout.mepublish_order_item);
		mPullRefreshListView.setAdapter(adapter);
		mPullRefreshListView.setOnRefreshListener(new PublishPullListener(this));
	}

	/***
	 * 初始化上下拉listview
	 */
	private void initListView() {
		mPullRefreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.lfrll_data);
		// Both pulling down and pulling up trigger a refresh.
		mPullRefreshListView.setMode(Mode.BOTH);
		mListView = mPullRefreshListView.getRefreshableView();
		initPullFreshListView();
		isRefreshing = true;
		// The adapter exists before the first request so a response always has a list to draw
		// into.
		setupAdapter();
		pullTasks("down", null);
	}

	public void refresh() { 
		onRefreshDone(true);
	}

	@Override
	protected void processLoginForSession(Map<String, Object> keyValues) {
		// Missing keys give a null condition and an empty tag; any tag other than "search" or
		// "enrolled" does nothing.
		ConditionTask condition = keyValues.containsKey("condition") ? (ConditionTask) keyValues
				.get("condition") : null;
		String tag = keyValues.containsKey("type") ? (String) keyValues
				.get("type") : "";
		if ("search".equals(tag)) {
			requestTaskList(condition);
		} else if ("enrolled".equals(tag)) {
			requestEnrolledList((ConditionTaskExecute) keyValues
					.get("enrolledCondition"));
		}
	}

	/***
	 * 拿去任务数据
	 * 
	 * @param condition
	 */
	private void requestTaskList(ConditionTask condition) { 
		this.condition = condition;
		String jsonString = JSON.toJSONString(condition);
		HttpRequestBean httpData = new HttpRequestBean();
		httpData.setHttpUrl(ApiUrls.TASK_URL);
		httpData.setMethod("list");
		httpData.setCondition(jsonString);
		httpData.setConditionName("condition");
		httpData.setLogin(true);
		httpRequest(httpData, null);
		showDialog();
	}

	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo,
			String key) {
		dismissDialog();
		JSONObject jsonObject = JSON.parseObject(responseInfo.result);
		String error = jsonObject.containsKey("error") ? jsonObject.get(
				"error").toString() : "";
		// A missing, empty or non-"0" error counts as failure: "1000" goes to auto login, any
		// other code, such as "2", only redraws the list.
		if (StringUtils.isEmpty(error) || !"0".equals(error)) { // 返回错误
			// Code 1000 means the session expired. After auto login, processLoginForSession runs
			// with type "enrolled" and resends the condition stored by the last requestEnrolledList.
			if (1000 == StringUtils.toInt(error)) { // 会话过期，自动登录后再拿去任务
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("enrolledCondition", enrolledCondition);
				values.put("type", "enrolled");
				autoLoginForCheckSession(values);
			} else {
				refresh();
			}
		} else { // 返回成功
			String content = jsonObject.containsKey("content") ? jsonObject
					.get("content").toString() : "";
			// An empty content leaves the list and pull indicator untouched.
			if (!StringUtils.isEmpty(content)) {
				// The content arrives encrypted and must be decrypted before it can be parsed.
				content = CryptUtils.decrypt(content);
				try {
					List<AsopTask> listTask = JSON.parseArray(content,
							AsopTask.class);
					List<GrabTask> orderTasks = new ArrayList<GrabTask>();
					if (listTask != null && listTask.size() > 0) {
						for (AsopTask asopTask : listTask) {
							GrabTask task = new GrabTask();
							ImageUtil.copyTaskFields(asopTask, task);
							// Rows are stamped with the logged-in user's id, or "0" when nobody is
							// logged in.
							if (userInfo != null && userInfo.isLogin()) {
								task.setUserid(userInfo.getId());
							} else {
								task.setUserid("0");
							}
							task.setTaskType("3");
							orderTasks.add(task);
						}
						onTasksLoaded(orderTasks);
					} else {
						// An empty batch shows the empty state on the first page; on later pages
						// it only completes the refresh without scrolling.
						if (isFirstPage) {
							updateViews();
						} else {
							onRefreshDone(false);
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	protected void onTasksLoaded(List<GrabTask> refreshList) {
		// The batch is appended before the first-page check, so it is always visible after the
		// redraw.
		tasks.addAll(refreshList); // 添加任务到列表
		dismissDialog();
		if (isFirstPage) {
			isFirstPage = false;
			updateViews();
		} else {
			// pageIndex changes only when rows arrived: with pageIndex 1, isRefreshing false and
			// 10 rows it becomes 2; with isRefreshing true it stays 1.
			if (refreshList != null && refreshList.size() > 0) {
				if (isRefreshing) {
					pageIndex = PAGE_FIRST;
				} else {
					pageIndex += 1;
				}
			}
			refresh();
		}
	}

	/***
	 * 请求异常
	 */
	@Override
	protected void processOnFailure(HttpException error, String msg, String key) {
		// Only the toast and dialog are handled; the pull indicator is not completed here.
		toast(getResources().getString(R.string.request_exception));
		dismissDialog();
	}

	@Override
	public void processReusltByCallBack(AsopUser user) {
	}

	/**
	 * 上下拉刷新完成时回调
	 * 
	 * @param needscroll
	 */
	public void onRefreshDone(boolean needscroll) {
		// Called after every reply that reaches the list, so the dialog closes even when
		// processHttpResponse skipped it.
		dismissDialog();
		refreshData(needscroll);
	}
}
