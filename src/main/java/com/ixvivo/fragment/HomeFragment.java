/*
 * Shows the home feed: a header with an endlessly paging banner carousel, a pull-to-refresh and
 * load-more list of task cards, a title bar whose background starts transparent, and a floating
 * message card the user can close. Task and banner lists are fetched by POST through xUtils, with
 * the task condition sent as encrypted JSON and each response's "content" decrypted and parsed
 * with fastjson. Results are handed over as message codes posted to the fragment's Handler. The
 * fields firstPage, usingCache and cacheAvailable decide whether a task page replaces or extends
 * the list, whether it is written to the cache, and whether a loading indicator appears. initViews
 * loads the cached tasks before onDataReady builds the adapter and makes the first request, and
 * the EventBus registration in onCreate is undone in onDestroy.
 */
package com.ixvivo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.activity.detail.TaskDetailInteractActivity;
import com.ixvivo.activity.setting.RankIntegralActivity;
import com.ixvivo.activity.publish.HtmlLinkTestActivity;
import com.ixvivo.activity.search.SearchActivity;
import com.ixvivo.bean.AsopFundPoolExt;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.Task;
import com.ixvivo.bitmap.BitmapUtilsHolder;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.fragment.adapter.HomeItemPicAdapter;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.ScreenUtils;
import com.ixvivo.util.StringUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.CircleImageView;
import com.ixvivo.view.HomeViewPager;
import com.ixvivo.view.MyGradeView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home feed fragment showing banners, tasks and a floating message card.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, HomeItemPicAdapter.OnPicClickListener {

	/**
	 * Posted with a 4000 ms delay by setupBanner and autoScrollBanner, so the carousel advances
	 * one page every four seconds until onDestroy clears the handler.
	 */
	private static final int MSG_AUTO_SCROLL = 102;
	/**
	 * Posted by MessageReceiver whenever a local broadcast arrives.
	 */
	private static final int MSG_BROADCAST = 105;

	private static final int MSG_TASKS_ADDED = 109;
	/**
	 * Posted by handleBannerResponse once bannerUrls holds a newly decrypted list.
	 */
	private static final int MSG_BANNER_LOADED = 110;
	private static final int MSG_MISC = 111;

	private static final String TAG = "HomeFragment";

	private static final int MSG_TASKS_LOADED_EXTRA = 108;

	private static final int MSG_LOAD_MORE = 106;

	/**
	 * Posted both after a task page is parsed and after an empty or failed response, with
	 * fetchedTasks holding the page in the first case and an empty list in the second.
	 */
	private static final int MSG_TASKS_EMPTY = 107;

	private static final int MSG_INIT = 100;

	private static final int MSG_PULL_REFRESH = 101;

	private HomeViewPager bannerPager;

	private int pageIndex = 0;

	private ArrayList<String> imageUrls;

	/**
	 * Banner image URLs.
	 */
	private ArrayList<String> bannerUrls;

	private LinearLayout dotContainer;

	BannerAdapter bannerAdapter;

	/**
	 * Tasks from the most recent response or cache read only; refreshTaskList copies them into
	 * displayTasks.
	 */
	ArrayList<AsopTaskExt> fetchedTasks;

	/**
	 * Tasks currently shown; list row n (n ≥ 1) shows element n − 1, because row 0 holds the
	 * header.
	 */
	ArrayList<AsopTaskExt> displayTasks;

	private int scrollOffset;

	private View headerView;

	private boolean refreshing;

	RelativeLayout titleBarBg;

	private RelativeLayout titleBarInner;

	private RelativeLayout titleBarOut;
	ImageView searchIcon;

	private RelativeLayout messageLayout;

	private ImageView messageImage;

	private ImageView deleteIcon;

	/**
	 * Link opened when the message card image is tapped; read from preferences in
	 * showMessageBanner.
	 */
	private String messageLink;

	private ImageView searchIconAfter;

	private LocalBroadcastManager broadcastManager;

	private MessageReceiver messageReceiver;

	private AsopFundPoolExt fundPool;

	/**
	 * Banner image loader, created once by initImageLoader and reused on later calls.
	 */
	private BitmapUtils imageLoader;

	private RecyclerView taskRecycler;

	RecyclerAdapterWithHF taskAdapter;

	private PtrClassicFrameLayout refreshLayout;

	LinearLayout searchPart;

	View headerDivider;

	/**
	 * Cached task list JSON.
	 */
	private String cachedTasksJson;

	private final String messageActiveKey = "messageActive";

	/**
	 * Receives the MSG_ codes above; onDestroy removes every pending message and callback from it.
	 */
	Handler handler = new HomeFragmentHandler(this);

	/**
	 * Installed on the banner pager by setupBanner.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new HomePageChangeListener(this);

	/**
	 * Entry points for the task list request and response from the listener classes.
	 */
	static void deliverTaskResponse(HomeFragment fragment, String result) {
		fragment.handleTaskResponse(result);
	}

	/**
	 * Static and package-visible so other classes in this package can start a request through the
	 * private requestTasks.
	 */
	static void startTaskRequest(HomeFragment fragment, String pullType, double orderTime, String status) {
		fragment.requestTasks(pullType, orderTime, status);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed for onMessageEvent to receive events; balanced by the unregister call in
		// onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected View createContentView() {
		// The header is inflated on its own because TaskAdapter later supplies it as list row 0,
		// not as part of this layout.
		View contentView = LayoutInflater.from(activity).inflate(R.layout.fragment_home, null);
		headerView = View.inflate(activity, R.layout.header_home, null);

		messageLayout = (RelativeLayout) contentView.findViewById(R.id.rl_float);
		initViews(contentView);
		return contentView;
	}

	/**
	 * Initialize overall view bindings and basic styling.
	 */
	private void initViews(View contentView) {
		// The inherited title bar is hidden; this layout's own title bar views are used instead.
		titleBar.setVisibility(View.GONE);
		titleBarBg = (RelativeLayout) contentView.findViewById(R.id.rl_action_bg);
		titleBarInner = (RelativeLayout) contentView.findViewById(R.id.rl_action_inner);
		// Stays invisible until the scroll listener added in adjustTitleBar takes over the
		// background.
		titleBarBg.setVisibility(View.INVISIBLE);
		titleBarOut = (RelativeLayout) contentView.findViewById(R.id.rl_action_out);
		searchIcon = (ImageView) contentView.findViewById(R.id.iv_search);
		searchIconAfter = (ImageView) contentView.findViewById(R.id.iv_search_after);
		searchIconAfter.setOnClickListener(this);
		searchPart = (LinearLayout) contentView.findViewById(R.id.ll_search_part);
		searchPart.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		messageImage = (ImageView) contentView.findViewById(R.id.civ_image);
		deleteIcon = (ImageView) contentView.findViewById(R.id.iv_delete);
		messageImage.setOnClickListener(this);
		deleteIcon.setOnClickListener(this);

		refreshLayout = (PtrClassicFrameLayout) contentView.findViewById(R.id.pcfl);
		taskRecycler = (RecyclerView) contentView.findViewById(R.id.rv_ts);
		taskRecycler.setItemAnimator(new DefaultItemAnimator());
		LinearLayoutManager mManager = new LinearLayoutManager(activity);
		mManager.setOrientation(LinearLayoutManager.VERTICAL);
		taskRecycler.setLayoutManager(mManager);

		headerDivider = headerView.findViewById(R.id.v_home);
		bannerPager = (HomeViewPager) headerView.findViewById(R.id.vp_home);
		// Hands the refresh layout to the banner pager.
		bannerPager.setmPtrClassicFrameLayout(refreshLayout);
		dotContainer = (LinearLayout) headerView.findViewById(R.id.ll_home_dots);
		// Runs before any adapter exists; a cache hit sets cacheAvailable, which later stops
		// requestTasks from showing the loading indicator.
		loadCachedTasks();
		// Must come after taskRecycler is bound, since it adds a scroll listener to it.
		adjustTitleBar();
	}

	@Override
	public void onResume() {
		super.onResume();
		activity.getWindow().getDecorView().post(new HomeNoopRunnable(this));

		// Re-checked on every resume so a new message image or a close made elsewhere takes
		// effect.
		checkMessageBanner();
	}

	@Override
	public void onDataReady() {
		// firstPage set to true makes the coming response replace the list and be written to the
		// task cache.
		firstPage = true;
		refreshing = true;
		TaskAdapter ta = new TaskAdapter();
		// The adapter is wrapped in RecyclerAdapterWithHF, and that wrapper is what
		// refreshTaskList attaches and notifies.
		taskAdapter = new RecyclerAdapterWithHF(ta);
		ta.setHeaderView(headerView);
		// Stops the pull-to-refresh gesture from starting while the user swipes the banner
		// sideways.
		refreshLayout.disableWhenHorizontalMove(true);
		// First page: empty pullType, orderTime 0 and status "3|4", the same values onMessageEvent
		// uses to reload.
		requestTasks("", 0d, "3|4");
		new Thread(new HomeRefreshRunnable(this)).start();
	}

	private void checkMessageBanner() {
		// Re-registers on every call; registerMessageReceiver unregisters any earlier receiver
		// first, so only one stays active.
		registerMessageReceiver();
		String closeFlag = PreferenceUtils.getString(activity, "message_close");
		// The card stays hidden only when the stored flag is exactly "close", which the delete
		// icon writes.
		if (TextUtils.isEmpty(closeFlag) || !"close".equals(closeFlag)) {
			showMessageBanner();
		} else {
			messageLayout.setVisibility(View.GONE);
		}
	}

	final void showMessageBanner() {
		// The card is shown only when a non-empty image URL is stored; the link may still be
		// empty, in which case tapping the image does nothing.
		String imageUrl = PreferenceUtils.getString(activity, "message_imgurl");
		messageLink = PreferenceUtils.getString(activity, "message_link");
		if (!TextUtils.isEmpty(imageUrl)) {
			messageLayout.setVisibility(View.VISIBLE);
			bitmapUtils.display(messageImage, imageUrl);
		} else {
			messageLayout.setVisibility(View.GONE);
		}
	}

	private void loadCachedTasks() {
		// Key under which cacheAndParseTasks stores the first page of tasks.
		String cache = dataCache.getString("home_movie_mission_cache_ext");
		this.cachedTasksJson = cache;
		if (!TextUtils.isEmpty(cache)) {
			// usingCache is still false during this call, so cacheAndParseTasks writes the cached
			// JSON back under the same key with a new lifetime.
			cacheAndParseTasks(this.cachedTasksJson);
			this.usingCache = true;
			this.cacheAvailable = true;
		} else {
			this.cacheAvailable = false;
		}
	}

	private void requestTasks(String pullType, double orderTime, String status) {
		// A TreeMap makes the keys serialize in sorted order: contentNum, orderTime, pullType,
		// shopType, status, type.
		TreeMap<String, Object> condition = new TreeMap<>();
		condition.put("pullType", pullType);
		condition.put("contentNum", 10);
		condition.put("type", "0");
		condition.put("orderTime", orderTime);
		condition.put("shopType", 1);
		condition.put("status", status);
		// The whole condition is encrypted and sent as a single "condition" body parameter.
		String json = CryptUtils.encrypt(JSON.toJSONString(condition));
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("condition", json);
		requestParams.addQueryStringParameter(AppConstants.methodKey, AppConstants.listKey);
		HttpUtils httpUtils = new HttpUtils();
		// With no cached list on screen the user would otherwise see an empty page, so a loading
		// indicator is shown.
		if (!cacheAvailable) {
			showLoading();
		}
		if (isUserLoggedIn()) {
			requestParams.addBodyParameter("token", userInfo.getToken());
		}
		requestParams.addBodyParameter("ver", "2.3.0");
		// The response arrives through HomeListCallback.
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_PATH, requestParams, new HomeListCallback(this));

	}

	/**
	 * Accepts a response only when "error" is exactly "0" and "content" is non-empty; "content" is
	 * then decrypted and parsed, and any other response is handled as an empty page.
	 */
	private void handleTaskResponse(String result) {
		dismissLoading();
		Map res = JSON.parseObject(result);
		String error;
		if (res.containsKey("error")) {
			error = res.get("error").toString();
		} else {
			error = "";
		}
		if (StringUtils.isEmpty(error) || !"0".equals(error)) {
			showEmptyTasks();
			return;
		}
		String listJson;
		if (res.containsKey("content")) {
			listJson = res.get("content").toString();
		} else {
			listJson = "";
		}
		if (StringUtils.isEmpty(listJson)) {
			showEmptyTasks();
		} else {
			cacheAndParseTasks(CryptUtils.decrypt(listJson));
		}
	}

	final void showEmptyTasks() {
		// A fresh empty list, so a failed or empty page clears the first page or adds nothing on
		// load-more.
		fetchedTasks = new ArrayList<>();
		this.handler.sendEmptyMessage(MSG_TASKS_EMPTY);
	}

	private boolean cacheAvailable = true;

	private boolean usingCache;

	private void cacheAndParseTasks(String newJson) {
		// Null or empty input becomes ""; if parsing then yields null, the check below falls back
		// to an empty list.
		if (TextUtils.isEmpty(newJson)) {
			newJson = "";
		}

		// Only a real first-page network result is cached, kept for 604800 (7 × 24 × 3600);
		// load-more pages and pages served from the cache are not written.
		if (firstPage && !usingCache) {
			dataCache.put("home_movie_mission_cache_ext", newJson, 604800);
		}
		fetchedTasks = (ArrayList<AsopTaskExt>) JSON.parseArray(newJson, AsopTaskExt.class);
		if (fetchedTasks == null) {
			fetchedTasks = new ArrayList<>();
		}
		this.handler.sendEmptyMessage(MSG_TASKS_EMPTY);
	}

	/**
	 * On the first page it replaces displayTasks and reattaches the adapter; on later pages it
	 * appends the fetched tasks, and an empty fetch only ends the load-more state.
	 */
	final void refreshTaskList() {
		if (firstPage) {
			displayTasks = new ArrayList<>();
			displayTasks.addAll(fetchedTasks);
			taskRecycler.setAdapter(taskAdapter);
			taskAdapter.notifyDataSetChanged();
			refreshLayout.refreshComplete();
			refreshLayout.setLoadMoreEnable(true);
			// After showing the cached list, firstPage stays true so the network response that
			// follows replaces it instead of being appended; since usingCache is now false, that
			// response is also written to the cache.
			if (usingCache) {
				firstPage = true;
				usingCache = false;
			} else {
				firstPage = false;
				usingCache = false;
			}
		} else {
			firstPage = false;
			refreshLayout.loadMoreComplete(true);
			if (fetchedTasks.size() != 0) {
				displayTasks.addAll(fetchedTasks);
				taskAdapter.notifyDataSetChanged();
			}
		}

		// New refresh and load-more listeners replace the earlier ones each time.
		refreshLayout.setPtrHandler(new HomeRefreshHandler(this));

		refreshLayout.setOnLoadMoreListener(new HomeLoadMoreListener(this));

	}

	/**
	 * Build custom image grid for a task card.
	 */
	private void bindPictures(final AsopTaskExt data, TaskViewHolder holder) {
		// The grid is hidden when either URL list is null or the small list is empty. An empty
		// adapter is still set, so a recycled card drops the pictures of the task it showed
		// before.
		List<String> urls = data.getImgUrls();
		List<String> bigUrls = data.getTitleImgUrls();
		if (urls == null || bigUrls == null || urls.size() == 0) {
			final HomeItemPicAdapter picAdapter = new HomeItemPicAdapter(getActivity(), new ArrayList(),
					new ArrayList());
			holder.gradeView.setAdapter(picAdapter);
			holder.gradeView.setVisibility(View.GONE);
		} else {
			final HomeItemPicAdapter picAdapter = new HomeItemPicAdapter(getActivity(), urls, bigUrls);
			picAdapter.setClickPicCallBack(this);
			picAdapter.setAsopTask(data);
			holder.gradeView.setAdapter(picAdapter);
			holder.gradeView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Opens the interactive detail screen with the task, its title and both URL lists; the casts
	 * assume those lists are ArrayLists.
	 */
	@Override
	public void onPicClick(AsopTaskExt asopTask) {
		Intent intent = new Intent(getActivity(), TaskDetailInteractActivity.class);
		intent.putExtra("taskid", asopTask);
		intent.putExtra("title", asopTask.getTitle());
		intent.putExtra("smallUrl", (ArrayList<String>) asopTask.getImgUrls());
		intent.putExtra("bigUrl", (ArrayList<String>) asopTask.getTitleImgUrls());
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	/**
	 * Fills a recycled card from one task. Null or negative numbers are shown as 0, and the type
	 * string picks the click target, label icons, reward text and status line.
	 */
	private void bindTask(AsopTaskExt data, TaskViewHolder holder) {
		// Bind the image grid of the task card.
		bindPictures(data, holder);
		Double totalMoney = data.getAllPrice();
		Double price = data.getPrice();
		String rewardType = data.getRewardType();
		Integer allIntegral = data.getAllScore();
		// Null or non-positive totals become 0, so a missing total shows as "¥0.0".
		if (totalMoney == null || totalMoney <= 0) {
			totalMoney = 0d;
		}
		if (allIntegral == null || allIntegral <= 0) {
			allIntegral = 0;
		}
		String publisherType = data.getPublisherType();
		if (TextUtils.isEmpty(publisherType)) {
			// A missing publisher type counts as "3", which gives the blue badge icon.
			publisherType = "3";
		}
		// Show vip badge if auth status is 3
		String authStatus = data.getAuthStatus();
		if (TextUtils.isEmpty(authStatus)) {
			authStatus = "0";
		}
		if ("3".equals(authStatus)) {
			holder.vipBadge.setVisibility(View.VISIBLE);
		} else {
			holder.vipBadge.setVisibility(View.INVISIBLE);
		}
		// Determine vip badge icon based on publisher type
		switch (publisherType) {
		case "1":
		case "2":
			holder.vipBadge.setImageResource(R.drawable.ic_yellow_vip);
			break;
		case "3":
			holder.vipBadge.setImageResource(R.drawable.ic_blue_vip);
			break;
		}

		String readCount = data.getReadSize();
		if (!TextUtils.isEmpty(readCount)) {
			holder.lookCountText.setText(readCount);
		} else {
			holder.lookCountText.setText("0");
		}

		String title = data.getTitle();
		if (TextUtils.isEmpty(title)) {
			title = "";
		}
		holder.titleText.setText(title);

		Integer shareCount = data.getShareSize();
		if (shareCount == null || shareCount < 0) {
			shareCount = 0;
		}
		holder.shareCountText.setText(shareCount + "");

		int takeCount = data.getSubmittedNum();
		if (takeCount < 0) {
			takeCount = 0;
		}
		holder.takeCountText.setText(takeCount + "");

		String username = data.getPublisher();
		if (TextUtils.isEmpty(username)) {
			username = "";
		}
		holder.usernameText.setText(username);

		String publisherAvatar = data.getPublisherAvatar();
		if (StringUtils2.isNotEmpty(publisherAvatar)) {
			bitmapUtils.display(holder.avatarView, publisherAvatar);
		}
		Double shareBaseNumber = data.getShareBaseNumber();
		if (shareBaseNumber == null || shareBaseNumber < 0) {
			shareBaseNumber = 0d;
		}
		Integer leaveDistributeCounts = data.getLeaveDistributeCounts();
		if (leaveDistributeCounts == null || leaveDistributeCounts < 0) {
			leaveDistributeCounts = 0;
		}
		Integer leftCount = data.getLeaveCouldSubmitCounts();
		if (leftCount == null || leftCount < 0) {
			leftCount = 0;
		}
		String status = data.getStatus();
		String mId = data.getType();
		// Type "2" and type "7" get their own click listeners; every other type opens the default
		// task detail.
		switch (mId) {
		case "2":
			holder.taskLayout.setOnClickListener(new HomeTaskOldClickListener(this, data));
			break;
		case "7":
			holder.taskLayout.setOnClickListener(new HomeTaskInteractClickListener(this, data));
			break;
		default:
			holder.taskLayout.setOnClickListener(new HomeTaskClickListener(this, data));
			break;
		}
		// Money totals print as a Double: a total of 12 shows "总额 ¥12.0元". Points print as an
		// integer, for example "总额 30积分".
		if ("1".equals(rewardType) || "2".equals(rewardType) || "6".equals(rewardType)) {
			holder.tagText.setText("总额 ¥" + totalMoney + "元");
		} else if ("4".equals(rewardType) || "5".equals(rewardType)) {
			holder.tagText.setText("总额 " + allIntegral + "积分");
		}
		// Reset to visible because some branches below hide it and views are reused.
		holder.wayText.setVisibility(View.VISIBLE);
		switch (mId) {
		case "2":
			holder.labelIcon.setImageResource(R.drawable.ic_home_others);
			holder.labelIconSmall.setImageResource(R.drawable.ic_home_others_little);
			if ("4".equals(status) || "5".equals(status)) {
				holder.wayText.setText("已结束");
				holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
			} else {
				holder.wayText.setVisibility(View.GONE);
			}
			break;
		// Type "5" replaces the total with the amount per share. With shareBaseNumber 0.5,
		// leftCount 3 and status "1", the card shows "每次 ¥0.5" and "剩余3次".
		case "5":
			holder.labelIcon.setImageResource(R.drawable.ic_home_distrobute);
			holder.labelIconSmall.setImageResource(R.drawable.ic_home_distrobute_litte);
			holder.tagText.setText("每次 ¥" + shareBaseNumber.doubleValue());
			if ("4".equals(status) || "5".equals(status)) {
				holder.wayText.setText("已结束");
				holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
			} else {
				holder.wayText.setText("剩余" + leftCount.intValue() + "次");
				holder.wayText.setTextColor(getResources().getColor(R.color.task_money_color));
			}
			break;
		// Type "6" shows the amount per click and counts the remaining distributions instead of
		// the remaining submissions.
		case "6":
			holder.labelIcon.setImageResource(R.drawable.ic_home_distrobute);
			holder.labelIconSmall.setImageResource(R.drawable.ic_home_distrobute_litte);
			holder.tagText.setText("每次点击 ¥" + shareBaseNumber.doubleValue());
			if ("4".equals(status) || "5".equals(status)) {
				holder.wayText.setText("已结束");
				holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
			} else {
				holder.wayText.setText("剩余" + leaveDistributeCounts.intValue() + "次");
				holder.wayText.setTextColor(getResources().getColor(R.color.task_money_color));
			}
			break;
		case "7":
			holder.labelIcon.setImageResource(R.drawable.ic_home_interact);
			holder.labelIconSmall.setImageResource(R.drawable.ic_home_interact_little);
			if ("4".equals(status) || "5".equals(status)) {
				holder.wayText.setText("已结束");
				holder.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
			} else {
				holder.wayText.setVisibility(View.GONE);
			}
			break;
		// Types "8" and "9" only set icons; tag and status text keep their earlier values.
		case "8":
			holder.labelIcon.setImageResource(R.drawable.ic_home_distrobute);
			holder.labelIconSmall.setImageResource(R.drawable.ic_home_distrobute_litte);
			break;
		case "9":
			holder.labelIcon.setImageResource(R.drawable.ic_home_interact);
			holder.labelIconSmall.setImageResource(R.drawable.ic_home_interact_little);
			break;
		default:
			holder.labelIcon.setImageResource(R.drawable.ic_home_others);
			holder.labelIconSmall.setImageResource(R.drawable.ic_home_others_little);
			break;
		}
	}

	/**
	 * Requests the banner list with type "1", adding the token only when a user is logged in; the
	 * reply goes through HomeDataCallback.
	 */
	final void loadBanners() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter(AppConstants.methodKey, AppConstants.listImgsKey);
		params.addBodyParameter(AppConstants.typeKey, "1");
		HttpUtils httpUtils = new HttpUtils();
		if (isUserLoggedIn()) {
			params.addBodyParameter("token", userInfo.getToken());
		}
		params.addBodyParameter("ver", "2.3.0");
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_URL, params, new HomeDataCallback(this));
	}

	/**
	 * The raw response is cached only when "error" is "0". Parsing errors are printed and
	 * swallowed, leaving the previous bannerUrls unchanged.
	 */
	public void handleBannerResponse(String result) {
		try {
			Map map = JSON.parseObject(result);
			String error;
			if (map.containsKey("error")) {
				error = map.get("error").toString();
			} else {
				error = "";
			}
			if (TextUtils.isEmpty(error) || !"0".equals(error)) {
				return;
			}
			// The full undecrypted response is cached for 172800 (2 × 24 × 3600).
			dataCache.put(AppConstants.homeBannerCacheKey, result, 172800);
			String content;
			if (map.containsKey("content")) {
				content = map.get("content").toString();
			} else {
				content = "";
			}
			if (!TextUtils.isEmpty(content)) {
				// Each string serves both as the image URL and as the source for openBannerLink.
				bannerUrls = (ArrayList<String>) JSON.parseArray(CryptUtils.decrypt(content), String.class);
				this.handler.sendEmptyMessage(MSG_BANNER_LOADED);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a fresh adapter and dots for the current bannerUrls, then starts auto-scrolling.
	 */
	final void setupBanner() {
		initImageLoader();
		bannerAdapter = new BannerAdapter();
		bannerAdapter.notifyDataSetChanged();
		bannerPager.setAdapter(bannerAdapter);
		buildDots();
		highlightDot(0);
		bannerPager.setOnPageChangeListener(pageChangeListener);
		// Starting mid-range lets the user swipe both ways. With 3 banners the count is 30000, the
		// start is 15000, and 15000 % 3 = 0, so the first banner shows, which matches
		// highlightDot(0). This holds for any size, since size × 5000 is a multiple of size.
		int mPosition = bannerAdapter.getCount() / 2;
		bannerPager.setCurrentItem(mPosition);
		// Removing first keeps a single four-second chain running when the banners are rebuilt.
		handler.removeMessages(MSG_AUTO_SCROLL);
		handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 4000L);
	}

	boolean firstPage = true;

	/**
	 * Moves one page forward and schedules itself again; the modulo in the adapter wraps this back
	 * onto the real banners.
	 */
	protected void autoScrollBanner() {
		int item = bannerPager.getCurrentItem();
		bannerPager.setCurrentItem(item + 1);
		handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 4000L);
	}

	private void buildDots() {
		// Dots are rebuilt only when the banner count has changed.
		if (dotContainer.getChildCount() == bannerUrls.size()) {
			return;
		}
		if (dotContainer.getChildCount() > 0) {
			dotContainer.removeAllViews();
		}
		for (int count = 0; count < bannerUrls.size(); count++) {
			// Each dot is a 5 dp square with a 5 dp left gap; its drawable shows the selected dot
			// through the selected state.
			int dotWidth = DensityUtils.dip2px(activity, 5.0F);
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(dotWidth, dotWidth);
			mParams.leftMargin = dotWidth;
			View mDotView = new View(activity);
			mDotView.setLayoutParams(mParams);
			mDotView.setBackgroundResource(R.drawable.selector_dot);
			dotContainer.addView(mDotView);
		}
	}

	/**
	 * Maps a virtual page to a dot index. With 3 banners, page 15001 gives 15001 % 3 = 1, so the
	 * second dot is selected. An empty list returns early and avoids dividing by zero.
	 */
	protected void highlightDot(int mCurrentPager) {
		if (bannerUrls.size() == 0) {
			return;
		}
		int active = mCurrentPager % bannerUrls.size();
		for (int i = 0; i < dotContainer.getChildCount(); i++) {
			dotContainer.getChildAt(i).setSelected(i == active);
		}
	}

	/**
	 * From KitKat on, it makes the title bar background cover the status bar plus the bar itself,
	 * pushes the bar below the status bar, and attaches a scroll listener with a 100 dp distance.
	 */
	private void adjustTitleBar() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		} else {
			int statusHeight = ScreenUtils.getStatusBarHeight(activity);
			// The status bar height is also stored in preferences under "status_height".
			PreferenceUtils.putInt(activity, "status_height", statusHeight);
			// Measuring with unspecified specs gives the bar's natural height before layout has
			// run.
			titleBarInner.measure(0, 0);
			int height = statusHeight + titleBarInner.getMeasuredHeight();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBarBg.getLayoutParams();
			params.height = height;
			titleBarBg.setLayoutParams(params);
			RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) titleBarOut.getLayoutParams();
			mLayoutParams.setMargins(0, statusHeight, 0, 0);
			titleBarOut.setLayoutParams(mLayoutParams);
			// The background starts fully transparent.
			titleBarBg.setAlpha(0f);
			int scrollDistance = DensityUtils.dip2px(activity, 100.0F);
			taskRecycler.addOnScrollListener(new HomeRecyclerScrollListener(this, scrollDistance));
		}
	}

	public void onRetry() {
	}

	/**
	 * 初期化imageLoader
	 */
	protected void initImageLoader() {
		if (imageLoader == null) {
			imageLoader = BitmapUtilsHolder.getBitmapUtils(getActivity().getApplicationContext());
			imageLoader.configDefaultLoadingImage(R.drawable.default_banner);
			imageLoader.configDefaultLoadFailedImage(R.drawable.default_banner);
			// RGB_565 uses two bytes per pixel instead of four, which halves the memory of the
			// banner bitmaps.
			imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_search:
		case R.id.iv_search_after:
		case R.id.ll_search_part:
			intent = new Intent(activity, SearchActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.bottom_in_alpha);
			break;
		case R.id.civ_image:
			// Nothing opens when the stored link is empty.
			if (!TextUtils.isEmpty(messageLink)) {
				intent = new Intent(activity, HtmlLinkTestActivity.class);
				intent.putExtra("intentTranslateObject", messageLink);
				intent.putExtra("task_detail_link", "网页链接");
				startActivity(intent);
			}
			break;
		case R.id.iv_delete:
			messageLayout.setVisibility(View.GONE);
			// Persisting "close" keeps the card hidden on later resumes, since checkMessageBanner
			// reads this flag.
			PreferenceUtils.putString(activity, "message_close", "close");
			break;
		case R.id.rl_today_active:
			openActivity(RankIntegralActivity.class);
			break;
		}
	}

	public void registerMessageReceiver() {
		if (broadcastManager == null)
			broadcastManager = LocalBroadcastManager.getInstance(activity);
		IntentFilter mFilter = new IntentFilter("message_broadcat");
		// The previous receiver is removed so that repeated calls do not leave duplicates each
		// posting MSG_BROADCAST.
		if (messageReceiver != null) {
			broadcastManager.unregisterReceiver(messageReceiver);
		}
		messageReceiver = new MessageReceiver();
		broadcastManager.registerReceiver(messageReceiver, mFilter);
	}

	/**
	 * Runs on the main thread; code 5128 reloads the first page.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(Message event) {
		switch (event.what) {
		case 5128:
			// Makes the reload replace the list and refresh the cache instead of being appended.
			firstPage = true;
			requestTasks("", 0d, "3|4");
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the auto-scroll chain and any queued list or banner messages, so none reach a
		// destroyed fragment.
		handler.removeCallbacksAndMessages(null);
		if (broadcastManager != null && messageReceiver != null) {
			broadcastManager.unregisterReceiver(messageReceiver);
		}
		EventBus.getDefault().unregister(this);
	}

	class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// size × 10000 virtual pages give near-endless swiping over a few images; an empty
			// list gives 0 pages.
			return bannerUrls.size() * 100 * 100;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView mImageView = new ImageView(activity);
			// Every virtual position maps to a real banner; for example, with 4 banners position
			// 20005 shows banner 1.
			int mPosition = position % bannerUrls.size();
			if (bannerUrls != null && bannerUrls.size() > 0) {
				mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mImageView.setLayoutParams(new ViewGroup.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				imageLoader.display(mImageView, bannerUrls.get(mPosition));
			}
			// The click listener gets the real index, not the virtual position.
			mImageView.setOnClickListener(new HomeTabClickListener(this, mPosition));
			container.addView(mImageView);
			return mImageView;
		}

		protected void openBannerLink(int position) {
			if (position < 0) {
				return;
			}
			if (bannerUrls != null && bannerUrls.size() > 0) {
				String link = bannerUrls.get(position);
				int index;
				if (link.contains("?")) {
					index = link.indexOf("?");
					// Checks the three characters after "?" and skips the five characters "url="
					// plus "?" to reach the target.
					if (link.substring(index + 1, index + 4).equals("url")) {
						link = link.substring(index + 5);
						if (!"invite".equals(link) && (link.startsWith("http") || link.startsWith("www."))) {
							Intent intent = new Intent(activity, HtmlLinkTestActivity.class);
							intent.putExtra("intentTranslateObject", link);
							intent.putExtra("task_detail_link", "网页链接");
							startActivity(intent);
						}
					} else if ((index = link.indexOf("?taskId=")) != -1) {
						Task task = new Task();
						task.setId(link.substring(index + 8));
						task.setType("0");
						Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
						intent.putExtra("taskid", task.getId());
						getActivity().startActivity(intent);
					}

				}
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((ImageView) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE forces every page to be recreated when the adapter is notified.
			return POSITION_NONE;
		}
	}

	/**
	 * Relays local broadcasts to the handler as MSG_BROADCAST.
	 */
	class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			handler.sendEmptyMessage(MSG_BROADCAST);
		}
	}

	/**
	 * Holds the views of one task card, looked up once when the holder is created.
	 */
	class TaskViewHolder extends RecyclerView.ViewHolder {
		CircleImageView avatarView;
		TextView lookCountText;
		TextView shareCountText;
		TextView takeCountText;
		TextView usernameText;
		ImageView labelIcon;
		ImageView labelIconSmall;
		TextView tagText;
		TextView titleText;
		LinearLayout taskLayout;
		TextView wayText;
		ImageView vipBadge;
		MyGradeView gradeView;

		public TaskViewHolder(View itemView) {
			super(itemView);
			lookCountText = (TextView) itemView.findViewById(R.id.tv_mission_look);
			shareCountText = (TextView) itemView.findViewById(R.id.tv_mission_share);
			takeCountText = (TextView) itemView.findViewById(R.id.tv_mission_take);
			taskLayout = (LinearLayout) itemView.findViewById(R.id.ll_task);
			titleText = (TextView) itemView.findViewById(R.id.tv_mission_head);
			tagText = (TextView) itemView.findViewById(R.id.tv_mission_tag);
			wayText = (TextView) itemView.findViewById(R.id.tv_mission_way);
			avatarView = (CircleImageView) itemView.findViewById(R.id.id_user_avatar);
			usernameText = (TextView) itemView.findViewById(R.id.tv_mission_username);
			labelIcon = (ImageView) itemView.findViewById(R.id.iv_task_label);
			labelIconSmall = (ImageView) itemView.findViewById(R.id.iv_task_label_little);
			vipBadge = (ImageView) itemView.findViewById(R.id.blueVip);
			gradeView = (MyGradeView) itemView.findViewById(R.id.home_pic_gradeview);
		}
	}

	class HeaderViewHolder extends RecyclerView.ViewHolder {
		HeaderViewHolder(View itemView) {
			super(itemView);
		}

	}

	class EmptyImageViewHolder extends RecyclerView.ViewHolder {

		ImageView imageView;

		EmptyImageViewHolder(View itemView) {
			super(itemView);
			imageView = (ImageView) itemView.findViewById(R.id.iv);
		}

	}

	/**
	 * Row 0 is the header; the other rows are task cards, or one placeholder image when there are
	 * no tasks.
	 */
	class TaskAdapter extends RecyclerView.Adapter {
		/**
		 * This field hides the fragment's headerView; it is filled through setHeaderView.
		 */
		private View headerView;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder;
			if (viewType == 0) {
				holder = new HeaderViewHolder(headerView);
			} else if (displayTasks.size() > 0) {
				View inflate = LayoutInflater.from(activity).inflate(R.layout.item_home_task, parent, false);
				holder = new TaskViewHolder(inflate);
			} else {
				View inflate = LayoutInflater.from(activity).inflate(R.layout.no_content_imageview, parent, false);
				holder = new EmptyImageViewHolder(inflate);
			}
			return holder;
		}

		public void setHeaderView(View view) {
			headerView = view;
		}

		@Override
		public int getItemViewType(int position) {
			return (position == 0) ? 0 : 1;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (position == 0) {
				return;
			}
			if (displayTasks.size() > 0) {
				// Minus one skips the header row: row 3 shows displayTasks element 2.
				AsopTaskExt data = displayTasks.get(position - 1);
				TaskViewHolder itemHolder = (TaskViewHolder) holder;
				bindTask(data, itemHolder);
			}
		}

		@Override
		public int getItemCount() {
			// With no tasks, one placeholder row is kept. With the header set, 0 tasks give 2 rows
			// and 10 tasks give 11 rows.
			int count = displayTasks.size();
			if (count == 0) {
				count = 1;
			}
			return (headerView != null) ? count + 1 : count;
		}
	}


}
