/*
 * Shows one task's execution posts in a pull-to-refresh list with sort tabs, likes, collects,
 * sharing, reports, an image overlay and a pay-selection mode. onCreate reads the Task and an
 * optional single TaskExecute from the intent. loadExecutes sends a ConditionTaskExecute through
 * searchTaskExecutes, and processHttpResponse decrypts the reply into rows for onExecutesLoaded.
 * displayedExecutes is what the adapter renders, and firstLoad decides whether a batch replaces it
 * or is merged in. On error code 1000 a request's arguments go to autoLoginForCheckSession, and
 * processLoginForSession replays the call named by the map's "type".
 */
package com.ixvivo.activity.taskExecute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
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
import com.obsator.cms6.dbtask.exchange.common.AsopShare;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.obsator.cms6.dbtask.exchange.common.AsopTaskExecute;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionTaskExecute;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.async.ExecuteActionTask;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.base.PullRefreshShareFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.BaseEntity;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.db.UniversityDao;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.DisplayMetricsHolder;
import com.ixvivo.view.ShareDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TaskExecuteDisplayActivity extends PullRefreshShareFragmentActivity implements View.OnClickListener,BaseFragmentActivity.CallInvokeFunctionListener{
	/**搜索执行动态**/
	private final String SEARCH_TASK_LIST_ACTION = "searchTaskList";
	/**
	 * The isPaySelected value that marks a row as checked. bindSelectView and setAllPaySelected
	 * compare against it, and onSelectAllClick sets it; clearing the selection uses "0" instead.
	 */
	private static final String SELECTED_FLAG = "1";
	private static final String UNSELECTED_FLAG = "2";
	private static final int TAB_TYPE_COUNT = 3;
	/**
	 * Action key for the report request sent by sendFeedback. processHttpResponse and
	 * processOnFailure branch on it to handle that reply.
	 */
	private static final String SEND_FEEDBACK_ACTION = "sendFeedBack";
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	protected static final String TAG = "TaskExecuteDisplayActivity";
	/**
	 * Static, so it outlives this screen. processHttpResponse keeps here the lexicographically
	 * smallest enrollTime string seen in any list reply.
	 */
	public static String latestEnrollTime = null;
	PopupWindow enlargePopup;
	@ViewInject(R.id.enlargeImageLayout)
	RelativeLayout enlargeImageLayout;
	@ViewInject(R.id.enlargeImageView)
	ImageView enlargeImageView;
	/**
	 * The pending fields, together with pendingContent, hold the arguments of the last
	 * callInvokeFunctionByAdd call. The CALL_INVOKE_ACTION reply uses them to update the same row
	 * view, and a session-expired reply uses them to replay the call after login.
	 */
	String pendingOpType;
	String pendingTaskId;
	String pendingExtra;
	View pendingView;
	UserInfo pendingUserInfo;
	// 任务动态list
	List<TaskExecute> executeList;
	PopupWindow reportPopup;
	PopupWindow cancelPopup;
	PopupWindow orderPopup;
	CommonAdapter<TaskExecute> adapter;
	@ViewInject(R.id.id_btn_me_back)
	ImageButton backButton;
	Share shareData;
	TaskExecute singleExecute;
	AsopTask asopTask;
	private TextView shareText; 
	private View shareLine;
	private TextView supportText;
	private View supportLine;
	private TextView likeText;
	private View likeLine;
	private TextView timeText;
	private View timeLine;
	private TextView jumpText;
	VideoView videoView;
	ImageView videoCover;
	@ViewInject(R.id.text_me_empty_titleBar)
	TextView titleText;
	@ViewInject(R.id.right_text)
	TextView rightText;
	@ViewInject(R.id.order_img)
	ImageView orderImage;
	@ViewInject(R.id.order_text)
	TextView orderText;
	@ViewInject(R.id.selectBottom)
	RelativeLayout selectBottomLayout;
	@ViewInject(R.id.allSelect)
	ImageView allSelectImage;
	String[] imageUrls;
	Task task;
	ConditionTaskExecute condition;
	@ViewInject(R.id.noContent_img)
	ImageView noContentImage;
	String pendingContent;
	MediaController mediaController;
	// 判斷是否是初始化
	boolean firstLoad = true;
	// 顯示的動態list
	List<TaskExecute> displayedExecutes = new ArrayList<TaskExecute>();
	/**
	 * Size of the local cache window. cacheExecutes trims stored rows against it, and
	 * loadFromCache reads this many rows per page.
	 */
	int pageSize = 15;
	/**
	 * Incremented each time a page is appended, either by onExecutesLoaded or by loadFromCache.
	 */
	int pageCount = 0;
	// 下拉刷新
	boolean refreshing = false;
	/**
	 * Set by initViews. While true, each row shows a checkbox instead of its action buttons and
	 * the bottom pay bar is visible.
	 */
	boolean payMode = false;
	// 上一个分页最后一个对象的ID
	String lastId = "";
	// 勾选的动态ID
	Map<String, String> selectedIds = new HashMap<String, String>();
	// 来源页面
	private String fromPage = "";
	/**
	 * Together with scrollTop, the list position that the enlarge handlers restore with
	 * setSelectionFromTop.
	 */
	int scrollPosition = 0;
	int scrollTop = 0;
	private boolean isFlag =false;
	/**
	 * Receives results from ExecuteActionTask and LoadCacheTask. onDestroy removes whatever is
	 * still queued on it.
	 */
	Handler handler = new TaskExecuteHandler(this);
	/**
	 * While true, finishLoading builds the adapter through showExecuteList; otherwise it only
	 * notifies the existing adapter.
	 */
	boolean isInit = true;
	/**
	 * Cleared in onCreate before the first request is sent.
	 */
	List<TaskExecute> cachedExecutes = new ArrayList<TaskExecute>();
	int clickedPostion = -1;
	int tabIndex = -1;
	boolean isOrderTime = false;
	boolean isOrderNum = false;
	/**
	 * 勾选事件处理
	 */
	View.OnClickListener selectClickListener = new SelectClickListener(this);
	// 所有动态list
	List<TaskExecute> allExecutes = new ArrayList<TaskExecute>();
	/**
	 * Toggle state of the select-all button. Each click flips it and runs the matching branch in
	 * onSelectAllClick.
	 */
	private boolean isAllSelectClick;
	/**
	 * Reset before the reward-type checks in onPayClick. checkSubmitted or showSelectTip sets it
	 * when a check fails, and that stops the payment.
	 */
	private boolean payCheckFailed = false;
	View.OnClickListener attentionClickListener = new AttentionClickListener(
			this);
	/**
	 * Disk-cache file that showImage last looked up for a path; null when that path is not cached.
	 */
	File file = null;
	protected View.OnClickListener shareClickListener = new ShareClickListener(this);
	View.OnClickListener userInfoClick = new UserInfoClickListener(this);
	View.OnClickListener taskDetailClickListener = new TaskDetailClickListener(
			this);
	private final String CALL_INVOKE_ACTION = "callInvokeFunctionByAdd";
	/**
	 * Report payload; sendFeedback serializes it to JSON as the feedBackInfo parameter.
	 */
	AsopFeedback asopFeedback = new AsopFeedback();
	/**
	 * Sort-state flags: each tab in onClick sets its own flag to true and the others to false.
	 */
	boolean isOrderTime2 = false;
	boolean isOrderDefault = false;
	boolean isOrderSupport = false;
	boolean isOrderShare = false;
	boolean isOrderLike = false;
	// 按时间排序时切换升序/降序
	private boolean timeOrderFlag;
	/**
	 * Ends only the first load of a cycle. Flipping firstLoad to false sends later batches to the
	 * merge branch of onExecutesLoaded. With isInit set it builds the adapter; otherwise it
	 * notifies the adapter without scrolling. When firstLoad is already false it does nothing, so
	 * error paths can call it freely.
	 */
	@SuppressWarnings("unchecked")
	final void finishLoading() {
		if (firstLoad) {
			dismissDialog();
			firstLoad = false;
			if (isInit) {
				showExecuteList();
			} else {
				refreshView(false);
			}
		}
	}
	protected void refreshView() {
		refreshView(true);
	}
	/**
	 * Closes the loading dialog and, if the adapter exists, redraws the rows and ends the
	 * pull-to-refresh indicator. With isUpPosition true, ScrollToNextRunnable is posted with a 1
	 * ms delay so it runs after the list has taken the new data. With no adapter yet, only the
	 * dialog is closed.
	 */
	@SuppressWarnings("unchecked")
	protected void refreshView(boolean isUpPosition) {
		dismissDialog();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			if (isUpPosition) {
				mListView.postDelayed(new ScrollToNextRunnable(this), 1);
			}
			// 加载更多结束
			mPullRefreshListView.onRefreshComplete();
		}
	}
	/**
	 * A screen opened from "completeExecute" returns to the home page instead of the previous
	 * screen. onKeyDown applies the same rule to the hardware back key.
	 */
	@OnClick({ R.id.id_btn_me_back })
	private void onBackClick(View v) {
		if ("completeExecute".equals(fromPage)) {
			jump2HomePage();
		} else {
			gotoBack();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first closes the enlarged image overlay if it is showing. flag stays true in
			// both branches, so the key is consumed here rather than passed to the default
			// handling.
			if (enlargeImageLayout.getVisibility() == View.VISIBLE) {
				enlargeImageLayout.setVisibility(View.GONE);
			} else {
				if ("completeExecute".equals(fromPage)) {
					jump2HomePage();
				} else {
					gotoBack();
				}
			}
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}
	/**
	 * 入口
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setup order matters. The layout must be set before ViewUtils.inject binds the
		// @ViewInject fields, and initViews uses those fields, so it runs after injection. Without
		// a Task extra the screen closes at once. Otherwise the first page of posts is requested
		// with pull type "down", no enroll time and no sort.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_display);
		StatusBarUtil.setColor(TaskExecuteDisplayActivity.this, getResources().getColor(R.color.status_bar_color), 30);
		initInfo();
		// Keeps a context already set by the base class; only when it is null is the application
		// context used.
		context = context == null ? this.getApplicationContext() : context;
		initAuthCheck();
		ViewUtils.inject(this);
		Intent receivedIntent = getIntent();
		// Both extras are Serializable. "intentTranslateObject" carries the Task and "taskexecute"
		// an optional single post; when the single post is present, the list shows just that post.
		task = (Task) receivedIntent.getSerializableExtra("intentTranslateObject");
		singleExecute = (TaskExecute) receivedIntent.getSerializableExtra("taskexecute");
		if (task == null) {
			// 没有task对象
			finish();
		} else {
			initViews();
			initBitmap();
			if (!StringUtils2.isBlank(task.getFrom())) {
				fromPage = task.getFrom();
			}
			// Only task type "0" fetches fresh details through loadTaskDetail; every other type
			// uses the Task passed in.
			if ("0".equals(task.getType())) {
				loadTaskDetail();
			} else {
				updateImageLayout();
			}
			setCallInvokeFunctionListener(this);
			firstLoad = true;
			cachedExecutes.clear();
			loadExecutes("down", "", (String) null, (String)null);
		}
	}
	@OnClick(R.id.id_btn_me_task_display_back_to_top)
	private void onScrollTopClick(View v) {
		if (adapter != null) {
			if (displayedExecutes != null && displayedExecutes.size() > 0) {
				mListView.setSelectionFromTop(0, 0);
			}
		}
	}
	/**
	 * Posts method=load with the task id and the current user's id as fansId, adding the token
	 * only when logged in. The loading dialog is shown before sending, and the reply goes to
	 * TaskDetailCallBack.
	 */
	private void loadTaskDetail() {
		try {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("method", "load");
			params.addBodyParameter("taskId", task.getId());
			params.addBodyParameter("fansId", userInfo.getId());
			HttpUtils httpUtils = new HttpUtils();
			if (isLogin()) {
				params.addBodyParameter("token", userInfo.getToken());
			}
			showDialog();
			params.addBodyParameter("ver", "2.3.0");
			httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_PATH, params,
					new TaskDetailCallBack(this));
		} catch (Exception e) {
		}
	}
	/**
	 * Hands the server task and the held Task to ImageUtil.copyTaskFields. An exception from that
	 * call is logged and updateImageLayout still runs. A null server task does nothing.
	 */
	protected void updateTask(AsopTask asopTask) {
		if (asopTask != null) {
			try {
				ImageUtil.copyTaskFields(asopTask, task);
			} catch (Exception e) {
				e.printStackTrace();
			}
			updateImageLayout();
		}
	}
	private void updateImageLayout() {
		String str = task.getImgSrcs();
		if (!StringUtils2.isBlank(str)) {
			if (str.split("\\|").length > 0) {
				@SuppressWarnings("unused")
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						DisplayMetricsHolder.screenWidth, 500);
			}
		}
	}
	/**
	 * 页面初始化
	 */
	private void initViews() {
		// Pay mode turns on only when all four values are non-empty and three more conditions
		// hold: the logged-in user's shop id equals the task's, the status is "4" and paid is "3".
		// For example, a shop owner viewing their own task in status "4" with paid "3" sees
		// checkboxes. Any other case hides the bottom pay bar.
		if (StringUtils2.isNotEmpty(userInfo.getShopId())
				&& StringUtils2.isNotEmpty(task.getShopId())
				&& StringUtils2.isNotEmpty(task.getStatus())
				&& StringUtils2.isNotEmpty(task.getPaid())) {
			if (userInfo != null && userInfo.isLogin()
					&& userInfo.getShopId().equals(task.getShopId())
					&& "4".equals(task.getStatus()) && "3".equals(task.getPaid())) {
				payMode = true;
				selectBottomLayout.setVisibility(View.VISIBLE);
			} else {
				payMode = false;
				selectBottomLayout.setVisibility(View.GONE);
			}
		} else {
			payMode = false;
			selectBottomLayout.setVisibility(View.GONE);
		}
	    // 排序按钮	
		findViewById(R.id.rl_share).setOnClickListener(this);
		shareText = (TextView) findViewById(R.id.tv_share);
		shareLine = findViewById(R.id.v_share);
		jumpText = (TextView) findViewById(R.id.jump_ovecr_id);
		jumpText.setText("") ;
		jumpText.setVisibility(View.GONE); 
		jumpText.setOnClickListener(this);
		findViewById(R.id.rl_support).setOnClickListener(this);
		supportText = (TextView) findViewById(R.id.tv_support);
		supportLine = findViewById(R.id.v_support);
		findViewById(R.id.rl_like).setOnClickListener(this);
		likeText = (TextView) findViewById(R.id.tv_like);
		likeLine = findViewById(R.id.v_like);
		findViewById(R.id.rl_time).setOnClickListener(this);
		timeText = (TextView) findViewById(R.id.tv_time);
		timeLine = findViewById(R.id.v_time);
		dialog = new LoadingProgressDialog(this, "正在加载中",
				R.drawable.frame_ixvivo);
		titleText.setText(this.getResources().getString(R.string.workDisplay));
		rightText.setVisibility(View.GONE);
		mPullRefreshListView = (PullToRefreshListView) super
				.findViewById(R.id.id_home_pull_refresh_list);
		// Showing a single post disables pulling in both directions. Otherwise both pull-down
		// refresh and pull-up loading are enabled.
		if (singleExecute != null) {
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		mListView = mPullRefreshListView.getRefreshableView();
		mListView.setDivider(this.getResources().getDrawable(
				R.color.detail_view));
		// The divider is 0.5 dp converted to pixels, for example 1 px at a density of 2.
		int dividerHeight = DensityUtils.dip2px(getApplicationContext(), (float) 0.5);
		mListView.setDividerHeight(dividerHeight);
		initPullFreshListView();
		// Set last, after the list is configured. While true, onExecutesLoaded puts batches at the
		// head of the list and cacheExecutes trims the local store.
		refreshing = true;
	}
	/**
	 * Writes a non-empty batch to the local database, trims old rows and appends the batch to
	 * displayedExecutes; LoadCacheTask calls it from its background thread. The rows ordered by
	 * enrollTime are read before saving, so the trim indexes refer to rows that were already
	 * stored. A DbException is logged and the append is skipped.
	 */
	void cacheExecutes(List<TaskExecute> executeList) {
		UniversityDao.init(context);
		if (executeList != null) {
			try {
				if (executeList.size() > 0) {
					if (refreshing) {
						List<BaseEntity> executes = UniversityDao.findAllOrdered(
								"enrollTime", true, TaskExecute.class);
						UniversityDao.saveAll(executeList);
						// Old rows kept plus the new batch add up to pageSize. With pageSize 15
						// and a batch of 10, position is 5, so stored rows from index 5 onward are
						// deleted.
						int position = pageSize - executeList.size();
						if (executes != null && executes.size() > position) {
							for (int j = position; j < executes.size(); j++) {
								UniversityDao.delete(executes.get(j));
							}
						}
					}
					displayedExecutes.addAll(executeList);
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 查询任务动态列表
	 * 
	 * @param condition
	 */
	void searchTaskExecutes(ConditionTaskExecute condition,
			String fromPage) {
		// Tells the server how many posts are already on screen. The condition is kept so that a
		// session-expired reply can resend it.
		condition.setTotalContentNum(displayedExecutes.size());
		this.condition = condition;
		String jsonString = JSON.toJSONString(condition);
		HttpRequestBean httpRequestBean = new HttpRequestBean();
		httpRequestBean.setHttpUrl(ApiConfig.TASK_EXECUTE_PATH);
		httpRequestBean.setMethod("list");
		httpRequestBean.setCondition(jsonString);
		httpRequestBean.setConditionName("condition");
		httpRequestBean.setLogin(true);
		httpRequest(httpRequestBean, SEARCH_TASK_LIST_ACTION);
		showDialog();
	}
	/**
	 * Replays the call that hit session-expired error 1000 once autoLoginForCheckSession has
	 * logged in again. The map's "type" picks the call: "add" resends callInvokeFunctionByAdd,
	 * "remove" resends removeInteraction and "search" resends the list query with the saved
	 * condition. Missing keys become "" or null. A map without a known type, such as the one from
	 * the report path, replays nothing.
	 */
	@Override
	protected void processLoginForSession(Map<String, Object> callMap) {
		ConditionTaskExecute condition = callMap.containsKey("condition") ? (ConditionTaskExecute) callMap.get("condition") : null;
		String fromPage = callMap.containsKey("from") ? (String) callMap.get("from") : "";
		String action = callMap.containsKey("opType") ? (String) callMap.get("opType") : "";
		String taskId = callMap.containsKey("taskId") ? (String) callMap.get("taskId") : "";
		String content = callMap.containsKey("content") ? (String) callMap.get("content") : "";
		View v = callMap.containsKey("v") ? (View) callMap.get("v") : null;
		UserInfo user = callMap.containsKey("uInfo") ? (UserInfo) callMap.get("uInfo") : null;
		String type = callMap.containsKey("type") ? (String) callMap.get("type") : "";
		if ("add".equals(type)) {
			callInvokeFunctionByAdd(action, taskId, content, v, user);
		} else if ("remove".equals(type)) {
			removeInteraction(action, taskId, v, user);
		} else if ("search".equals(type)) {
			// 未登录后登录，重试加载数据
			searchTaskExecutes(condition, fromPage);
		}
	}
	/**
	 * A null or empty batch is ignored. On the first load the batch replaces displayedExecutes and
	 * finishLoading builds or refreshes the list. Later, a refresh puts the batch at the head,
	 * while a load-more appends it and advances pageCount. Both then redraw with the scroll step.
	 */
	protected void onExecutesLoaded(List<TaskExecute> executeList) {
		if (executeList != null && executeList.size() > 0) {
			dismissDialog();
			if (firstLoad) {
				displayedExecutes.clear();
				displayedExecutes.addAll(executeList);
				finishLoading();
			} else {
				// 加入集合头部
				if (refreshing) {
					// The two branches test refreshing both ways, so a batch is added exactly
					// once.
					displayedExecutes.addAll(0, executeList);
				}
				if (executeList != null && executeList.size() > 0 && !refreshing) {
					// 移动到下一页
					pageCount++;
					displayedExecutes.addAll(executeList);
				}
				refreshView();
			}
		}
	}
	/**
	 * 设置用户标签
	 */
	void setUserTypeIcon(ImageView imageViewL, ImageView imageViewM,
			ImageView imageViewR, TaskExecute taskExecute) {
		// Passes the row's user type to ImageUtil.setVisibilityByType with the three icon views; a
		// null row leaves them as they are.
		if (taskExecute != null) {
			ImageUtil.setVisibilityByType(taskExecute.getUserType(), imageViewL,
					imageViewM, imageViewR);
		}
	}
	/**
	 * Joins the URLs with commas, so ["a.jpg", "b.jpg"] gives "a.jpg,b.jpg". A null or empty array
	 * gives null.
	 */
	private String joinImageUrls(String[] imageUrls) {
		String imageUrl = null;
		if (imageUrls != null && imageUrls.length > 0) {
			StringBuilder builder = new StringBuilder();
			for (String url : imageUrls) {
				if (builder.length() > 0) {
					builder.append(",");
				}
				builder.append(url);
			}
			imageUrl = builder.toString();
		}
		return imageUrl;
	}
	/**
	 * In single-post mode the list is reset to that one post, after its relative image names are
	 * made absolute. A non-empty list gets a new TaskExecuteAdapter plus scroll, touch and refresh
	 * listeners. An empty list shows the no-content image instead.
	 */
	@SuppressWarnings("unchecked")
	private void showExecuteList() {
		if (singleExecute != null) {
			displayedExecutes.clear();
			String imgUrl = singleExecute.getImgUrl();
			if (!TextUtils.isEmpty(imgUrl)) {
				// Only an imgUrl with no "http" anywhere in it is rewritten. Each comma-separated
				// name gets a fixed image host prefix, and the names are joined back with commas.
				if (!imgUrl.contains("http")) {
					String[] imgUrls = imgUrl.split(",");
					for (int i = 0; i < imgUrls.length; i++) {
						imgUrls[i] = "http://image.taskapp.example/"
								+ imgUrls[i];
					}
					String newImgUrl = joinImageUrls(imgUrls);
					singleExecute.setImgUrl(newImgUrl);
				}
			}
			displayedExecutes.add(singleExecute);
		}
		if (displayedExecutes != null && displayedExecutes.size() > 0) {
			adapter = new TaskExecuteAdapter(this, context,
					displayedExecutes, R.layout.task_execute_list_item);
			mPullRefreshListView.setAdapter(adapter);
			mPullRefreshListView.setOnScrollListener(new PauseOnScrollListener(
					bitmapUtils, false, true));
			mPullRefreshListView.setOnScrollListener(new ListScrollListener(this));
			mPullRefreshListView.setOnTouchListener(new VideoTouchListener(this));
			mPullRefreshListView.setOnRefreshListener(new ListRefreshListener(this));
		} else {
			noContentImage.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Dims the window to half alpha and shows a non-focusable save/cancel popup in the centre. The
	 * popup is 70% of the screen width, for example 756 px on a 1080 px wide display.
	 */
	public void showSaveImagePopup(Context mContext, View parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.enlarge_image_dialog, null, false);
		// 设置Popupwindow两个属性
		view.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = (int) (dm.widthPixels * 0.7);
		enlargePopup = new PopupWindow(view, width,
				LayoutParams.WRAP_CONTENT, false);
		enlargePopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.rounded_corners_pop));
		// 点击确定事件

		RelativeLayout okLayout = (RelativeLayout) view
				.findViewById(R.id.saveImage);
		okLayout.setOnClickListener(new SaveImageClickListener(this));
		RelativeLayout canelLayout = (RelativeLayout) view
				.findViewById(R.id.cancelSaveImage);
		canelLayout.setOnClickListener(new DismissDialogClickListener(this));

		enlargePopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
	/**
	 * Runs for each row. In pay mode the checkbox mirrors isPaySelected, and each selected row's
	 * id is added to selectedIds as it is bound. The select-all icon turns checked once
	 * selectedIds holds as many ids as there are displayed rows, e.g. after the third of three
	 * selected rows. In single-post mode all three areas are hidden whatever the mode.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("unchecked")
	protected void bindSelectView(ViewHolder holder, TaskExecute taskExecute) {
		if (payMode) {
			holder.setVisibility(R.id.selectImg, View.VISIBLE);
			holder.setVisibility(R.id.ll_display_choose, View.VISIBLE);
			holder.setVisibility(R.id.ll_display_button, View.GONE);
			// The checkmark comes from the row's own isPaySelected, so a row that scrolls back
			// into view keeps its state.
			if (SELECTED_FLAG.equals(taskExecute.getIsPaySelected())) {
				selectedIds.put(taskExecute.getId(), taskExecute.getId());
				if (displayedExecutes != null
						&& selectedIds != null
						&& selectedIds.size() == displayedExecutes.size()
						&& selectedIds.size() > 0) {
					allSelectImage.setImageResource(R.drawable.ic_select_success);
				} else {
					allSelectImage.setImageResource(R.drawable.ic_unselect);
				}
				holder.setImageResource(R.id.selectImg,
						R.drawable.ic_select_success);
			} else {
				holder.setImageResource(R.id.selectImg, R.drawable.ic_unselect);
			}
			ImageView select = (ImageView) holder.findView(R.id.selectImg);
			if (select != null) {
				// The checkbox carries its TaskExecute as its tag, which lets the shared
				// selectClickListener tell which row was tapped.
				select.setTag(taskExecute);
				select.setOnClickListener(selectClickListener);
			}
		} else {
			holder.setVisibility(R.id.selectImg, View.GONE);
			holder.setVisibility(R.id.ll_display_choose, View.GONE);
			holder.setVisibility(R.id.ll_display_button, View.VISIBLE);
		}
		// 判断单个执行动态不绑定勾选事件
		 if (singleExecute != null) {
	            holder.setVisibility(R.id.selectImg, View.GONE);
	            holder.setVisibility(R.id.ll_display_choose, View.GONE);
	            holder.setVisibility(R.id.ll_display_button, View.GONE);
	        } else if (!payMode) {
	            holder.setVisibility(R.id.selectImg, View.GONE);
	            holder.setVisibility(R.id.ll_display_choose, View.GONE);
	            holder.setVisibility(R.id.ll_display_button, View.VISIBLE);
	        }
	}
	/**
	 * Toggles select-all. Selecting marks every displayed row "1" and records its id; deselecting
	 * clears selectedIds and marks every row "0". setAllPaySelected snapshots the rows into
	 * allExecutes. The list is then rebuilt from that snapshot and redrawn without scrolling, so
	 * bindSelectView shows the new marks.
	 */
	@OnClick({ R.id.allSelect })
	@SuppressWarnings("unchecked")
	private void onSelectAllClick(View v) {
		if (!isAllSelectClick) {
			isAllSelectClick = true;
			allSelectImage.setImageResource(R.drawable.ic_select_success);
			setAllPaySelected(SELECTED_FLAG);
		} else {
			isAllSelectClick = false;
			allSelectImage.setImageResource(R.drawable.ic_unselect);
			selectedIds.clear();
			setAllPaySelected("0");
		}
		displayedExecutes.clear();
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		displayedExecutes.addAll(allExecutes);
		refreshView(false);
	}
	/**
	 * Nothing happens when the task has no reward type. After the checks, paid "1" or "2" means
	 * already paid. Otherwise the task must be in status AppConstants.fourCode, and the selected
	 * rows, serialized to JSON, are passed with the Task to TaskExecutePayActivity. With no
	 * selected row, no screen opens.
	 */
	@OnClick({ R.id.pay })
	private void onPayClick(View v) {
		String rewardType = task.getRewardType();
		if (!TextUtils.isEmpty(rewardType)) {
			// Reward types 1 and 4 check the count against requirePersonNum, and 2 and 5 need at
			// least one selection; other types skip the checks. A failed check shows a toast and
			// stops the payment.
			payCheckFailed = false;
			switch (StringUtils2.parseIntOrZero(rewardType)) {
			case 1:
				checkSubmitted();
				break;
			case 2:
				showSelectTip();
				break;
			case 4:
				checkSubmitted();
				break;
			case 5:
				showSelectTip();
				break;
			default:
				break;
			}
			if (payCheckFailed) {
				return;
			}
			if (task.getPaid().equals("1") || task.getPaid().equals("2")) {
				toast("已支付");
			} else {
				// 任务已完成
				if (AppConstants.fourCode.equals(task.getStatus())) {
					List<TaskExecute> selectedList = new ArrayList<TaskExecute>();
					collectSelected(selectedList);
					if (selectedList != null && selectedList.size() > 0) {
						String selectedJsonString = JSON
								.toJSONString(selectedList);
						Intent payIntent = new Intent(
								TaskExecuteDisplayActivity.this,
								TaskExecutePayActivity.class);
						// 把勾选的动态传给支付页面
						payIntent.putExtra("intentTranslateObject",
								selectedJsonString);
						// 把task对象传给支付页面
						payIntent.putExtra("asoptaskext", task);
						startActivity(payIntent);
					}
				} else {
					toast("任务还没结束！");
				}
			}
		}
	}
	/**
	 * 检查提交数
	 */
	private void checkSubmitted() {
		// The per-person check applies only when some posts were submitted and a required count is
		// set. With 8 submitted and "5" required, at least 5 rows must be checked. With 3
		// submitted, which is not above 5, any single checked row is enough. With no submissions
		// or no required count there is no check and the payment goes on.
		Integer submittedNum = task.getSubmittedNum();
		String requirePersonNum = task.getRequirePersonNum();
		if (submittedNum != null && submittedNum > 0
				&& !TextUtils.isEmpty(requirePersonNum)) {
			int intValue = StringUtils2.parseIntOrZero(requirePersonNum);
			if (submittedNum > intValue) {
				if (selectedIds == null || selectedIds.size() < intValue) {
					toast("请至少选择" + requirePersonNum + "人");
					payCheckFailed = true;
				}
			} else {
				showSelectTip();
			}
		}
	}
	/**
	 * 显示提示
	 */
	private void showSelectTip() {
		// Fails with a toast when no row is checked; a non-empty selection passes without changing
		// anything.
		if (selectedIds != null && selectedIds.size() > 0) {
		} else {
			toast("请至少选择一项！");
			payCheckFailed = true;
		}
	}
	/**
	 * 获取选中的任务动态
	 * 
	 * @param selectedList
	 */
	private void collectSelected(List<TaskExecute> selectedList) {
		// Walks displayedExecutes in order and picks the rows whose ids are in selectedIds. Each
		// picked row is marked "0" and given the task's price before it is added, so the pay
		// screen receives rows that are already priced. Nothing is added when either collection is
		// empty.
		if (displayedExecutes != null && displayedExecutes.size() > 0
				&& selectedIds != null && selectedIds.size() > 0) {
			for (TaskExecute exec : displayedExecutes) {
				if (selectedIds.containsKey(exec.getId())) {
					// 设置未支付
					exec.setIsPaySelected("0");
					exec.setPrice(task.getPrice());
					selectedList.add(exec);
				}
			}
		}
	}
	/**
	 * Copies every displayed row into allExecutes while setting its isPaySelected. Only the
	 * SELECTED_FLAG value also records the ids in selectedIds. An empty list leaves allExecutes as
	 * it was.
	 */
	private void setAllPaySelected(String isPaySelected) {
		if (displayedExecutes != null && displayedExecutes.size() > 0) {
			allExecutes.clear();
			for (TaskExecute exec : displayedExecutes) {
				allExecutes.add(exec);
				if (SELECTED_FLAG.equals(isPaySelected)) {
					selectedIds.put(exec.getId(), exec.getId());
				}
				exec.setIsPaySelected(isPaySelected);
			}
		}
	}
	/**
	 * Binds the row's click targets. Each view carries the row's TaskExecute as its tag, so shared
	 * listeners like userInfoClick can tell which post was tapped. The comment listener also
	 * receives the row position. Targets missing from the row layout are skipped.
	 */
	@SuppressWarnings("unchecked")
	protected void bindActionButtons(ViewHolder holder,
			TaskExecute taskExecute, int position) {
		if (taskExecute != null) {
			RelativeLayout player_layout = (RelativeLayout) holder
					.findView(R.id.player_layout);
			if (player_layout != null) {
				player_layout.setOnClickListener(new EmptyClickListener(this));
			}
			ImageView headImg = (ImageView) holder
					.findView(R.id.id_plat_form_item_avater);
			if (headImg != null) {
				headImg.setTag(taskExecute);
				headImg.setOnClickListener(userInfoClick);
			}
			TextView headTx = (TextView) holder
					.findView(R.id.id_user_avatar_text);
			if (headTx != null) {
				headTx.setTag(taskExecute);
				headTx.setOnClickListener(userInfoClick);
			}
			// 评论
			LinearLayout commentLayout = (LinearLayout) holder
					.findView(R.id.id_btn_comment);
			if (commentLayout != null) {
				commentLayout.setTag(taskExecute);
				commentLayout
						.setOnClickListener(new CommentClickListener(this,
								position, taskExecute));
			}
			// 分享 （执行动态）
			LinearLayout shareLayout = (LinearLayout) holder
					.findView(R.id.id_taskexecute_share);
			if (shareLayout != null) {
				shareLayout.setTag(taskExecute);
				shareLayout.setOnClickListener(new RowShareClickListener(this));
			}
			LinearLayout zanLayout = (LinearLayout) holder
					.findView(R.id.id_btn_zan);
			if (zanLayout != null) {
				zanLayout.setTag(taskExecute);
				zanLayout.setOnClickListener(new NiceClickListener(this));
			}
			// 收藏
			LinearLayout buttonCollect = (LinearLayout) holder
					.findView(R.id.id_btn_collect);
			if (buttonCollect != null) {
				buttonCollect.setTag(taskExecute);
				buttonCollect.setOnClickListener(new CollectClickListener(this));
			}
		}

	}
	/**
	 * Remote paths are loaded through BitmapUtils. Any other path is decoded from file at
	 * inSampleSize 2, which halves width and height. The disk-cache lookup is stored in file. When
	 * a cached file exists, only its bounds are read, and the view is resized to screen width with
	 * the height scaled to keep the aspect ratio.
	 */
	public void showImage(ImageView view, String filePath, BitmapUtils utils) {
		if (view != null && utils != null) {
			// 根据url缓存文件路径，如果存在
			File containSrcFile = utils.getBitmapFileFromDiskCache(filePath);
			file = containSrcFile;
			if (filePath.startsWith("http://")
					|| filePath.startsWith("https://")) {
				utils.display(view, filePath);
			} else {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
				view.setImageBitmap(bitmap);
				if (bitmap != null && !bitmap.isRecycled()) {
				}
			}
			if (containSrcFile != null) {
				FileInputStream fStream = null;
				try {
					fStream = new FileInputStream(containSrcFile);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(fStream, null, options);
					// For an 800 x 600 image on a 1080 px screen, 800 / 1080.1 is about 0.7407 and
					// 600 / 0.7407 gives 810 px. Adding 0.1F makes the division floating-point.
					int width = options.outWidth;
					// 按屏幕宽度等比缩放高度
					int imageH = (int) (options.outHeight
							/ (width / (DisplayMetricsHolder.screenWidth + 0.1F)));
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							DisplayMetricsHolder.screenWidth, imageH);
					lp.addRule(RelativeLayout.CENTER_IN_PARENT);
					view.setLayoutParams(lp);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (fStream != null) {
						try {
							fStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
    @OnClick({ R.id.enlargeImageView })
    private void onEnlargeClick(View v) {
        // The enlarge handler shows the overlay and the close handler hides it. Both return the list
        // to scrollPosition and scrollTop, close the save popup and undo the dimming.
        enlargeImageLayout.setVisibility(View.VISIBLE);
        enlargeImageView.setVisibility(View.VISIBLE);
        mListView.setSelectionFromTop(scrollPosition, scrollTop);
        if (enlargePopup != null) {
            enlargePopup.dismiss();
        }
        setBackgroundAlpha(1f);
    }

    @OnClick({ R.id.enlargeImageClose })
    private void onEnlargeCloseClick(View v) {
        enlargeImageLayout.setVisibility(View.GONE);
        enlargeImageView.setVisibility(View.VISIBLE);
        mListView.setSelectionFromTop(scrollPosition, scrollTop);
        if (enlargePopup != null) {
            enlargePopup.dismiss();
        }
        setBackgroundAlpha(1f);
    }

	/**
	 * Builds a Share for the post. It holds the title, a message with the poster's nickname and
	 * the task title, the post id, the first small image if any, and a link made from the task id,
	 * app version and post id. The window is then dimmed and the ShareDialog opens at the bottom
	 * of the page.
	 */
	void showShareDialog(TaskExecute taskExecute) {
		shareData = new Share();
		shareData.setType("2");
		shareData.setShareType("1");
		shareData.setTitle(taskExecute.getTitle());
		shareData.setContent(taskExecute.getUserNickName() + " 参与任务“" +
				taskExecute.getTaskTitle() + "”！天天向上邀你High！");
		shareData.setId(taskExecute.getId() + "");
		// Only the first of the comma-separated small images is shared.
		if (!StringUtils2.isBlank(taskExecute.getSmallImgUrls())) {
			String[] uris = taskExecute.getSmallImgUrls().split(",");
			shareData.setImgSrc(uris[0]);
		}
		// The version name is read once and then kept in the static ImageUtil.appVersion.
		ImageUtil.appVersion = StringUtils2.isBlank(ImageUtil.appVersion) ?
				App.getVersionName(context) : ImageUtil.appVersion;
		shareData.setUrl(ImageUtil.buildShareLink(task.getId(),
				ImageUtil.appVersion, taskExecute.getId()));
		backgroundAlpha(0.5f);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		select = new ShareDialog(this, shareClickListener, shareData,
				R.layout.friend_share_dialog);
		select.setLongClickListener(longListener);
		select.setOnDismissListener(new poponDismissListener());
		select.showAtLocation((View) this.findViewById(R.id.id_pull_layout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	@SuppressWarnings("unchecked")
	@Override
	protected void processAddShareReusltCallBack(AsopShare asopShare) {
	}
	/**
	 * Saves the arguments in the pending fields before sending. The CALL_INVOKE_ACTION reply
	 * applies the "add" to pendingView, and a session-expired reply replays the call from these
	 * fields. A logged-out user is sent to the login page without a request.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void callInvokeFunctionByAdd(String opType, String taskId,
			String content, View v, UserInfo uInfo) {
		pendingOpType = opType;
		pendingTaskId = taskId;
		this.pendingContent = content;
		pendingView = v;
		pendingUserInfo = uInfo;
		if (uInfo != null && uInfo.isLogin()) {
			HttpRequestBean httpRequestBean = new HttpRequestBean();
			httpRequestBean.setCondition(content);
			httpRequestBean.setConditionName("content");
			httpRequestBean.setHttpUrl(ApiConfig.TASK_EXECUTE_PATH);
			httpRequestBean.setMethod("function");
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("opType", opType);
			// 任务执行动态id
			paramsMap.put("taskExecuteId", taskId);
			// 用户id
			paramsMap.put("userId", uInfo.getId());
			httpRequestBean.setBodyParams(true);
			httpRequestBean.setParamMap(paramsMap);
			httpRequest(httpRequestBean, CALL_INVOKE_ACTION);
			showDialog();
		} else {
			jump2Page(LoginActivity.class);
		}
	}
	/**
	 * 点赞，收藏操作
	 * 
	 * @param view
	 * @param type
	 * @param taskExecuteId
	 * @param action
	 */
	public void applyInteraction(View view, String type,
			String taskExecuteId, String action) {
		// Updates a row's like or collect UI at once and reports the change. Type "2" reads the
		// count from the text "赞(N)", adjusts it, redraws the icon and text, updates the local row
		// and starts an ExecuteActionTask with the new count. Type "3" switches the collect icon
		// and the row's isCollected and sends 1 for "add", 0 otherwise. A null view or any other
		// type does nothing.
		boolean flag = true;
		App app = (App) this.getApplication();
		if (view != null) {
			if ("2".equals(type)) {
				// type=2赞
				LinearLayout layoutView = (LinearLayout) view;
				TextView firstText = (TextView) layoutView.getChildAt(1);
				ImageView firstImage = (ImageView) layoutView.getChildAt(0);
				String countString = firstText.getText().toString();
				int favorCount = 0;
				if (!StringUtils2.isBlank(countString)
						&& countString.length() > 2) {
					// Child 0 of the layout is the icon and child 1 the text. The number sits
					// between the two-character prefix and the closing bracket: "赞(12)" gives
					// substring(2, 5), which is "12", and "add" turns the text into "赞(13)".
					favorCount = StringUtils2.parseIntOrZero(countString.substring(
							"赞(".length(), countString.length() - 1));
				}
				if ("add".equals(action)) {
					toastForTip("赞成功！");
					favorCount = favorCount + 1;
					firstImage.setImageResource(R.drawable.ic_heart_after);
				} else if ("remove".equals(action)) {
					toastForTip("取消赞！");
					// Removing never takes the displayed count below zero.
					if (favorCount < 1) {
						favorCount = 0;
					} else {
						favorCount = favorCount - 1;
					}
					if (favorCount < 1) {
						favorCount = 0;
					}
					firstImage.setImageResource(R.drawable.ic_heart_before);
				}
				firstText.setText("赞(" + favorCount + ")");
				updateLocalCount(taskExecuteId, action, type);
				new ExecuteActionTask(handler, context, app, userInfo, type,
						taskExecuteId, favorCount, action).execute();
			} else if ("3".equals(type)) {
				LinearLayout layoutView = (LinearLayout) view;
				ImageView collectImage = (ImageView) layoutView.getChildAt(0);
				TaskExecute execute = (TaskExecute) view.getTag();
				if ("add".equals(action)) {
					toastForTip("收藏成功！");
					collectImage.setImageResource(R.drawable.ic_mark_after);
					execute.setIsCollected("1");
				} else {
					if ("remove".equals(action)) {
						toastForTip("取消收藏！");
						collectImage.setImageResource(R.drawable.ic_mark_before);
						execute.setIsCollected("0");
					}
					flag = false;
				}
				updateLocalCount(taskExecuteId, action, type);
				new ExecuteActionTask(handler, context, app, userInfo, type,
						taskExecuteId, flag ? 1 : 0, action).execute();
			}
		}
	}
	/**
	 * Finds the first displayed row with the given id and updates its liked or collected flag. Its
	 * niceSize or markSize goes down by one for "remove" and up by one otherwise. A blank id or an
	 * empty list does nothing.
	 */
	private void updateLocalCount(String targetId, String action, String type) {
		if (StringUtils2.isBlank(targetId)) {
			return;
		}
		if (displayedExecutes == null || displayedExecutes.size() <= 0) {
			return;
		}
		for (TaskExecute taskExecute : displayedExecutes) {
			if ("2".equals(type)) {
				if (targetId.equals(taskExecute.getId())) {
					int favourCount = taskExecute.getNiceSize();
					if ("remove".equals(action)) {
						taskExecute.setIsNiced("0");
						favourCount = favourCount - 1;
					} else {
						taskExecute.setIsNiced("1");
						favourCount = favourCount + 1;
					}
					taskExecute.setNiceSize(favourCount);
					break;
				}
			} else if ("3".equals(type)) {
				if (targetId.equals(taskExecute.getId())) {
					int favourCount = taskExecute.getMarkSize();
					if ("remove".equals(action)) {
						taskExecute.setIsCollected("0");
						favourCount = favourCount - 1;
					} else {
						taskExecute.setIsCollected("1");
						favourCount = favourCount + 1;
					}
					taskExecute.setMarkSize(favourCount);
					break;
				}
			}
		}
	}
	/**
	 * 取消点赞，收藏
	 * 
	 * @param opType
	 *            2点赞 3收藏
	 * @param taskExecuteId
	 * @param v
	 * @param uInfo
	 */
	protected void removeInteraction(String opType, String taskExecuteId,
			View v, UserInfo uInfo) {
		// Logged-out users go to the login page. For opType "2" or "3" the request posts method
		// removeNice with the post and user ids. The token is added when logged in, and the reply
		// goes to TaskRemoveCallBack with the view and ids. Exceptions are caught, and the dialog
		// is closed in finally.
		try {
			if (uInfo == null || !uInfo.isLogin()) {
				jump2Page(LoginActivity.class);
			} else {
				RequestParams params = new RequestParams();
				if ("2".equals(opType) || "3".equals(opType)) {
					// 取消点赞
					params.addQueryStringParameter("method", "removeNice");
					params.addBodyParameter("opType", opType);
					// 任务执行动态id
					params.addBodyParameter("taskExecuteId", taskExecuteId);
					// 用户id
					params.addBodyParameter("userId", uInfo.getId());
				}
				HttpUtils httpUtils = new HttpUtils();
				if (isLogin()) {
					params.addBodyParameter("token", userInfo.getToken());
				}
				showDialog();
				params.addBodyParameter("ver", "2.3.0");
				httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_EXECUTE_PATH,
						params, new TaskRemoveCallBack(this, v, opType,
								taskExecuteId, uInfo));
			}
		} catch (Exception e) {
		} finally {
			dismissDialog();
		}
	}
	/**
	 * Switches the follow button between its follow and followed text and background. It also
	 * records the new isAttention flag, "0" or "1", on the displayed row whose id equals fansId.
	 */
	@Override
	public void processCallBackResultByAttention(View v, String type,
			String attentionFlag, String fansId) {
		Button btn = (Button) v;
		if ("remove".equals(attentionFlag)) {
			btn.setText("关注");
			btn.setBackgroundResource(R.drawable.shape_code_default);
			updateAttention(fansId,"0");
		} else if ("add".equals(attentionFlag)) {
			btn.setText("已关注");
			btn.setBackgroundResource(R.drawable.shape_code_undefault);
			updateAttention(fansId,"1");
		}
	}
	/**
	 * 加载任务动态列表
	 * @param isNext 拉取方向
	 */
	@SuppressWarnings("unchecked")
	void loadExecutes(String isNext,String enrollTime,String orderBy,String orderByParam) {
		// 接口参数
		ConditionTaskExecute conditionTaskExecute = new ConditionTaskExecute();
		// Builds the list query: 10 posts, status "5", the pull direction, enroll time, sort
		// values, lastId and this task and user. The sort tabs in onClick pass orderByParam "2",
		// "3" or "4", or for time, orderBy "1" or "2" with param "1". onCreate passes no sort.
		conditionTaskExecute.setContentNum(10);
		conditionTaskExecute.setOrderBy(orderBy);
		conditionTaskExecute.setOrderByParam(orderByParam);
		conditionTaskExecute.setPullType(isNext);
		conditionTaskExecute.setEnrollTime(enrollTime);
		conditionTaskExecute.setLastId(lastId);
		conditionTaskExecute.setTaskId(task.getId());
		conditionTaskExecute.setRequestUserId(userInfo.getId());
		conditionTaskExecute.setStatus("5");
		searchTaskExecutes(conditionTaskExecute, "2");
	}
	/**
	 * Sets isAttention on the first displayed row whose id matches, then stops. A blank flag or an
	 * empty list changes nothing.
	 */
	private void updateAttention(String targetId, String isAttention) {
		if (!StringUtils2.isBlank(isAttention) && displayedExecutes != null
				&& displayedExecutes.size() > 0) {
			Iterator<TaskExecute> iterator = displayedExecutes.iterator();
			while (iterator.hasNext()) {
				TaskExecute taskExecute = iterator.next();
				if (targetId.equals(taskExecute.getId())) {
					taskExecute.setIsAttention(isAttention);
					return;
				}
			}
		}
	}
	@Override
	public void processCallBackResultByAttentionList(List<UserInfo> userList) {
	}
	@Override
	public void searchRefresh() {
		
	}
	@Override
	public void processReusltByCallBack(AsopUser user) {
		
	}
	/**
	 * Clears the lists and drops every queued message and callback on handler, so messages already
	 * queued are not delivered after destruction.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		displayedExecutes.clear();
		allExecutes.clear();
		selectedIds.clear();
		handler.removeCallbacksAndMessages(null);
	}
	/**
	 * Routes replies by action. "addShare" goes to the base class, while list, report and
	 * like/collect replies are handled here. Error "0" means success, and 1000 triggers auto-login
	 * with the data needed for a replay.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void processHttpResponse(
			com.lidroid.xutils.http.ResponseInfo<String> responseInfo,
			String action) {
		String errCode = "";
		Map<String, Object> parseObject;
		if (action.equals("addShare")) {
			super.processHttpResponse(responseInfo, action);
		} else if (action.equals(SEARCH_TASK_LIST_ACTION)) {
			parseObject = JSON.parseObject(responseInfo.result);
			String errorCode = "";
			if (parseObject.containsKey("error")) {
				errorCode = parseObject.get("error").toString();
			}
			if (!StringUtils2.isBlank(errorCode) && "0".equals(errorCode)) {
				String content = "";
				if (parseObject.containsKey("content")) {
					content = parseObject.get("content").toString();
				}
				if (!StringUtils2.isBlank(content)) {
					// setCryptPassword runs before CryptUtils.decrypt, whose output is parsed as a
					// JSON array of AsopTaskExecute.
					setCryptPassword();
					String contentByAes = CryptUtils.decrypt(content);
					try {
						List<AsopTaskExecute> parseArray = JSON.parseArray(
								contentByAes, AsopTaskExecute.class);
						executeList = new ArrayList<TaskExecute>();
						if (parseArray != null && parseArray.size() > 0) {
							for (AsopTaskExecute asopExecute : parseArray) {
								// Keeps the lexicographically smallest enrollTime across all
								// replies; for fixed-width digit timestamps that is the earliest
								// one.
								if (StringUtils2.isBlank(latestEnrollTime)) {
									latestEnrollTime = asopExecute
											.getEnrollTime();
								} else if (latestEnrollTime
										.compareTo(asopExecute.getEnrollTime()) > 0) {
									latestEnrollTime = asopExecute
											.getEnrollTime();
								}
								TaskExecute execute = new TaskExecute();
								BeanUtils.copyProperties(asopExecute, execute);
								if (!StringUtils2
										.isBlank(asopExecute.getImgUrl())) {
									// A "?t=" query with the current time in milliseconds is
									// appended to the image URL, so each load produces a URL
									// different from earlier ones.
									execute.setImgUrl(asopExecute.getImgUrl()
											+ "?t="
											+ System.currentTimeMillis());
								}
								execute.setId(asopExecute.getId());
								executeList.add(execute);
							}
							onExecutesLoaded(executeList);
						} else {
							// An empty array ends the first load, or closes the refresh indicator,
							// without adding rows.
							if (firstLoad) {
								finishLoading();
							} else {
								// 下拉刷新结束
								refreshView(false);
							}
						}
					} catch (Exception e) {
						// A parse failure shows the load error. On the first load it ends the
						// loading state; later loads close the dialog and the pull indicator.
						toast(getResources().getString(R.string.loadError));
						if (firstLoad) {
							finishLoading();
						} else {
							refreshView(false);
						}
					}
				}
			} else {
				// Session expired: the saved condition and source page go into the map with type
				// "search", so processLoginForSession resends the same query after login. Other
				// errors only end the first load.
				if (1000 == StringUtils2.parseIntOrZero(errorCode)) {
					Map<String, Object> paramsMap = new HashMap<String, Object>();
					paramsMap.put("condition", condition);
					paramsMap.put("from", fromPage);
					paramsMap.put("type", "search");
					autoLoginForCheckSession(paramsMap);
				} else {
					if (firstLoad) {
						finishLoading();
					}
				}
			}
		} else if (action.equals(SEND_FEEDBACK_ACTION)) {
			parseObject = JSON.parseObject(responseInfo.result);
			if (parseObject.containsKey("error")) {
				errCode = parseObject.get("error").toString();
			}
			if (!StringUtils2.isBlank(errCode) && "0".equals(errCode)) {
				dismissDialog();
				toastForTip("举报成功！");
			} else {
				// Session expired on a report: the map carries no type, so processLoginForSession
				// replays nothing after login.
				if (1000 == StringUtils2.parseIntOrZero(errCode)) {
					Map<String, Object> paramsMap = new HashMap<String, Object>();
					autoLoginForCheckSession(paramsMap);
				} else {
					dismissDialog();
				}
			}
		} else if (action.equals(CALL_INVOKE_ACTION)) {
			parseObject = JSON.parseObject(responseInfo.result);
			if (parseObject.containsKey("error")) {
				errCode = parseObject.get("error").toString();
			}
			if (!StringUtils2.isBlank(errCode) && "0".equals(errCode)) {
				// A success reply confirms the request, so the pending view is updated as an
				// "add".
				applyInteraction(pendingView, pendingOpType, pendingTaskId,
						"add");
			} else if ("501".equals(errCode)) {
				toastForTip(getResources().getString(R.string.code501));
			} else if (1000 == StringUtils2.parseIntOrZero(errCode)) {
				Map<String, Object> paramsMap = new HashMap<String, Object>();
				paramsMap.put("opType", pendingOpType);
				paramsMap.put("taskId", pendingTaskId);
				paramsMap.put("content", pendingContent);
				paramsMap.put("v", pendingView);
				paramsMap.put("uInfo", pendingUserInfo);
				paramsMap.put("type", "add");
				autoLoginForCheckSession(paramsMap);
			} else {
				toastForTip(getResources().getString(R.string.code500));
			}
			// The dialog is closed after every branch of the like/collect reply.
			dismissDialog();
		}
	}
	@Override
	protected void processOnFailure(HttpException error, String msg,
			String action) {
		if (action.equals(SEARCH_TASK_LIST_ACTION)) {
			toast(getResources().getString(R.string.loadError));
			dismissDialog();
			if (firstLoad) {
				finishLoading();
			}
		} else if (action.equals(CALL_INVOKE_ACTION)) {
			dismissDialog();
		} else if (action.equals(SEND_FEEDBACK_ACTION)) {
			dismissDialog();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	public void showReportPopup(Context mContext, View parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.report_dialog, null, false);
		// 设置Popupwindow两个属性
		view.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		int width = (int) (dm.widthPixels * 0.9);
		reportPopup = new PopupWindow(view, width,
				LayoutParams.WRAP_CONTENT, true);
		reportPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.rounded_corners_pop));
		// 点击确定事件

		RelativeLayout report_detail = (RelativeLayout) view
				.findViewById(R.id.report_detail);
		report_detail.setOnClickListener(new PlagiarismReportClickListener(
				this));
		RelativeLayout picture_position = (RelativeLayout) view
				.findViewById(R.id.picture_illegitmacy);
		picture_position.setOnClickListener(new BrushReportClickListener(this));
		RelativeLayout detail_illegitmacy = (RelativeLayout) view
				.findViewById(R.id.detail_illegitmacy);
		detail_illegitmacy.setOnClickListener(new IllegalReportClickListener(
				this));
		RelativeLayout report_else = (RelativeLayout) view
				.findViewById(R.id.report_else);
		report_else.setOnClickListener(new OtherReportClickListener(this));

		// 点其他地方让popupwindow消失
		reportPopup.setFocusable(true);
		reportPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.touming));
		reportPopup.setOutsideTouchable(true);
		reportPopup.setOnDismissListener(new ReportPopupDismissListener(this));
		reportPopup.showAtLocation(parent, Gravity.BOTTOM, 0,
				(int) getResources().getDimension(R.dimen.y60));
	}
	/**
	 * 举报取消弹窗
	 */
	public void showCancelPopup(Context mContext, View parent) {
		// Dims the window to half alpha and shows a non-focusable cancel popup, 90% of the screen
		// width, at the bottom raised by the y5 dimension.
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.choose_pe_or_pic_cancel, null, false);
		// 设置Popupwindow两个属性
		view.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = (int) (dm.widthPixels * 0.9);
		cancelPopup = new PopupWindow(view, width, LayoutParams.WRAP_CONTENT,
				false);
		cancelPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.rounded_corners_pop));
		RelativeLayout cancle_btn = (RelativeLayout) view
				.findViewById(R.id.cancel_id);
		cancle_btn.setOnClickListener(new ReportPopupCancelListener(this));
		cancelPopup.showAtLocation(parent, Gravity.BOTTOM, 0,
				(int) getResources().getDimension(R.dimen.y5));
	}
	/**
	 * 举报保存
	 */
	final void sendFeedback() {
		// Sends asopFeedback to MSG_PATH as method feedBack. The reply is handled under
		// SEND_FEEDBACK_ACTION, which shows a success toast.
		if (asopFeedback != null) {
			String jsonString = JSON.toJSONString(asopFeedback);
			HttpRequestBean request = new HttpRequestBean();
			request.setMethod("feedBack");
			request.setHttpUrl(ApiConfig.MSG_PATH);
			request.setCondition(jsonString);
			request.setConditionName("feedBackInfo");
			httpRequest(request, SEND_FEEDBACK_ACTION);
			showDialog();
		}
	}
	/**
	 * 排序框
	 * 
	 * @param mContext
	 * @param parent
	 */
	@SuppressLint({ "ResourceAsColor", "SimpleDateFormat" })
	@SuppressWarnings({ "unused", "deprecation" })
	public void showOrderPopup(Context mContext, View parent) {
		// Shows a full-width, focusable sort popup dropped down under parent, with one listener
		// per sort option. Tapping outside closes it, and SortPopupDismissListener handles the
		// dismissal.
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.order_dialog, null, false);
		setBackgroundAlpha(0.5f);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		orderPopup = new PopupWindow(view,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		TextView orderByTimeUp = (TextView) view.findViewById(R.id.orderByTimeUp);
		orderByTimeUp.setOnClickListener(new SortByTimeDescClickListener(this, orderByTimeUp));
		TextView orderByTimeDown = (TextView) view.findViewById(R.id.orderByTimeDown);
		orderByTimeDown.setOnClickListener(new SortByTimeAscClickListener(this, orderByTimeUp));
		TextView orderByZanNum = (TextView) view.findViewById(R.id.orderByZanNum);
		orderByZanNum.setOnClickListener(new SortByLikeClickListener(this, orderByZanNum));
		TextView orderByShareNum = (TextView) view.findViewById(R.id.orderByShareNum);
		orderByShareNum.setOnClickListener(new SortByShareClickListener(this, orderByShareNum));
		TextView orderByCollect = (TextView) view.findViewById(R.id.orderByCollect);
		orderByCollect.setOnClickListener(new SortByCollectClickListener(this, orderByCollect));
		// 点其他地方让popupwindow消失
		orderPopup.setFocusable(true);
		orderPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.touming));
		orderPopup.setOutsideTouchable(true);
		orderPopup.setOnDismissListener(new SortPopupDismissListener(this));
		orderPopup.showAsDropDown(parent, 0, 0);
	}
	/**
	 * Splits imgUrl on commas and fills the row's nine image slots. For n URLs, from 1 to 9, the
	 * first n slots get their image and a click handler with its 1-based index, and the rest are
	 * hidden. For example, three URLs fill slots 1 to 3 and hide 4 to 9. More than nine URLs, or
	 * null uris, bind nothing.
	 */
	public void bindImages(String imgUrl, String uris, ViewHolder holder,
			TaskExecute taskExecute) {
		String[] urls = imgUrl.split(",");
		if (urls != null && urls.length > 0 && uris != null) {
			if (urls.length == 1) {
				holder.loadImageWithLayout(R.id.id_record_imgsrc, urls[0],
						bitmapUtils, false, true);
				ImageView imgSrc = (ImageView) holder
						.findView(R.id.id_record_imgsrc);
				holder.setVisibility(R.id.id_record_imgsrc2, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc3, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc4, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc5, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc6, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc7, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc8, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc9, View.GONE);
				bindImageClick(imgSrc, uris, 1);
			} else if (urls.length == 2) {
				holder.loadImageWithLayout(R.id.id_record_imgsrc, urls[0],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc2, urls[1],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc3, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc4, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc5, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc6, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc7, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc8, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc9, View.GONE);
				ImageView imgSrc1 = (ImageView) holder
						.findView(R.id.id_record_imgsrc);
				bindImageClick(imgSrc1, uris, 1);
				ImageView imgSrc2 = (ImageView) holder
						.findView(R.id.id_record_imgsrc2);
				bindImageClick(imgSrc2, uris, 2);
			} else if (urls.length == 3) {
				holder.loadImageWithLayout(R.id.id_record_imgsrc, urls[0],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc2, urls[1],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc3, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc3, urls[2],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc4, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc5, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc6, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc7, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc8, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc9, View.GONE);
				ImageView imgSrc1 = (ImageView) holder
						.findView(R.id.id_record_imgsrc);
				bindImageClick(imgSrc1, uris, 1);
				ImageView imgSrc2 = (ImageView) holder
						.findView(R.id.id_record_imgsrc2);
				bindImageClick(imgSrc2, uris, 2);
				ImageView imgSrc3 = (ImageView) holder
						.findView(R.id.id_record_imgsrc3);
				bindImageClick(imgSrc3, uris, 3);
			} else if (urls.length == 4) {
				holder.loadImageWithLayout(R.id.id_record_imgsrc, urls[0],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc2, urls[1],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc3, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc3, urls[2],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc4, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc4, urls[3],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc5, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc6, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc7, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc8, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc9, View.GONE);
				ImageView imgSrc1 = (ImageView) holder
						.findView(R.id.id_record_imgsrc);
				bindImageClick(imgSrc1, uris, 1);
				ImageView imgSrc2 = (ImageView) holder
						.findView(R.id.id_record_imgsrc2);
				bindImageClick(imgSrc2, uris, 2);
				ImageView imgSrc3 = (ImageView) holder
						.findView(R.id.id_record_imgsrc3);
				bindImageClick(imgSrc3, uris, 3);
				ImageView imgSrc4 = (ImageView) holder
						.findView(R.id.id_record_imgsrc4);
				bindImageClick(imgSrc4, uris, 4);
			} else if (urls.length == 5) {
				holder.loadImageWithLayout(R.id.id_record_imgsrc, urls[0],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc2, urls[1],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc3, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc3, urls[2],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc4, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc4, urls[3],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc5, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc5, urls[4],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc6, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc7, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc8, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc9, View.GONE);
				ImageView imgSrc1 = (ImageView) holder
						.findView(R.id.id_record_imgsrc);
				bindImageClick(imgSrc1, uris, 1);
				ImageView imgSrc2 = (ImageView) holder
						.findView(R.id.id_record_imgsrc2);
				bindImageClick(imgSrc2, uris, 2);
				ImageView imgSrc3 = (ImageView) holder
						.findView(R.id.id_record_imgsrc3);
				bindImageClick(imgSrc3, uris, 3);
				ImageView imgSrc4 = (ImageView) holder
						.findView(R.id.id_record_imgsrc4);
				bindImageClick(imgSrc4, uris, 4);
				ImageView imgSrc5 = (ImageView) holder
						.findView(R.id.id_record_imgsrc5);
				bindImageClick(imgSrc5, uris, 5);
			} else if (urls.length == 6) {
				holder.loadImageWithLayout(R.id.id_record_imgsrc, urls[0],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc2, urls[1],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc3, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc3, urls[2],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc4, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc4, urls[3],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc5, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc5, urls[4],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc6, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc6, urls[5],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc7, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc8, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc9, View.GONE);
				ImageView imgSrc1 = (ImageView) holder
						.findView(R.id.id_record_imgsrc);
				bindImageClick(imgSrc1, uris, 1);
				ImageView imgSrc2 = (ImageView) holder
						.findView(R.id.id_record_imgsrc2);
				bindImageClick(imgSrc2, uris, 2);
				ImageView imgSrc3 = (ImageView) holder
						.findView(R.id.id_record_imgsrc3);
				bindImageClick(imgSrc3, uris, 3);
				ImageView imgSrc4 = (ImageView) holder
						.findView(R.id.id_record_imgsrc4);
				bindImageClick(imgSrc4, uris, 4);
				ImageView imgSrc5 = (ImageView) holder
						.findView(R.id.id_record_imgsrc5);
				bindImageClick(imgSrc5, uris, 5);
				ImageView imgSrc6 = (ImageView) holder
						.findView(R.id.id_record_imgsrc6);
				bindImageClick(imgSrc6, uris, 6);
			} else if (urls.length == 7) {
				holder.loadImageWithLayout(R.id.id_record_imgsrc, urls[0],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc2, urls[1],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc3, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc3, urls[2],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc4, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc4, urls[3],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc5, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc5, urls[4],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc6, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc6, urls[5],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc7, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc7, urls[6],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc8, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc9, View.GONE);
				ImageView imgSrc1 = (ImageView) holder
						.findView(R.id.id_record_imgsrc);
				bindImageClick(imgSrc1, uris, 1);
				ImageView imgSrc2 = (ImageView) holder
						.findView(R.id.id_record_imgsrc2);
				bindImageClick(imgSrc2, uris, 2);
				ImageView imgSrc3 = (ImageView) holder
						.findView(R.id.id_record_imgsrc3);
				bindImageClick(imgSrc3, uris, 3);
				ImageView imgSrc4 = (ImageView) holder
						.findView(R.id.id_record_imgsrc4);
				bindImageClick(imgSrc4, uris, 4);
				ImageView imgSrc5 = (ImageView) holder
						.findView(R.id.id_record_imgsrc5);
				bindImageClick(imgSrc5, uris, 5);
				ImageView imgSrc6 = (ImageView) holder
						.findView(R.id.id_record_imgsrc6);
				bindImageClick(imgSrc6, uris, 6);
				ImageView imgSrc7 = (ImageView) holder
						.findView(R.id.id_record_imgsrc7);
				bindImageClick(imgSrc7, uris, 7);
			} else if (urls.length == 8) {
				holder.loadImageWithLayout(R.id.id_record_imgsrc, urls[0],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc2, urls[1],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc3, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc3, urls[2],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc4, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc4, urls[3],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc5, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc5, urls[4],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc6, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc6, urls[5],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc7, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc7, urls[6],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc8, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc8, urls[7],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc9, View.GONE);
				ImageView imgSrc1 = (ImageView) holder
						.findView(R.id.id_record_imgsrc);
				bindImageClick(imgSrc1, uris, 1);
				ImageView imgSrc2 = (ImageView) holder
						.findView(R.id.id_record_imgsrc2);
				bindImageClick(imgSrc2, uris, 2);
				ImageView imgSrc3 = (ImageView) holder
						.findView(R.id.id_record_imgsrc3);
				bindImageClick(imgSrc3, uris, 3);
				ImageView imgSrc4 = (ImageView) holder
						.findView(R.id.id_record_imgsrc4);
				bindImageClick(imgSrc4, uris, 4);
				ImageView imgSrc5 = (ImageView) holder
						.findView(R.id.id_record_imgsrc5);
				bindImageClick(imgSrc5, uris, 5);
				ImageView imgSrc6 = (ImageView) holder
						.findView(R.id.id_record_imgsrc6);
				bindImageClick(imgSrc6, uris, 6);
				ImageView imgSrc7 = (ImageView) holder
						.findView(R.id.id_record_imgsrc7);
				bindImageClick(imgSrc7, uris, 7);
				ImageView imgSrc8 = (ImageView) holder
						.findView(R.id.id_record_imgsrc8);
				bindImageClick(imgSrc8, uris, 8);
			} else if (urls.length == 9) {
				holder.loadImageWithLayout(R.id.id_record_imgsrc, urls[0],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc2, urls[1],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc3, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc3, urls[2],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc4, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc4, urls[3],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc5, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc5, urls[4],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc6, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc6, urls[5],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc7, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc7, urls[6],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc8, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc8, urls[7],
						bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc9, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc9, urls[8],
						bitmapUtils, false, true);
				ImageView imgSrc1 = (ImageView) holder
						.findView(R.id.id_record_imgsrc);
				bindImageClick(imgSrc1, uris, 1);
				ImageView imgSrc2 = (ImageView) holder
						.findView(R.id.id_record_imgsrc2);
				bindImageClick(imgSrc2, uris, 2);
				ImageView imgSrc3 = (ImageView) holder
						.findView(R.id.id_record_imgsrc3);
				bindImageClick(imgSrc3, uris, 3);
				ImageView imgSrc4 = (ImageView) holder
						.findView(R.id.id_record_imgsrc4);
				bindImageClick(imgSrc4, uris, 4);
				ImageView imgSrc5 = (ImageView) holder
						.findView(R.id.id_record_imgsrc5);
				bindImageClick(imgSrc5, uris, 5);
				ImageView imgSrc6 = (ImageView) holder
						.findView(R.id.id_record_imgsrc6);
				bindImageClick(imgSrc6, uris, 6);
				ImageView imgSrc7 = (ImageView) holder
						.findView(R.id.id_record_imgsrc7);
				bindImageClick(imgSrc7, uris, 7);
				ImageView imgSrc8 = (ImageView) holder
						.findView(R.id.id_record_imgsrc8);
				bindImageClick(imgSrc8, uris, 8);
				ImageView imgSrc9 = (ImageView) holder
						.findView(R.id.id_record_imgsrc9);
				bindImageClick(imgSrc9, uris, 9);
			}
		}
	}
	private void bindImageClick(ImageView imgSrc, String uris, int index) {
		// Every image in a row gets the whole uris string as its tag; the 1-based index tells
		// DisplayImageClickListener which one was tapped.
		imgSrc.setTag(uris);
		// The long-click listener of the shared enlarged image view is set again on every call; it
		// does not depend on the row.
		if (imgSrc != null) {
			imgSrc.setOnClickListener(new DisplayImageClickListener(this, index));
			enlargeImageView.setOnLongClickListener(new ImageLongClickListener(
					this));
		}
	}
	/**
	 * Shows the row's parts according to taskExecuteMode: "1" shows the text and show/hide button,
	 * "2" the image strip and "3" the player. Two values split on "|" combine them: "1|2" text and
	 * images, "1|3" text and player, "2|3" images and player. A longer value that does not split
	 * into exactly two parts shows everything. Other pairs, or a blank mode, leave the views as
	 * they were.
	 */
	@SuppressWarnings("unused")
	void bindTaskMode(ViewHolder holder, TaskExecute taskExecute) {
		RelativeLayout player_layout = (RelativeLayout) holder
				.findView(R.id.player_layout);
		HorizontalScrollView img_scrollView = (HorizontalScrollView) holder
				.findView(R.id.img_scrollView);
		TextView id_task_title_desc_text = (TextView) holder
				.findView(R.id.id_task_title_desc_text);
		TextView id_show_hide_btn = (TextView) holder
				.findView(R.id.id_show_hide_btn);
		if (!StringUtils2.isBlank(taskExecute.getTaskExecuteMode())) {
			String taskExecuteMode = taskExecute.getTaskExecuteMode();
			if (taskExecuteMode.length() > 1) {
				String[] split = taskExecuteMode.split("[|]");
				if (split.length == 2) {
					if ("1".equals(split[0]) && "2".equals(split[1])) {
						id_task_title_desc_text.setVisibility(View.VISIBLE);
						id_show_hide_btn.setVisibility(View.VISIBLE);
						img_scrollView.setVisibility(View.VISIBLE);
						player_layout.setVisibility(View.GONE);
					}
					if ("1".equals(split[0]) && "3".equals(split[1])) {
						id_task_title_desc_text.setVisibility(View.VISIBLE);
						id_show_hide_btn.setVisibility(View.VISIBLE);
						player_layout.setVisibility(View.VISIBLE);
						img_scrollView.setVisibility(View.GONE);
					}
					if ("2".equals(split[0]) && "3".equals(split[1])) {
						img_scrollView.setVisibility(View.VISIBLE);
						player_layout.setVisibility(View.VISIBLE);
						id_task_title_desc_text.setVisibility(View.GONE);
						id_show_hide_btn.setVisibility(View.GONE);
					}
				} else {
					img_scrollView.setVisibility(View.VISIBLE);
					id_task_title_desc_text.setVisibility(View.VISIBLE);
					player_layout.setVisibility(View.VISIBLE);
					id_show_hide_btn.setVisibility(View.VISIBLE);
				}
			}
			// Single-value modes are checked after the pair logic. Values of one character skip
			// the pair block, so the two blocks never both apply.
			if ("1".equals(taskExecuteMode)) {
				id_task_title_desc_text.setVisibility(View.VISIBLE);
				id_show_hide_btn.setVisibility(View.VISIBLE);
				player_layout.setVisibility(View.GONE);
				img_scrollView.setVisibility(View.GONE);
			} else if ("3".equals(taskExecuteMode)) {
				player_layout.setVisibility(View.VISIBLE);
				id_task_title_desc_text.setVisibility(View.GONE);
				img_scrollView.setVisibility(View.GONE);
				id_show_hide_btn.setVisibility(View.GONE);
			} else if ("2".equals(taskExecuteMode)) {
				img_scrollView.setVisibility(View.VISIBLE);
				id_task_title_desc_text.setVisibility(View.GONE);
				player_layout.setVisibility(View.GONE);
				id_show_hide_btn.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Each sort tab highlights its label and underline, clears displayedExecutes, resets lastId
	 * and sets firstLoad, so the next reply replaces the list through finishLoading. It then
	 * requests the first page with its own sort values: support "2", share "3" and like "4".
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_support:
			timeText.setTextColor(getResources().getColor(R.color.home_inform_font));
			supportText.setTextColor(getResources().getColor(R.color.tab_index));
			shareText.setTextColor(getResources().getColor(R.color.home_inform_font));
			likeText.setTextColor(getResources().getColor(R.color.home_inform_font));
			timeLine.setVisibility(View.GONE);
			supportLine.setVisibility(View.VISIBLE);
			shareLine.setVisibility(View.GONE);
			likeLine.setVisibility(View.GONE);
			displayedExecutes.clear();
			firstLoad = true;
			lastId = "";
			isOrderTime2 = false;
			isOrderDefault = false;
			isOrderSupport = true;
			isOrderShare = false;
			isOrderLike = false;
			loadExecutes("down", "", null, "2");
			break;
		case R.id.rl_time:
			timeText.setTextColor(getResources().getColor(R.color.tab_index));
			supportText.setTextColor(getResources().getColor(R.color.home_inform_font));
			shareText.setTextColor(getResources().getColor(R.color.home_inform_font));
			likeText.setTextColor(getResources().getColor(R.color.home_inform_font));
			timeLine.setVisibility(View.VISIBLE);
			supportLine.setVisibility(View.GONE);
			shareLine.setVisibility(View.GONE);
			likeLine.setVisibility(View.GONE);
			// The current time, formatted as yyyyMMddHHmmss, is sent as the enroll time for the
			// time sort.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String enrollTime = sdf.format(new Date(System.currentTimeMillis()));
			displayedExecutes.clear();
			firstLoad = true;
			lastId = "";
			isOrderTime2 = true;
			isOrderDefault = false;
			isOrderSupport = false;
			isOrderShare = false;
			isOrderLike = false;
			// The time sort alternates on each tap. timeOrderFlag starts false, so the first tap
			// sends orderBy "2" and the next one "1".
			if (timeOrderFlag) {
				loadExecutes("down", enrollTime, "1", "1");
				timeOrderFlag = false;
			} else {
				loadExecutes("down", enrollTime, "2", "1");
				timeOrderFlag = true;
			}
			break;
		case R.id.rl_share:
			timeText.setTextColor(getResources().getColor(R.color.home_inform_font));
			supportText.setTextColor(getResources().getColor(R.color.home_inform_font));
			shareText.setTextColor(getResources().getColor(R.color.tab_index));
			likeText.setTextColor(getResources().getColor(R.color.home_inform_font));
			timeLine.setVisibility(View.GONE);
			supportLine.setVisibility(View.GONE);
			shareLine.setVisibility(View.VISIBLE);
			likeLine.setVisibility(View.GONE);
			displayedExecutes.clear();
			firstLoad = true;
			lastId = "";
			isOrderTime2 = false;
			isOrderDefault = false;
			isOrderSupport = false;
			isOrderShare = true;
			isOrderLike = false;
			loadExecutes("down", "", null, "3");
			break;
		case R.id.rl_like:
			timeText.setTextColor(getResources().getColor(R.color.home_inform_font));
			supportText.setTextColor(getResources().getColor(R.color.home_inform_font));
			shareText.setTextColor(getResources().getColor(R.color.home_inform_font));
			likeText.setTextColor(getResources().getColor(R.color.tab_index));
			timeLine.setVisibility(View.GONE);
			supportLine.setVisibility(View.GONE);
			shareLine.setVisibility(View.GONE);
			likeLine.setVisibility(View.VISIBLE);
			displayedExecutes.clear();
			firstLoad = true;
			lastId = "";
			isOrderTime2 = false;
			isOrderDefault = false;
			isOrderSupport = false;
			isOrderShare = false;
			isOrderLike = true;
			loadExecutes("down", "", null, "4");
			break;
		default:
			break;
		}
	}
	/**
	 * 后台缓存或读取本地动态，结果通过handler发送
	 */
	private class LoadCacheTask extends AsyncTask<Void, Void, String> {
		/**
		 * Set only by loadFromCache when the local store has no rows. It tells onPostExecute to
		 * pass a server query on with message code 3.
		 */
		ConditionTaskExecute nextCondition;
		private double value;
		private String extra;
		private String type;
		private List<TaskExecute> executes;

		public LoadCacheTask(double value, String extra, String type,
				List<TaskExecute> executes) {
			this.value = value;
			this.extra = extra;
			this.type = type;
			this.executes = executes;
		}

		/**
		 * Type "2" caches a non-empty batch and reports 2, or reports 200 for an empty batch. Type
		 * "1" caches a non-empty batch or else reads a page from the store, and reports 200. Any
		 * other type, or an exception, reports 0.
		 */
		@Override
		protected String doInBackground(Void... params) {
			int result = 200;
			try {
				if ("2".equals(type)) {
					if (executes != null && executes.size() > 0) {
						cacheExecutes(executes);
						result = 2;
					} else {
						return 200 + "";
					}
				} else if ("1".equals(type)) {
					if (executes != null && executes.size() > 0) {
						cacheExecutes(executes);
					} else {
						try {
							loadFromCache(type);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					result = 0;
				}
			} catch (Exception e) {
				result = 0;
				e.printStackTrace();
			}
			return "" + result;
		}

		/**
		 * Reads up to pageSize rows for this task from the local store, starting from now on a
		 * refresh or from the last displayed row's enrollTime otherwise. Found rows are appended
		 * and pageCount advances. When nothing is stored, nextCondition asks the server for 10
		 * posts: "down" from the first row's time on a refresh, "up" from the last row's time
		 * otherwise.
		 */
		private void loadFromCache(String loadType) {
			String enrollTime = null;
			UniversityDao.init(context);
			try {
				String now = DateUtil.currentTimestamp();
				if (!refreshing) {
					if (displayedExecutes.size() > 0) {
						enrollTime = displayedExecutes.get(
								displayedExecutes.size() - 1).getEnrollTime();
					}
				} else {
					enrollTime = now;
				}
				List<BaseEntity> list = UniversityDao.findPageByTask(
						TaskExecute.class, null, false,
						Integer.valueOf(pageSize), Integer.valueOf(0),
						enrollTime, task.getId());
				if (list != null && list.size() > 0) {
					pageCount++;
					for (BaseEntity entity : list) {
						displayedExecutes.add((TaskExecute) entity);
					}
				} else {
					// 本地没有数据，准备从服务器拉取
					nextCondition = new ConditionTaskExecute();
					nextCondition.setContentNum(10);
					if (refreshing) {
						if (displayedExecutes.size() > 0) {
							TaskExecute execute = displayedExecutes.get(0);
							nextCondition.setEnrollTime(execute.getEnrollTime());
						}
						nextCondition.setPullType("down");
					} else {
						if (displayedExecutes.size() > 0) {
							TaskExecute execute = displayedExecutes
									.get(displayedExecutes.size() - 1);
							nextCondition.setEnrollTime(execute.getEnrollTime());
						}
						nextCondition.setPullType("up");
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Runs on the main thread and forwards the result to handler. It sends code 3 with a
		 * bundle holding nextCondition and the type when a server query is needed, and otherwise
		 * the numeric result.
		 */
		@Override
		protected void onPostExecute(String result) {
			Message message = Message.obtain();
			if (nextCondition != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("intentTranslateObject", nextCondition);
				bundle.putString("type", type);
				message.setData(bundle);
				message.what = 3;
			} else {
				message.what = StringUtils2.parseIntOrZero(result);
			}
			handler.sendMessage(message);
		}
	}
}
