/*
 * Shows another user's profile page, with a header of that user's details and a pull-to-refresh
 * list of the tasks they published. onCreate reads the shown user from the intent, builds the list
 * and header, then sends two requests: a viewUser POST whose reply replaces `user` and rebinds the
 * header, and a task-list request whose reply reaches processHttpResponse, where it is decrypted,
 * converted into Task objects and appended to taskList. Row taps and the follow, enroll, nice and
 * collect actions go through base-class calls. Their replies come back in processCallBackResult
 * and processCallBackResultByAttention, which patch both the visible views and the matching Task
 * in taskList. taskList is the one list shared by the adapter, the pull listeners and all of these
 * callbacks.
 */
package com.ixvivo.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopFeedback;
import com.obsator.cms6.dbtask.exchange.common.AsopShare;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.obsator.cms6.dbtask.exchange.common.ConditionTask;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.base.PullRefreshFragmentActivity;
import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.activity.mine.PersonInfoActivity;
import com.ixvivo.activity.msg.InboxActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.CollectTask;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskConvert;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.activity.util.ClickUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.MarkSyncUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.SharePopupWindow;
import com.ixvivo.view.ViewConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the CallInvokeFunctionListener at the end of onCreate, so enroll, nice,
 * collect and attention replies arrive in the processCallBackResult methods below.
 */
