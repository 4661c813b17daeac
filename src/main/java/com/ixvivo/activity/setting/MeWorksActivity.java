/*
 * Shows the signed-in user's own task executions in a pull-to-refresh list and handles the like,
 * collect, report and share actions on each row. Requests are sent with string tags, and
 * processHttpResponse routes each reply by that tag; a task-list reply is decrypted, copied into
 * MyTaskExecute items, appended to taskList and saved to the local database on a background
 * thread. Row actions record what they act on in the pending fields, so the reply handler and any
 * retry can find it again. An error code of 1000 starts an automatic re-login with a map that
 * processLoginForSession uses to decide what to resend. After each like or collect, the counter on
 * the row and the matching list item are both updated.
 */
package com.ixvivo.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopFeedback;
import com.obsator.cms6.dbtask.exchange.common.AsopInviteInfo;
import com.obsator.cms6.dbtask.exchange.common.AsopTaskExecute;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionTaskExecute;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.base.PullRefreshFragmentActivity;
import com.ixvivo.activity.async.ExecuteActionTask;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.BaseEntity;
import com.ixvivo.bean.MyTaskExecute;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.db.UniversityDao;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.DisplayMetricsHolder;
import com.ixvivo.view.ShareDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own CallInvokeFunctionListener, which onCreate registers, and relies on the base
 * class for httpRequest, the loading dialog, userInfo and the pull-to-refresh list fields.
 */
public class MeWorksActivity extends PullRefreshFragmentActivity implements BaseFragmentActivity.CallInvokeFunctionListener {
	/**
	 * Operation type codes sent as "opType"; OP_PRAISE is the one cancelOperation compares
	 * against, and the string "3" handles collect.
	 */
	private static final String OP_FOLLOW = "1";
	private static final String OP_PRAISE = "2";
	private static final int OP_COLLECT = 3;
	/**
	 * What LocalLoadThread sends to uiHandler: MSG_LOCAL_LOADED when cached rows were found,
	 * MSG_LOCAL_EMPTY when there are none or the database read failed.
	 */
	private static final int MSG_LOCAL_LOADED = 5;
	private static final int MSG_LOCAL_EMPTY = 6;
	/**
	 * Tag that pairs the report request in sendFeedback with its branch in processHttpResponse.
	 */
	private static final String SEND_FEEDBACK_TAG = "sendFeedBack";
	/**
	 * Distinct single-bit values; DEFAULT_MODE is the pull-down value.
	 */
	public static final int MODE_PULL_DOWN = 0x1;
	public static final int MODE_PULL_UP = 0x2;
	public static final int DEFAULT_MODE = MODE_PULL_DOWN;
	/**
	 * invokeFunction sets this and the other pending fields before it sends anything, and the
	 * CALL_FUNCTION_TAG reply reads them back to update the right row or to build the auto-login
	 * map.
	 */
	View pendingView;
	AsopInviteInfo inviteInfo;
	UserInfo pendingUserInfo;
	/**
	 * Built in setupListView over taskList and null before that, which is why scrollToTop and
	 * updateListView check it first.
	 */
	CommonAdapter<MyTaskExecute> taskAdapter;
	Context appContext;
	VideoView videoView;
	ImageView coverView;
	ImageView playerStartImage;
	LinearLayout listHeaderLayout;
	String pendingContent;
	MediaController mediaController;
	@ViewInject(R.id.enlargeImageLayout)
	RelativeLayout enlargeImageLayout;//放大时的图片布局
	@ViewInject(R.id.enlargeImageView)
	ImageView enlargeImageView;//显示放大后的图片
	PopupWindow reportPopup;
	PopupWindow choosePopup;
	PopupWindow enlargePopup;
	String pendingOpType;
	String pendingTaskId;
	String pendingValue;
	/**
	 * Backing list of the adapter. onTasksLoaded appends each batch here, and updateTaskState and
	 * setTaskAttention change its items in place.
	 */
	List<MyTaskExecute> taskList = new ArrayList<MyTaskExecute>();
	/**
	 * Set to true in initViews. Once the first load is done, it decides whether a non-empty batch
	 * resets pageIndex to 1 or moves it forward.
	 */
	boolean isRefreshing = false;
	/**
	 * True until the first loaded batch goes through onInitialLoadFinish, which clears it. Every
	 * later batch takes the pageIndex and onLoadComplete path.
	 */
	boolean isFirstLoad = true;
	protected int pageSize = 10;
	/**
	 * Page counter starting at 1; onTasksLoaded changes it only for non-empty batches after the
	 * first load.
	 */
	int pageIndex = 1;
	private int selectedPosition = 0;
	/**
	 * Receives the local-cache messages from LocalLoadThread and is passed to each
	 * ExecuteActionTask started by updateCounterView.
	 */
	private Handler uiHandler = new WorksHandler(this);

