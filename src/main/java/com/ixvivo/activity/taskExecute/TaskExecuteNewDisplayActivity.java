/*
 * Shows the works submitted for one task in a pull-to-refresh list and lets the user choose works
 * for one reward slot; the chosen works go into a list shared with that reward as held by App.
 * onCreate reads the Task and a reward index from the intent, builds the views and calls
 * searchExecutesWith, which sends a list request through searchTaskExecutes. handleSearchResponse
 * decrypts and parses the reply, drops works whose users are already chosen under another reward,
 * and onExecutesLoaded merges the rest into executes before onLoadFinished or refreshList updates
 * the adapter. Likes, collects, follows, reports, sharing and sort tabs each send their own
 * request, and processHttpResponse routes the replies by tag; a session error (1000) is replayed
 * through processLoginForSession from a map of saved arguments. Selection state lives in three
 * places that must stay in step: selectedExecutes (matched by user id), selectedIds (keyed by
 * execute id) and each TaskExecute's isPaySelected flag.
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
import android.view.ViewGroup;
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
import com.ixvivo.bean.TaskRewardVo;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.db.UniversityDao;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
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
import java.util.List;
import java.util.Map;

public class TaskExecuteNewDisplayActivity extends PullRefreshShareFragmentActivity
		implements View.OnClickListener, BaseFragmentActivity.CallInvokeFunctionListener {

	private static final int MAX_PAGE = 3;
	private static final String STATUS_ONE = "1";
	private static final String STATUS_TWO = "2";
	/**
	 * Tag that routes report replies in processHttpResponse.
	 */
	private static final String feedBackTag = "sendFeedBack";
	public static final int REWARD_TYPE_SCORE = 1;
	public static final int REWARD_TYPE_MONEY = 2;
	public static final int PULL_DOWN = 1;
	public static final int PULL_UP = 2;
	protected static final String TAG = "TaskExecuteDisplayActivity";

	/**
	 * Static, so the value survives across instances of this activity. handleSearchResponse lowers
	 * it to the smallest enrollTime by String.compareTo, which orders fixed-width digit timestamps
	 * by time.
	 */
	public static String earliestEnrollTime = null;

	/**
	 * Arguments of the last callInvokeFunctionByAdd call. The reply carries only a tag, so
	 * processHttpResponse reads these to update the tapped view or to rebuild the call after an
	 * automatic re-login.
	 */
	String taskExecuteId;
	UserInfo callUserInfo;
	View callbackView;
	String content;
	String opType;
	String pendingValue;

	Task task;
	/**
	 * Index into App.getTaskRewards() taken from the reward_position extra, or -1 when the extra
	 * is absent, which makes loadReward finish the activity. removeExecutesInOtherRewards skips
	 * this index, so only the other reward slots filter the fetched works.
	 */
	private int rewardPosition;
	private ArrayList<TaskRewardVo> rewardList;
	private TaskRewardVo reward;
	/**
	 * Rebuilt from scratch on every successful search reply in handleSearchResponse.
	 */
	List<TaskExecute> fetchedExecutes;

	// 奖励人数上限
	Integer personLimit;
	/**
	 * The same list object as the current reward's taskExecutes (see loadReward), so adding or
	 * removing here changes the reward held by App directly. Entries are matched by user id, so
	 * one user counts once even with several works.
	 */
	ArrayList<TaskExecute> selectedExecutes;
	/**
	 * Last search condition, kept so handleSearchResponse can resend it through
	 * processLoginForSession after a session error.
	 */
	ConditionTaskExecute condition;
	String from = "";
	String[] imageUrls;

	/**
	 * Used as a set of execute ids, with the same id as key and value. The pay checks and
	 * collectSelectedExecutes count this map, while checkRewardFull counts selectedExecutes.
	 */
	private Map<String, String> selectedIds = new HashMap<>();
	AsopTask asopTask;
	/**
	 * Decides in bindSelectView whether rows show the selection control instead of the action
	 * buttons.
	 */
	boolean isOwnTask = false;

	private boolean pendingFlag = false;
	/**
	 * Receives the result codes of LoadExecutesTask and is passed to each ExecuteActionTask;
	 * onDestroy drops its pending messages.
	 */
	Handler handler = new NewDisplayHandler(this);

	@ViewInject(R.id.id_btn_me_back)
	ImageButton backButton;

	@ViewInject(R.id.text_me_empty_titleBar)
	TextView titleText;

	@ViewInject(R.id.right_text)
	TextView rightText;

	@ViewInject(R.id.order_img)
	ImageView orderImg;
	@ViewInject(R.id.order_text)
	TextView orderText;

	@ViewInject(R.id.selectBottom)
	RelativeLayout selectBottomLayout;
	@ViewInject(R.id.allSelect)
	ImageView allSelectImg;

	private RelativeLayout payInfoLayout;
	private TextView payDesText;
	private TextView payCountText;
	private TextView payNumText;

	private TextView shareText, supportText, likeText, timeText;
	private View shareView, supportView, likeView, timeView;
	@ViewInject(R.id.noContent_img)
	ImageView noContentImg;
	CommonAdapter<TaskExecute> adapter;
	private TextView saveText;

	PopupWindow savePopup;
	PopupWindow reportPopup;
	PopupWindow cancelPopup;
	PopupWindow orderPopup;

	@ViewInject(R.id.enlargeImageLayout)
	RelativeLayout enlargeLayout;
	@ViewInject(R.id.enlargeImageView)
	ImageView enlargeImageView;

	Share share;

	/**
	 * True while a full reload is pending. onExecutesLoaded then replaces executes instead of
	 * merging, and onLoadFinished acts only while it is set and clears it, so it runs once per
	 * reload.
	 */
	boolean isRefreshing = true;
	/**
	 * Backing list of the adapter. Every clear, merge or refill here must be followed by
	 * refreshList or initListView for the list view to show it.
	 */
	List<TaskExecute> executes = new ArrayList<>();
	int pageSize = 15;
	/**
	 * Advanced on each non-empty pull-up batch and each page read from the local cache.
	 */
	int pageIndex = 0;
	/**
	 * Request tags that processHttpResponse and processOnFailure use to route replies.
	 */
	private final String searchRequestTag = "searchTaskList";
	private final String callInvokeTag = "callInvokeFunctionByAdd";
	/**
	 * Direction of the next merge: true puts new works in front in onExecutesLoaded and lets
	 * saveExecutesToDb trim the cache, false appends them and advances pageIndex. initViews sets
	 * it to true.
	 */
	boolean isPullDown = false;
	/**
	 * Sent as the paging cursor with every search; each sort tab resets it to an empty string so
	 * the search starts again from the top.
	 */
	String lastId = "";
	/**
	 * Scroll position restored through setSelectionFromTop by refreshList and by the
	 * enlarged-image handlers.
	 */
	int firstVisiblePos = 0;
	int topOffset = 0;
	boolean isFirstPage = true;
	MediaController mediaController;
	VideoView videoView;
	ImageView imageView;
	List<TaskExecute> cachedExecutes = new ArrayList<>();
	int lastPosition = -1;
	int lastSelectedPosition = -1;
	boolean hasLoaded = false;
	boolean isRefreshAll = false;

	/**
	 * Created once and shared by every row; rows are told apart through the view tag that
	 * bindItemButtons sets.
	 */
	View.OnClickListener contentClickListener = new NewDisplayContentClickListener(this);
	protected View.OnClickListener shareDialogClickListener = new NewDisplaySharePlatformClickListener(this);
	View.OnClickListener avatarClickListener = new NewDisplayUserInfoClickListener(this);
	View.OnClickListener optionClickListener = new NewDisplayAttentionClickListener(this);

	/**
	 * Report payload; sendFeedBack serializes it as JSON under the name feedBackInfo.
	 */
	AsopFeedback feedback = new AsopFeedback();

	/**
	 * Order matters here: ViewUtils.inject must run before initViews, which uses injected views
	 * such as selectBottomLayout, and initIntent must run before initViews, because the owner
	 * check and loadReward read task and rewardPosition.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_display);
		StatusBarUtil.setColor(this,getResources().getColor(R.color.status_bar_color),30);

		initInfo();
		ViewUtils.inject(this);
		initIntent();
		initViews();
		initBitmap();

		// from stays an empty string unless the task carries one; the value completeExecute makes
		// both back paths go to the home page.
		if (!StringUtils2.isEmpty(task.getFrom())) {
			from = task.getFrom();
		}

		// Type 0 tasks fetch their full details first and TaskDetailCallback receives the reply;
		// other types lay out images at once from the Task passed in the intent.
		if ("0".equals(task.getType())) {
			requestTaskDetail();
		} else {
			initImageLayout();
		}

		setCallInvokeFunctionListener(this);
		// Marks this first load as a full reload, so the reply replaces executes and builds the
		// adapter through onLoadFinished.
		isRefreshing = true;
		cachedExecutes.clear();
		// First search: pull type down, no enroll time and no ordering, with the current lastId.
		searchExecutesWith("down", "", (String) null, (String) null);

	}

	/**
	 * Snapshot of executes taken by setAllSelectState; onSelectAllClick refills executes from it.
	 */
	List<TaskExecute> allExecutes = new ArrayList<>();

	private void initViews() {

		payInfoLayout = (RelativeLayout) findViewById(R.id.rl_pay_info);
		payDesText = (TextView) findViewById(R.id.tv_pay_des);
		payCountText = (TextView) findViewById(R.id.tv_pay_count);
		payNumText = (TextView) findViewById(R.id.tv_pay_num);

		// 判断是不是任务的创建者
		if (StringUtils2.isNotEmpty(userInfo.getShopId()) && StringUtils2.isNotEmpty(task.getShopId())
				&& StringUtils2.isNotEmpty(task.getStatus()) && StringUtils2.isNotEmpty(task.getPaid())) {
			// The task counts as the user's own only when the shop ids match, status is 4 and paid
			// is 3. loadReward runs at the end of this method and hides selectBottomLayout again
			// whenever a reward position is given, while isOwnTask keeps its value and still
			// drives bindSelectView.
			if (userInfo != null && userInfo.isLogin() && userInfo.getShopId().equals(task.getShopId())
					&& "4".equals(task.getStatus()) && "3".equals(task.getPaid())) {
				isOwnTask = true;
				selectBottomLayout.setVisibility(View.VISIBLE);
			} else {
				isOwnTask = false;
				selectBottomLayout.setVisibility(View.GONE);
			}
		} else {
			isOwnTask = false;
			selectBottomLayout.setVisibility(View.GONE);
		}

		findViewById(R.id.rl_share).setOnClickListener(this);
		shareText = (TextView) findViewById(R.id.tv_share);
		shareView = findViewById(R.id.v_share);

		// The title bar's skip view is relabelled 保存 and reaches onJumpOverClick through onClick.
		saveText =  (TextView) findViewById(R.id.jump_ovecr_id);
		saveText.setText("保存");
		saveText.setVisibility(View.VISIBLE);
		saveText.setOnClickListener(this);

		findViewById(R.id.rl_support).setOnClickListener(this);
		supportText = (TextView) findViewById(R.id.tv_support);
		supportView = findViewById(R.id.v_support);

		findViewById(R.id.rl_like).setOnClickListener(this);
		likeText = (TextView) findViewById(R.id.tv_like);
		likeView = findViewById(R.id.v_like);

		findViewById(R.id.rl_time).setOnClickListener(this);
		timeText = (TextView) findViewById(R.id.tv_time);
		timeView = findViewById(R.id.v_time);

		dialog = new LoadingProgressDialog(this, "正在加载中", R.drawable.frame_ixvivo);
		titleText.setText(getResources().getString(R.string.workDisplay));
		rightText.setVisibility(View.GONE);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.id_home_pull_refresh_list);
		// Only the bottom pull gesture is enabled, so pulling loads more works instead of
		// refreshing from the top.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		mListView = mPullRefreshListView.getRefreshableView();
		initPullFreshListView();
		isPullDown = true;

		loadReward();
	}

	/**
	 * context falls back to the application context when it is still unset. The Task arrives
	 * serialized under intentTranslateObject, and the reward index under reward_position, with -1
	 * as its default.
	 */
	private void initIntent() {
		context = context == null ? getApplicationContext() : context;
		initAuthCheck();
		Intent intent = getIntent();
		task = (Task) intent.getSerializableExtra("intentTranslateObject");
		rewardPosition = intent.getIntExtra("reward_position", -1);
		if (task == null) {
			finish();
		}
	}

	// 获得当前奖励
	private void loadReward() {
		// With a valid index the pay summary replaces the selection bar, and the reward's own
		// taskExecutes list becomes selectedExecutes; a missing list is created and stored back on
		// the reward so both keep sharing one list. A negative index closes the activity.
		if (rewardPosition >= 0) {
			selectBottomLayout.setVisibility(View.GONE);
			payInfoLayout.setVisibility(View.VISIBLE);
			rewardList = App.getTaskRewards();
			reward = rewardList.get(rewardPosition);
			selectedExecutes = reward.getTaskExecutes();
			if (selectedExecutes == null) {
				selectedExecutes = new ArrayList<>();
				reward.setTaskExecutes(selectedExecutes);
			}
			updateRewardText();
		} else {
			finish();
		}
	}

	/**
	 * Fills in the reward text, the count line from buildRewardDesc and, through checkRewardFull,
	 * the selected/limit counter.
	 */
	private void updateRewardText() {
		String rewardDesc = reward.getRewardDesc();
		String desTxt = "";
		desTxt = TextUtils.isEmpty(rewardDesc) ? "" : rewardDesc;
		payDesText.setText(desTxt);

		String countDesc = buildRewardDesc(reward);
		payCountText.setText(countDesc);
		checkRewardFull();
	}

	// 检测已选人数是否未超出奖励人数，并设置当前奖励已选中人数
	private boolean checkRewardFull() {
		// Reward type 2 takes the limit from scorePersons and type 3 from moneyPersons, with
		// negatives clamped to 0. Another non-empty type keeps the previous personLimit, and an
		// empty type counts 0 selected. The counter is written and true returned only while the
		// choice stays within the limit: limit 3 with 2 chosen shows 2/3 and returns true, while 4
		// chosen returns false and leaves the old text. With personLimit still null it returns
		// false.
		boolean isFull = false;
		String rewardType = reward.getRewardType();
		int selectedNum = 0;
		if (!TextUtils.isEmpty(rewardType)) {

			if ("2".equals(rewardType)) {
				personLimit = reward.getScorePersons();
				personLimit = personLimit < 0 ? 0 : personLimit;
			} else if ("3".equals(rewardType)) {
				personLimit = reward.getMoneyPersons();
				personLimit = personLimit < 0 ? 0 : personLimit;
			}

			selectedNum = selectedExecutes.size();
		}
		if (personLimit != null && selectedNum <= personLimit) {
			isFull = true;
			payNumText.setText(selectedNum + "/" + personLimit);
		}
		return isFull;
	}

	@OnClick(R.id.scroll_top_btn)
	private void onScrollTopClick(View v) {
		// Jumps to the first row only when an adapter exists and there is data;
		// setSelectionFromTop(0, 0) puts row 0 at the top edge.
		if (adapter != null && executes != null && executes.size() > 0) {
			mListView.setSelectionFromTop(0, 0);
		}
	}

	/**
	 * The first page builds the adapter in initListView; later full reloads only notify the
	 * existing adapter, without restoring the scroll position.
	 */
	final void onLoadFinished() {
		if (isRefreshing) {
			dismissDialog();
			isRefreshing = false;

			if (isFirstPage) {
				initListView();
			} else {
				refreshList(false);
			}
		}
	}

	protected void refreshListDefault() {
		refreshList(true);
	}

	/**
	 * Notifies the adapter, then, when asked, posts the scroll restore 1 ms later so it runs on a
	 * later main-thread pass instead of inside the data change; onRefreshComplete ends the pull
	 * gesture. Without an adapter, only the dialog is dismissed.
	 */
	protected void refreshList(boolean isScrollTop) {
		dismissDialog();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			if (isScrollTop) {
				mListView.postDelayed(new Runnable() {
					public void run() {
						mListView.setSelectionFromTop(firstVisiblePos, topOffset);
					}
				}, 1);
			}
			mPullRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * 点击返回
	 */
	@OnClick(R.id.id_btn_me_back)
	private void onBackClick(View v) {
		// Same rule as the hardware back key in onKeyDown, minus closing the enlarged image.
		if ("completeExecute".equals(from)) {
			jump2HomePage();
		} else {
			gotoBack();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (enlargeLayout.getVisibility() == View.VISIBLE) {
				enlargeLayout.setVisibility(View.GONE);
			} else {
				if ("completeExecute".equals(from)) {
					jump2HomePage();
				} else {
					gotoBack();
				}
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	// 构建奖励描述
	private String buildRewardDesc(TaskRewardVo reward) {
		// Type 2 describes points and type 3 money, with each negative figure shown as 0; any
		// other type gives an empty string. For example scorePersons 3, perScore 10 and
		// sumRewardScore 30 give 3名 每人10积分 总计30积分, and the money figures are doubles, so a
		// per-person amount of 5 prints as 5.0元.
		String descText = "";
		String rewardType = reward.getRewardType();
		if (!TextUtils.isEmpty(rewardType)) {
			if ("2".equals(rewardType)) {
				Integer scorePerson = reward.getScorePersons();
				scorePerson = scorePerson < 0 ? 0 : scorePerson;
				Integer sumScore = reward.getSumRewardScore();
				sumScore = sumScore < 0 ? 0 : sumScore;
				Integer perScore = reward.getPerScore();
				perScore = perScore < 0 ? 0 : perScore;
				descText = scorePerson + "名   每人" + perScore + "积分   总计" + sumScore + "积分";
			} else if ("3".equals(rewardType)) {
				Integer moneyPerson = reward.getMoneyPersons();
				moneyPerson = moneyPerson < 0 ? 0 : moneyPerson;
				double sumMoney = reward.getSumRewardMoney();
				sumMoney = sumMoney < 0 ? 0 : sumMoney;
				double perMoney = reward.getPerMoney();
				perMoney = perMoney < 0 ? 0 : perMoney;
				descText = moneyPerson + "名   每人" + perMoney + "元   总计" + sumMoney + "元";
			}
		}
		return descText;
	}

	// 获取任务的详情
	private void requestTaskDetail() {
		// Sends a POST with method=load in the query string and, in the body, the task id, the
		// viewer's id as fansId, the token when logged in and a fixed ver value;
		// TaskDetailCallback receives the reply together with this activity.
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
			httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_PATH, params, new TaskDetailCallback(this));
		} catch (Exception e) {
		}
	}

	/**
	 * A null result leaves task untouched and skips the image layout. A failed field copy is only
	 * logged, and initImageLayout still runs on whatever was copied.
	 */
	protected void copyTaskData(AsopTask resultTask) {
		if (resultTask != null) {
			try {
				ImageUtil.copyTaskFields(resultTask, task);
			} catch (Exception e) {
				e.printStackTrace();
			}
			initImageLayout();
		}
	}

	// 图片
	private void initImageLayout() {
		// imgSrcs holds pipe-separated entries; split takes a regex, so the pipe is escaped.
		String imgSrcs = task.getImgSrcs();
		if (!StringUtils2.isEmpty(imgSrcs)) {
			String[] split = imgSrcs.split("\\|");
			if (split.length > 0) {
				new RelativeLayout.LayoutParams(DisplayMetricsHolder.screenWidth, 500);
			}
		}
	}

	/**
	 * Only pull-down batches touch the local cache, but every non-empty batch is appended to
	 * executes. A DbException is logged and stops the rest of the step, so that batch is neither
	 * cached nor appended.
	 */
	void saveExecutesToDb(List<TaskExecute> newExecutes) {
		UniversityDao.init(context);
		if (newExecutes != null) {
			try {
				if (newExecutes.size() > 0) {
					if (isPullDown) {
						// The old rows are read before the new ones are saved, so the trim below
						// works on old rows only: with pageSize 15 and 5 new works, startIndex is
						// 10, and old rows from index 10 on are deleted, leaving at most 10 old
						// and 5 new.
						List<BaseEntity> cacheExecutes = UniversityDao.findAllOrdered("enrollTime", true,
								TaskExecute.class);
						UniversityDao.saveAll(newExecutes);

						int startIndex = pageSize - newExecutes.size();
						if (cacheExecutes != null && cacheExecutes.size() > startIndex) {
							for (int i = startIndex; i < cacheExecutes.size(); i++) {
								UniversityDao.delete(cacheExecutes.get(i));
							}
						}
					}
					executes.addAll(newExecutes);
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * totalContentNum tells the server how many works are already loaded. The condition is kept in
	 * a field so that a session-error reply can resend it, and the reply comes back tagged
	 * searchRequestTag for handleSearchResponse.
	 */
	void searchTaskExecutes(ConditionTaskExecute condition, String from) {
		condition.setTotalContentNum(executes.size());
		this.condition = condition;
		String conditionString = JSON.toJSONString(condition);
		HttpRequestBean bean = new HttpRequestBean();
		bean.setHttpUrl(ApiConfig.TASK_EXECUTE_PATH);
		bean.setMethod("list");
		bean.setCondition(conditionString);
		bean.setConditionName("condition");
		bean.setLogin(true);
		httpRequest(bean, searchRequestTag);
		showDialog();
	}

	@Override
	protected void processLoginForSession(Map<String, Object> map) {
		// 先处理登录返回重新定义的参数，在处理回调前的操作
		ConditionTaskExecute upCondition = null;
		String compareType = "";
		String configId = "";
		String methodType = "";
		String content = "";
		UserInfo uInfo = null;
		View view = null;

		if (map.containsKey("condition")) {
			upCondition = (ConditionTaskExecute) map.get("condition");
		}
		if (map.containsKey("from")) {
			compareType = (String) map.get("from");
		}
		if (map.containsKey("opType")) {
			methodType = (String) map.get("opType");
		}
		if (map.containsKey("taskId")) {
			configId = (String) map.get("taskId");
		}
		if (map.containsKey("content")) {
			content = (String) map.get("content");
		}
		if (map.containsKey("v")) {
			view = (View) map.get("v");
		}
		if (map.containsKey("uInfo")) {
			uInfo = (UserInfo) map.get("uInfo");
		}

		String type = "";
		if (map.containsKey("type")) {
			type = (String) map.get("type");
		}
		if ("add".equals(type)) {
			callInvokeFunctionByAdd(methodType, configId, content, view, uInfo);
		} else if ("remove".equals(type)) {
			removeLikeOrCollect(methodType, configId, view, uInfo);
		} else if ("search".equals(type)) {
			searchTaskExecutes(upCondition, compareType);
		}
	}

	/**
	 * A non-null list always passes the size check, even when empty. On a full reload the list
	 * replaces executes and the load finishes; otherwise a pull-down batch goes in front, a
	 * non-empty pull-up batch goes at the end with pageIndex advanced, and the list refreshes with
	 * its scroll position restored.
	 */
	protected void onExecutesLoaded(List<TaskExecute> execute) {
		if (execute != null) {
			int size = execute.size();
			if (size >= 0) {
				dismissDialog();
				if (isRefreshing) {
					executes.clear();
					executes.addAll(execute);
					onLoadFinished();
				} else {
					if (isPullDown) {
						executes.addAll(0, execute);
					}
					if (execute != null && execute.size() > 0 && !isPullDown) {
						pageIndex++;
						executes.addAll(execute);
					}
					refreshListDefault();
				}
			}
		}
	}

	/**
	 * Icon visibility is worked out from the work's userType by ImageUtil; a null work changes
	 * nothing.
	 */
	void setUserTypeIcons(ImageView platForm, ImageView authentication, ImageView gender,
			TaskExecute execute) {
		if (execute != null) {
			String userType = execute.getUserType();
			ImageUtil.setVisibilityByType(userType, platForm, authentication, gender);
		}
	}

	// 任务执行列表
	private void initListView() {
		// An empty first load shows the no-content image and leaves adapter null, and refreshList
		// and onScrollTopClick then skip their work.
		if (executes.size() > 0 && executes != null) {
			adapter = new TaskExecuteNewDisplayAdapter(this, context, executes, R.layout.task_execute_list_item);
			mPullRefreshListView.setAdapter(adapter);
			mPullRefreshListView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true));
			mPullRefreshListView.setOnScrollListener(new VideoScrollListener(this));
			mPullRefreshListView.setOnTouchListener(new ActivityTouchListener(this));
			mPullRefreshListView.setOnRefreshListener(new PullRefreshListener(this));
		} else {
			noContentImg.setVisibility(View.VISIBLE);
		}
	}

	// 弹出保存图片对话框
	public void showSaveImagePopup(Context context, View parent) {
		// The popup is 70% of the screen width, 756 px on a 1080 px wide display, and centred over
		// parent. It is created non-focusable, and the enlarged-image handlers dismiss it and
		// restore the background alpha.
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View showView = layoutInflater.inflate(R.layout.enlarge_image_dialog, null, false);
		showView.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int devWidth = (int) (dm.widthPixels * 0.7);
		savePopup = new PopupWindow(showView, devWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		savePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
		RelativeLayout saveImage = (RelativeLayout) showView.findViewById(R.id.saveImage);
		saveImage.setOnClickListener(new NewDisplaySaveImageClickListener(this));
		RelativeLayout cancelSave = (RelativeLayout) showView.findViewById(R.id.cancelSaveImage);
		cancelSave.setOnClickListener(new CancelSaveImageClickListener(this));
		savePopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * Owners see the choose control instead of the action buttons. Each bind works the tick out
	 * again from selectedExecutes, so a recycled row does not keep the state of the row it showed
	 * before.
	 */
	protected void bindSelectView(ViewHolder holder, TaskExecute taskExecute) {
		if (isOwnTask) {
			holder.setVisibility(R.id.selectImg, View.VISIBLE);
			holder.setVisibility(R.id.ll_display_choose, View.VISIBLE);
			holder.setVisibility(R.id.ll_display_button, View.GONE);
			ImageView selectImg = (ImageView) holder.findView(R.id.selectImg);
			LinearLayout selectView = (LinearLayout) holder.findView(R.id.ll_display_choose);
			restoreSelectState(taskExecute, holder);
			if (selectView != null) {
				selectView.setOnClickListener(new WorkSelectClickListener(this, taskExecute, selectImg));
			}
		} else {
			holder.setVisibility(R.id.selectImg, View.GONE);
			holder.setVisibility(R.id.ll_display_choose, View.GONE);
			holder.setVisibility(R.id.ll_display_button, View.VISIBLE);
		}
	}

	// 恢复行选中状态
	private void restoreSelectState(TaskExecute taskExecute, ViewHolder holder) {
		// Starts unselected and turns selected on the first entry of selectedExecutes with the
		// same user id; that id also goes into selectedIds, so works chosen earlier for this
		// reward count toward the pay checks.
		taskExecute.setIsPaySelected("0");
		holder.setImageResource(R.id.selectImg, R.drawable.ic_unselect);
		for (int i = 0; i < selectedExecutes.size(); i++) {
			TaskExecute execute2 = selectedExecutes.get(i);
			if (taskExecute.getUserId().equals(execute2.getUserId())) {
				taskExecute.setIsPaySelected("1");
				holder.setImageResource(R.id.selectImg, R.drawable.ic_select_success);
				selectedIds.put(taskExecute.getId(), taskExecute.getId());
				break;
			} else {
				taskExecute.setIsPaySelected("0");
				holder.setImageResource(R.id.selectImg, R.drawable.ic_unselect);
			}
		}
	}

	/**
	 * Matches on user id, so a user with several works counts as one choice.
	 */
	private boolean isUserSelected(TaskExecute taskExecute) {
		for (TaskExecute execute2 : selectedExecutes) {
			if (taskExecute.getUserId().equals(execute2.getUserId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A work is added only when no chosen work has the same user id; the empty-list branch skips
	 * that scan. The list, the row flag, the icon and selectedIds change together.
	 */
	void selectExecute(TaskExecute taskExecute, ImageView selectImg) {
		if (selectedExecutes.size() != 0) {
			if (!isUserSelected(taskExecute)) {
				selectedExecutes.add(taskExecute);
				taskExecute.setIsPaySelected("1");
				selectImg.setImageResource(R.drawable.ic_select_success);
				selectedIds.put(taskExecute.getId(), taskExecute.getId());
			}
		} else {
			selectedExecutes.add(taskExecute);
			taskExecute.setIsPaySelected("1");
			selectImg.setImageResource(R.drawable.ic_select_success);
			selectedIds.put(taskExecute.getId(), taskExecute.getId());
		}
	}

	/**
	 * Scans from the end and removes the first work whose user id matches, then stops; selectedIds
	 * drops the id of the tapped work.
	 */
	void unselectExecute(TaskExecute taskExecute, ImageView selectImg) {
		for (int i = selectedExecutes.size() - 1; i >= 0; i--) {
			TaskExecute execute2 = selectedExecutes.get(i);
			if (taskExecute.getUserId().equals(execute2.getUserId())) {
				selectedExecutes.remove(execute2);
				taskExecute.setIsPaySelected("0");
				selectImg.setImageResource(R.drawable.ic_unselect);
				selectedIds.remove(taskExecute.getId());
				break;
			}
		}
	}

	// 刷新全选状态
	final void refreshSelectAll() {
		checkRewardFull();
		if (this.executes != null && selectedIds != null && selectedIds.size() == this.executes.size()
				&& selectedIds.size() > 0) {
			allSelectImg.setImageResource(R.drawable.ic_select_success);
		} else {
			allSelectImg.setImageResource(R.drawable.ic_unselect);
		}
		if (this.executes != null && selectedExecutes != null && selectedExecutes.size() == this.executes.size()
				&& selectedExecutes.size() > 0) {
			allSelectImg.setImageResource(R.drawable.ic_select_success);
		} else {
			allSelectImg.setImageResource(R.drawable.ic_unselect);
		}
	}

	/**
	 * allSelected changes only in onSelectAllClick; picking rows one by one does not update it.
	 * payCheckFailed is reset in onPayClick and set by the two check methods.
	 */
	private boolean allSelected = false;
	private boolean payCheckFailed = false;

	@OnClick(R.id.allSelect)
	private void onSelectAllClick(View v) {
		if (!allSelected) {
			allSelected = true;
			allSelectImg.setImageResource(R.drawable.ic_select_success);
			setAllSelectState("1");
		} else {
			allSelected = false;
			allSelectImg.setImageResource(R.drawable.ic_unselect);
			selectedIds.clear();
			selectedExecutes.clear();
			setAllSelectState("0");
		}
		executes.clear();
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		executes.addAll(allExecutes);
		refreshList(false);
	}

	@OnClick(R.id.id_btn_confirm_pay)
	private void onPayClick(View v) {
		String rewardType2 = task.getRewardType();

		if (!TextUtils.isEmpty(rewardType2)) {
			int rewardType = StringUtils2.parseIntOrZero(rewardType2);
			payCheckFailed = false;
			switch (rewardType) {
			case 1:
				checkRequireNum();
				break;
			case 2:
				checkSelectNotEmpty();
				break;
			case 4:
				checkRequireNum();
				break;
			case 5:
				checkSelectNotEmpty();
				break;
			default:
				break;
			}
			if (payCheckFailed) {
				return;
			}

			// 判断是否可以付款
			if (task.getPaid().equals("1") || task.getPaid().equals("2")) {
				toast("已支付");
			} else {
				if (AppConstants.fourCode.equals(task.getStatus())) {

					// This local list hides the field of the same name, so the pay screen gets
					// only works from executes whose ids are in selectedIds.
					List<TaskExecute> selectedExecutes = new ArrayList<>();
					collectSelectedExecutes(selectedExecutes);
					if (selectedExecutes != null && selectedExecutes.size() > 0) {
						String taskExecuteString = JSON.toJSONString(selectedExecutes);
						Intent intent = new Intent(TaskExecuteNewDisplayActivity.this, TaskExecutePayActivity.class);
						intent.putExtra("intentTranslateObject", taskExecuteString);
						intent.putExtra("asoptaskext", task);
						startActivity(intent);
					}
				} else {
					toast("任务还没结束！");
				}
			}
		}

	}

	// 选择人数达到要求的人数
	private void checkRequireNum() {
		// With 10 submitted and requirePersonNum 5, fewer than 5 chosen ids fails; with 3
		// submitted, no more than the 5 required, a single choice is enough. A null or zero
		// submitted count, or an empty requirement, skips the check. A non-numeric requirement
		// parses to 0, and then even an empty choice passes.
		Integer submittedNum = task.getSubmittedNum();
		String requiredNum = task.getRequirePersonNum();
		if (submittedNum != null && submittedNum > 0) {
			if (!TextUtils.isEmpty(requiredNum)) {
				int rnum = StringUtils2.parseIntOrZero(requiredNum);
				if (submittedNum > rnum) {
					if (selectedIds == null || selectedIds.size() < rnum) {
						toast("请至少选择" + requiredNum + "人");
						payCheckFailed = true;
					}
				} else {
					checkSelectNotEmpty();
				}
			}
		}
	}

	// 选择人数不为空
	private void checkSelectNotEmpty() {
		// A null or empty selectedIds fails with a toast.
		if (selectedIds == null || selectedIds.size() <= 0) {
			toast("请至少选择一项！");
			payCheckFailed = true;
		}
	}

	/**
	 * Each chosen work gets isPaySelected reset to 0 and the task's price copied onto it before it
	 * is handed on; chosen ids with no work in executes are left out.
	 */
	private void collectSelectedExecutes(List<TaskExecute> selectedExecutes) {
		if (this.executes != null && this.executes.size() > 0) {
			if (selectedIds != null && selectedIds.size() > 0) {
				for (TaskExecute execute : this.executes) {
					if (selectedIds.containsKey(execute.getId())) {
						execute.setIsPaySelected("0");
						execute.setPrice(task.getPrice());
						selectedExecutes.add(execute);
					}
				}
			}
		}
	}

	/**
	 * Takes the snapshot in allExecutes while marking each work. With an empty executes the old
	 * snapshot is kept, and onSelectAllClick copies that back into executes.
	 */
	private void setAllSelectState(String isSelect) {
		if (this.executes != null && this.executes.size() > 0) {
			allExecutes.clear();
			for (TaskExecute execute : this.executes) {
				allExecutes.add(execute);
				if ("1".equals(isSelect)) {
					selectedIds.put(execute.getId(), execute.getId());
					if (!isUserSelected(execute)) {
						selectedExecutes.add(execute);
					}
				}
				execute.setIsPaySelected(isSelect);
			}
		}
	}

	/**
	 * Avatar and name share one listener and find their work through the view tag. The comment
	 * button gets a fresh listener carrying the row position and work. Share, like and collect
	 * views also carry the work as their tag, and applyLikeOrCollect reads it back for collects.
	 */
	protected void bindItemButtons(final ViewHolder holder, TaskExecute execute, final int position) {
		if (execute != null) {
			// 绑定播放按钮
			RelativeLayout playerLayout = (RelativeLayout) holder.findView(R.id.player_layout);
			if (playerLayout != null) {
				playerLayout.setOnClickListener(new PlayerLayoutClickListener(this));
			}

			// 用户头像的绑定点击操作
			ImageView avatarView = (ImageView) holder.findView(R.id.id_plat_form_item_avater);
			if (avatarView != null) {
				avatarView.setTag(execute);
				avatarView.setOnClickListener(avatarClickListener);
			}
			TextView avatarTextView = (TextView) holder.findView(R.id.id_user_avatar_text);
			if (avatarTextView != null) {
				avatarTextView.setTag(execute);
				avatarTextView.setOnClickListener(avatarClickListener);
			}

			// 评论按钮
			LinearLayout commentView = (LinearLayout) holder.findView(R.id.id_btn_comment);
			if (commentView != null) {
				commentView.setTag(execute);
				commentView.setOnClickListener(new NewDisplayCommentClickListener(this, position, execute));
			}

			// 分享按钮
			LinearLayout shareView = (LinearLayout) holder.findView(R.id.id_taskexecute_share);
			if (shareView != null) {
				shareView.setTag(execute);
				shareView.setOnClickListener(new ThrottledDetailClickListener(this));
			}

			LinearLayout likeView = (LinearLayout) holder.findView(R.id.id_btn_zan);
			if (likeView != null) {
				likeView.setTag(execute);
				likeView.setOnClickListener(new NewDisplayNiceClickListener(this));

			}

			LinearLayout collectView = (LinearLayout) holder.findView(R.id.id_btn_collect);
			if (collectView != null) {
				collectView.setTag(execute);
				collectView.setOnClickListener(new NewDisplayCollectClickListener(this));
			}
		}
	}

	File cachedFile = null;

	// 加载图片，并按磁盘缓存图片的宽高比调整view大小
	public void loadImageIntoView(ImageView mImage, String url, BitmapUtils bitmapUtils) {
		// Remote URLs go through bitmapUtils; anything else is read as a local file path at
		// inSampleSize 2, which halves each side. cachedFile is looked up before display, so only
		// images already in the disk cache resize the view.
		if (mImage != null && bitmapUtils != null) {
			cachedFile = bitmapUtils.getBitmapFileFromDiskCache(url);
			if (url.startsWith("http://") || url.startsWith("https://")) {

				bitmapUtils.display(mImage, url);
			} else {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				Bitmap bm = BitmapFactory.decodeFile(url, options);
				mImage.setImageBitmap(bm);
				if (bm != null && !bm.isRecycled()) {
				}
			}
			// Only the bounds are decoded to size the view to the screen width with matching
			// height: a 1080x720 image on a 720 px wide screen gives 1080 / 720.1 ≈ 1.49979 and
			// 720 / 1.49979 ≈ 480, so the view becomes 720x480. The added 0.1 keeps the divisor
			// above zero.
			if (cachedFile != null) {
				FileInputStream fs = null;
				try {
					fs = new FileInputStream(cachedFile);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(fs, null, options);
					int w = options.outWidth;
					int h = options.outHeight;
					// 计算出实际宽高和目标宽高的比率
					float webWidth2 = w / (DisplayMetricsHolder.screenWidth + 0.1f);
					float webHeight2 = h / webWidth2;
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(DisplayMetricsHolder.screenWidth,
							(int) webHeight2);
					param.addRule(RelativeLayout.CENTER_IN_PARENT);
					mImage.setLayoutParams(param);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (fs != null) {
						try {
							fs.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	@OnClick(R.id.enlargeImageLayout)
	private void onEnlargeShowClick(View v) {
		enlargeLayout.setVisibility(View.VISIBLE);
		enlargeImageView.setVisibility(View.VISIBLE);
		mListView.setSelectionFromTop(firstVisiblePos, topOffset);
		if (savePopup != null) {
			savePopup.dismiss();
		}
		setBackgroundAlpha(1.0f);
	}

	@OnClick(R.id.enlargeImageView)
	private void onEnlargeCloseClick(View v) {
		enlargeLayout.setVisibility(View.GONE);
		enlargeImageView.setVisibility(View.VISIBLE);
		mListView.setSelectionFromTop(firstVisiblePos, topOffset);
		if (savePopup != null) {
			savePopup.dismiss();
		}
		setBackgroundAlpha(1.0f);
	}

	// 分享作品
	void shareExecute(TaskExecute execute) {
		// The share text names the author and the task title, the image is the first of the
		// comma-separated small images, and the link is built from the task id, the app version
		// and the work id. The window is dimmed before the dialog appears, and the base class's
		// dismiss listener is attached.
		share = new Share();
		share.setType("2");
		share.setShareType("1");
		share.setTitle(execute.getTitle());
		share.setContent(execute.getUserNickName() + " 参与任务“" + execute.getTaskTitle() + "”！天天向上邀你High！");
		share.setId("" + execute.getId());
		if (!StringUtils2.isEmpty(execute.getSmallImgUrls())) {
			String[] split = execute.getSmallImgUrls().split(",");
			share.setImgSrc(split[0]);
		}
		// A version name set earlier in ImageUtil.appVersion is reused. It is looked up from App only when
		// empty.
		ImageUtil.appVersion = StringUtils2.isEmpty(ImageUtil.appVersion) ? App.getVersionName(context)
				: ImageUtil.appVersion;
		share.setUrl(ImageUtil.buildShareLink(task.getId(), ImageUtil.appVersion, execute.getId()));
		backgroundAlpha(0.5f);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		select = new ShareDialog(this, shareDialogClickListener, share, R.layout.friend_share_dialog);
		select.setLongClickListener(longListener);
		select.setOnDismissListener(new PullRefreshShareFragmentActivity.poponDismissListener());
		select.showAtLocation((View) findViewById(R.id.id_pull_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	protected void processAddShareReusltCallBack(AsopShare share) {

	}

	@Override
	protected void callInvokeFunctionByAdd(String opType, String taskExecuteId, String content, View v,
			UserInfo userInfo) {
		this.opType = opType;
		this.taskExecuteId = taskExecuteId;
		this.content = content;
		this.callbackView = v;
		this.callUserInfo = userInfo;
		if (userInfo != null && userInfo.isLogin()) {
			// 实例化一个HttpRequestBean类
			HttpRequestBean bean = new HttpRequestBean();
			bean.setCondition(content);
			bean.setConditionName("content");
			bean.setHttpUrl(ApiConfig.TASK_EXECUTE_PATH);
			bean.setMethod("function");
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("opType", opType);
			paramsMap.put("taskExecuteId", taskExecuteId);
			paramsMap.put("userId", userInfo.getId());
			bean.setBodyParams(true);
			bean.setParamMap(paramsMap);
			httpRequest(bean, callInvokeTag);
			showDialog();
		} else {
			jump2Page(LoginActivity.class);
		}
	}

	/**
	 * type 2 is a like and 3 a collect. The view must be a LinearLayout whose child 0 is the icon
	 * and, for likes, whose child 1 is the label. After the view is updated, the local counts and
	 * flags change, and ExecuteActionTask runs with handler.
	 */
	public void applyLikeOrCollect(View v, String type, String configId, String methodType) {
		App application = (App) getApplication();
		if (v != null) {
			if ("2".equals(type)) {
				LinearLayout view = (LinearLayout) v;
				TextView textView = (TextView) view.getChildAt(1);
				ImageView imageView = (ImageView) view.getChildAt(0);
				String text = textView.getText().toString();
				int currentCount = 0;
				// The count is read back from the label: 赞(12) gives the substring 12, add makes
				// 13 and remove 11, never below 0. 赞() leaves an empty substring, which parses to
				// 0.
				if ((!StringUtils2.isEmpty(text)) && (text.length() > 2)) {
					currentCount = StringUtils2.parseIntOrZero(text.substring("赞(".length(), text.length() - 1));
				}
				if ("add".equals(methodType)) {
					toastForTip("赞成功！");
					currentCount++;
					imageView.setImageResource(R.drawable.ic_heart_after);
				} else if ("remove".equals(methodType)) {
					toastForTip("取消赞！");
					currentCount = currentCount < 1 ? 0 : currentCount - 1;
					currentCount = currentCount < 1 ? 0 : currentCount;
					imageView.setImageResource(R.drawable.ic_heart_before);
				}
				textView.setText("赞(" + currentCount + ")");
				updateExecuteCount(configId, methodType, "2");
				new ExecuteActionTask(handler,context,application,userInfo,type,configId,currentCount,methodType).execute();
			} else if ("3".equals(type)) {
				LinearLayout view = (LinearLayout) v;
				ImageView imageView = (ImageView) view.getChildAt(0);
				TaskExecute execute = (TaskExecute) v.getTag();
				// For collects the task receives 1 on add and 0 otherwise, and the work's
				// isCollected flag follows.
				int count = 1;
				if ("add".equals(methodType)) {
					toastForTip("收藏成功！");
					imageView.setImageResource(R.drawable.ic_mark_after);
					execute.setIsCollected("1");
				} else {
					if ("remove".equals(methodType)) {
						toastForTip("取消收藏！");
						imageView.setImageResource(R.drawable.ic_mark_before);
						execute.setIsCollected("0");
					}
					count = 0;
				}
				updateExecuteCount(configId, methodType, "3");
				new ExecuteActionTask(handler,context,application,userInfo,type,configId,count,methodType).execute();

			}
		}
	}

	// 同步列表中作品的赞、收藏数
	private void updateExecuteCount(String executeId, String methodType, String type) {
		// Stops at the first work with the given id and moves its like or collect counter by one
		// in the direction of methodType, setting the matching flag; any methodType other than
		// remove counts as add.
		if (!StringUtils2.isEmpty(executeId) && executes != null && executes.size() > 0) {
			for (TaskExecute execute : executes) {
				if ("2".equals(type)) {
					if (executeId.equals(execute.getId())) {
						int niceSize = execute.getNiceSize();
						if ("remove".equals(methodType)) {
							execute.setIsNiced("0");
							niceSize--;
						} else {
							execute.setIsNiced("1");
							niceSize++;
						}
						execute.setNiceSize(niceSize);
						return;
					}
				} else if ("3".equals(type) && executeId.equals(execute.getId())) {
					int markSize = execute.getMarkSize();
					if ("remove".equals(methodType)) {
						execute.setIsCollected("0");
						markSize--;
					} else {
						execute.setIsCollected("1");
						markSize++;
					}
					execute.setMarkSize(markSize);
					return;
				}
			}
		}
	}

	/**
	 * Only opType 2 or 3 sets method=removeNice and the identifying fields;
	 * OperationRemoveCallback gets the view and arguments for the reply. xUtils HttpUtils.send
	 * runs the request asynchronously, so the finally block dismisses the dialog as soon as send
	 * returns.
	 */
	protected void removeLikeOrCollect(String opType, String taskExecuteId, View v, UserInfo info) {
		try {
			if (info == null || !info.isLogin()) {
				jump2Page(LoginActivity.class);
			} else {
				RequestParams params = new RequestParams();
				if ("2".equals(opType) || "3".equals(opType)) {
					params.addQueryStringParameter("method", "removeNice");
					params.addBodyParameter("opType", opType);
					params.addBodyParameter("taskExecuteId", taskExecuteId);
					params.addBodyParameter("userId", info.getId());
				}
				HttpUtils httpUtils = new HttpUtils();
				if (isLogin()) {
					params.addBodyParameter("token", userInfo.getToken());
				}
				showDialog();
				params.addBodyParameter("ver", "2.3.0");
				httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_EXECUTE_PATH, params,
						new OperationRemoveCallback(this, v, opType, taskExecuteId, info));
			}
		} catch (Exception e) {
		} finally {
			dismissDialog();
		}
	}

	@Override
	public void processCallBackResultByAttention(View v, String type, String methodType, String executeId) {
		Button button = (Button) v;
		if ("remove".equals(methodType)) {
			button.setText("关注");
			button.setBackgroundResource(R.drawable.shape_code_default);
			updateAttention(executeId, "0");
		} else if ("add".equals(methodType)) {
			button.setText("已关注");
			button.setBackgroundResource(R.drawable.shape_code_undefault);
			updateAttention(executeId, "1");
		}
	}

	/**
	 * Asks for up to 100 works of this task with status 5 for the current viewer, with lastId as
	 * the paging cursor; orderBy and orderByParam come from the sort tabs and may be null.
	 */
	void searchExecutesWith(String pullType, String enrollTime, String orderBy, String orderByParam) {
		ConditionTaskExecute condition = new ConditionTaskExecute();
		condition.setContentNum(100);
		condition.setOrderBy(orderBy);
		condition.setOrderByParam(orderByParam);
		condition.setPullType(pullType);
		condition.setEnrollTime(enrollTime);
		condition.setLastId(lastId);
		condition.setTaskId(task.getId());
		condition.setRequestUserId(userInfo.getId());
		condition.setStatus("5");
		searchTaskExecutes(condition, "2");
	}

	/**
	 * Only the first work with a matching id is changed; an empty attention value changes nothing.
	 */
	private void updateAttention(String executeId, String attention) {
		if (!StringUtils2.isEmpty(attention) && executes != null && executes.size() > 0) {
			for (TaskExecute execute : executes) {
				if (executeId.equals(execute.getId())) {
					execute.setIsAttention(attention);
					return;
				}
			}
		}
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
	protected void onDestroy() {
		super.onDestroy();
		executes.clear();
		allExecutes.clear();
		selectedIds.clear();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo, String tag) {
		if (tag.equals("addShare")) {
			super.processHttpResponse(responseInfo, tag);
		} else if (tag.equals(searchRequestTag)) {
			handleSearchResponse(responseInfo);
		} else if (tag.equals(feedBackTag)) {
			Map<String, Object> map = JSON.parseObject(responseInfo.result);
			String error = map.containsKey("error") ? map.get("error").toString() : "";
			if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
				dismissDialog();
				toastForTip("举报成功！");
			} else if (1000 == StringUtils2.parseIntOrZero(error)) {
				// The empty map has no type, so processLoginForSession resends nothing after the
				// re-login.
				autoLoginForCheckSession(new HashMap<String, Object>());
			} else {
				dismissDialog();
			}
		} else if (tag.equals(callInvokeTag)) {
			Map<String, Object> map = JSON.parseObject(responseInfo.result);
			String error = map.containsKey("error") ? map.get("error").toString() : "";
			if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
				// opType is passed as the type argument, so opType 2 updates a like and 3 a
				// collect.
				applyLikeOrCollect(callbackView, opType, taskExecuteId, "add");
			} else if ("501".equals(error)) {
				toastForTip(getResources().getString(R.string.code501));
			} else if (1000 == StringUtils2.parseIntOrZero(error)) {
				// The keys mirror those processLoginForSession reads, with the execute id under
				// taskId and type add.
				Map<String, Object> loginMap = new HashMap<>();
				loginMap.put("opType", opType);
				loginMap.put("taskId", taskExecuteId);
				loginMap.put("content", content);
				loginMap.put("v", callbackView);
				loginMap.put("uInfo", callUserInfo);
				loginMap.put("type", "add");
				autoLoginForCheckSession(loginMap);
			} else {
				toastForTip(getResources().getString(R.string.code500));
			}
			dismissDialog();
		}
	}

	// 解析作品列表
	private void handleSearchResponse(ResponseInfo<String> responseInfo) {
		// On error 0 the content field is decrypted after setCryptPassword, then parsed as
		// AsopTaskExecute items. An empty content field leaves the list and dialog as they are.
		Map<String, Object> map = JSON.parseObject(responseInfo.result);
		String error = map.containsKey("error") ? map.get("error").toString() : "";
		if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
			String contentString = map.containsKey("content") ? map.get("content").toString() : "";
			if (!StringUtils2.isEmpty(contentString)) {
				setCryptPassword();
				String jsonString = CryptUtils.decrypt(contentString);
				// An empty list or a parse failure ends a pending reload or refreshes the list as
				// it is.
				try {
					List<AsopTaskExecute> list = JSON.parseArray(jsonString, AsopTaskExecute.class);
					fetchedExecutes = new ArrayList<>();
					if (list != null && list.size() > 0) {
						for (AsopTaskExecute asopExecute : list) {
							// Keeps the smallest enrollTime seen so far in the static field.
							if (StringUtils2.isEmpty(earliestEnrollTime)) {
								earliestEnrollTime = asopExecute.getEnrollTime();
							} else if (earliestEnrollTime.compareTo(asopExecute.getEnrollTime()) > 0) {
								earliestEnrollTime = asopExecute.getEnrollTime();
							}
							TaskExecute taskExecute = new TaskExecute();
							BeanUtils.copyProperties(asopExecute, taskExecute);
							if (!StringUtils2.isEmpty(asopExecute.getImgUrl())) {
								// Appending ?t= and the current milliseconds gives each fetch a
								// distinct image URL.
								taskExecute.setImgUrl(asopExecute.getImgUrl() + "?t=" + System.currentTimeMillis());
							}
							taskExecute.setId(asopExecute.getId());
							fetchedExecutes.add(taskExecute);
						}
						// Works by users already chosen under other rewards are removed before
						// merging, so they do not show on this page.
						removeExecutesInOtherRewards(fetchedExecutes);
						onExecutesLoaded(fetchedExecutes);
					} else if (isRefreshing) {
						onLoadFinished();
					} else {
						refreshList(false);
					}
				} catch (Exception e) {
					if (isRefreshing) {
						onLoadFinished();
					} else {
						refreshList(false);
					}
				}
			}
		} else if (1000 == StringUtils2.parseIntOrZero(error)) {
			// Saves the pending condition and from so that processLoginForSession can resend the
			// search once logged in again.
			Map<String, Object> loginMap = new HashMap<>();
			loginMap.put("condition", condition);
			loginMap.put("from", from);
			loginMap.put("type", "search");
			autoLoginForCheckSession(loginMap);
		} else if (isRefreshing) {
			onLoadFinished();
		}
	}

	// 去掉已被其他奖励选中的用户的作品
	private void removeExecutesInOtherRewards(List<TaskExecute> list) {
		ArrayList<TaskRewardVo> rewards = App.getTaskRewards();
		for (int i = 0; i < rewards.size(); i++) {
			TaskRewardVo rewardVo = rewards.get(i);
			if (i != rewardPosition) {
				ArrayList<TaskExecute> taskExecutes = rewardVo.getTaskExecutes();
				if (taskExecutes == null) {
					taskExecutes = new ArrayList<>();
					rewardVo.setTaskExecutes(taskExecutes);
				}
				for (int j = 0; j < taskExecutes.size(); j++) {
					TaskExecute selected = taskExecutes.get(j);
					for (int k = list.size() - 1; k >= 0; k--) {
						TaskExecute execute = list.get(k);
						if (selected.getUserId().equals(execute.getUserId())) {
							list.remove(execute);
						}
					}
				}
			}
		}
	}

	@Override
	protected void processOnFailure(HttpException error, String msg, String tag) {
		if (tag.equals(searchRequestTag)) {
			toast(getResources().getString(R.string.loadError));
			dismissDialog();
			if (isRefreshing) {
				onLoadFinished();
			}
		} else if (tag.equals(callInvokeTag)) {
			dismissDialog();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 举报对话框
	public void showReportPopup(Context context, View parent) {
		// The popup is 90% of the screen width and shown at the bottom, raised by the y60
		// dimension. The second setBackgroundDrawable replaces the rounded one; being focusable
		// and touchable outside, it closes on a tap elsewhere, and BackgroundAlphaResetListener
		// then runs.
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View showView = layoutInflater.inflate(R.layout.report_dialog, null, false);
		showView.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		int devWidth = (int) (dm.widthPixels * 0.9);
		reportPopup = new PopupWindow(showView, devWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		reportPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
		((RelativeLayout) showView.findViewById(R.id.report_detail)).setOnClickListener(new ReportOptionOneListener(this));
		((RelativeLayout) showView.findViewById(R.id.picture_illegitmacy))
				.setOnClickListener(new ReportOptionTwoListener(this));
		((RelativeLayout) showView.findViewById(R.id.detail_illegitmacy))
				.setOnClickListener(new ReportOptionThreeListener(this));
		((RelativeLayout) showView.findViewById(R.id.report_else)).setOnClickListener(new ReportOptionOtherListener(this));
		reportPopup.setFocusable(true);
		reportPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
		reportPopup.setOutsideTouchable(true);
		reportPopup.setOnDismissListener(new BackgroundAlphaResetListener(this));
		reportPopup.showAtLocation(parent, Gravity.BOTTOM, 0, (int) getResources().getDimension(R.dimen.y60));
	}

	public void showCancelPopup(Context context, View parent) {
		// The popup is 90% of the screen width, 972 px on a 1080 px display, shown at the bottom
		// and raised by y5. It is created non-focusable.
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View showView = layoutInflater.inflate(R.layout.choose_pe_or_pic_cancel, null, false);
		showView.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int devWidth = (int) (dm.widthPixels * 0.9);
		cancelPopup = new PopupWindow(showView, devWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		cancelPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
		((RelativeLayout) showView.findViewById(R.id.cancel_id)).setOnClickListener(new CancelPopupClickListener(this));
		cancelPopup.showAtLocation(parent, Gravity.BOTTOM, 0, (int) getResources().getDimension(R.dimen.y5));
	}

	// 提交举报
	final void sendFeedBack() {
		// Sends only when ImageUtil.isRecentAction(2000L) returns false, with the report under the
		// name feedBackInfo and tagged feedBackTag.
		if (!ImageUtil.isRecentAction(2000L) && feedback != null) {
			String feedbackString = JSON.toJSONString(feedback);
			HttpRequestBean bean = new HttpRequestBean();
			bean.setMethod("feedBack");
			bean.setHttpUrl(ApiConfig.FEEDBACK_PATH);
			bean.setCondition(feedbackString);
			bean.setConditionName("feedBackInfo");
			httpRequest(bean, feedBackTag);
			showDialog();
		}
	}

	// 排序对话框
	@SuppressLint({"ResourceAsColor", "SimpleDateFormat"})
	public void showOrderPopup(Context context, View parent) {
		// A full-width popup drops down under parent. Each sort option gets its own listener and a
		// text view, touching outside closes it, and BackgroundAlphaResetListener then restores
		// the alpha.
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View showView = layoutInflater.inflate(R.layout.order_dialog, null, false);
		setBackgroundAlpha(0.5f);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		orderPopup = new PopupWindow(showView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView timeUpText = (TextView) showView.findViewById(R.id.orderByTimeUp);
		timeUpText.setOnClickListener(new SortByTimeDownListener(this, timeUpText));
		((TextView) showView.findViewById(R.id.orderByTimeDown))
				.setOnClickListener(new SortByTimeReverseListener(this, timeUpText));
		TextView zanText = (TextView) showView.findViewById(R.id.orderByZanNum);
		zanText.setOnClickListener(new SortByLikesListener(this, zanText));
		TextView shareNumText = (TextView) showView.findViewById(R.id.orderByShareNum);
		shareNumText.setOnClickListener(new ShareSortClickListener(this, shareNumText));
		TextView collectText = (TextView) showView.findViewById(R.id.orderByCollect);
		collectText.setOnClickListener(new CollectSortClickListener(this, collectText));
		orderPopup.setFocusable(true);
		orderPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
		orderPopup.setOutsideTouchable(true);
		orderPopup.setOnDismissListener(new BackgroundAlphaResetListener(this));
		orderPopup.showAsDropDown(parent, 0, 0);
	}

	/**
	 * imgSrcs is comma-separated and fills up to nine image slots in order, hiding the slots past
	 * the count and giving each shown slot a click listener with its 1-based index. For example
	 * three URLs load slots 1 to 3, hide 4 to 9 and bind indexes 1, 2 and 3. More than nine
	 * entries match no branch, so the row's slots keep their earlier state; a null taskExecuteId
	 * skips everything.
	 */
	public void bindImages(String imgSrcs, final String taskExecuteId, ViewHolder holder, TaskExecute execute) {
		String[] split = imgSrcs.split(",");
		if (split != null && split.length > 0 && taskExecuteId != null) {
			if (split.length == 1) {
				holder.loadImageWithLayout(R.id.id_record_imgsrc, split[0], bitmapUtils, false, true);
				ImageView recImage = (ImageView) (holder.findView(R.id.id_record_imgsrc));
				holder.setVisibility(R.id.id_record_imgsrc2, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc3, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc4, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc5, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc6, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc7, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc8, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc9, View.GONE);
				bindImageClick(recImage, taskExecuteId, 1);
			} else if (split.length == 2) {
				holder.loadImageWithLayout(R.id.id_record_imgsrc, split[0], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc2, split[1], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc3, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc4, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc5, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc6, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc7, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc8, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc9, View.GONE);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc)), taskExecuteId, 1);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc2)), taskExecuteId, 2);
			} else if (split.length == 3) {
				holder.loadImageWithLayout(R.id.id_record_imgsrc, split[0], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc2, split[1], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc3, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc3, split[2], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc4, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc5, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc6, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc7, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc8, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc9, View.GONE);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc)), taskExecuteId, 1);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc2)), taskExecuteId, 2);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc3)), taskExecuteId, 3);
			} else if (split.length == 4) {
				holder.loadImageWithLayout(R.id.id_record_imgsrc, split[0], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc2, split[1], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc3, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc3, split[2], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc4, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc4, split[3], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc5, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc6, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc7, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc8, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc9, View.GONE);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc)), taskExecuteId, 1);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc2)), taskExecuteId, 2);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc3)), taskExecuteId, 3);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc4)), taskExecuteId, 4);
			} else if (split.length == 5) {
				holder.loadImageWithLayout(R.id.id_record_imgsrc, split[0], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc2, split[1], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc3, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc3, split[2], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc4, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc4, split[3], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc5, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc5, split[4], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc6, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc7, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc8, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc9, View.GONE);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc)), taskExecuteId, 1);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc2)), taskExecuteId, 2);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc3)), taskExecuteId, 3);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc4)), taskExecuteId, 4);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc5)), taskExecuteId, 5);
			} else if (split.length == 6) {
				holder.loadImageWithLayout(R.id.id_record_imgsrc, split[0], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc2, split[1], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc3, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc3, split[2], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc4, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc4, split[3], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc5, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc5, split[4], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc6, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc6, split[5], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc7, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc8, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc9, View.GONE);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc)), taskExecuteId, 1);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc2)), taskExecuteId, 2);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc3)), taskExecuteId, 3);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc4)), taskExecuteId, 4);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc5)), taskExecuteId, 5);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc6)), taskExecuteId, 6);
			} else if (split.length == 7) {
				holder.loadImageWithLayout(R.id.id_record_imgsrc, split[0], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc2, split[1], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc3, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc3, split[2], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc4, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc4, split[3], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc5, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc5, split[4], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc6, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc6, split[5], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc7, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc7, split[6], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc8, View.GONE);
				holder.setVisibility(R.id.id_record_imgsrc9, View.GONE);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc)), taskExecuteId, 1);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc2)), taskExecuteId, 2);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc3)), taskExecuteId, 3);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc4)), taskExecuteId, 4);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc5)), taskExecuteId, 5);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc6)), taskExecuteId, 6);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc7)), taskExecuteId, 7);
			} else if (split.length == 8) {
				holder.loadImageWithLayout(R.id.id_record_imgsrc, split[0], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc2, split[1], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc3, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc3, split[2], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc4, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc4, split[3], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc5, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc5, split[4], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc6, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc6, split[5], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc7, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc7, split[6], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc8, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc8, split[7], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc9, View.GONE);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc)), taskExecuteId, 1);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc2)), taskExecuteId, 2);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc3)), taskExecuteId, 3);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc4)), taskExecuteId, 4);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc5)), taskExecuteId, 5);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc6)), taskExecuteId, 6);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc7)), taskExecuteId, 7);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc8)), taskExecuteId, 8);
			} else if (split.length == 9) {
				holder.loadImageWithLayout(R.id.id_record_imgsrc, split[0], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc2, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc2, split[1], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc3, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc3, split[2], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc4, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc4, split[3], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc5, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc5, split[4], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc6, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc6, split[5], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc7, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc7, split[6], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc8, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc8, split[7], bitmapUtils, false, true);
				holder.setVisibility(R.id.id_record_imgsrc9, View.VISIBLE);
				holder.loadImageWithLayout(R.id.id_record_imgsrc9, split[8], bitmapUtils, false, true);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc)), taskExecuteId, 1);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc2)), taskExecuteId, 2);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc3)), taskExecuteId, 3);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc4)), taskExecuteId, 4);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc5)), taskExecuteId, 5);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc6)), taskExecuteId, 6);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc7)), taskExecuteId, 7);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc8)), taskExecuteId, 8);
				bindImageClick((ImageView) (holder.findView(R.id.id_record_imgsrc9)), taskExecuteId, 9);
			}
		}
	}

	// 图片的绑定点击
	private void bindImageClick(ImageView imageView, final String taskExecuteId, final int position) {
		// enlargeImageView is one shared view, so each call replaces its long-click listener with
		// a new one.
		imageView.setTag(taskExecuteId);
		if (imageView != null) {
			imageView.setOnClickListener(new NewDisplayImageClickListener(this,position));
			enlargeImageView.setOnLongClickListener(new NewDisplayImageLongClickListener(this));
		}
	}

	// 根据任务的执行模式展示view
	void bindTaskModeVisibility(ViewHolder holder, TaskExecute execute) {
		final RelativeLayout playerLayout = (RelativeLayout) holder.findView(R.id.player_layout);
		final HorizontalScrollView img_scrollView = (HorizontalScrollView) holder.findView(R.id.img_scrollView);
		TextView titleDescTextView = (TextView) holder.findView(R.id.id_task_title_desc_text);
		final TextView showHideTextView = (TextView) holder.findView(R.id.id_show_hide_btn);

		if (!StringUtils2.isEmpty(execute.getTaskExecuteMode())) {
			String taskExecuteMode = execute.getTaskExecuteMode();
			// 设置任务模式
			if (taskExecuteMode.length() > 1) {
				// The character class [|] matches a literal pipe without escaping. Pairs 1|2, 1|3
				// and 2|3 each show two parts; another pair, such as 2|1, changes nothing, and a
				// string with other than two parts, such as 1|2|3, shows all four views.
				String[] split = taskExecuteMode.split("[|]");
				if (split.length == 2) {
					if ("1".equals(split[0]) && "2".equals(split[1])) {
						titleDescTextView.setVisibility(View.VISIBLE);
						showHideTextView.setVisibility(View.VISIBLE);
						img_scrollView.setVisibility(View.VISIBLE);
						playerLayout.setVisibility(View.GONE);
					}
					if ("1".equals(split[0]) && "3".equals(split[1])) {
						titleDescTextView.setVisibility(View.VISIBLE);
						showHideTextView.setVisibility(View.VISIBLE);
						playerLayout.setVisibility(View.VISIBLE);
						img_scrollView.setVisibility(View.GONE);
					}
					if ("2".equals(split[0]) && "3".equals(split[1])) {
						img_scrollView.setVisibility(View.VISIBLE);
						playerLayout.setVisibility(View.VISIBLE);
						titleDescTextView.setVisibility(View.GONE);
						showHideTextView.setVisibility(View.GONE);
					}
				} else {
					img_scrollView.setVisibility(View.VISIBLE);
					titleDescTextView.setVisibility(View.VISIBLE);
					playerLayout.setVisibility(View.VISIBLE);
					showHideTextView.setVisibility(View.VISIBLE);
				}
			} 
			// A multi-character mode never equals these, so this chain only acts on the single
			// modes 1, 2 and 3.
			if ("1".equals(taskExecuteMode)) {
				titleDescTextView.setVisibility(View.VISIBLE);
				showHideTextView.setVisibility(View.VISIBLE);
				playerLayout.setVisibility(View.GONE);
				img_scrollView.setVisibility(View.GONE);
				
			} else if ("3".equals(taskExecuteMode)) {
				playerLayout.setVisibility(View.VISIBLE);
				titleDescTextView.setVisibility(View.GONE);
				img_scrollView.setVisibility(View.GONE);
				showHideTextView.setVisibility(View.GONE);
			} else if ("2".equals(taskExecuteMode)) {
				img_scrollView.setVisibility(View.VISIBLE);
				titleDescTextView.setVisibility(View.GONE);
				playerLayout.setVisibility(View.GONE);
				showHideTextView.setVisibility(View.GONE);
			}

		} 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_share:
			timeText.setTextColor(getResources().getColor(R.color.home_inform_font));
			supportText.setTextColor(getResources().getColor(R.color.home_inform_font));
			shareText.setTextColor(getResources().getColor(R.color.tab_index));
			likeText.setTextColor(getResources().getColor(R.color.home_inform_font));

			timeView.setVisibility(View.GONE);
			supportView.setVisibility(View.GONE);
			shareView.setVisibility(View.VISIBLE);
			likeView.setVisibility(View.GONE);

			executes.clear();
			isRefreshing = true;
			lastId = "";
			
			timeSortActive = false;
			defaultSortActive =false;
			supportSortActive =false;
			shareSortActive =true;
			likeSortActive = false;
			searchExecutesWith("down", "", (String) null, "3");
			break;
		case R.id.rl_support:
			timeText.setTextColor(getResources().getColor(R.color.home_inform_font));
			supportText.setTextColor(getResources().getColor(R.color.tab_index));
			shareText.setTextColor(getResources().getColor(R.color.home_inform_font));
			likeText.setTextColor(getResources().getColor(R.color.home_inform_font));

			timeView.setVisibility(View.GONE);
			supportView.setVisibility(View.VISIBLE);
			shareView.setVisibility(View.GONE);
			likeView.setVisibility(View.GONE);

			executes.clear();
			isRefreshing = true;
			lastId = "";
			
			timeSortActive = false;
			defaultSortActive =false;
			supportSortActive =true;
			shareSortActive =false;
			likeSortActive = false;
			
			searchExecutesWith("down", "", (String) null, "2");
			break;
		case R.id.rl_like:
			timeText.setTextColor(getResources().getColor(R.color.home_inform_font));
			supportText.setTextColor(getResources().getColor(R.color.home_inform_font));
			shareText.setTextColor(getResources().getColor(R.color.home_inform_font));
			likeText.setTextColor(getResources().getColor(R.color.tab_index));

			timeView.setVisibility(View.GONE);
			supportView.setVisibility(View.GONE);
			shareView.setVisibility(View.GONE);
			likeView.setVisibility(View.VISIBLE);

			executes.clear();
			isRefreshing = true;
			lastId = "";
			
			timeSortActive = false;
			defaultSortActive =false;
			supportSortActive =false;
			shareSortActive =false;
			likeSortActive =true;
			
			searchExecutesWith("down", "", (String) null, "4");
			break;
		case R.id.rl_time:
			timeText.setTextColor(getResources().getColor(R.color.tab_index));
			supportText.setTextColor(getResources().getColor(R.color.home_inform_font));
			shareText.setTextColor(getResources().getColor(R.color.home_inform_font));
			likeText.setTextColor(getResources().getColor(R.color.home_inform_font));

			timeView.setVisibility(View.VISIBLE);
			supportView.setVisibility(View.GONE);
			shareView.setVisibility(View.GONE);
			likeView.setVisibility(View.GONE);

			// The time tab sends the current time as a 14-digit yyyyMMddHHmmss enroll time and
			// alternates orderBy: the first tap sends 2, because sortToggle starts false, and the
			// next sends 1.
			String currentTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
			executes.clear();
			isRefreshing = true;
			lastId = "";
			
			timeSortActive = true;
			defaultSortActive =false;
			supportSortActive =false;
			shareSortActive =false;
			likeSortActive =false;
			
			if (sortToggle) {
				searchExecutesWith("down", currentTime, "1", "1");
				sortToggle = false;
			} else {
				searchExecutesWith("down", currentTime, "2", "1");
				sortToggle = true;
			}
			break;
		case R.id.jump_ovecr_id:
			onJumpOverClick();
			break;
		default:
			break;
		}

	}

    // 时间排序的升降切换
    private boolean sortToggle = false;

    /**
     * Record which sort tab was tapped last; each tab in onClick sets exactly one of them to true.
     */
    boolean timeSortActive = false;
    boolean defaultSortActive = false;
	boolean supportSortActive =false;
	boolean shareSortActive =false;
	boolean likeSortActive = false;

	/**
	 * An empty choice shows a toast and keeps the page open. The result intent carries no works;
	 * the chosen ones already sit in the reward list held by App, through selectedExecutes.
	 */
	private void onJumpOverClick() {
		if (selectedExecutes.size() == 0) {
			ToastUtil.showShort(getApplicationContext(), "请至少选择一个作品");
		} else {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent.setClass(TaskExecuteNewDisplayActivity.this, TaskExecutePayActivity.class));
			finish();
		}
	}

	/**
	 * Runs cache work off the main thread and reports through handler. requestType 2 with works
	 * returns code 2 after saving; requestType 1 saves the works or reads a page from the cache,
	 * returning 200; other types or an exception give 0. When a fallback condition was built,
	 * message 3 carries it instead of a code.
	 */
	private class LoadExecutesTask extends AsyncTask<Void, Void, String> {
		ConditionTaskExecute condition;
		private double pullTime;
		private String pullType;
		private String requestType;
		private List<TaskExecute> loadedExecutes;

		public LoadExecutesTask(double pullTime, String pullType, String requestType, List<TaskExecute> loadedExecutes) {
			this.pullTime = pullTime;
			this.pullType = pullType;
			this.requestType = requestType;
			this.loadedExecutes = loadedExecutes;
		}

		@Override
		protected String doInBackground(Void... arg0) {
			int resultCode = 200;
			try {
				if ("2".equals(requestType)) {
					if (loadedExecutes != null && loadedExecutes.size() > 0) {
						saveExecutesToDb(loadedExecutes);
						resultCode = 2;
					}
				} else if ("1".equals(requestType)) {
					if (loadedExecutes != null && loadedExecutes.size() > 0) {
						saveExecutesToDb(loadedExecutes);
					} else {
						try {
							loadExecutesFromDb(requestType);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					resultCode = 0;
				}
			} catch (Exception e) {
				resultCode = 0;
				e.printStackTrace();
			}
			return "" + resultCode;
		}

		/**
		 * Pull-up uses the last shown work's enroll time as the cursor, pull-down the current
		 * timestamp. A non-empty cached page is appended with pageIndex advanced; an empty one
		 * builds a condition for 10 works, with the first work's time and pull type down or the
		 * last work's time and up.
		 */
		private void loadExecutesFromDb(String requestType) {
			String enrollTime = null;
			UniversityDao.init(context);
			try {
				String currentTime = DateUtil.currentTimestamp();
				if(!isPullDown){
					if (executes.size() > 0 ) {
						TaskExecute task = executes.get(executes.size() - 1);
						enrollTime = task.getEnrollTime();
					}
				}else{
					enrollTime = currentTime;
				}
				List<BaseEntity> cacheExecutes = UniversityDao.findPageByTask(TaskExecute.class, null, false,
						Integer.valueOf(pageSize), Integer.valueOf(0), enrollTime, task.getId());
				if (cacheExecutes != null && cacheExecutes.size() > 0) {
					pageIndex++;
					for (BaseEntity e : cacheExecutes) {
						executes.add((TaskExecute) e);
					}
				} else {
					condition = new ConditionTaskExecute();
					condition.setContentNum(10);
					if (isPullDown) {
						if (executes.size() > 0) {
							TaskExecute task = executes.get(0);
							condition.setEnrollTime(task.getEnrollTime());
						}
						condition.setPullType("down");
					} else {
						if (executes.size() > 0) {
							TaskExecute task = executes.get(executes.size() - 1);
							condition.setEnrollTime(task.getEnrollTime());
						}
						condition.setPullType("up");
					}

				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// onPostExecute runs on the main thread, so the message goes to handler from there.
			sendResultMessage(result);
		}

		/**
		 * A non-null condition takes priority: message 3 with the condition under
		 * intentTranslateObject and the request type. Otherwise the code string is parsed back
		 * into msg.what.
		 */
		protected void sendResultMessage(String result) {
			Message msg = Message.obtain();
			if (condition != null) {
				Bundle b = new Bundle();
				b.putSerializable("intentTranslateObject", condition);
				b.putString("type", requestType);
				msg.setData(b);
				msg.what = 3;
			} else {
				msg.what = StringUtils2.parseIntOrZero(result);
			}
			handler.sendMessage(msg);
		}
	}

}