public class OrgOrFriendHomePageActivity extends PullRefreshFragmentActivity
		implements BaseFragmentActivity.CallInvokeFunctionListener {
	/**
	 * Token passed to httpRequest by searchTasks; processHttpResponse has no branch that names it,
	 * so its replies fall into the final branch that parses task lists.
	 */
	private static final String ACTION_SEARCH_TASK_LIST = "searchTaskList";
	/**
	 * Token for sendFeedback, matched by name in processHttpResponse to handle the reply's error
	 * code.
	 */
	private static final String ACTION_SEND_FEEDBACK = "sendFeedBack";
	/**
	 * Kept in fields so each popup's own button listeners can dismiss the instance that is
	 * currently showing.
	 */
	PopupWindow roundCornerPopup;
	PopupWindow statusPopup;
	@ViewInject(R.id.avatar)
	ImageView avatarView;
	@ViewInject(R.id.user_intro)
	TextView infoText;
	@ViewInject(R.id.allMoney)
	TextView descView;
	@ViewInject(R.id.org_benefit)
	LinearLayout infoLayout;
	@ViewInject(R.id.backButton)
	ImageButton backButton;
	@ViewInject(R.id.nickName)
	TextView nameView;
	@ViewInject(R.id.title)
	TextView titleView;
	@ViewInject(R.id.tag)
	TextView tagView;
	@ViewInject(R.id.follow)
	TextView followButton;
	@ViewInject(R.id.unfollow)
	TextView unfollowButton;
	@ViewInject(R.id.message)
	TextView messageButton;
	@ViewInject(R.id.cancel_follow)
	TextView cancelFollowButton;
	/**
	 * Replaced by a new adapter each time bindAdapter runs; every adapter wraps the same taskList
	 * instance.
	 */
	private CommonAdapter<Task> taskAdapter;
	Context appContext;
	/**
	 * Starts as the object passed in the intent and is replaced by the parsed viewUser reply; the
	 * button listeners read this field at click time, so they use the newest object.
	 */
	UserInfo user;
	String[] textArray;
	float density;
	/**
	 * Backing list of the adapter; code changes it in place and then calls notifyDataSetChanged so
	 * the rows follow.
	 */
	List<Task> taskList = new ArrayList<Task>();
	boolean isLoaded = false;
	/**
	 * True until the first task batch arrives; onTasksLoaded uses it to rebind the adapter once
	 * and only refresh after that.
	 */
	boolean firstLoad = true;
	/**
	 * Maps a task id to its join-count TextView, filled in bindItemState and read when an enroll
	 * reply arrives so the count can change without a full rebind.
	 */
	Map<String, View> viewMap = new HashMap<String, View>();
	/**
	 * Nothing in this class changes it, so the non-top scroll in refreshListView selects position
	 * 2.
	 */
	int pageIndex = 0;
	int pageSize = 10;
	/**
	 * Natural height of the list header, measured in initListView and subtracted from the screen
	 * height when the empty footer is sized.
	 */
	private int headerHeight = 0;
	/**
	 * Passed to MarkSyncUtils.sync for collect actions; the code reads msg.what as the numeric
	 * task id and msg.obj as the operation, and updates that task's collected flag and count.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissDialog();
			String operation;
			// Ignores messages without a non-empty operation; the operation is assigned inside the
			// condition so it can be reused below.
			if (msg.obj != null && !StringUtils2.isEmpty(operation = msg.obj.toString())) {

				int num_1 = msg.what;
				Task task;
				// A task id of 0 or below matches nothing; the id is turned into a string because
				// Task ids are compared as strings.
				if (num_1 > 0) {
					final String id = num_1 + "";

					if (taskList != null && taskList.size() > 0) {
						for (int index = 0; index < taskList.size(); index++) {
							task = taskList.get(index);

							if (id.equals(task.getId())) {
								int collectSize = task.getMarkSize();
								if ("remove".equals(operation)) {
									task.setIsCollected("0");
									// Removal never goes below zero: a count of 3 becomes 2, and a
									// count of 0 stays 0.
									task.setMarkSize(collectSize >= 1 ? (--collectSize) : 0);
								} else {
									task.setIsCollected("1");
									task.setMarkSize((++collectSize));
								}
								break;
							}
						}
					}
				}
			}

			super.handleMessage(msg);
		}
	};
	/**
	 * Set in initDeviceFlags when the stored "isMeizu" preference parses to a number above zero.
	 */
	boolean isMeizu = false;
	/**
	 * One shared listener serves all rows: each row's share image carries its Task as the view
	 * tag, and the listener reads it back.
	 */
	View.OnClickListener shareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Task task = (Task) v.getTag();
			shareTask(task);
		}
	};
	int extraCount = 0;
	boolean footerAdded = false;
	LinearLayout footerView = null;
	View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Task task = (Task) v.getTag();
			onTaskClick(task);
		}
	};
	public static final int TYPE_FIRST = 1;
	public static final int TYPE_SECOND = 2;
	private final int maxItems = 10;
	/**
	 * Request body that sendFeedback serializes to JSON under the name "feedBackInfo".
	 */
	AsopFeedback feedback = new AsopFeedback();
	View.OnClickListener avatarClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Task task = (Task) v.getTag();
			onAvatarClick(task);
		}
	};

	@OnClick(R.id.backButton)
	private void onBackClick(View view) {
		gotoBack();
	}

	/**
	 * Shows the header badges from the shown user's type through ImageUtil.
	 */
	private void setVisibilityByUserType(ImageView mType1, ImageView mType2, ImageView mType3) {
		ImageUtil.setVisibilityByType(user.getUserType(), mType1, mType2, mType3);
	}

	/**
	 * Badges follow the publisher type only when the publisher's VIP flag is "1"; otherwise all
	 * three are hidden, and a null task leaves them as they are.
	 */
	final void setPublisherVisibility(ImageView mType1, ImageView mType2, ImageView mType3, Task task) {
		if (task != null) {
			String bindBy = task.getPublisherType();
			if ("1".equals(task.getPublisherVip())) {
				ImageUtil.setVisibilityByType(bindBy, mType1, mType2, mType3);
			} else {
				mType2.setVisibility(View.GONE);
				mType3.setVisibility(View.GONE);
				mType1.setVisibility(View.GONE);
			}
		}
	}

	private void searchTasks(ConditionTask condition) {
		// The whole condition goes as one JSON string in the parameter named "condition", with
		// login required; the reply comes back under ACTION_SEARCH_TASK_LIST.
		String sendData = JSON.toJSONString(condition);
		HttpRequestBean httpRequestBean = new HttpRequestBean();
		httpRequestBean.setHttpUrl(ApiUrls.TASK_LIST_URL);
		httpRequestBean.setMethod("list");

		httpRequestBean.setCondition(sendData);
		httpRequestBean.setConditionName("condition");
		httpRequestBean.setLogin(true);
		httpRequest(httpRequestBean, ACTION_SEARCH_TASK_LIST);
		// The progress dialog opened here is closed by onTasksLoaded, onRefreshDone or the
		// feedback branch once a reply arrives.
		showDialog();
	}

	private void showSharePopup(Share share) {
		// Dims the activity to half opacity while the share popup is open; the popup is anchored
		// at the bottom centre of the R.id.tabs view.
		backgroundAlpha(0.5f); // 0.0-1.0
		select = new SharePopupWindow(OrgOrFriendHomePageActivity.this, listener, share, R.layout.share_popup);
		select.setLongClickListener(longListener);
		select.setOnDismissListener(new poponDismissListener());

		select.showAtLocation((View) findViewById(R.id.tabs), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void shareTask(Task task) {
		Share share = new Share();
		share.setType("1");
		share.setShareType("1");
		share.setContent(task.getTitle());
		share.setId("" + task.getId());

		String imgSrc = task.getImgSrcs();
		// Image sources are a '|'-separated list, and the share takes only the first:
		// "a.jpg|b.jpg" gives "a.jpg". An empty source leaves the share without an image.
		String[] imgs = StringUtils2.isEmpty(imgSrc) ? null : imgSrc.split("\\|");
		if (imgs != null && imgs.length > 0) {
			share.setImgSrc(imgs[0]);
		}
		showSharePopup(share);
	}

	/**
	 * Marks the first task whose id matches as enrolled and adds one to its person count, so later
	 * rebinds of that row show the change; taskId must not be null because equals is called on it.
	 */
	private void markEnrolled(String taskId) {
		if (taskList != null && taskList.size() > 0) {
			for (int index = 0; index < taskList.size(); index++) {
				Task task = taskList.get(index);

				if (taskId.equals(task.getId())) {
					task.setIsEnrolled("1");
					task.setPersonNum(task.getPersonNum() + 1);
					break;
				}
			}
		}
	}

	/**
	 * Each request asks for 10 tasks published by the shown user. The viewer id is added only when
	 * logged in. A null orderTime asks for the newest page, and a value continues from that point
	 * in the direction given by pullType.
	 */
	private void loadTasks(String pullType, Double orderTime) {
		ConditionTask condition = new ConditionTask();
		condition.setContentNum(10);
		if (userInfo != null && userInfo.isLogin()) {
			condition.setRequestUserId(userInfo.getId());
		}
		condition.setPublisherId(user.getId());
		condition.setPullType(pullType);
		condition.setOrderTime(orderTime);

		searchTasks(condition);
	}

	@Override
	public void searchRefresh() {

	}

	/**
	 * Jumps the list back to the top when the title is tapped, but only when tasks are loaded.
	 */
	@OnClick(R.id.title)
	private void onTitleClick(View view) {
		if (taskAdapter != null && taskList != null && taskList.size() > 0) {
			mListView.setSelectionFromTop(0, 0);
		}
	}

	/**
	 * Hides the R.id.lito icon on every row, and records the row's join-count view when the viewer
	 * has type "1" and is not the task's publisher.
	 */
	private void bindItemState(ViewHolder holder, Task task) {
		ImageView mIcon = (ImageView) holder.getView(R.id.lito);
		mIcon.setVisibility(View.GONE);
		TextView joinPersonNum = (TextView) holder.getView(R.id.join_person_num);
		if (userInfo != null && userInfo.isLogin()) {
			if (getResources().getString(R.string.f3).equals(task.getExecutionMode())) {
				String userType = userInfo.getUserType();
				if ("3".equals(userType) || "2".equals(userType)) {
					long endTime_ = DateUtils.parseCompactDateTime(task.getEnrollEndTime()).getTime();
					Date date = new Date();

				}
			}
		}
		if ("1".equals(userInfo.getUserType()) && !userInfo.getId().equals(task.getPublisherId())) {
			viewMap.put(task.getId(), joinPersonNum);
		}
	}

	/**
	 * Flips the first matching task's nice flag and moves its nice count by one in either
	 * direction; an empty taskId or empty list does nothing.
	 */
	private void updateNiceSize(String taskId, String operation) {
		if (!StringUtils2.isEmpty(taskId) && taskList != null && taskList.size() > 0) {
			Task task;
			for (int index = 0; index < taskList.size(); index++) {
				task = taskList.get(index);

				if (taskId.equals(task.getId())) {
					int niceSize = task.getNiceSize();
					if ("remove".equals(operation)) {
						task.setIsNiced("0");
						niceSize--;
					} else {
						task.setIsNiced("1");
						niceSize++;
					}
					task.setNiceSize(niceSize);
					break;
				}
			}
		}
	}

	private void refreshListView(boolean setSelectionToFirstPos) {

		// With no adapter yet, nothing is refreshed, including the pull indicator.
		if (taskAdapter != null) {
			taskAdapter.notifyDataSetChanged();
			if (setSelectionToFirstPos) {
				// Posted with a 1 ms delay so the selection runs after the list has handled the
				// data change; setting it at once could be undone by the relayout.
				mListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						mListView.setSelection(0);
					}
				}, 1L);
			} else {
				// Keeps the view near the previous page rather than jumping to the top.
				mPullRefreshListView.getRefreshableView().setSelection(pageIndex + 2);
			}
			// Ends the pull-to-refresh animation started by either pull direction.
			mPullRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * A later setOnClickListener in bindFollowButtons replaces whatever listener the view holds,
	 * so the last binding decides what a tap does.
	 */
	@OnClick(R.id.unfollow)
	private void onUnfollowClick(View view) {

	}

	/**
	 * The header and task requests are independent, and their replies may arrive in either order.
	 */
	private void loadInitialData() {
		requestUserInfo();

		loadTasks("down", null);
	}

	@OnClick(R.id.follow)
	private void onFollowClick(View view) {

	}

	private void setupAdapter() {
		bindAdapter();
	}

	@OnClick(R.id.message)
	private void onMessageClick(View view) {
		jump2Page(InboxActivity.class, user);
	}

	/**
	 * Needs appContext, so onCreate must set it first.
	 */
	private void initDeviceFlags() {
		isMeizu = StringUtils2.parseIntOrZero(PreferenceUtils.getString(appContext, "isMeizu")) > 0;
		density = appContext.getResources().getDisplayMetrics().density;
	}

	private void bindAdapter() {
		// Each row binds its text views and click actions, then loads the first '|'-separated
		// image when the task has any image source.
		taskAdapter = new CommonAdapter<Task>(OrgOrFriendHomePageActivity.this, taskList, R.layout.task_item_2) {
			@Override
			public void convert(ViewHolder holder, Task task, int position) {
				bindItemViews(holder, new TaskConvert(), task);
				bindItemActions(holder, task);
				String imgSrcs = task.getImgSrcs();
				if (!StringUtils2.isEmpty(imgSrcs)) {
					bindImage(task, holder, imgSrcs.split("\\|")[0]);
				}
			}
		};

		mPullRefreshListView.setAdapter(taskAdapter);

		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			// 下拉刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The list is cleared before the request goes out, so old rows disappear at once
				// and the reply fills a fresh list.
				taskList.clear();
				taskAdapter.notifyDataSetChanged();
				loadTasks("up", null);
			}

			// 上拉加载
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up continues from the last loaded task, using its id as the order value: a
				// last id "57" sends 57.0. An empty list sends null, and a non-numeric id makes
				// Double.valueOf throw NumberFormatException.
				Double orderTime = taskList.isEmpty() ? null
						: Double.valueOf(taskList.get(taskList.size() - 1).getId());
				loadTasks("down", orderTime);
			}
		});
	}

	private void removeExpired() {
		for (int index = 0; index < taskList.size(); index++) {
			String endTime = taskList.get(index).getEndTime();
			String enrollStartTime = taskList.get(index).getEnrollStartTime();
			Date date1 = DateUtils.parseCompactDateTime(enrollStartTime);
			Date date2 = DateUtils.parseCompactDateTime(endTime);
			boolean removeFlag = date1.getTime() <= System.currentTimeMillis();
			boolean removeFlag2 = date2.getTime() <= System.currentTimeMillis();
			if (removeFlag && !"".equals(enrollStartTime) && enrollStartTime != null) {
				taskList.remove(taskList.get(index));
			}
			if (removeFlag2 && !"".equals(endTime) && endTime != null) {
				taskList.remove(taskList.get(index));
			}
		}
	}

	private void updateEmptyFooter() {
		// When tasks exist, a footer recorded as added is removed; when the list is empty, a "no
		// more data" footer is added below the header.
		if (taskList != null && taskList.size() > 0) {
			if (footerAdded) {
				footerAdded = false;
				if (footerView != null) {
					mListView.removeFooterView(footerView);
				}
			}
		} else {
			// empty footer
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight() - headerHeight;
			LinearLayout view = (LinearLayout) View.inflate(appContext, R.layout.activity_favorite, null);

			View ltNoMoreData = view.findViewById(R.id.lt_no_more_data);
			// The footer fills the screen below the header, less 120 px: on a 1920 px tall screen
			// with a 400 px header, it is 1920 - 400 - 120 = 1400 px tall.
			LinearLayout.LayoutParams rLayout = new LinearLayout.LayoutParams(width, height - 120);
			ltNoMoreData.setLayoutParams(rLayout);

			mListView.addFooterView(view);
		}
	}

	private void requestUserInfo() {
		try {
			String url = ApiUrls.VIEW_USER_URL;
			RequestParams params = new RequestParams();
			// Sends the viewer's id and the shown user's id in the body, with the method name in
			// the query string; the token is added only when logged in.
			params.addBodyParameter("requestUserId", userInfo.getId());
			params.addBodyParameter("userId", user.getId());
			params.addQueryStringParameter("method", "viewUser");

			HttpUtils httpUtils = new HttpUtils();
			if (isLogin()) {
				params.addBodyParameter("token", userInfo.getToken());
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// The reply body is parsed straight into a UserInfo, replacing the intent
					// object, and the header is redrawn from it.
					UserInfo user = JSON.parseObject(responseInfo.result, UserInfo.class);
					OrgOrFriendHomePageActivity.this.user = user;
					bindUserHeader();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initListView() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.task_list_view);

		// BOTH enables pull-down refresh and pull-up loading on the same list.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		final LinearLayout headerView = (LinearLayout) View.inflate(appContext, R.layout.task_list_header_org, null);

		// Measured with UNSPECIFIED specs to get the header's natural height before any layout
		// pass, for later use by updateEmptyFooter.
		headerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		mListView = mPullRefreshListView.getRefreshableView();
		// The header is added before bindAdapter calls setAdapter, which older Android ListViews
		// require for addHeaderView.
		mListView.addHeaderView(headerView);
		initPullFreshListView();
		bindAdapter();
		// At this point user is still the intent object, because the viewUser reply has not
		// arrived.
		bindUserHeader();
	}

	final void sendFeedback() {
		// Returns without sending when ImageUtil.isRecentAction(2000L) is true or when there is no
		// feedback object.
		boolean flag = ImageUtil.isRecentAction(2000L);
		if (!flag && feedback != null) {

			String sendData = JSON.toJSONString(feedback);
			HttpRequestBean httpRequestBean = new HttpRequestBean();
			httpRequestBean.setMethod("feedBack");
			httpRequestBean.setHttpUrl(ApiUrls.FEEDBACK_URL);

			httpRequestBean.setCondition(sendData);
			httpRequestBean.setConditionName("feedBackInfo");
			httpRequest(httpRequestBean, ACTION_SEND_FEEDBACK);
			showDialog();
		}
	}

	/**
	 * Every load completion ends by refreshing the rows and scrolling back to the first position.
	 */
	public void onLoadComplete() {
		onRefreshDone(true);
	}

	public void showStatusPopup(Context mContext, View parent) {

		LayoutInflater layoutinflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutinflater.inflate(R.layout.popup_person_order, null, false);
		popupView.setBackgroundResource(R.drawable.l1);

		setBackgroundAlpha(0.5f); // 0.0-1.0
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int mScreenWidth = displayMetrics.widthPixels;
		// The popup takes 90 % of the screen width: 1080 px gives 972 px. Its height wraps the
		// content, and false makes the popup not focusable.
		int mWidth = (int) (mScreenWidth * 0.9);
		statusPopup = new PopupWindow(popupView, mWidth, LinearLayout.LayoutParams.WRAP_CONTENT, false);
		statusPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.l2));

		RelativeLayout confirmButton = (RelativeLayout) popupView.findViewById(R.id.confirmButton);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (statusPopup != null) {
					statusPopup.dismiss();
				}
			}
		});

		// Shown 30 px up from the bottom of the window that holds parent; the confirm button only
		// dismisses it.
		statusPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 30);

	}

	@Override
	public void showRoundCornerDialog(Context mContext, View parent) {
		LayoutInflater layoutinflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutinflater.inflate(R.layout.popup_bean_price, null, false);
		popupView.setBackgroundResource(R.drawable.l1);
		setBackgroundAlpha(0.5f); // 0.0-1.0
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int mScreenWidth = displayMetrics.widthPixels;
		int mWidth = (int) (mScreenWidth * 0.9);
		// Same layout rules as showStatusPopup, but with a different layout and four buttons, all
		// of which only dismiss the popup.
		roundCornerPopup = new PopupWindow(popupView, mWidth, LinearLayout.LayoutParams.WRAP_CONTENT, false);
		roundCornerPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.l2));

		RelativeLayout confirmButton1 = (RelativeLayout) popupView.findViewById(R.id.confirmButton1);
		confirmButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (roundCornerPopup != null) {
					roundCornerPopup.dismiss();
				}
			}
		});
		RelativeLayout confirmButton2 = (RelativeLayout) popupView.findViewById(R.id.confirmButton2);
		confirmButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (roundCornerPopup != null) {
					roundCornerPopup.dismiss();

				}
			}
		});
		RelativeLayout confirmButton3 = (RelativeLayout) popupView.findViewById(R.id.confirmButton3);
		confirmButton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (roundCornerPopup != null) {
					roundCornerPopup.dismiss();
				}
			}
		});

		RelativeLayout confirmButton4 = (RelativeLayout) popupView.findViewById(R.id.confirmButton4);
		confirmButton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (roundCornerPopup != null) {
					roundCornerPopup.dismiss();

				}
			}
		});

		// Placed 250 px up from the bottom edge.
		roundCornerPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 250);

	}

	protected void bindItemActions(ViewHolder holder, Task task) {
		ImageView nice = (ImageView) holder.getView(R.id.nice);
		// The star shows the collected state only for a logged-in viewer.
		if (userInfo != null && userInfo.isLogin()) {
			if ("1".equals(task.getIsCollected())) {
				nice.setImageResource(R.drawable.star_icon);
			} else {
				nice.setImageResource(R.drawable.star_icon_gray);
			}
		}
		if (userInfo != null && userInfo.isLogin()) {
			String userType = userInfo.getUserType();
			// The two views after join_person_num2 and grab_money_text are hidden for every
			// logged-in viewer; bean_price and share_img are also made visible when the viewer's
			// type is neither "3" nor "2".
			if (!"3".equals(userType) && !"2".equals(userType)) {
				holder.setVisibility(R.id.join_person_num2, View.GONE);
				holder.setVisibility(R.id.grab_money_text, View.GONE);
				holder.setVisibility(R.id.bean_price, View.VISIBLE);
				holder.setVisibility(R.id.share_img, View.VISIBLE);
			} else {
				holder.setVisibility(R.id.join_person_num2, View.GONE);
				holder.setVisibility(R.id.grab_money_text, View.GONE);
			}

			if (!StringUtils2.isEmpty(task.getShareLeavePrice() + "")) {
				// Shows the share price with a "¥" prefix.
				holder.setText(R.id.bean_price, "¥" + task.getShareLeavePrice());
			}
		}
		// The share listener is bound whatever the login state, so sharing works for logged-out
		// viewers too.
		ImageView mShareImg = (ImageView) holder.getView(R.id.share_img);
		if (mShareImg != null) {
			mShareImg.setTag(task);
			mShareImg.setOnClickListener(shareClickListener);
		}

	}

	protected void bindItemViews(ViewHolder holder, TaskConvert convert, Task task) {
		if (convert == null || task == null) {
			return;
		}
		// Gives the task the viewer's info before its state is bound.
		task.setUserInfo(userInfo);
		bindItemState(holder, task);
		LinearLayout mTitle = (LinearLayout) holder.getView(R.id.timeLayout);
		// Each of these views carries the row's Task as its tag and shares itemClickListener, so a
		// tap on any of them opens the task's detail page.
		if (mTitle != null) {
			mTitle.setTag(task);
			mTitle.setOnClickListener(itemClickListener);
		}
		TextView mPersonNickName = (TextView) holder.getView(R.id.person_nickName);
		if (mPersonNickName != null) {
			mPersonNickName.setTag(task);
			mPersonNickName.setOnClickListener(itemClickListener);
		}
		TextView mPublisherTaskField = (TextView) holder.getView(R.id.publisher_task_field);
		if (mPublisherTaskField != null) {
			mPublisherTaskField.setTag(task);
			mPublisherTaskField.setOnClickListener(itemClickListener);
		}
		ImageView mAvatar = (ImageView) holder.getView(R.id.img_container);
		if (mAvatar != null) {
			mAvatar.setTag(task);
			mAvatar.setOnClickListener(itemClickListener);
		}
		TextView mGoToPage = (TextView) holder.getView(R.id.go_to_page);
		if (mGoToPage != null) {
			mGoToPage.setTag(task);
			mGoToPage.setOnClickListener(itemClickListener);
		}
		TextView mPersonNickName_content = (TextView) holder.getView(R.id.publisher_task_field_content);
		if (mPersonNickName_content != null) {
			mPersonNickName_content.setTag(task);
			mPersonNickName_content.setOnClickListener(itemClickListener);
		}
		TextView mPersonNickName2 = (TextView) holder.getView(R.id.person_nickName);
		if (mPersonNickName2 != null) {
			mPersonNickName2.setTag(task);
			mPersonNickName2.setOnClickListener(itemClickListener);
		}
		TextView mGoToPage2 = (TextView) holder.getView(R.id.go_to_page);
		if (mGoToPage2 != null) {
			mGoToPage2.setTag(task);
			mGoToPage2.setOnClickListener(itemClickListener);
		}
		LinearLayout mBeanPrice = (LinearLayout) holder.getView(R.id.hbpg);
		if (mBeanPrice != null) {
			mBeanPrice.setTag(task);
			// Opens the price popup, anchored on the list.
			mBeanPrice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showRoundCornerDialog(OrgOrFriendHomePageActivity.this, mListView);
				}
			});
		}
		LinearLayout mJoinPersonNum2 = (LinearLayout) holder.getView(R.id.join_person_num2);
		if (mJoinPersonNum2 != null) {
			mJoinPersonNum2.setTag(task);
			mJoinPersonNum2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showStatusPopup(OrgOrFriendHomePageActivity.this, mListView);
				}
			});
		}
		LinearLayout mEnrolled = (LinearLayout) holder.getView(R.id.is_enrolled);
		if (mEnrolled != null) {
			mEnrolled.setTag(task);
			mEnrolled.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Task task = (Task) view.getTag();
					String userType = userInfo.getUserType();
					// Enrolling applies only when the viewer's type is "1" and the task is not
					// already enrolled; otherwise the tap does nothing.
					if (!"1".equals(userType) || "1".equals(task.getIsEnrolled())) {
						return;
					}

					// The argument map pairs the task id with its executor id and adds the
					// execution mode, e.g. {"42":"7","executionMode":...}. The reply comes back in
					// processCallBackResult with type "1".
					Map<String, String> argsMap = new HashMap<String, String>();
					argsMap.put(task.getId(), task.getExecutorId());
					argsMap.put("executionMode", task.getExecutionMode());
					callInvokeFunctionByAdd("1", task.getId(), JSON.toJSONString(argsMap), view, userInfo);

				}
			});
		}
		LinearLayout mBeanPrice2 = (LinearLayout) holder.getView(R.id.id_task_share);
		if (mBeanPrice2 != null) {
			mBeanPrice2.setTag(task);
			mBeanPrice2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

				}
			});
		}
	}

	protected void bindImage(Task task, ViewHolder holder, String imgSrcS) {

		// A row with an image hides the img_container view and shows the large image instead.
		holder.setVisibility(R.id.img_container, View.GONE);
		holder.setVisibility(R.id.image, View.VISIBLE);
		// image size is computed once from the screen width and cached
		if (StringUtils2.imageWidth <= 0 || StringUtils2.imageHeight <= 0) {
			// The size is computed once and cached in static StringUtils2 fields, so every row and
			// every later screen reuses it. 1080 px screens use baseWidth - 20 by baseHeight.
			if (ViewConfig.screenWidth == 1080) {
				StringUtils2.imageWidth = ViewConfig.baseWidth - 20;
				StringUtils2.imageHeight = ViewConfig.baseHeight;
			} else {
				// The ratio times baseWidth gives back the screen width up to float rounding, so
				// width is screenWidth - 100, and height is scaled by width / baseWidth. If
				// baseWidth were 1080 and baseHeight 600, a 720 px screen would give 620 by 344.
				StringUtils2.imageWidth = (int) (((float) ViewConfig.screenWidth / ViewConfig.baseWidth)
						* ViewConfig.baseWidth) - 100;
				StringUtils2.imageHeight = (int) (((float) StringUtils2.imageWidth / ViewConfig.baseWidth)
						* ViewConfig.baseHeight);
			}

		}
		// The container takes the cached size and the image takes its height; the image is loaded
		// only when the row also has a stamp view.
		LinearLayout mLinearLayout = (LinearLayout) holder.getView(R.id.image_container);
		if (mLinearLayout != null) {
			LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) mLinearLayout.getLayoutParams();
			rl.width = StringUtils2.imageWidth;
			rl.height = StringUtils2.imageHeight;
			mLinearLayout.setLayoutParams(rl);

			ImageView img = (ImageView) holder.getView(R.id.image);
			if (img != null) {
				RelativeLayout.LayoutParams rl_img = (RelativeLayout.LayoutParams) img.getLayoutParams();
				rl_img.height = StringUtils2.imageHeight;
				img.setLayoutParams(rl_img);
				LinearLayout stamp = (LinearLayout) holder.getView(R.id.stamp);
				if (stamp != null) {
					RelativeLayout.LayoutParams rl_stamp = (RelativeLayout.LayoutParams) stamp.getLayoutParams();
					// Keeps the stamp overlay aligned to the bottom edge of the resized image.
					rl_stamp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
					stamp.setLayoutParams(rl_stamp);
					holder.displayImageScaled(R.id.image, imgSrcS, bitmapUtils, false);
				}
			}
		}
	}

	protected void onTasksLoaded(List<Task> list) {
		// Appends rather than replaces: a pull-down has already cleared the list, while pull-up
		// pages add to the end.
		taskList.addAll(list);
		dismissDialog();

		// The first batch calls setupAdapter, which builds a new adapter over the same list and
		// sets the refresh listener again; later batches only refresh.
		if (firstLoad) {
			firstLoad = false;
			setupAdapter();
		} else {
			onLoadComplete();
		}
	}

	public void onRefreshDone(boolean setSelectionToFirstPos) {
		dismissDialog();
		refreshListView(setSelectionToFirstPos);
	}

	protected void bindUserHeader() {
		// A null user leaves the header untouched.
		if (user != null) {
			LinearLayout majorPannel = (LinearLayout) findViewById(R.id.major_panel);
			LinearLayout orgInfoPannel = (LinearLayout) findViewById(R.id.org_personal_info);
			LinearLayout orgContactPannel = (LinearLayout) findViewById(R.id.org_contact_info);
			TextView orgActionView = (TextView) findViewById(R.id.action);

			// Type "3" shows the organization info, contact panel and action view and hides the
			// intro; type "2" shows organization info without contact and puts the real name and
			// the contact in the intro; type "1" shows only the major panel. Any other type leaves
			// visibility as it was.
			if ("3".equals(user.getUserType())) { // 机构
				majorPannel.setVisibility(View.GONE);
				orgInfoPannel.setVisibility(View.VISIBLE);
				orgContactPannel.setVisibility(View.VISIBLE);
				orgActionView.setVisibility(View.VISIBLE);
				infoText = (infoText == null ? (TextView) findViewById(R.id.user_intro) : infoText);
				infoText.setVisibility(View.GONE);
			} else if ("2".equals(user.getUserType())) { // 校友
				majorPannel.setVisibility(View.GONE);
				orgInfoPannel.setVisibility(View.VISIBLE);
				orgContactPannel.setVisibility(View.GONE);
				orgActionView.setVisibility(View.VISIBLE);
				infoText = (infoText == null ? (TextView) findViewById(R.id.user_intro) : infoText);
				infoText.setVisibility(View.VISIBLE);
				infoText.setText(user.getRealName() + "  " + user.getOrgContacter());
			} else if ("1".equals(user.getUserType())) { // 学生
				majorPannel.setVisibility(View.VISIBLE);
				orgInfoPannel.setVisibility(View.GONE);
				orgContactPannel.setVisibility(View.GONE);
				orgActionView.setVisibility(View.GONE);
			}

			TextView nickName = (TextView) findViewById(R.id.nickName);

			// Type "3" shows its real name, and keeps the earlier text when that is empty; all
			// other types show the nickname.
			if ("3".equals(user.getUserType())) {
				if (!StringUtils2.isEmpty(user.getRealName())) {
					nickName.setText(user.getRealName());
				}
			} else {
				nickName.setText(user.getNickName());
			}

			ImageView iconAuthentication = (ImageView) findViewById(R.id.icon_authentication);

			ImageView identityMark = (ImageView) findViewById(R.id.identity_mark);
			ImageView managerType = (ImageView) findViewById(R.id.managerType);
			setVisibilityByUserType(identityMark, managerType, iconAuthentication);

			String imgSrc = user.getAvatarSrc();
			if (!StringUtils2.isEmpty(imgSrc)) {
				// Falls back to the app-wide image loader when this activity has none yet.
				bitmapUtils = bitmapUtils == null ? App.imageLoader : bitmapUtils;
				ImageUtil.loadImage(imgSrc, (ImageView) findViewById(R.id.avatar), bitmapUtils, false);
			}
			TextView introText = (TextView) findViewById(R.id.user_intro);
			String userType = user.getUserType();
			if ("2".equals(userType)) {
				introText.setText(user.getUniversity());
			} else if ("3".equals(userType)) {
				String desc_brief = user.getDesc();
				if (StringUtils2.isEmpty(desc_brief)) {
					desc_brief = "";
				}

				// Organization descriptions over 10 characters are cut and marked: "abcdefghijklm"
				// becomes "abcdefghij...". A null or empty description shows as empty text.
				desc_brief = desc_brief.length() > 10 ? desc_brief.substring(0, 10) + "..." : desc_brief;

				introText.setText(desc_brief);
			}
			// Hides the action view when the user has published no tasks, whatever the type chose
			// above.
			if (user.getPublishTaskNumbers() == 0) {
				orgActionView.setVisibility(View.GONE);
			}
			TextView pubNumText2 = (TextView) findViewById(R.id.pub_num);
			pubNumText2.setText("已发布" + user.getPublishTaskNumbers() + "个任务");

			TextView orgIntro = (TextView) findViewById(R.id.org_intro);
			// The organization intro is filled only when the contact panel is showing, which above
			// happens only for type "3".
			if (user != null && orgContactPannel.getVisibility() == View.VISIBLE) {
				orgIntro.setText(user.getOrgIntro());
			}
			bindFollowButtons();
		}
	}

	protected void bindFollowButtons() {
		TextView followButton_ = (TextView) findViewById(R.id.follow);
		TextView unfollowButton_ = (TextView) findViewById(R.id.unfollow);
		TextView cancelButton = (TextView) findViewById(R.id.cancel_follow);
		TextView messageButton_ = (TextView) findViewById(R.id.message);
		// Attention "1" shows unfollow and message; any other value, including null, shows follow
		// and cancel.
		if ("1".equals(user.getIsAttention())) {
			unfollowButton_.setVisibility(View.VISIBLE);
			followButton_.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			messageButton_.setVisibility(View.VISIBLE);
		} else {
			unfollowButton_.setVisibility(View.GONE);
			followButton_.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			messageButton_.setVisibility(View.GONE);
		}
		// The follow button sends "add", while the unfollow and cancel buttons both send "remove";
		// each listener reads the user field when tapped.
		followButton_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleAddAttention(userInfo.getId(), user);
			}
		});
		unfollowButton_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleCancelAttention(userInfo.getId(), user);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleCancelAttention(userInfo.getId(), user);
			}
		});
		messageButton_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jump2Page(InboxActivity.class, user);

			}
		});
	}

	@OnClick(R.id.config)
	public void clickConfig(View view) {
		jump2Page(ConfigActivity.class);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_org_or_friend_home_page);
		userInfo = App.currentUser;
		appContext = getApplicationContext();
		// The shown user comes from the "intentTranslateObject" extra, and its type "1", "2" or
		// "3" picks the title text; other types keep the layout's title.
		user = (UserInfo) getIntent().getSerializableExtra("intentTranslateObject");
		if (user != null) {
			// Injected fields are still null here because ViewUtils.inject runs later, so the view
			// is looked up directly.
			titleView = (titleView == null ? (TextView) findViewById(R.id.title) : titleView);
			if ("1".equals(user.getUserType())) {
				titleView.setText("学生");
			} else if ("2".equals(user.getUserType())) {
				titleView.setText("校友");
			} else if ("3".equals(user.getUserType())) {
				titleView.setText("机构");
			}
		}
		// appContext, userInfo and user must be set before initListView, which inflates the header
		// with appContext and binds it from user.
		initInfo();
		initLoginCheck();
		initListView();
		// Injection comes after initListView, so the @OnClick and @ViewInject bindings are made on
		// the views the list setup already created.
		ViewUtils.inject(this);

		initDeviceFlags();
		initBitmap();
		// The requests go out only after the adapter and header are in place, so both replies have
		// views to update.
		loadInitialData();
		setCallInvokeFunctionListener(this);
	}

	@Override
	protected void processAddShareReusltCallBack(AsopShare asopShare) {
	}

	@Override
	public void processCallBackResult(View viewObj, String type, String taskId, String operation) {
		if (viewObj != null) {
			// Type "2" is a nice toggle: the view holds the icon at child 0 and the count text at
			// child 1. Add raises the count, and remove lowers it but never below 0, so "0" stays
			// "0". The model is updated afterwards through updateNiceSize.
			if ("2".equals(type)) {
				LinearLayout nParentView = (LinearLayout) viewObj;
				TextView mNiceNum = (TextView) nParentView.getChildAt(1);
				ImageView nNiceView = (ImageView) nParentView.getChildAt(0);
				int niceCount = StringUtils2.parseIntOrZero(mNiceNum.getText().toString());
				if ("add".equals(operation)) {
					toastForTip("赞成功！");
					++niceCount;
					nNiceView.setImageResource(R.drawable.sd);
				} else if ("remove".equals(operation)) {
					--niceCount;
					nNiceView.setImageResource(R.drawable.nice);
					niceCount = niceCount >= 1 ? niceCount : 0;
				}
				mNiceNum.setText(niceCount + "");
				updateNiceSize(taskId, operation);
			} else if ("3".equals(type)) {
				LinearLayout mParentView = (LinearLayout) viewObj;
				int markCount = 0;
				ImageView taskImgView = (ImageView) mParentView.getChildAt(0);
				// Type "3" is a collect toggle: the task in the view's tag is copied into a
				// CollectTask and synced with the activity's handler, whose message updates the
				// Task's flag and count. A non-numeric id makes Integer.valueOf throw, which is
				// printed and ignored.
				CollectTask collectTask = new CollectTask();
				Task task = (Task) viewObj.getTag();
				try {
					BeanUtils.copyProperties(task, collectTask);
					collectTask.setId(task.getId());
					MarkSyncUtils.sync(handler, operation, Integer.valueOf(task.getId()), collectTask);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only the star icon and a toast change here; the list model changes in the
				// handler.
				if ("add".equals(operation)) {
					toastForTip("收藏成功！");
					markCount++;
					taskImgView.setImageResource(R.drawable.star_icon);
				} else if ("remove".equals(operation)) {
					--markCount;
					taskImgView.setImageResource(R.drawable.star_icon_gray);
					markCount = markCount >= 1 ? markCount : 0;
				}

			} else if ("1".equals(type)) {
				// Type "1" is an enrollment: the icon changes only when the tapped view is an
				// ImageView.
				ImageView taskImgView = viewObj instanceof ImageView ? (ImageView) viewObj : null;
				Task task = (Task) viewObj.getTag();
				if (task != null) {
					// The recorded join-count view shows personNum + 1 before markEnrolled raises
					// the model to the same number, so the view and the model agree.
					TextView mPersonNum = (TextView) viewMap.get(taskId);
					if (mPersonNum != null) {
						mPersonNum.setText((task.getPersonNum() + 1) + "");
					}
				}
				if (taskImgView != null) {
					taskImgView.setImageResource(R.drawable.loginbtn);
				}
				markEnrolled(taskId);
			} else if ("5".equals(type)) {
			}
		}
	}

	@Override
	public void processCallBackResultByAttention(View view, String type, String id, String obj) {
		// The operation arrives in the third parameter: "remove" switches to the follow and cancel
		// buttons, "add" to unfollow and message, and anything else is ignored. These injected
		// fields are set once onCreate has run.
		if ("remove".equals(id)) {
			// 取消关注
			unfollowButton.setVisibility(View.GONE);
			followButton.setVisibility(View.VISIBLE);
			messageButton.setVisibility(View.GONE);
			cancelFollowButton.setVisibility(View.VISIBLE);
			user.setIsAttention("0");
		} else if ("add".equals(id)) {
			unfollowButton.setVisibility(View.VISIBLE);
			followButton.setVisibility(View.GONE);
			messageButton.setVisibility(View.VISIBLE);
			cancelFollowButton.setVisibility(View.GONE);
			user.setIsAttention("1");
		}
	}

	@Override
	public void processCallBackResultByAttentionList(List<UserInfo> list) {
	}

	/**
	 * A tapped task opens its detail page.
	 */
	private void onTaskClick(Task task) {
		Intent intent = new Intent(this, TaskDetailActivity.class);
		// The detail page receives only the task id, under the "taskid" extra.
		intent.putExtra("taskid", task.getId());
		startActivity(intent);
	}

	/**
	 * A tapped publisher avatar opens that publisher's page.
	 */
	private void onAvatarClick(Task task) {
		// The publisher page receives a UserInfo that carries only the id.
		UserInfo publisher = new UserInfo();
		publisher.setId(task.getPublisherId());
		jump2Page(PersonInfoActivity.class, publisher);
	}

	/**
	 * The viewer (fansId, the logged-in user) follows the shown user; the reply switches the
	 * buttons in processCallBackResultByAttention.
	 */
	private void handleAddAttention(String fansId, UserInfo star) {
		// The follow button is passed as the anchor view, and the result reaches
		// processCallBackResultByAttention.
		callInvokeFunctionByAttention(star.getId(), findViewById(R.id.follow), userInfo, "add", "");
	}

	/**
	 * The viewer stops following the shown user.
	 */
	private void handleCancelAttention(String fansId, UserInfo star) {
		// Unfollow always uses the unfollow button as its view, even when the tap came from the
		// cancel button.
		callInvokeFunctionByAttention(star.getId(), findViewById(R.id.unfollow), userInfo, "remove", "");
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo, String token) {
		// Share and attention replies are left to the base class.
		if (token.equals("addShare") || token.equals("byRemove") || token.equals("byAdd")) {
			super.processHttpResponse(responseInfo, token);
		} else if (token.equals(ACTION_SEND_FEEDBACK)) {
			// An error of "0" counts as success. Error 1000 starts the base class's session check
			// and leaves the dialog open. Any other value, or a missing error key, only closes the
			// dialog.
			Map<String, Object> retMap = JSON.parseObject(responseInfo.result);
			String error = "";
			if (retMap.containsKey("error")) {
				error = retMap.get("error").toString();
			}
			if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
				dismissDialog();
				toastForTip("操作成功！");
			} else if (1000 == StringUtils2.parseIntOrZero(error)) {
				Map<String, Object> paramMap = new HashMap<String, Object>();
				autoLoginForCheckSession(paramMap);
			} else {
				dismissDialog();
			}
		} else {
			// Every other token is treated as a task-list reply; a missing error key gives "",
			// which is not "0", so the list only completes loading.
			Map<String, Object> retMap = JSON.parseObject(responseInfo.result);
			String error = "";
			if (retMap.containsKey("error")) {
				error = retMap.get("error").toString();
			}
			if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
				String content = "";
				if (retMap.containsKey("content")) {
					content = retMap.get("content").toString();
				}
				if (!StringUtils2.isEmpty(content)) {
					try {
						// The content field is decrypted with CryptUtils before it is parsed as a
						// JSON array of AsopTask.
						content = CryptUtils.decrypt(content);
						List<AsopTask> asopTasks = JSON.parseArray(content, AsopTask.class);

						List<Task> list = new ArrayList<Task>();
						if (asopTasks != null && asopTasks.size() > 0) {
							for (AsopTask asopTask : asopTasks) {
								Task task = new Task();
								ImageUtil.copyTaskFields(asopTask, task);
								// Each converted task records the viewer's id, or "0" when logged
								// out, and is tagged with task type "1".
								if (userInfo != null && userInfo.isLogin()) {
									task.setUserid(userInfo.getId());
								} else {
									task.setUserid("0");
								}
								task.setTaskType("1");
								list.add(task);
							}
							// When tasks arrive, onTasksLoaded runs and the method returns, but
							// the finally block still calls onLoadComplete, so the list is
							// refreshed and scrolled to the top either way. Parse errors show a
							// toast, and an empty array only reaches onLoadComplete.
							if (asopTasks != null && asopTasks.size() > 0) {
								onTasksLoaded(list);
								return;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						toast(getResources().getString(R.string.h6));
					} finally {
						onLoadComplete();
					}

				} else {
					onLoadComplete();
				}
			} else {
				onLoadComplete();
			}
		}
	}

	@Override
	protected void processOnFailure(HttpException error, String msg, String s) {
		// Any failed request, feedback included, shows the same error toast and ends the refresh
		// state.
		toast(getResources().getString(R.string.h6));
		onLoadComplete();
	}
}