	/**
	 * Injected by ViewUtils.inject, which onCreate calls after initViews, so initViews looks this
	 * view and titleText up with findViewById when they are still null.
	 */
	@ViewInject(R.id.id_btn_me_back)
	ImageButton backButton;
	@ViewInject(R.id.text_me_empty_titleBar)
	TextView titleText;
	private LinearLayout emptyLayout;
	/**
	 * requestTaskList saves the condition and source of the last list request here, so a reply
	 * with code 1000 can put them into the auto-login map and the same request can be sent again
	 * after login.
	 */
	private ConditionTaskExecute lastCondition;
	private String lastFrom;
	/**
	 * Tag that pairs task-list requests with their branch in processHttpResponse.
	 */
	private final String SEARCH_TASK_TAG = "searchTaskList";
	/**
	 * While true, the first loaded batch makes onInitialLoadFinish build a new adapter with
	 * setupListView rather than only notifying the existing one.
	 */
	boolean showLocalList = true;
	/**
	 * Sent as lastId in each list condition; starts empty, so the first request carries no last
	 * id.
	 */
	String lastTaskId = "";
	/**
	 * Filled from the local database by LocalLoadThread on its own thread, before it sends
	 * MSG_LOCAL_LOADED.
	 */
	List<MyTaskExecute> localList = new ArrayList<>();//缓存集合
	int pendingPosition = -1;
	int pendingIndex = -1;
	boolean isShowingTips = false;
	boolean isShowingShare = false;
	/**
	 * List scroll position that both image-dialog click handlers restore with setSelectionFromTop.
	 */
	int savedFirstVisible = 0, savedTopOffset = 0;
	/**
	 * loadThumbnail sets this to the disk-cache file of the image it loaded last, which may be
	 * null when the image is not cached.
	 */
	File cachedImageFile = null;
	/**
	 * sendFeedback turns this into JSON and sends it as the report; if it is null, sendFeedback
	 * returns without sending.
	 */
	AsopFeedback feedback = new AsopFeedback();
	/**
	 * One listener shared by the avatar image and the avatar text of every row; bindItemActions
	 * puts the row's item in each view's tag so the listener knows which row was tapped.
	 */
	View.OnClickListener avatarClickListener = new UserProfileClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView has to run before initViews, because initViews finds its views in this
		// layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_works);
		StatusBarUtil.setColor(this,getResources().getColor(R.color.status_bar_color),30);
		appContext = this.getApplicationContext();
		initInfo();
		initLoginCheck();
		initViews();
		// Binds the @ViewInject fields and @OnClick methods. Because it runs after initViews, the
		// fallback lookups there are the ones that fill backButton and titleText first.
		ViewUtils.inject(this);
		initBitmap();
		// Makes this activity receive the base class's invoke-function callbacks.
		setCallInvokeFunctionListener(this);
		// First request: pull type "down", empty enroll time and the still empty lastTaskId. It
		// comes after initInfo and initLoginCheck, since loadTasks reads userInfo.
		loadTasks("down","");

	}

	@OnClick(R.id.nav_layout)
	private void scrollToTop(View view) {
		// Before the first batch arrives, or while the list is empty, a tap on the navigation bar
		// does nothing; otherwise it jumps to the first row with no offset.
		if (null != taskAdapter && null != taskList && taskList.size() > 0) {// 在加载数据后再获取对象
			mListView.setSelectionFromTop(0, 0);
		}
	}

	/**
	 * Tag that pairs the like and collect requests from invokeFunction with their reply branch.
	 */
	private final String CALL_FUNCTION_TAG = "callInvokeFunctionByAdd";

	/**
	 * 根据本地化和pulltype获取内容
	 */
	void loadTasks(String pullType, String localtimes) {
			// Builds the list query: a fixed count of 10 items, the current user's id, the pull
			// type, localtimes as the enroll time, lastTaskId and status "5". It is then sent
			// through requestTaskList with no source.
			ConditionTaskExecute conditionTaskExecute = new ConditionTaskExecute();
			conditionTaskExecute.setContentNum(10);
			conditionTaskExecute.setUserId(userInfo.getId());
			conditionTaskExecute.setPullType(pullType);
			conditionTaskExecute.setEnrollTime(localtimes);
			conditionTaskExecute.setLastId(lastTaskId);
			conditionTaskExecute.setUserId(userInfo.getId());
			conditionTaskExecute.setStatus("5");
			requestTaskList(conditionTaskExecute, null);
	}

	/**
	 * 获取我的作品列表的内容
	 *
	 * @param conditionTaskExecute
	 */
	void requestTaskList(ConditionTaskExecute conditionTaskExecute, String from) {

		// The condition goes to the server as JSON under the name "condition" with method "list".
		// It is kept in lastCondition and lastFrom before sending, so a code 1000 reply can hand
		// it to the auto-login retry unchanged.
		String condition = JSON.toJSONString(conditionTaskExecute);
		lastCondition = conditionTaskExecute;
		lastFrom = from;
		HttpRequestBean requestBean = new HttpRequestBean();
		requestBean.setHttpUrl(ApiConfig.TASK_EXECUTE_PATH);
		requestBean.setMethod("list");
		requestBean.setCondition(condition);
		requestBean.setConditionName("condition");

		this.httpRequest(requestBean, SEARCH_TASK_TAG);

		// The dialog is shown after the request is started; every branch of the SEARCH_TASK_TAG
		// reply that reaches onTasksLoaded or onLoadComplete dismisses it.
		showDialog();
	}

	/**
	 * 获取内容列表请求进行自动登录验证处理
	 *
	 * @param autoLoginMap
	 *            自动登录参数集合
	 */
	@Override
	protected void processLoginForSession(Map<String, Object> autoLoginMap) {
		// Runs after an automatic re-login. A missing key gives null for the condition and "" for
		// from and type. Type "search" sends requestTaskList again with the saved condition, and
		// AppConstants.loadTag reloads the invite info. Any other type matches neither branch and
		// sends nothing again, including the "add" map built for CALL_FUNCTION_TAG and the empty
		// map built for feedback.
		ConditionTaskExecute condition = autoLoginMap.containsKey("condition") ? (ConditionTaskExecute) autoLoginMap
				.get("condition") : null;
		String from = autoLoginMap.containsKey("from") ? (String) autoLoginMap
				.get("from") : "";
		String type = autoLoginMap.containsKey("type") ? (String) autoLoginMap
				.get("type") : "";
		if ("search".equals(type)) {
			requestTaskList(condition, from);
		} else if (AppConstants.loadTag.equals(type)) {
			loadInviteInfo();
		}
	}

	/**
	 * 加载任务列表内容 头部<br>
	 * 把下载好的列表放在缓存方便读取
	 *
	 * @param loadedList
	 *            加载好的列表
	 */
	protected void onTasksLoaded(final List<MyTaskExecute> loadedList) {
		// The cache thread gets the same list object that is appended to taskList on the next
		// line. The thread only reads it, deleting rows with matching task ids before saving the
		// batch.
		new CacheSaveThread(loadedList).start();

		// Appends and never clears, so a refresh adds its batch after the items already shown.
		taskList.addAll(loadedList);

		dismissDialog();
		// Only the first batch goes through onInitialLoadFinish. Later batches change pageIndex
		// and notify the adapter; for example, with isRefreshing false and pageIndex 1, a batch of
		// 10 makes it 2.
		if (isFirstLoad) {
			onInitialLoadFinish();
		} else {
			if (loadedList != null && loadedList.size() > 0) {
				if (isRefreshing) {
					pageIndex = 1;
				} else {
					pageIndex++;
				}
			}
			onLoadComplete();
		}

	}

	/**
	 * 首次加载
	 *
	 */
	final void onInitialLoadFinish() {
		// Guarded by isFirstLoad, so the body runs once even if called again; clearing the flag
		// here sends later batches down the paging path in onTasksLoaded.
		if (isFirstLoad) {
			dismissDialog();
			isFirstLoad = false;
			if (showLocalList) {
				// Builds a new adapter over the same taskList, which now holds the first batch,
				// and attaches it again with all list listeners.
				setupListView();
			} else {
				updateListView(false);
			}
		}
	}

	/**
	 * 加载完成后过渡值
	 */
	protected void onLoadComplete() {
		// Also called when a reply is empty or has an error, so the dialog and the pull indicator
		// end without any change to pageIndex.
		updateListView(true);
	}

	/**
	 * When no adapter exists yet, this only dismisses the dialog and leaves the pull indicator
	 * running.
	 */
	protected void updateListView(final boolean isRefresh) {
		dismissDialog();

		if (taskAdapter != null) {
			taskAdapter.notifyDataSetChanged();
			if (isRefresh) {
				// For a refresh, SelectNextItemRunnable is posted to run 1 ms later on the list's
				// UI thread, not inline.
				mListView.postDelayed(new SelectNextItemRunnable(this), 1);
			}
			// Ends the pull-down or pull-up indicator of the list.
			mPullRefreshListView
					.onRefreshComplete();
		}
	}
	/**
	 * 返回响应事件
	 *
	 * @param view
	 *            点击控件
	 */
	@OnClick(R.id.id_btn_me_back)
	private void onBackClick(View view) {
		gotoBack();
	}

	/**
	 * 设置页面
	 */
	@OnClick(R.id.id_btn_setting)
	public void clickConfig(View context) {
		jump2Page(ConfigActivity.class);
	}

	private void initViews() {

		// Loading dialog with the text "正在加载中" and a frame animation drawable. It is created
		// before setupListView and loadInviteInfo run.
		dialog = new LoadingProgressDialog(this, "正在加载中",
				R.drawable.frame_ixvivo);
		// These lookups are needed because ViewUtils.inject runs only after initViews returns.
		if (null == backButton) {
			backButton = (ImageButton) findViewById(R.id.id_btn_me_back);
		}
		if (titleText == null) {
			titleText = (TextView) findViewById(R.id.text_me_empty_titleBar);
		}
		titleText.setText(getResources().getString(R.string.myWorks));
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.id_home_pull_refresh_list);
		// BOTH turns on pull-down and pull-up, and both gestures go to MeWorksRefreshListener.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView = mPullRefreshListView.getRefreshableView();
		emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
		initPullFreshListView();
		// Marks this as a refresh, so that after the first load a non-empty batch resets pageIndex
		// to 1.
		isRefreshing = true;
		// The adapter is first built over an empty taskList, so the empty layout is attached as
		// the empty view; onInitialLoadFinish builds it again once data arrives.
		setupListView();
		loadInviteInfo();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only passes the result to the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * These overrides have empty bodies, so the calls they receive have no effect on this screen.
	 */
	@Override
	public void processCallBackResultByAttention(View view, String type, String state, String taskId) {
	}

	@Override
	public void processCallBackResultByAttentionList(List<UserInfo> list) {
	}

	@Override
	public void searchRefresh() {
	}

	@Override
	public void processReusltByCallBack(AsopUser user) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 加载邀请信息
	 */
	private void loadInviteInfo() {
		// Sent with HttpUtils directly instead of httpRequest, with "method" in the query string
		// and userId, an optional token and "ver" in the body. The reply goes to
		// CryptContentCallBack. Any exception while building or sending is only printed, so
		// nothing on screen changes.
		try {
			RequestParams params = new RequestParams();
			params.addBodyParameter("userId", userInfo.getId());
			params.addQueryStringParameter("method", "loadInviteInfo");
			HttpUtils http = new HttpUtils();
			if (isLogin()) {
				// The token is added only for a logged-in user; the request is sent either way.
				params.addBodyParameter("token", userInfo.getToken());
			}
			params.addBodyParameter("ver", "2.3.0");
			http.send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_PATH, params,
					new CryptContentCallBack(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化取值设置刷新
	 */
	private void setupListView() {
		// Each call builds a new MeWorksAdapter over taskList using the row layout for task
		// execute items.
		taskAdapter = new MeWorksAdapter(this, appContext,
				taskList,
				R.layout.task_execute_list_item_title);

		mPullRefreshListView.setAdapter(taskAdapter);
		// The scroll and touch listeners get this activity so they can control video playback in
		// the rows, and the refresh listener handles both pull directions.
		mPullRefreshListView.setOnScrollListener(new VideoScrollListener(this));
		mPullRefreshListView.setOnTouchListener(new VideoPauseTouchListener(
				this));
		mPullRefreshListView.setOnRefreshListener(new MeWorksRefreshListener(this));
		// The empty view is attached only when the list is empty at this moment; a later call with
		// items does not remove it.
		if (taskList.size() <= 0) {
			mPullRefreshListView.setEmptyView(emptyLayout);
		}
	}

	/**
	 * 网络请求响应事件
	 */
	@Override
	protected void processHttpResponse(final ResponseInfo<String> responseInfo,
			final String tag) {
		// Each branch reads "error" as a string. "0" means success, 1000 starts an automatic
		// re-login, and any other value takes the error path. Tags other than the four checked
		// here are ignored.
		if (SEARCH_TASK_TAG.equals(tag)) {
			String errorCode = "";
			// fastjson's parseObject returns a JSONObject, which implements Map, so containsKey
			// and get work on it directly.
			Map params = JSON.parseObject(responseInfo.result);
			errorCode = params.containsKey("error") ? params.get("error")
					.toString() : "";
			if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
				String content = "";
				if (params.containsKey("content")) {
					content = params.get("content").toString();
				}
				if (!StringUtils2.isEmpty(content)) {
					final List<MyTaskExecute> objList = new ArrayList<MyTaskExecute>();
					// The content arrives encrypted; it is decrypted after setCryptPassword and
					// then read as a JSON array of AsopTaskExecute.
					setCryptPassword();

					content = CryptUtils.decrypt(content);

					try {
						// This local taskList hides the field of the same name; the converted
						// items are collected in objList, and only onTasksLoaded adds them to the
						// field.
						List<AsopTaskExecute> taskList = JSON
								.parseArray(
										content,
										com.obsator.cms6.dbtask.exchange.common.AsopTaskExecute.class);
						if (taskList != null && taskList.size() > 0) {
							for (AsopTaskExecute output : taskList) {
								MyTaskExecute obj = new MyTaskExecute();
								// Properties are copied by BeanUtils, and the id is then set on
								// its own.
								BeanUtils.copyProperties(output, obj);
								obj.setId(output.getId());
								objList.add(obj);
							}
							// Only a non-empty array reaches onTasksLoaded. An empty array goes to
							// onLoadComplete, which ends the refresh and leaves pageIndex
							// unchanged.
							onTasksLoaded(objList);
						} else {
							onLoadComplete();
						}
					} catch (Exception e) {

					}
				}
			} else if (1000 == StringUtils2
					.parseIntOrZero(errorCode)) {// 自动登录，完成自己的操作
				// The saved condition and source go into the map with type "search", so
				// processLoginForSession sends the same list request again after login.
				Map<String, Object> autoLoginMap = new HashMap<String, Object>();
				autoLoginMap.put("condition", lastCondition);
				autoLoginMap.put("from", lastFrom);
				autoLoginMap.put("type", "search");
				autoLoginForCheckSession(autoLoginMap);
			} else {
				// Any other error code only ends loading and the pull indicator.
				onLoadComplete();
			}
		} else if (SEND_FEEDBACK_TAG.equals(tag)) {
			String errorCode = "";
			Map params = JSON.parseObject(responseInfo.result);
			errorCode = params.containsKey("error") ? params.get("error")
					.toString() : "";
			// On success the dialog is closed and a toast says the report was sent.
			if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
				dismissDialog();
				toastForTip("举报成功！");
			} else if (1000 == StringUtils2
					.parseIntOrZero(errorCode)) {// 自动登录，完成自己的操作
				// The retry map is empty, so its type is "" in processLoginForSession and nothing
				// is sent again after login.
				autoLoginForCheckSession(new HashMap<String, Object>());
			} else {
				dismissDialog();
			}
		} else if (CALL_FUNCTION_TAG.equals(tag)) {
			String errorCode = "";
			Map params = JSON.parseObject(responseInfo.result);
			errorCode = params.containsKey("error") ? params.get("error")
					.toString() : "";
			// On success the row counter is updated as an "add", using the view, op type and task
			// id saved by invokeFunction. Code "501" and any other failure only show a message
			// from resources.
			if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
				updateCounterView(pendingView, pendingOpType, pendingTaskId,
						"add");
			} else if ("501".equals(errorCode)) {
				toastForTip(this
						.getResources().getString(R.string.code501));
			} else if (1000 == StringUtils2
					.parseIntOrZero(errorCode)) {// 自动登录，完成自己的操作
				// Every pending value goes into the map with type "add", under the keys opType,
				// taskId, content, v and uInfo.
				Map<String, Object> autoLoginMap = new HashMap<String, Object>();
				autoLoginMap.put("opType", pendingOpType);
				autoLoginMap.put("taskId", pendingTaskId);
				autoLoginMap.put("content", pendingContent);
				autoLoginMap.put("v", pendingView);
				autoLoginMap.put("uInfo", pendingUserInfo);
				autoLoginMap.put("type", "add");
				autoLoginForCheckSession(autoLoginMap);
			} else {
				toastForTip(this
						.getResources().getString(R.string.code500));
			}
			// Runs after every outcome of this branch, including the auto-login case.
			dismissDialog();
		} else if ("addShare".equals(tag)) {
			String errorCode = "";
			Map params = JSON.parseObject(responseInfo.result);
			errorCode = params.containsKey("error") ? params.get("error")
					.toString() : "";
			if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
				// The share reply only shows a success or failure toast.
				toast("分享成功！");
			} else {
				toast("分享失败！");
			}

		}
	}

	/**
	 * 控制组件的展示与隐藏
	 *
	 */
	void bindPlayerVisibility(ViewHolder holder,
			MyTaskExecute taskExecute) {
		// The row's text, image and video parts are shown or hidden based on taskExecuteMode. A
		// single value picks one part: "1" shows the title text and the show/hide button, "2"
		// shows the image strip, and "3" shows the player.
		RelativeLayout playLayout = (RelativeLayout) holder
				.findView(R.id.player_layout);
		HorizontalScrollView scrollView = (HorizontalScrollView) holder
				.findView(R.id.img_scrollView);
		TextView showHideButton = (TextView) holder
				.findView(R.id.id_show_hide_btn);
		TextView titleDesc = (TextView) holder
				.findView(R.id.id_task_title_desc_text);
		// An empty mode changes nothing, so the row keeps the visibility it had before.
		if (!StringUtils2.isEmpty(taskExecute.getTaskExecuteMode())) {
			String taskMode = taskExecute.getTaskExecuteMode();
			if (taskMode.length() > 1) {// 协作模式有3种情况
				// The pattern "[|]" is a character class, so the split is on a literal pipe and
				// not on regex alternation; "1|3", for example, gives {"1","3"}.
				String[] taskModes = taskMode.split("[|]");
				if (taskModes.length == 2) {
					// Only the ordered pairs "1|2", "1|3" and "2|3" are handled; a pair such as
					// "3|1" has two parts but matches none of them and changes nothing.
					if ("1".equals(taskModes[0]) && "2".equals(taskModes[1])) {
						titleDesc.setVisibility(View.VISIBLE);
						showHideButton.setVisibility(View.VISIBLE);
						scrollView.setVisibility(View.VISIBLE);
						playLayout.setVisibility(View.GONE);
					}
					if ("1".equals(taskModes[0]) && "3".equals(taskModes[1])) {
						titleDesc.setVisibility(View.VISIBLE);
						showHideButton.setVisibility(View.VISIBLE);
						playLayout.setVisibility(View.VISIBLE);
						scrollView.setVisibility(View.GONE);
					}
					if ("2".equals(taskModes[0]) && "3".equals(taskModes[1])) {
						scrollView.setVisibility(View.VISIBLE);
						playLayout.setVisibility(View.VISIBLE);
						titleDesc.setVisibility(View.GONE);
						showHideButton.setVisibility(View.GONE);
					}
				} else {
					// A multi-part mode that does not split into exactly two parts, such as
					// "1|2|3", shows all four views.
					scrollView.setVisibility(View.VISIBLE);
					titleDesc.setVisibility(View.VISIBLE);
					playLayout.setVisibility(View.VISIBLE);
					showHideButton.setVisibility(View.VISIBLE);
				}
			}
			// These whole-string checks can match only one-character modes, so they never override
			// the pair handling above.
			if ("1".equals(taskMode)) {
				titleDesc.setVisibility(View.VISIBLE);
				showHideButton.setVisibility(View.VISIBLE);
				playLayout.setVisibility(View.GONE);
				scrollView.setVisibility(View.GONE);
			} else if ("3".equals(taskMode)) {
				playLayout.setVisibility(View.VISIBLE);
				titleDesc.setVisibility(View.GONE);
				scrollView.setVisibility(View.GONE);
				showHideButton.setVisibility(View.GONE);
			} else if ("2".equals(taskMode)) {
				scrollView.setVisibility(View.VISIBLE);
				titleDesc.setVisibility(View.GONE);
				playLayout.setVisibility(View.GONE);
				showHideButton.setVisibility(View.GONE);
			}
		}

	}

	void bindUserTypeIcons(ImageView maImageView,
			ImageView toImageView, ImageView expImageView, MyTaskExecute item) {
		if (null != item) {
			// With a null item the three icons keep their current visibility; otherwise ImageUtil
			// decides from the user type.
			ImageUtil.setVisibilityByType(item.getUserType(), maImageView, toImageView,
					expImageView);
		}
	}

	void bindImages(String thumbnails, String images,
			ViewHolder holder, MyTaskExecute taskExecute) {
		// Both strings are split on commas, and position i in thumbnails goes with position i in
		// images. The number of thumbnails picks the branch, so "a.jpg,b.jpg" fills slots 1 and 2
		// with indexes 0 and 1, and more than nine thumbnails fill no slot.
		String[] thumbnailArray = thumbnails.split(",");
		String[] iamgeArray = images.split(",");
		try {
			if (thumbnailArray != null && thumbnailArray.length > 0
					&& iamgeArray != null && iamgeArray.length > 0) {
				// The first slot is loaded without touching its visibility; from slot 2 on, each
				// slot is made VISIBLE before its thumbnail is loaded.
				if (thumbnailArray.length == 1) {
					holder.loadImageWithLayout(R.id.id_record_imgsrc,
							thumbnailArray[0], bitmapUtils, false, true);
					// If images has fewer entries than thumbnails, reading it throws. The catch
					// below then stops the click binding for the rest of the row, after all its
					// thumbnails were already started.
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc),
							iamgeArray[0], 0, taskExecute);
				} else if (thumbnailArray.length == 2) {
					holder.loadImageWithLayout(R.id.id_record_imgsrc,
							thumbnailArray[0], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc2,
							thumbnailArray[1], bitmapUtils, false, true);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc),
							iamgeArray[0], 0, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc2),
							iamgeArray[1], 1, taskExecute);
				} else if (thumbnailArray.length == 3) {
					holder.loadImageWithLayout(R.id.id_record_imgsrc,
							thumbnailArray[0], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc2,
							thumbnailArray[1], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc3, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc3,
							thumbnailArray[2], bitmapUtils, false, true);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc),
							iamgeArray[0], 0, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc2),
							iamgeArray[1], 1, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc3),
							iamgeArray[2], 2, taskExecute);
				} else if (thumbnailArray.length == 4) {
					holder.loadImageWithLayout(R.id.id_record_imgsrc,
							thumbnailArray[0], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc2,
							thumbnailArray[1], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc3, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc3,
							thumbnailArray[2], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc4, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc4,
							thumbnailArray[3], bitmapUtils, false, true);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc),
							iamgeArray[0], 0, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc2),
							iamgeArray[1], 1, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc3),
							iamgeArray[2], 2, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc4),
							iamgeArray[3], 3, taskExecute);
				} else if (thumbnailArray.length == 5) {
					holder.loadImageWithLayout(R.id.id_record_imgsrc,
							thumbnailArray[0], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc2,
							thumbnailArray[1], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc3, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc3,
							thumbnailArray[2], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc4, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc4,
							thumbnailArray[3], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc5, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc5,
							thumbnailArray[4], bitmapUtils, false, true);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc),
							iamgeArray[0], 0, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc2),
							iamgeArray[1], 1, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc3),
							iamgeArray[2], 2, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc4),
							iamgeArray[3], 3, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc5),
							iamgeArray[4], 4, taskExecute);
				} else if (thumbnailArray.length == 6) {
					holder.loadImageWithLayout(R.id.id_record_imgsrc,
							thumbnailArray[0], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc2,
							thumbnailArray[1], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc3, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc3,
							thumbnailArray[2], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc4, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc4,
							thumbnailArray[3], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc5, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc5,
							thumbnailArray[4], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc6, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc6,
							thumbnailArray[5], bitmapUtils, false, true);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc),
							iamgeArray[0], 0, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc2),
							iamgeArray[1], 1, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc3),
							iamgeArray[2], 2, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc4),
							iamgeArray[3], 3, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc5),
							iamgeArray[4], 4, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc6),
							iamgeArray[5], 5, taskExecute);
				} else if (thumbnailArray.length == 7) {
					holder.loadImageWithLayout(R.id.id_record_imgsrc,
							thumbnailArray[0], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc2,
							thumbnailArray[1], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc3, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc3,
							thumbnailArray[2], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc4, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc4,
							thumbnailArray[3], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc5, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc5,
							thumbnailArray[4], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc6, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc6,
							thumbnailArray[5], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc7, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc7,
							thumbnailArray[6], bitmapUtils, false, true);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc),
							iamgeArray[0], 0, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc2),
							iamgeArray[1], 1, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc3),
							iamgeArray[2], 2, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc4),
							iamgeArray[3], 3, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc5),
							iamgeArray[4], 4, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc6),
							iamgeArray[5], 5, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc7),
							iamgeArray[6], 6, taskExecute);
				} else if (thumbnailArray.length == 8) {
					holder.loadImageWithLayout(R.id.id_record_imgsrc,
							thumbnailArray[0], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc2,
							thumbnailArray[1], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc3, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc3,
							thumbnailArray[2], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc4, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc4,
							thumbnailArray[3], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc5, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc5,
							thumbnailArray[4], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc6, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc6,
							thumbnailArray[5], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc7, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc7,
							thumbnailArray[6], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc8, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc8,
							thumbnailArray[7], bitmapUtils, false, true);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc),
							iamgeArray[0], 0, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc2),
							iamgeArray[1], 1, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc3),
							iamgeArray[2], 2, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc4),
							iamgeArray[3], 3, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc5),
							iamgeArray[4], 4, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc6),
							iamgeArray[5], 5, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc7),
							iamgeArray[6], 6, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc8),
							iamgeArray[7], 7, taskExecute);
				} else if (thumbnailArray.length == 9) {
					holder.loadImageWithLayout(R.id.id_record_imgsrc,
							thumbnailArray[0], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc2,
							thumbnailArray[1], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc3, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc3,
							thumbnailArray[2], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc4, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc4,
							thumbnailArray[3], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc5, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc5,
							thumbnailArray[4], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc6, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc6,
							thumbnailArray[5], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc7, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc7,
							thumbnailArray[6], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc8, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc8,
							thumbnailArray[7], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc9, View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc9,
							thumbnailArray[8], bitmapUtils, false, true);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc),
							iamgeArray[0], 0, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc2),
							iamgeArray[1], 1, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc3),
							iamgeArray[2], 2, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc4),
							iamgeArray[3], 3, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc5),
							iamgeArray[4], 4, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc6),
							iamgeArray[5], 5, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc7),
							iamgeArray[6], 6, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc8),
							iamgeArray[7], 7, taskExecute);
					bindImageItem(
							(ImageView) holder.findView(R.id.id_record_imgsrc9),
							iamgeArray[8], 8, taskExecute);
				}
			}
		} catch (Exception e) {

		}
	}

	private void bindImageItem(ImageView imageView, String thumbnail,
			int index, MyTaskExecute taskExecute) {
		// The callers pass the full-size image from images, and that string is stored as the
		// view's tag.
		imageView.setTag(thumbnail);
		if (imageView != null) {
			// Each image gets its own listener with its position in the row and its item, so a tap
			// knows which picture of which task was chosen.
			imageView.setOnClickListener(new MeWorksImageClickListener(this,index,taskExecute));
		}

	}

	/**
	 * 设置视图的事件
	 */
	protected void bindItemActions(ViewHolder holder, MyTaskExecute item, final int position) {

		// Every clickable part of the row gets the item as its tag, so listeners can read the row
		// from the view they receive. A null item binds nothing, and any view that the layout
		// lacks is skipped.
		if (item != null) {
			final ImageView photoImageView = (ImageView) holder
					.findView(R.id.id_user_avatar);
			if (photoImageView != null) {
				photoImageView.setTag(item);
				photoImageView.setOnClickListener(avatarClickListener);
			}

			final TextView textUserAvatar = (TextView) holder
					.findView(R.id.id_user_avatar_text);
			if (textUserAvatar != null) {
				textUserAvatar.setTag(item);
				textUserAvatar.setOnClickListener(avatarClickListener);
			}

			final LinearLayout scrollLayout = (LinearLayout) holder
					.findView(R.id.taskExecute_layout);
			if (scrollLayout != null) {
				scrollLayout.setTag(item);
				scrollLayout.setOnClickListener(new MeWorksDetailClickListener(this));
			}

			final LinearLayout commentLayout = (LinearLayout) holder
					.findView(R.id.id_btn_comment);
			if (commentLayout != null) {
				commentLayout.setTag(item);
				// Only the comment listener also gets the row position.
				commentLayout.setOnClickListener(new MyWorksTaskClickListener(this,position));
			}

			final LinearLayout collectLayout = (LinearLayout) holder
					.findView(R.id.id_btn_collect);
			if (collectLayout != null) {
				collectLayout.setTag(item);
				collectLayout.setOnClickListener(new MyWorksCollectClickListener(this));
			}

			final LinearLayout zanLayout = (LinearLayout) holder
					.findView(R.id.id_btn_zan);
			if (zanLayout != null) {
				zanLayout.setTag(item);
				zanLayout.setOnClickListener(new NiceClickListener(this));
			}

			final LinearLayout reportLayout = (LinearLayout) holder.findView(R.id.execute_report);
			if (reportLayout != null) {
				reportLayout.setTag(item);
				reportLayout.setOnClickListener(new ReportClickListener(this));
			}

			final LinearLayout shareLayout = (LinearLayout) holder.findView(R.id.id_taskexecute_share);
			if (shareLayout != null) {
				shareLayout.setTag(item);
				// The share button gets SaveImagePermissionListener, not a direct call to
				// shareTask.
				shareLayout.setOnClickListener(new SaveImagePermissionListener(this));
			}

		}

	}

	@OnClick(R.id.saveImage)//保存图片
	private void onSaveImageClick(View view){
		// Shows the enlarged image again, puts the list back at the saved position, closes the
		// dialog if it exists and removes the 0.5 dimming set when it opened.
		enlargeImageLayout.setVisibility(RelativeLayout.VISIBLE);//设置图片布局可视
		enlargeImageView.setVisibility(ImageView.VISIBLE);//设置大图可视
		mListView.setSelectionFromTop(savedFirstVisible, savedTopOffset);
		if(null!=enlargePopup){
			enlargePopup.dismiss();
		}
		setBackgroundAlpha(1f);
	}

	@OnClick(R.id.cancelSaveImage)//取消保存图片
	private void onCancelSaveImageClick(View view){
		// Does the same steps as the save handler: the enlarged image is shown again, the list
		// scroll is restored, the dialog is closed and full opacity comes back.
		enlargeImageLayout.setVisibility(RelativeLayout.VISIBLE);//设置图片布局可视
		enlargeImageView.setVisibility(ImageView.VISIBLE);//设置大图可视
		mListView.setSelectionFromTop(savedFirstVisible, savedTopOffset);
		if(null!=enlargePopup){
			enlargePopup.dismiss();
		}
		setBackgroundAlpha(1f);
	}

	/**
	 * 加载缩略图
	 */
	public void loadThumbnail(ImageView imageView, String imgSrc,
			BitmapUtils bitmapUtils) {
		// Nothing happens when imageView or bitmapUtils is null. Remote URLs are shown
		// asynchronously by BitmapUtils; any other string is decoded as a local file path.
		if (null != imageView) {
			if (null != bitmapUtils) {
				File file = bitmapUtils.getBitmapFileFromDiskCache(imgSrc);
				// Set even when the image is not in the disk cache, in which case it is null.
				cachedImageFile = file;
				if (imgSrc.startsWith("http://")
						|| imgSrc.startsWith("https://")) {
					bitmapUtils.display(imageView, imgSrc);
				} else {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// An inSampleSize of 2 halves both sides, so a 2000x1000 file decodes to
					// 1000x500, a quarter of the pixels.
					options.inSampleSize = 2;
					Bitmap bitmap = BitmapFactory.decodeFile(imgSrc,
							options);
					imageView.setImageBitmap(bitmap);
					if (null != bitmap && !bitmap.isRecycled()) {
					}

				}
				// The view is resized only when the disk cache already holds the file; otherwise
				// its layout is left as it was.
				if (null != file) {
					FileInputStream ins = null;
					try {
						ins = new FileInputStream(file);
						BitmapFactory.Options options = new BitmapFactory.Options();
						// This pass reads only the image size; no bitmap is created.
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeStream(ins, null, options);
						int imageWidth = options.outWidth;
						int imageHeight = options.outHeight;
						// 按屏幕宽度等比计算显示高度
						float ratio = imageWidth
								/ (DisplayMetricsHolder.screenWidth + 0.1f);
						int showHeight = (int) (imageHeight / (ratio));
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								DisplayMetricsHolder.screenWidth, showHeight);
						layoutParams
								.addRule(RelativeLayout.CENTER_IN_PARENT);
						imageView.setLayoutParams(layoutParams);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						// The stream is closed in finally, whether or not the size could be read.
						if (null != ins) {
							try {
								ins.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}

				}

			}
		}
	}

	/**
	 * 举报窗口
	 */
	public void showReportPopup(Context context, View view) {
		// The popup is built each time it is called: the window is dimmed to 0.5, the popup is 90
		// percent of the screen width and it is shown near the bottom. Each of the four report
		// reasons has its own listener.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View popupView = inflater.inflate(R.layout.report_dialog, null,
				false);
		popupView.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// For example, a 1080 px wide display gives a 972 px wide popup.
		int dialogWidth = (int) (dm.widthPixels * 0.9);
		reportPopup = new PopupWindow(popupView, dialogWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		reportPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.rounded_corners_pop));

		RelativeLayout plagiarismReportLayout = (RelativeLayout) popupView
				.findViewById(R.id.report_detail);
		plagiarismReportLayout
				.setOnClickListener(new PlagiarismReportListener(this));

		RelativeLayout spamReportLayout = (RelativeLayout) popupView
				.findViewById(R.id.picture_illegitmacy);
		spamReportLayout
				.setOnClickListener(new SpamReportListener(this));

		RelativeLayout illegalReportLayout = (RelativeLayout) popupView
				.findViewById(R.id.detail_illegitmacy);
		illegalReportLayout
				.setOnClickListener(new IllegalReportListener(this));

		RelativeLayout otherReportLayout = (RelativeLayout) popupView
				.findViewById(R.id.report_else);
		otherReportLayout
				.setOnClickListener(new OtherReportListener(this));

		// The y offset from the bottom edge is read from the y60 dimension resource.
		reportPopup.showAtLocation(view, Gravity.BOTTOM, 0,
				(int) getResources().getDimension(R.dimen.y60));

	}

	/**
	 * 弹出内容上传选择窗口
	 */
	public void showChoosePopup(Context context, View view) {
		// Same pattern as the report popup, but with only a cancel row. It is raised by the
		// smaller y5 dimension.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View popupView = inflater.inflate(
				R.layout.choose_pe_or_pic_cancel, null, false);
		popupView.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int dialogWidth = (int) (dm.widthPixels * 0.9);
		choosePopup = new PopupWindow(popupView, dialogWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		choosePopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.rounded_corners_pop));

		RelativeLayout cancel = (RelativeLayout) popupView
				.findViewById(R.id.cancel_id);
		cancel.setOnClickListener(new CancelReportListener(this));

		choosePopup.showAtLocation(view, Gravity.BOTTOM, 0,
				(int) getResources().getDimension(R.dimen.y5));

	}

	/**
	 * 放大图片
	 */
	public void showEnlargePopup(Context context, View view) {
		// Unlike the other two popups, this one is 70 percent of the screen width (756 px on a
		// 1080 px display) and is centered.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View popupView = inflater.inflate(
				R.layout.enlarge_image_dialog, null, false);
		popupView.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int dialogWidth = (int) (dm.widthPixels * 0.7);
		enlargePopup = new PopupWindow(popupView, dialogWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		enlargePopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.rounded_corners_pop));

		RelativeLayout saveImage = (RelativeLayout) popupView
				.findViewById(R.id.saveImage);
		// The rows of this newly inflated layout are not the views ViewUtils.inject bound in
		// onCreate, so they get their own listeners here.
		saveImage
				.setOnClickListener(new SaveImageListener(this));

		RelativeLayout cancelSaveImage = (RelativeLayout) popupView
				.findViewById(R.id.cancelSaveImage);
		cancelSaveImage
				.setOnClickListener(new DismissSaveDialogListener(this));

		enlargePopup.showAtLocation(view, Gravity.CENTER, 0, 0);

	}

	/**
	 * 分享动作开启分享窗口
	 */
	void shareTask(MyTaskExecute item) {
		// The share has type "2", share type "1", the item's content and its id as a string. The
		// image is added only when the item has one.
		Share share = new Share();
		share.setType("2");
		share.setShareType("1");
		share.setContent(item.getContent());
		share.setId(item.getId() + "");
		if (!StringUtils2.isEmpty(item.getImgUrl())) {
			share.setImgSrc(item.getImgUrl());
		}

		// The version name is fetched from App only while ImageUtil.appVersion is empty, and is then
		// reused.
		ImageUtil.appVersion = StringUtils2.isEmpty(ImageUtil.appVersion) ? App
				.getVersionName(appContext) : ImageUtil.appVersion;
		// The link is built from the item id, which is passed twice, and the cached version name.
		String url = ImageUtil.buildShareLink(item.getId(),
				ImageUtil.appVersion, item.getId());
		share.setUrl(url);

		// The window is dimmed before the share dialog opens. The dialog is shown at the bottom
		// center of the pull layout.
		backgroundAlpha(0.5f);
		select = new ShareDialog(MeWorksActivity.this,
				listener, share, R.layout.friend_share_dialog);
		select.setLongClickListener(longListener);
		select.setOnDismissListener(new poponDismissListener());
		// 显示窗口
		select.showAtLocation(
				(View) findViewById(R.id.id_pull_layout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

	}

	/**
	 * 提交举报信息,后台提交反馈信息
	 */
	final void sendFeedback() {
		// Taps that ImageUtil.isRecentAction reports inside the 2000 ms window are dropped, which
		// keeps one report from being sent twice.
		if (ImageUtil.isRecentAction(2000L) || feedback == null) {
			return;
		}
		// The report goes to the message path as "feedBackInfo" with method "feedBack", and its
		// reply takes the SEND_FEEDBACK_TAG branch.
		String feedBackInfo = JSON.toJSONString(feedback);
		HttpRequestBean requestBean = new HttpRequestBean();
		requestBean.setMethod("feedBack");
		requestBean.setHttpUrl(ApiConfig.MSG_PATH);
		requestBean.setCondition(feedBackInfo);
		requestBean.setConditionName("feedBackInfo");

		this.httpRequest(requestBean, SEND_FEEDBACK_TAG);

		showDialog();
	}

	/**
	 * 去除操作
	 */
	protected void cancelOperation(final String opType, final String taskId,
			final View view, final UserInfo userInfo) {
		// Without a logged-in userInfo, the user is sent to the login screen. Only op types "2"
		// and "3" add the removeNice method and the ids; any other type sends only the token and
		// "ver".
		try {
			if (userInfo != null && userInfo.isLogin()) {
				RequestParams params = new RequestParams();
				if (OP_PRAISE.equals(opType) || "3".equals(opType)) {// 收藏和赞
					params.addQueryStringParameter("method", "removeNice");
					params.addBodyParameter("opType", opType);
					params.addBodyParameter("taskExecuteId", taskId);
					params.addBodyParameter("userId", userInfo.getId());
				}
				HttpUtils http = new HttpUtils();
				if (isLogin()) {
					// The token comes from the activity's own userInfo field, while the user id
					// above comes from the userInfo parameter.
					params.addBodyParameter("token", this.userInfo.getToken());
				}
				showDialog();
				params.addBodyParameter("ver", "2.3.0");
				// TaskOperateCallBack gets the view, op type, task id and user, so it can update
				// the same row once the server replies.
				http.send(
								HttpRequest.HttpMethod.POST,
								ApiConfig.TASK_EXECUTE_PATH,
								params, new TaskOperateCallBack(
										this,
										view, opType,
										taskId, userInfo));
			} else {
				jump2Page(LoginActivity.class);
			}
		} catch (Exception e) {

		} finally {
			// Runs as soon as send has handed off the request, so the dialog closes before the
			// reply arrives, and also after any exception.
			dismissDialog();
		}
	}

	/**
	 * 动作调用
	 */
	protected void invokeFunction(final String opType, final String taskId,
			final String content, final View view, final UserInfo userInfo) {
		// The pending fields are saved before the login check, so they are set even when the user
		// is sent to log in.
		this.pendingOpType = opType;
		this.pendingTaskId = taskId;
		this.pendingContent = content;
		this.pendingView = view;
		this.pendingUserInfo = userInfo;
		if (userInfo != null && userInfo.isLogin()) {
			HttpRequestBean requestBean = new HttpRequestBean();
			// The content goes as the "content" condition. The op type, task id and user id go as
			// body parameters because setBodyParams is true.
			requestBean.setCondition(content);
			requestBean.setConditionName("content");
			requestBean.setHttpUrl(ApiConfig.TASK_EXECUTE_PATH);
			requestBean.setMethod("function");
			Map<String, String> params = new HashMap<String, String>();
			params.put("opType", opType);
			params.put("taskExecuteId", taskId);
			params.put("userId", userInfo.getId());
			requestBean.setBodyParams(true);
			requestBean.setParamMap(params);
			// The reply takes the CALL_FUNCTION_TAG branch, which calls updateCounterView with
			// "add" on success.
			this.httpRequest(requestBean, CALL_FUNCTION_TAG);
			showDialog();
		} else {
			jump2Page(LoginActivity.class);
		}
	}

	/**
	 * 更新点击之后的ui
	 */
	public void updateCounterView(View view, String opType, String taskId,
			String type) {
		// Nothing happens when view is null or the op type is neither "2" nor "3". The view has to
		// be a LinearLayout with the icon as child 0 and, for likes, the count text as child 1.
		int allValue = 0;
		App myApp = (App) getApplication();
		if (view != null) {
			if ("2".equals(opType)) {//赞
				LinearLayout layout = ((LinearLayout) view);
				TextView taskTextView = (TextView) (layout).getChildAt(1);
				ImageView niceImageview = (ImageView) (layout).getChildAt(0);
				String text = taskTextView.getText().toString();
				// The count is read from the label: "赞(12)" loses the "赞(" prefix and the closing
				// bracket, leaving "12". A label of two characters or fewer counts as 0.
				if (!StringUtils2.isEmpty(text) && text.length() > 2) {
					text = text.substring("赞(".length(), text.length() - 1);
					allValue = StringUtils2.parseIntOrZero(text);
				}
				if ("add".equals(type)) {
					toastForTip("赞成功！");
					// Adding raises the count by one, so "赞(12)" becomes "赞(13)". Removing lowers
					// it but never below 0, so 0 stays 0.
					allValue++;
					niceImageview.setImageResource(R.drawable.ic_heart_after);
				} else if ("remove".equals(type)) {
					toastForTip("取消赞！");
					allValue--;
					if (allValue < 1) {
						allValue = 0;
					}
					if (allValue < 1) {
						allValue = 0;
					}
					niceImageview.setImageResource(R.drawable.ic_heart_before);
				}
				taskTextView.setText("赞(" + allValue + ")");
				// The list item is updated through updateTaskState, and ExecuteActionTask gets the
				// new count and sends its result to uiHandler.
				updateTaskState(taskId, type, "2");
				new ExecuteActionTask(uiHandler, appContext, myApp,
						userInfo, opType, taskId, allValue, type)
						.execute();
			} else if ("3".equals(opType)) {//收藏
				LinearLayout layout = ((LinearLayout) view);
				ImageView collectImageview = (ImageView) (layout).getChildAt(0);
				// For collect, the count comes from the item in the view's tag, not from a label.
				// For example, markSize 4 with "add" becomes 5.
				MyTaskExecute item = (MyTaskExecute) view.getTag();
				allValue = item.getMarkSize();
				if ("add".equals(type)) {
					toastForTip("收藏成功！");
					allValue++;
					collectImageview
							.setImageResource(R.drawable.ic_mark_after);
					item.setIsCollected("1");
				} else if ("remove".equals(type)) {
					toastForTip("取消收藏！");
					allValue--;
					if (allValue < 1) {
						allValue = 0;
					}

					collectImageview
							.setImageResource(R.drawable.ic_mark_before);
					item.setIsCollected("0");
				}
				updateTaskState(taskId, type, "3");
				// When the tagged item is the same object as the list entry, this line replaces
				// the count that updateTaskState just changed with the value clamped here.
				item.setMarkSize(allValue);
				new ExecuteActionTask(uiHandler, appContext, myApp,
						userInfo, opType, taskId, allValue, type)
						.execute();
			}

		}

	}

	/**
	 * 更新任务状态
	 */
	private void updateTaskState(String taskId, String type, String opType) {
		// Updates only the first item whose id matches. opType "2" flips isNiced and moves
		// niceSize by one. opType "3" flips isCollected and moves markSize by one. These
		// counts are not clamped at zero.
		if (!StringUtils2.isEmpty(taskId) && null != taskList && taskList.size() > 0) {
			for (MyTaskExecute item : taskList) {
				if ("2".equals(opType)) {
					int niceSize = 0;
					if (taskId.equals(item.getId())) {
						niceSize = item.getNiceSize();
						if ("remove".equals(type)) {
							item.setIsNiced("0");
							niceSize = niceSize - 1;
						} else {
							item.setIsNiced("1");
							niceSize = niceSize + 1;
						}
						item.setNiceSize(niceSize);
						break;
					}

				} else if ("3".equals(opType)) {
					int collectSize = 0;
					if (taskId.equals(item.getId())) {
						collectSize = item.getMarkSize();
						if ("remove".equals(type)) {
							item.setIsCollected("0");
							collectSize = collectSize - 1;
						} else {
							item.setIsCollected("1");
							collectSize = collectSize + 1;
						}
						item.setMarkSize(collectSize);
						break;
					}
				}

			}
		}

	}

	/**
	 * 增加或关注,增加操作或取消关注的ui显示,可以多用
	 */
	public void updateAttentionButton(View view, String type, String state,
			String taskId) {
		// The view must be a Button. "remove" shows "关注" with the default shape and sets attention
		// to "0"; "add" shows "已关注" and sets "1". Any other state changes nothing.
		Button attentionButton = (Button) view;
		if ("remove".equals(state)) {// 取消关注
			attentionButton.setText("关注");
			attentionButton.setBackgroundResource(R.drawable.shape_code_default);
			setTaskAttention(taskId, "0");
		} else if ("add".equals(state)) {// 关注
			attentionButton.setText("已关注");
			attentionButton
					.setBackgroundResource(R.drawable.shape_code_undefault);
			setTaskAttention(taskId, "1");
		}
	}

	/**
	 * 设置该listitem显示已关注
	 */
	private void setTaskAttention(String taskId, String state) {
		// Only the first item whose id matches is changed. taskId must not be null when the list
		// has items, because equals is called on it.
		if (!StringUtils2.isEmpty(state) && null != taskList && taskList.size() > 0) {
			for (MyTaskExecute item : taskList) {
				if (taskId.equals(item.getId())) {
					item.setIsAttention(state);
					break;
				}

			}
		}
	}

	/**
	 * Reads this user's cached executions from the database off the UI thread, sorted by
	 * orderTime, and reports the result to uiHandler as a message.
	 */
	class LocalLoadThread extends Thread {
		List<MyTaskExecute> userInfoList = new ArrayList<MyTaskExecute>();

		@Override
		public void run() {
			// The DAO is set up with the application context before the query.
			UniversityDao.init(appContext);
			try {
				List<BaseEntity> executeList = UniversityDao
						.findAllByUserOrdered(userInfo.getId(),
								MyTaskExecute.class, "orderTime", true);
				if (null != executeList && executeList.size() > 0) {
					for (BaseEntity entity : executeList) {
						userInfoList.add((MyTaskExecute) entity);
					}
					// localList is filled before the message is sent, so the handler sees the
					// loaded items.
					localList.addAll(userInfoList);
					Message msg = new Message();
					msg.what = MSG_LOCAL_LOADED;
					uiHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = MSG_LOCAL_EMPTY;
					uiHandler.sendMessage(msg);
				}

			} catch (DbException e) {
				// A database error is reported the same way as an empty cache.
				Message msg = new Message();
				msg.what = MSG_LOCAL_EMPTY;
				uiHandler.sendMessage(msg);
				e.printStackTrace();
			}

			super.run();
		}

	}

	/**
	 * Replaces the cached copy of each item in a loaded batch: rows with the same task id are
	 * deleted first, then the whole batch is saved.
	 */
	class CacheSaveThread extends Thread {
		List<MyTaskExecute> allList;

		CacheSaveThread(List<MyTaskExecute> list) {
			this.allList = list;
		}

		@Override
		public void run() {
			UniversityDao.init(appContext);
			try {
				for (MyTaskExecute item : allList) {
					// Matching is by task id, not by item id, so every cached row for that task is
					// removed. If two items in a batch share a task id, both are saved again by
					// saveAll.
					List<BaseEntity> executeList = UniversityDao.findAllByTaskId(item.getTaskId(), MyTaskExecute.class);
					if (null != executeList && executeList.size() > 0) {
						for (BaseEntity entity : executeList) {
							UniversityDao.delete(entity);
						}
					}
				}
				// The save runs only after every delete has finished. A DbException at any step
				// stops the rest of the work, and it is only printed.
				UniversityDao.saveAll(allList);
			} catch (DbException e) {
				e.printStackTrace();
			}

			super.run();
		}

	}

}
