/*
 * Drives the home screen: a pull-to-refresh task list with a banner flipper in its header and a
 * fund pool summary above it. Task batches come either from the static ImageUtil.taskList cache or
 * from server responses. Those responses are routed by tag through processHttpResponse, decrypted,
 * turned into Task objects and merged into the shared tasks list by onTasksLoaded. The first batch
 * builds the banner and adapter through initFirstLoad; later batches only notify the adapter. Row
 * binders attach each Task to its views as a tag so that one set of shared listeners can find it.
 * Like and collect results come back through processCallBackResult, which updates both the row
 * views and the Task models.
 */
package com.ixvivo.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopFeedback;
import com.obsator.cms6.dbtask.exchange.common.AsopFundPool;
import com.obsator.cms6.dbtask.exchange.common.AsopShare;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.obsator.cms6.dbtask.exchange.common.AsopTaskExecute;
import com.obsator.cms6.dbtask.exchange.common.ConditionTask;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshShareOpFragement;
import com.ixvivo.activity.search.SearchActivity;
import com.ixvivo.activity.task.InsertTasksTask;
import com.ixvivo.activity.task.PraiseTask;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.CollectTask;
import com.ixvivo.bean.GrabTask;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.config.AppConstants;
import com.ixvivo.db.DbHelper;
import com.ixvivo.update.UpdateChecker;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.MarkSyncUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.NotifiableViewFlipper;
import com.ixvivo.view.RunningTextView;
import com.ixvivo.view.SharePopupWindow;
import com.ixvivo.view.ViewConfig;
import com.ixvivo.view.ViewFlipperListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fields and methods used here but not declared here, such as mPullRefreshListView, context,
 * userInfo, bitmapUtils, select and listener, are inherited from PullRefreshShareOpFragement.
 */
public class HomeFragment extends PullRefreshShareOpFragement{
	/**
	 * Passed to showSharePopup; SHARE_FUND_POLL always picks the share_popup layout, whatever the
	 * user type.
	 */
	public static final int SHARE_TASK = 0x1;
	public static final int SHARE_FUND_POLL = 0x2;

	private static final String LOG_TAG = "HomeFragment";
	public final static int DEFAULT_PAGE_SIZE = 0xa;
	private static final int DEFAULT_TAB_INDEX = 3;
	public final static int DELAY_MS = 5000;

	public static final int TAB_TYPE_ONE = 0x1;
	public static final int TAB_TYPE_TWO = 0x2;

	private static final String TYPE_ONE = "1";
	private static final String TYPE_TWO = "2";
	private static final String TYPE_THREE = "3";
	/**
	 * Request tags; processHttpResponse compares the tag of each response against these to pick a
	 * handler.
	 */
	private static final String TAG_LOAD_HOME_INFO = "loadHomeInfo";
	private static final String TAG_SEND_FEEDBACK = "sendFeedBack";
	private static final String TAG_TASK_LIST = "taskList";
	private static final int MSG_UPDATE_LIST = 11;

	/**
	 * Set through setHomeActionListener; onAddClick does nothing while it is null.
	 */
	HomeActionListener homeActionListener;

	/**
	 * View Injection
	 */
	@ViewInject(R.id.bannerFlipper)
	NotifiableViewFlipper bannerFlipper;
	
	/**
	 * These injected fields, like bannerFlipper above, stay null until ViewUtils.inject runs in
	 * onCreateView after initViews, so code reachable from initViews looks views up through
	 * rootView instead.
	 */
	@ViewInject(R.id.bannerRadioGroup)
	RadioGroup bannerRadioGroup;
	
	@ViewInject(R.id.add)
	ImageView publishButton;

	
	/**
	 * May be looked up again through rootView by updateFundPool or updateFundPoolView when
	 * injection has not filled it yet.
	 */
	@ViewInject(R.id.money)
	RunningTextView moneyText;
	
	@ViewInject(R.id.taskNum)
	TextView taskNumText;
	
	@ViewInject(R.id.joinNum)
	TextView joinNumText;
	
	@ViewInject(R.id.anchorLayout)
	LinearLayout anchorLayout;

	/**
	 * Inflated once in onCreateView; every findViewById in this class goes through it.
	 */
	View rootView;

	/**
	 * Selection restored by updateListView when a refresh does not jump to the top.
	 */
	int listPosition;

	private CommonAdapter<Task> taskAdapter;

	private LinearLayout bannerContainer;

	String[] tabTitles;

	PopupWindow filterPopup;

	
	/**
	 * Captured as a bitmap by saveFundPollImage when the fund pool is shared.
	 */
	@ViewInject(R.id.fundPoolLayout)
	LinearLayout fundPollLayout;

	/**
	 * Path of the PNG written by saveFundPollImage; shareFundPoll attaches this file to the share.
	 */
	String fundPollImagePath;
	float screenDensity;

	@ViewInject(R.id.backToTop)
	ImageView backToTopButton;

	/**
	 * The adapter is built over this exact list instance, so it must be changed in place (clear,
	 * add, remove) and never reassigned; each change needs notifyDataSetChanged to show.
	 */
	List<Task> tasks = new ArrayList<Task>();

	/**
	 * Sent as the content count of each paged request in loadTasks.
	 */
	int pageSize = 10;

	/**
	 * Incremented by onTasksLoaded after each appended, non-refresh batch.
	 */
	int pageIndex = 0;

	String emptyText = "";
	/**
	 * When true, onTasksLoaded replaces the list instead of appending, and the list response
	 * handler skips de-duplication; loadMore sets it false before paging.
	 */
	boolean isRefresh = false;
	/**
	 * Dialog-free counter; not read by the methods in this class.
	 */
	int pendingCount = 0;

	PopupWindow roundCornerPopup;

	/**
	 * Holds the ImageViews added to bannerFlipper, in the same order as the flipper children.
	 */
	private ImageView[] bannerImages;

	/**
	 * Cleared by initFirstLoad, so banner and adapter setup happen on the first non-empty batch
	 * only.
	 */
	boolean isFirstLoad = true;

	/**
	 * Maps a task id to its row's enroll count TextView; filled by bindEnrollState and read by
	 * onActivityResult and the join branch of processCallBackResult.
	 */
	Map<String, View> taskViews = new HashMap<String, View>();

	ListView listView;
	/**
	 * Position that backToTop scrolls to.
	 */
	int listScrollPosition = 0;
	
	/**
	 * Ten indicator dots, one per banner image, so they cap how many banners showBanners will
	 * display.
	 */
	static final int[] bannerIds = new int[] { R.id.bannerButton1,
			R.id.bannerButton2, R.id.bannerButton3, R.id.bannerButton4,
			R.id.bannerButton5, R.id.bannerButton6, R.id.bannerButton7,
			R.id.bannerButton8, R.id.bannerButton9, R.id.bannerButton10 };

	private static final int MSG_OPEN_DETAIL = 0x4;
	boolean isMeizu = false;
	private static final int REQUEST_TIMEOUT_MS = 30000;

	/**
	 * Receives MSG_OPEN_DETAIL from openTaskDetail and is also handed to the background tasks
	 * started from this class.
	 */
	Handler handler = new HomeHandler(this);

	/**
	 * Tasks that loadMore shows one at a time before it asks the server for another page; cleared
	 * on every onResume.
	 */
	List<Task> pendingTasks = new ArrayList<Task>();

	/**
	 * Each shared listener is built once with this fragment and reads the clicked Task from the
	 * view tag set in bindTaskClicks or bindEnrollState.
	 */
	View.OnClickListener enrollClickListener = new EnrollClickListener(this);

	View.OnClickListener detailClickListener = new DetailClickListener(this);

	View.OnClickListener shareClickListener = new ShareClickListener(this);

	AdapterView.OnItemClickListener itemClickListener = new TaskItemClickListener(this);

	private ViewFlipperListener bannerFlipListener = new BannerFlipListener(this);

	private View.OnClickListener firstBannerClickListener = new FirstBannerClickListener(this);

	private View.OnClickListener bannerClickListener = new BannerClickListener(this);

	/**
	 * Snapshot of tasks taken by updateTaskInList; refreshLocalTasks refills the list from it.
	 */
	List<Task> tasksCopy = new ArrayList<Task>();

	/**
	 * Serialized as the feedBackInfo condition each time sendFeedback runs.
	 */
	AsopFeedback feedback = new AsopFeedback();

	/**
	 * Any "isMeizu" preference value that parses to more than zero turns the flag on.
	 */
	private void initDisplayConfig() {
		isMeizu = StringUtils2.parseIntOrZero(PreferenceUtils.getPreference(context,
				"isMeizu")) > 0;
		screenDensity = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * A null or empty batch is ignored entirely, and the dialog is not dismissed in that case. On
	 * the first load, initFirstLoad already builds the banner and adapter, so the two calls after
	 * it build them again over the same list. Later loads either replace the list (refresh) or
	 * append and advance the page: with 10 tasks shown and 10 new ones appended, tasks grows to 20
	 * and pageIndex goes from 0 to 1.
	 */
	protected void onTasksLoaded(List<Task> taskList) {
		if (taskList != null && taskList.size() > 0) {
			dismissDialog();
			if (isFirstLoad) {
				tasks.addAll(taskList);
				initFirstLoad();
				setupBanner();
				setupAdapter();
			} else {
				if (isRefresh) {
					tasks.clear();
					tasks.addAll(0, taskList);
				} else {
					tasks.addAll(taskList);
				}
				// The outer check already ensures a non-empty batch, so only the refresh flag
				// decides whether the page advances.
				if (taskList != null && taskList.size() > 0 && !isRefresh) {
					pageIndex++;
				}
				refreshTasks();
			}
		}
	}

	/**
	 * Shorthand for a finish that scrolls back to the top.
	 */
	public void refreshTasks() {
		finishRefresh(true);
	}

	public void finishRefresh(boolean fromTop) {
		dismissDialog();
		updateListView(fromTop);
	}

	/**
	 * Expired tasks are pruned before the adapter is notified so they never render. The top scroll
	 * is posted with a 1 ms delay so it runs after the list has processed the data change. Until
	 * setupAdapter has run, taskAdapter is null and nothing happens, not even onRefreshComplete.
	 */
	private void updateListView(boolean fromTop) {
		removeExpiredTasks();
		if (taskAdapter != null) {
			taskAdapter.notifyDataSetChanged();
			if (fromTop) {
				listView.postDelayed(new ListRefreshRunnable(this), 1);
			} else {
				mPullRefreshListView.getRefreshableView().setSelection(listPosition);
			}
			mPullRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * One-shot: the first call builds the banner and adapter; every later call only refreshes the
	 * list.
	 */
	final void initFirstLoad() {
		if (isFirstLoad) {
			dismissDialog();
			isFirstLoad = false;
			setupBanner();
			setupAdapter();
		} else {
			refreshTasks();
		}
	}

	/**
	 * Reaching the last visible row is what triggers paging through loadMore.
	 */
	private void setupLoadMore() {
		mPullRefreshListView
				.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						loadMore();
					}
				});
	}
	
	/**
	 * Queued pendingTasks are shown first, one per call. Otherwise the orderTime of the last shown
	 * task becomes the cursor for an "up" request; for example, a last task with orderTime "12.5"
	 * sends 12.5, and an empty list sends 0.0. A non-numeric orderTime makes Double.valueOf throw.
	 */
	protected void loadMore() {

		if (null != pendingTasks && pendingTasks.size() > 0) {
			tasks.add(pendingTasks.remove(0));
			refreshTasks();
		} else {
			isRefresh = false;
			Double orderTime = 0.0;
			if (tasks != null && tasks.size() > 0) {
				Task item = tasks.get(tasks.size() - 1);
				orderTime = Double.valueOf(item.getOrderTime());
			}
			loadTasks("up", orderTime, TYPE_TWO);
		}
	}

	/**
	 * Each footer is optional; a layout without it simply gets no listener.
	 */
	protected void setupFooterClicks() {
		LinearLayout foot1 = (LinearLayout) rootView.findViewById(R.id.foot1);
		if (null != foot1) {
			foot1.setOnClickListener(new FootOneClickListener(this));
		}
		LinearLayout foot2 = (LinearLayout) rootView.findViewById(R.id.foot2);
		if (null != foot2) {
			foot2.setOnClickListener(new FootTwoClickListener(this));
		}
		LinearLayout foot3 = (LinearLayout) rootView.findViewById(R.id.foot3);
		if (null != foot3) {
			foot3.setOnClickListener(new FootThreeClickListener(this));
		}
	}

	/**
	 * A task is dropped once its non-empty enroll start time is at or before now; otherwise it is
	 * dropped once its non-empty end time is at or before now.
	 */
	private void removeExpiredTasks() {
		for (int i = 0; i < tasks.size(); i++) {
			String endTime = tasks.get(i).getEndTime();
			String enrollStartTime = tasks.get(i).getEnrollStartTime();
			Date enrollStartDate = DateUtils.parseCompactDateTime(enrollStartTime);
			Date endDate = DateUtils.parseCompactDateTime(endTime);
			boolean enrollStarted = enrollStartDate.getTime() <= System.currentTimeMillis();
			boolean ended = endDate.getTime() <= System.currentTimeMillis();
			if (enrollStarted && !"".equals(enrollStartTime) && enrollStartTime != null) {
				tasks.remove(tasks.get(i));
				// the next task has moved into this index
				i--;
			} else if (ended && !"".equals(endTime) && endTime != null) {
				tasks.remove(tasks.get(i));
				i--;
			}
		}
	}

	/**
	 * Creates a new adapter over the same tasks list on each call and replaces the refresh
	 * listener along with it.
	 */
	private void setupAdapter() {
		removeExpiredTasks();
		taskAdapter = new TaskAdapter(this,getActivity(),tasks, R.layout.home_list_item);
		mPullRefreshListView.setAdapter(taskAdapter);
		mPullRefreshListView.setOnRefreshListener(new TaskRefreshListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Screen size is stored in the static ViewConfig fields that setupBanner and layoutTaskImage
	 * size against. The header holding the banner is added before any adapter is set, which older
	 * ListView versions require. A cached task batch is shown at once; otherwise StepOneListener
	 * starts from cursor 0.0 with pull type "up".
	 */
	private void initViews() {
		tabTitles = getResources().getStringArray(
				R.array.home_tab);
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		ViewConfig.screenWidth = display.getWidth();
		ViewConfig.screenHeight = display.getHeight();

		mPullRefreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);

		setupLoadMore();
		
		// BOTH lets the list be pulled from the top to refresh and from the bottom to page.
		mPullRefreshListView.setMode(Mode.BOTH);
		LinearLayout v = (LinearLayout) View.inflate(getActivity(), R.layout.home_list_header, null);
		bannerContainer = (LinearLayout) v.findViewById(R.id.bannerContainer);
		listView = mPullRefreshListView.getRefreshableView();
		listView.addHeaderView(v);
		initPullFreshListView();
		if (null != ImageUtil.taskList && ImageUtil.taskList.size() > 0) {
			showDialog();
			loadCachedTasks(true);
		} else {
			StepOneListener listener = new StepOneListener(this, 0.0,
					"up", TYPE_ONE, null);
			listener.execute();
		}
	}

	/**
	 * Anchored on anchorLayout and looked up through rootView, so it works before injection too.
	 */
	final void showAuditingTip() {
		showPopupTipDialog(
				getActivity().getApplicationContext(),
				rootView.findViewById(R.id.anchorLayout),
				"2",
				"关闭",
				"",
				"账户正在审核中，审核通过后才可进行此操作！");
	}

	
	/**
	 * Does nothing unless ImageUtil.stringList has entries. The banner height comes from the
	 * screen width: for width 720 with scale 4 and heightRatio 1.5, 720/4*4 = 720 truncated to
	 * int, then 720/4*1.5 = 270.
	 */
	private void setupBanner() {
		if (null != ImageUtil.stringList && ImageUtil.stringList.size() > 0) {
			String[] images = StringUtils2.toArray(ImageUtil.stringList);
			hideBannerButtons();
			// Injection has not run yet when this is reached from initViews, so the flipper may
			// have to be found through rootView.
			bannerFlipper = bannerFlipper == null ? (NotifiableViewFlipper) rootView
					.findViewById(R.id.bannerFlipper) : bannerFlipper;
			bannerFlipper.setOnFlipListener(bannerFlipListener);
			int bannerHeight = (int) ((float) (int) ((float) ViewConfig.screenWidth
					/ ViewConfig.scale * ViewConfig.scale)
					/ ViewConfig.scale * ViewConfig.heightRatio);
			if (null != bannerContainer) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bannerContainer
						.getLayoutParams();
				lp.width = ViewConfig.screenWidth;
				lp.height = bannerHeight;
				bannerContainer.setLayoutParams(lp);
			}
			if (null == images) {
				showDefaultBanner();
			} else {
				showBanners(images);
				Log.v(LOG_TAG, String.valueOf(images.length) + " "
						+ images[0]);
			}
		}
	}

	/**
	 * Hides all ten dots so that only the ones showBanners turns back on are visible.
	 */
	private void hideBannerButtons() {
		for (int i = 0; i < bannerIds.length; i++) {
			RadioButton dot = (RadioButton) rootView
					.findViewById(bannerIds[i]);
			dot.setVisibility(View.GONE);
		}
	}

	/**
	 * The loading and failure placeholders of the shared bitmapUtils are switched to task_bg for
	 * the banners and set back to home_default_logo afterwards, so list rows keep their own
	 * placeholder. The first image gets firstBannerClickListener and the rest get
	 * bannerClickListener. With more than ten images, nothing is added and the flipper is left
	 * empty.
	 */
	private void showBanners(String[] images) {
		bannerFlipper.removeAllViews();
		int length = images.length;
		bannerImages = new ImageView[length];
		bitmapUtils.configDefaultLoadingImage(R.drawable.task_bg);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.task_bg);
		for (int i = 0; i < length; i++) {
			// Each image needs a matching dot in bannerIds, so at most ten images can be shown.
			// The check leaves the loop before the first dot when the count is larger.
			if (length > bannerIds.length) {
				break;
			}
			RadioButton dot = (RadioButton) rootView
					.findViewById(bannerIds[i]);
			dot.setVisibility(View.VISIBLE);
			ImageView v = createBannerImageView();
				ImageUtil.loadImage(images[i],
						v,bitmapUtils,false);
				Log.v(LOG_TAG, String.valueOf(images.length) + " "
						+ images[0]);
			if (i == 0) {
				v.setOnClickListener(firstBannerClickListener);
			} else {
				v.setOnClickListener(bannerClickListener);
			}
			bannerImages[i] = v;
			bannerFlipper.addView(v);
		}
		bitmapUtils.configDefaultLoadingImage(R.drawable.home_default_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.home_default_logo);
	}

	/**
	 * Writes slot 0 of bannerImages without allocating it, so that array must already exist with
	 * at least one slot.
	 */
	private void addPlaceholderBanner() {
		RadioButton dot = (RadioButton) rootView.findViewById(bannerIds[0]);
		dot.setVisibility(View.VISIBLE);
		ImageView v = createBannerImageView();
		v.setImageResource(R.drawable.banner_default);
		v.setOnClickListener(firstBannerClickListener);
		bannerImages[0] = v;
		bannerFlipper.addView(v);
	}

	/**
	 * Used when no image list is available: a single default banner with its dot visible, under
	 * the same placeholder switch as showBanners.
	 */
	private void showDefaultBanner() {
		bannerFlipper.removeAllViews();
		bannerImages = new ImageView[1];
		bitmapUtils.configDefaultLoadingImage(R.drawable.task_bg);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.task_bg);
		RadioButton dot = (RadioButton) rootView.findViewById(bannerIds[0]);
		dot.setVisibility(View.VISIBLE);
		ImageView v = createBannerImageView();
		v.setImageResource(R.drawable.banner_default);
		v.setOnClickListener(firstBannerClickListener);
		bannerImages[0] = v;
		bannerFlipper.addView(v);
		bitmapUtils.configDefaultLoadingImage(R.drawable.home_default_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.home_default_logo);
	}

	/**
	 * FIT_XY stretches each image to fill the flipper's full size.
	 */
	private ImageView createBannerImageView() {
		ImageView v = new ImageView(getActivity());
		v.setBackgroundColor(Color.BLACK);
		v.setScaleType(ImageView.ScaleType.FIT_XY);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		v.setLayoutParams(lp);
		return v;
	}

	public void dimBackground(float bgAlpha) {
		setBackgroundAlpha(bgAlpha);
	}

	/**
	 * Jumps without animation and only when the list has rows to show.
	 */
	@OnClick(R.id.backToTop)
	private void backToTop(View button) {
		if (taskAdapter != null && tasks != null && tasks.size()>0) {
			listView.setSelectionFromTop(listScrollPosition, 0);
		}
	}

	/**
	 * Order matters: initViews runs before ViewUtils.inject, so injected fields are still null
	 * inside it. updateFundPool runs after injection because it uses taskNumText and joinNumText
	 * directly. When no fund pool is cached, updateFundPool already calls loadFundPool, so the
	 * call after it sends a second request. A new thread running FocusClickListener is started on
	 * every call.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.home_fragement, container, false);
		initInfo();
		initBitmap();
		initDisplayConfig();
		initViews();
		checkUpgradeDialog();
		ViewUtils.inject(this, rootView);
		updateFundPool();
		loadFundPool();
		Thread thread = new Thread(new FocusClickListener(this));
		thread.start();
		return rootView;
	}

	/**
	 * Needs all three version preferences set. A forced update check runs only when a newer
	 * version exists and the local version is below the remote minimum: latest 12, local 10,
	 * minimum 11 gives 10 < 11, so the check runs; with minimum 9 it does not. Non-numeric
	 * preference values make Integer.valueOf throw.
	 */
	private void checkUpgradeDialog() {
			if (PreferenceUtils.getPreference(context,
					PreferenceUtils.VERSION_CODE_KEY) != null
					&& PreferenceUtils.getPreference(context, PreferenceUtils.LOCAL_VERSION_CODE)!=null
					&& (Integer.valueOf(PreferenceUtils.getPreference(context,
							PreferenceUtils.VERSION_CODE_KEY)) > Integer
							.valueOf(PreferenceUtils.getPreference(context,
									PreferenceUtils.LOCAL_VERSION_CODE)))
					&& PreferenceUtils.getPreference(context, PreferenceUtils.REMOTE_VERSION_CODE)!=null) {
				int minVersion = Integer.valueOf(PreferenceUtils.getPreference(context,
						PreferenceUtils.REMOTE_VERSION_CODE));
				int currentVersion = Integer.valueOf(PreferenceUtils.getPreference(
						context, PreferenceUtils.LOCAL_VERSION_CODE));
				if (currentVersion < minVersion) {
					UpdateChecker.getInstance().check(
							getActivity(), true, false, true);
				}
			}
	}

	/**
	 * Reloads before the superclass resumes and drops any queued pendingTasks.
	 */
	@Override
	public void onResume() {
		reloadData();
		pendingTasks.clear();
		super.onResume();

	}

	public void reload() {
		reloadData();
	}

	private void reloadData() {
		initInfo();
		loadCachedTasks(false);
	}

	/**
	 * Consumes the static cache: its tasks are copied into the list and the cache is cleared, so a
	 * cached batch is shown only once. isLoadFirst routes through initFirstLoad so the banner and
	 * adapter get built.
	 */
	private void loadCachedTasks(boolean isLoadFirst) {
		if (null != ImageUtil.taskList && ImageUtil.taskList.size() > 0) {
			tasks.clear();
			tasks.addAll(ImageUtil.taskList);
			ImageUtil.taskList.clear();
			if (isLoadFirst) {
				initFirstLoad();
			} else {
				refreshTasks();
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	final void bindPublisherIcons(ImageView vip, ImageView identify,
			ImageView org, Task item) {
		if (null != item) {
			ImageUtil.setVisibilityByType(item.getPublisherType(), vip, identify,
					org);
		}
	}

	/**
	 * The addNum view is hidden for user types "3" and "2" and for the user's own tasks.
	 * Logged-out rows leave it and goodImage as the recycled row had them.
	 */
	protected void bindTaskStatus(ViewHolder holder, Task item) {
		
		if (userInfo!=null&&userInfo.isLogin()) {
			String type = userInfo.getUserType();
			if ("3".equals(type) || "2".equals(type)) {
				holder.setVisibility(R.id.addNum, View.GONE);
			} else {
				if (userInfo.getId().equals(item.getPublisherId())) {
					holder.setVisibility(R.id.addNum, View.GONE);
				} else {
					holder.setVisibility(R.id.addNum, View.VISIBLE);
				}
			}
		}
		String praiseNum = String.valueOf(item.getNiceSize());
		
		ImageView goodImage = (ImageView) holder.getView(
				R.id.goodImage);
		if (userInfo!=null&&userInfo.isLogin()) {
			if ("1".equals(item.getIsCollected())) {
				goodImage.setImageResource(R.drawable.shoucang2);
			}else{
				goodImage.setImageResource(R.drawable.shoucang_gray2);
			}
		}
	}

	/**
	 * The image size is computed once and kept in the static StringUtils2.cachedWidth/cachedHeight
	 * fields. The screen ratio is reduced by its gcd: 1080x1920 has gcd 120, giving 9:16. Width
	 * 1080 uses itemWidth-20. Other 9:16 screens subtract 120 from the width, and all other ratios
	 * subtract 80; the height follows the itemHeight/itemWidth ratio. With width 600 and items
	 * 600x400, the height is 600/600*400 = 400. Sizes are applied only down the chain of views
	 * that exist, and the image is loaded only when every view was found.
	 */
	protected void layoutTaskImage(final Task item, ViewHolder holder,
			String path) {
		holder.setVisibility(R.id.singleImage, View.GONE);
		holder.setVisibility(R.id.singleImageshadow, View.VISIBLE);
		
		int gcd = StringUtils2.gcd(ViewConfig.screenWidth,
				ViewConfig.screenHeight);
		int w = ViewConfig.screenWidth / gcd;
		int h = ViewConfig.screenHeight / gcd;
		if (StringUtils2.cachedWidth <= 0 || StringUtils2.cachedHeight <= 0) {
			if (ViewConfig.screenWidth == 1080) {
				StringUtils2.cachedWidth = ViewConfig.itemWidth - 20;
				StringUtils2.cachedHeight = ViewConfig.itemHeight;
			} else if (w == 9 && h == 16) {
				StringUtils2.cachedWidth = (int) ((float) ViewConfig.screenWidth
						/ ViewConfig.itemWidth * ViewConfig.itemWidth) - 120;
				StringUtils2.cachedHeight = (int) ((float) StringUtils2.cachedWidth
						/ ViewConfig.itemWidth * ViewConfig.itemHeight);
			} else {
				StringUtils2.cachedWidth = (int) ((float) ViewConfig.screenWidth
						/ ViewConfig.itemWidth * ViewConfig.itemWidth) - 80;
				StringUtils2.cachedHeight = (int) ((float) StringUtils2.cachedWidth
						/ ViewConfig.itemWidth * ViewConfig.itemHeight);
			}
		}
		LinearLayout li = (LinearLayout) holder.getView(R.id.singleImageLayout);
		LinearLayout content = (LinearLayout) holder.getView(R.id.layoutContent);
		LinearLayout bottom = (LinearLayout) holder.getView(R.id.bottomLayout);
		if (null != li) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) li.getLayoutParams();
			layoutParams.width = StringUtils2.cachedWidth;
			layoutParams.height = StringUtils2.cachedHeight;
			li.setLayoutParams(layoutParams);
			
			if (null != content) {
				LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) content
						.getLayoutParams();
				contentLayoutParams.width = StringUtils2.cachedWidth;
				contentLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				content.setLayoutParams(contentLayoutParams);
				if (null != bottom) {
					LinearLayout.LayoutParams bottomLayoutParams = (LinearLayout.LayoutParams) bottom
							.getLayoutParams();
					bottomLayoutParams.width = StringUtils2.cachedWidth;
					bottomLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
					bottom.setLayoutParams(bottomLayoutParams);
					final ImageView iv = (ImageView) holder.getView(R.id.singleImageshadow);
					if (null != iv) {
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv
								.getLayoutParams();
						lp.height = StringUtils2.cachedHeight;
						iv.setLayoutParams(lp);
						
						LinearLayout descriptionLayout = (LinearLayout) holder
								.getView(R.id.pullDescriptionLayout);
						if (null != descriptionLayout) {
							RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) descriptionLayout
									.getLayoutParams();
							llp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.singleImageshadow);
							descriptionLayout.setLayoutParams(llp);
							holder.setImage(R.id.singleImageshadow,path, bitmapUtils,false);
						}
					}
				}
			}
		}
		
	}

	/**
	 * Uses the item size from ViewConfig as is; singleImageLayout must exist in the row, since
	 * there is no null check.
	 */
	protected void layoutTaskImageSize(ViewHolder holder, Task item) {
		LinearLayout li = (LinearLayout) holder
				.getView(R.id.singleImageLayout);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) li.getLayoutParams();
		lp.width = ViewConfig.itemWidth;
		lp.height = ViewConfig.itemHeight;
		li.setLayoutParams(lp);
	}

	/**
	 * Each view gets the Task as its tag so the shared listeners can tell which row was tapped.
	 * Avatar and text open the detail; most other views go to the share listener. The like, add,
	 * collect and more-info layouts get a new listener instance on every bind.
	 */
	protected void bindTaskClicks(ViewHolder holder, final Task item) {
		if (null != item) {
			item.setUserInfo(userInfo);
			ImageView avatar = (ImageView) holder.getView(R.id.avatar);
			if (null != avatar) {
				avatar.setTag(item);
				avatar.setOnClickListener(detailClickListener);
			}
			
			TextView taskContent = (TextView) holder
					.getView(R.id.taskContent);
			if (null != taskContent) {
				taskContent.setTag(item);
				taskContent.setOnClickListener(detailClickListener);
			}
			
			TextView more = (TextView) holder.getView(R.id.more);
			if (null != more) {
				more.setTag(item);
				more.setOnClickListener(shareClickListener);
			}
			
			TextView locationContent = (TextView) holder.getView(R.id.locationContent);
			if (null != locationContent) {
				locationContent.setTag(item);
				locationContent.setOnClickListener(shareClickListener);
			}
			
			ImageView singleImage = (ImageView) holder.getView(R.id.singleImage);
			if (null != singleImage) {
				singleImage.setTag(item);
				singleImage.setOnClickListener(shareClickListener);
			}
			
			ImageView imageShadow = (ImageView) holder.getView(R.id.singleImageshadow);
			if (null != imageShadow) {
				imageShadow.setTag(item);
				imageShadow.setOnClickListener(shareClickListener);
			}
			
			TextView timeContent = (TextView) holder.getView(R.id.timeContent);
			if (null != timeContent) {
				timeContent.setTag(item);
				timeContent.setOnClickListener(shareClickListener);
			}
			
			TextView nickName = (TextView) holder.getView(R.id.nickName);
			if (null != nickName) {
				nickName.setTag(item);
				nickName.setOnClickListener(shareClickListener);
			}
			
			TextView pullDescription = (TextView) holder.getView(R.id.more);
			if (null != pullDescription) {
				pullDescription.setTag(item);
				pullDescription.setOnClickListener(shareClickListener);
			}
			
			ImageView shareImage = (ImageView) holder.getView(R.id.shareImage_);
			if (null != shareImage) {
				shareImage.setTag(item);
				shareImage.setOnClickListener(shareClickListener);
			}
			
			TextView distance = (TextView) holder.getView(R.id.timeContent);
			if (null != distance) {
				distance.setTag(item);
				distance.setOnClickListener(shareClickListener);
			}
			
			LinearLayout goodLayout = (LinearLayout) holder
					.getView(R.id.goodLayout);
			if (null != goodLayout) {
				goodLayout.setTag(item);
				goodLayout.setOnClickListener(new GoodClickListener(this));
			}
			
			LinearLayout addNumLayout = (LinearLayout) holder.getView(R.id.addNum);
			if (null != addNumLayout) {
				addNumLayout.setTag(item);
				addNumLayout.setOnClickListener(new AddNumClickListener(this));
			}

			LinearLayout collectLayout = (LinearLayout) holder
					.getView(R.id.collectLayout);
			if (null != collectLayout) {
				collectLayout.setTag(item);
				collectLayout.setOnClickListener(new CollectClickListener(this));
			}

			LinearLayout moreInfoLayout = (LinearLayout) holder
					.getView(R.id.moreInfoLayout);
			if (null != moreInfoLayout) {
				moreInfoLayout.setTag(item);
				moreInfoLayout.setOnClickListener(new MoreInfoClickListener(this));
			}
		}
	}

	@Override
	protected void processAddShareReusltCallBack(AsopShare shareBack) {
		if (null != shareBack) {
			toast("分享成功！");
		}
	}

	/**
	 * Repeated taps are ignored; the share opens only if the captured image file was actually
	 * written.
	 */
	@OnClick(R.id.shareFundPoll)
	private void onShareFundPollClick(View v) {
		if (ImageUtil.isRecentTap()) {
			return;
		}
		saveFundPollImage();
		if (!StringUtils2.isEmpty(fundPollImagePath)) {
			File f = new File(fundPollImagePath);
			if (f.exists()) {
				shareFundPoll();
			}
		}
	}

	/**
	 * imgSrcs is pipe-separated and only the first entry is shared, so "a.jpg|b.jpg" shares a.jpg.
	 * The app version is looked up once and kept in ImageUtil.appVersion for building share links.
	 */
	private void shareTask(Task item) {
		Share share = new Share();
		share.setType("1");
		share.setShareType("1");
		share.setTitle(item.getTitle());
		share.setContent(item.getDetail());
		share.setId(item.getId() + "");
		String imgSrcs = item.getImgSrcs();
		String[] images = null;
		if (StringUtils2.isEmpty(imgSrcs)) {
			images = null;
		} else {
			images = imgSrcs.split("\\|");
		}
		if (images != null && images.length > 0) {
			share.setImgSrc(images[0]);
		}
		context = context == null ? getActivity().getApplicationContext()
				: context;
		
		if (StringUtils2.isEmpty(ImageUtil.appVersion)) {
			ImageUtil.appVersion = App.getVersionName(context);
		}
		String url = ImageUtil.buildShareLinkDefault(item.getId(), ImageUtil.appVersion);
		share.setUrl(url);
		showSharePopup(share,SHARE_TASK);
	}

	/**
	 * Dims the window to half alpha before showing the popup at the bottom centre of
	 * id_pull_layout. Fund pool shares and non-type-"1" users get share_popup; type "1" users get
	 * popwindow_share.
	 */
	private void showSharePopup(Share share, int type) {
		backgroundAlpha(0.5F);
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		if (SHARE_FUND_POLL == type) {
			select = new SharePopupWindow(getActivity(), listener, share, R.layout.share_popup);
		} else if (userInfo != null && "1".equals(userInfo.getUserType())) {
			select = new SharePopupWindow(getActivity(), listener, share, R.layout.popwindow_share);
		} else {
			select = new SharePopupWindow(getActivity(), listener, share, R.layout.share_popup);
		}
		select.setLongClickListener(longListener);
		select.setOnDismissListener(new poponDismissListener());
		select.showAtLocation(rootView.findViewById(R.id.id_pull_layout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * A DbException is caught and dropped, so a failed save leaves no trace.
	 */
	private void saveTaskToDb(Task task) {
		DbHelper.init(context);
		try {
			DbHelper.saveTask(task);
		} catch (DbException e) {
		}
	}

	/**
	 * Routes each response by its request tag. byRemove, byAdd and addShare go to the superclass.
	 */
	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo,
			String tag) {
		// Only error "0" with non-empty content is handled; any other error code falls through
		// with no UI change.
		if (tag.equals(TAG_TASK_LIST)) {
			Map<String,Object> map = JSON.parseObject(responseInfo.result);
			String errorCode = "";
			if (map.containsKey("error")) {
				errorCode = map.get("error").toString();
			}
			if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
				String content = "";
				if (map.containsKey("content")) {
					content = map.get("content").toString();
				}
				if (!StringUtils2.isEmpty(content)) {
					try {
						setCryptPassword();
						String decrypt = CryptUtils.decrypt(content);
						List<AsopTask> tasks = JSON.parseArray(decrypt,
								AsopTask.class);
						List<Task> taskList = new ArrayList<Task>();
						if (tasks != null && tasks.size() > 0) {
							// Unless refreshing, ids already shown are skipped: shown {5, 6} with
							// a response of 5, 6 and 7 passes on only 7.
							Set<String> shownIds = new HashSet<String>();
							if (!isRefresh && this.tasks != null) {
								for(Task task_:this.tasks){
									shownIds.add(task_.getId());
								}
							}
							for (AsopTask task : tasks) {
								if (shownIds.contains(task.getId())) {
									continue;
								}
								Task t = new Task();
								ImageUtil.copyTaskFields(task, t);
								if (null != userInfo&&userInfo.isLogin()) {
									t.setUserid(userInfo.getId());
								} else {
									t.setUserid("0");
								}
								t.setTaskType("1");
								taskList.add(t);
							}
							if (taskList.size() > 0) {
								onTasksLoaded(taskList);
							} else {
								// Every task was a duplicate; finishing the refresh still ends the
								// pull indicator.
								finishRefresh(false);
							}
						} else {
							if (isFirstLoad) {
								initFirstLoad();
							}
								finishRefresh(false);
						}
					} catch (Exception e) {
						if (isFirstLoad) {
							initFirstLoad();
						} else {
							finishRefresh(false);
						}
						toastForTip(getResources().getString(
								R.string.tip_home_pull_fail));
					}
				} else {
						finishRefresh(false);
				}
			}
		} else if(tag.equals("byRemove")){
			super.processHttpResponse(responseInfo, tag);
		}else if(tag.equals("byAdd")){
			super.processHttpResponse(responseInfo, tag);
		} else if ("addShare".equals(tag)) {
			super.processHttpResponse(responseInfo, tag);
		}else if (tag.equals(TAG_SEND_FEEDBACK)) {
			Map<String,Object> re_map = JSON.parseObject(responseInfo.result);
			String errorCode = "";
			if (re_map.containsKey("error")) {
				errorCode = re_map.get("error").toString();
			}
			if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
				dismissDialog();
				toastForTip("操作成功！");
			} else if (1000 == StringUtils2.parseIntOrZero(errorCode)) {
				Map<String,String> params = new HashMap<String, String>();
				autoLoginForCheckSession(params);
			} else {
				dismissDialog();
			}
		}else if(tag.equals(TAG_LOAD_HOME_INFO)){

			// Unlike the list handler, this one does no de-duplication. It stores the converted
			// batch as the static ImageUtil.taskList cache before showing it, and it always
			// dismisses the dialog at the end.
			Map<String,Object> map = JSON.parseObject(responseInfo.result);
			String errorCode = "";
			if (map.containsKey("error")) {
				errorCode = map.get("error").toString();
			}
			if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
				String content = "";
				if (map.containsKey("content")) {
					content = map.get("content").toString();
				}
				if (!StringUtils2.isEmpty(content)) {
					try {
						setCryptPassword();
						String decrypt = CryptUtils.decrypt(content);
						List<AsopTask> tasks = JSON.parseArray(decrypt,
								AsopTask.class);
						List<Task> taskList = new ArrayList<Task>();
						if (tasks != null && tasks.size() > 0) {
							for (AsopTask task : tasks) {
								Task t = new Task();
								ImageUtil.copyTaskFields(task, t);
								if (null != userInfo&&userInfo.isLogin()) {
									t.setUserid(userInfo.getId());
								} else {
									t.setUserid("0");
								}
								t.setTaskType("1");
								taskList.add(t);
							}
							// onTasksLoaded copies the elements into tasks, so clearing this cache
							// later in loadCachedTasks does not empty the shown list.
							ImageUtil.taskList = taskList;
							onTasksLoaded(taskList);
						}
					} catch (Exception e) {
						toastForTip(getResources().getString(
								R.string.tip_home_pull_fail));
					}
				}
			} else if ("403".equals(errorCode)) {
				toastForTip(getResources().getString(
						R.string.tip_access_deny));
			}else{
				toastForTip(getResources().getString(
						R.string.tip_home_pull_fail));
			}
			dismissDialog();
		}
	}

	/**
	 * Calls within 2000 ms of a previous long action are ignored. The dialog shown here is
	 * dismissed by the TAG_SEND_FEEDBACK branch of processHttpResponse.
	 */
	final void sendFeedback() {
		if(ImageUtil.isRecentLongAction(2000L)){
			return;
		}
		if (null != feedback) {
			String conditionJson = JSON.toJSONString(feedback);
			HttpRequestBean requestBean = new HttpRequestBean();
			requestBean.setMethod("feedBack");
			requestBean.setHttpUrl(ApiUrls.serviceUrl);
			requestBean.setCondition(conditionJson);
			requestBean
					.setConditionName("feedBackInfo");
			httpRequest(requestBean, TAG_SEND_FEEDBACK);
			showDialog();
		}
	}

	/**
	 * Returns the view's own drawing cache rather than a separate copy.
	 */
	public Bitmap captureDrawingCache(View view) {
		view.invalidate();
		view.setDrawingCacheEnabled(true);
		// 下面的方式可以确保整个view被画出，不受窗口尺寸影响
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	}



	
	/**
	 * The link is built with an empty task id; the image comes from fundPollImagePath, so
	 * saveFundPollImage must run first.
	 */
	private void shareFundPoll() {
		context = context == null ? getActivity().getApplicationContext()
				: context;
		if (StringUtils2.isEmpty(ImageUtil.appVersion)) {
			ImageUtil.appVersion = App.getVersionName(context);
		}
		String url = ImageUtil.buildShareLinkDefault("", ImageUtil.appVersion);
		Share share = new Share();
		share.setTitle("我分享了天天向上平台资金池哦！赶快过来围观吧！");
		share.setContent("");
		share.setUrl(url);
		share.setImgPath(fundPollImagePath);
		share.setType("4");
		share.setShareType("2");
		showSharePopup(share,SHARE_FUND_POLL);
	}

	/**
	 * The timestamp in the file name keeps each capture distinct. The bitmap is recycled right
	 * after saving and cannot be used again.
	 */
	private void saveFundPollImage() {
		Bitmap bitmap = ImageUtil.captureDrawingCache(fundPollLayout);
		fundPollImagePath = ImageUtil.cacheDir + "/" + "fundPoll_"
				+ System.currentTimeMillis() + ".png";
		ImageUtil.saveBitmapToFile(bitmap, fundPollImagePath);
		bitmap.recycle();
	}





	/**
	 * Uses the cached ImageUtil.fundPool, or requests it when none is cached. The amount animates
	 * only when its integer part differs from the shown text: text "1234" against 1234.56 compares
	 * 1234 with 1234, so nothing plays. The counters are rewritten only when their text changes.
	 */
	final void updateFundPool() {
		AsopFundPool fundPool = ImageUtil.fundPool;
		if (fundPool == null) {
			loadFundPool();
		} else {
			String sumMoney = fundPool.getSumMoney();
			if (!StringUtils2.isEmpty(sumMoney)) {
				moneyText = moneyText == null ? (RunningTextView) rootView
						.findViewById(R.id.money) : moneyText;
				double intValue = Double.valueOf(sumMoney);
				boolean isEqual = StringUtils2
						.parseIntOrZero(moneyText.getText().toString()) == (int) intValue;
				if (!isEqual) {
					moneyText.playNumber(Double.parseDouble(sumMoney),0);
				}
			}

			boolean isEqual = taskNumText.getText().toString()
					.equals(String.valueOf(fundPool.getTaskNum()));
			if (!isEqual) {
				taskNumText.setText(String.valueOf(fundPool.getTaskNum()));
			}
			isEqual = joinNumText.getText().toString()
					.equals(String.valueOf(fundPool.getJoinNum()));
			if (!isEqual) {
				joinNumText.setText(String.valueOf(fundPool.getJoinNum()));
			}
		}
	}

	/**
	 * A POST with the method as a query parameter; the token is added only when logged in. Any
	 * exception is printed and swallowed.
	 */
	private void loadFundPool() {
		try {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("method",
					"loadFundPool");
			HttpUtils http = new HttpUtils();
			if (isLogin()) {
				params.addBodyParameter("token",
						userInfo.getToken());
			}
			http.send(HttpMethod.POST, ApiUrls.serviceUrl, params,
					new LoadFundPoolCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the current list size and the cursor so the server can return the page after the last
	 * shown task.
	 */
	private void loadTasks(String pullType, Double orderTime, String tag) {
			ConditionTask task = new ConditionTask();
			task.setContentNum(pageSize);
			task.setTotalContentNum(tasks.size());
			task.setOrderTime(orderTime);
			task.setPullType(pullType);
			if (null != userInfo&&userInfo.isLogin()) {
				task.setRequestUserId(userInfo.getId());
			}
			loadTaskList(task, tag);
	}

	/**
	 * Asks for the first 10 open tasks with no cursor; the reply is handled under
	 * TAG_LOAD_HOME_INFO.
	 */
	protected void loadHomeInfo() {
		ConditionTask task = new ConditionTask();
		task.setContentNum(10);
		task.setStatus(AppConstants.STATUS_OPEN);
		if (null != userInfo&&userInfo.isLogin()) {
			task.setRequestUserId(userInfo.getId());
		}
		String conditionJson = JSON.toJSONString(task);
		HttpRequestBean bean = new HttpRequestBean();
		bean.setCondition(conditionJson);
		bean.setMethod("list");
		bean.setLogin(true);
		bean.setHttpUrl(ApiUrls.taskListUrl);
		bean.setConditionName("condition");
		httpRequest(bean, TAG_LOAD_HOME_INFO);
	}

	/**
	 * Only the first task with that id is touched: it is marked enrolled, its count goes from 4 to
	 * 5 for example, and its detail is opened. If no task matches, nothing happens.
	 */
	private void markTaskEnrolled(String taskId) {
		if (tasks != null&&tasks.size()>0) {
			for (Task item : tasks) {
				if (taskId.equals(item.getId())) {
					item.setIsEnrolled("1");
					item.setPersonNum(item.getPersonNum()+1);
					openTaskDetail(item);
					return;
				}
			}
		}
	}

	/**
	 * The popup is 90 percent of the screen width (1080 gives 972) and is not focusable. It sits
	 * dimen14 above the bottom.
	 */
	public void showFilterPopup(Context context, View parent) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = layoutInflater.inflate(R.layout.filter_popup_layout, null,
				false);

		v.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int width = (int) (dm.widthPixels * 0.9);
		filterPopup = new PopupWindow(v, width, ViewGroup.LayoutParams.WRAP_CONTENT,
				false);
		filterPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.popup_filter_bg));

		RelativeLayout discuss = (RelativeLayout) v
				.findViewById(R.id.discuss);
		discuss.setOnClickListener(new DiscussClickListener(this));
		filterPopup.showAtLocation(parent, Gravity.BOTTOM, 0,
				(int) getResources().getDimension(R.dimen.dimen14));
	}

	/**
	 * Same construction as showFilterPopup, but with four action rows and an offset of dimen20.
	 */
	@Override
	public void showRoundCornerDialog(Context context, View parent) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = layoutInflater.inflate(R.layout.roundcorner_layout, null,
				false);

		v.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int width = (int) (dm.widthPixels * 0.9);
		roundCornerPopup = new PopupWindow(v, width,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		roundCornerPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.popup_filter_bg));

		RelativeLayout reportLayout = (RelativeLayout) v
				.findViewById(R.id.reportLayout);
		reportLayout.setOnClickListener(new ReportClickListener(this));
		
		RelativeLayout errorInfoLayout = (RelativeLayout) v
				.findViewById(R.id.errorInfoLayout);
		errorInfoLayout.setOnClickListener(new ErrorInfoClickListener(this));
		
		RelativeLayout blackUserLayout = (RelativeLayout) v
				.findViewById(R.id.blackUserLayout);
		blackUserLayout.setOnClickListener(new BlackUserClickListener(this));

		RelativeLayout topLayout = (RelativeLayout) v
				.findViewById(R.id.topLayout);
		topLayout.setOnClickListener(new TopClickListener(this));
		
		roundCornerPopup.showAtLocation(parent, Gravity.BOTTOM, 0,
				(int) getResources().getDimension(R.dimen.dimen20));
	}

	@OnClick(R.id.add)
	public void onAddClick(View v) {
			if (homeActionListener != null) {
				homeActionListener.onPublishClick();
			}
	}

	/**
	 * The first fill animates from 0. A changed sum animates from the old cached value: cached
	 * "100" and new "150" play from 100 to 150. The cache must be compared before it is replaced.
	 */
	protected void updateFundPoolView(final AsopFundPool fundPool) {
		if (fundPool != null) {
			moneyText = moneyText == null ? (RunningTextView) rootView
					.findViewById(R.id.money) : moneyText;
			if (ImageUtil.fundPool == null) {
				String sumMoney = fundPool.getSumMoney();
				if (!StringUtils2.isEmpty(sumMoney)) {
					moneyText.playNumber(Double.parseDouble(sumMoney),0,30);
				}
			} else if (fundPool.getSumMoney() != null
					&& !fundPool.getSumMoney().equals("")
					&& !ImageUtil.fundPool.getSumMoney().equals(fundPool.getSumMoney())) {
				String sumMoney = fundPool.getSumMoney();
				if (!StringUtils2.isEmpty(sumMoney)) {
					moneyText.playNumber(Double.parseDouble(sumMoney),Double.parseDouble(ImageUtil.fundPool.getSumMoney()),30);
				}
			}
			ImageUtil.fundPool = fundPool;
			taskNumText.setText(String.valueOf(fundPool.getTaskNum()));
			joinNumText.setText(String.valueOf(fundPool.getJoinNum()));
		}
	}

	/**
	 * Only a 204 result for request 204 is handled. The Task arrives as JSON under the same extra
	 * key that openTaskDetail uses.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 204
				&& requestCode == 204) {
			String res = data
					.getStringExtra("intentTranslateObject");
			if (!StringUtils2.isEmpty(res)) {
				Task task = JSON.parseObject(res,Task.class);
				if (task != null) {
					updateTaskInList(task);
					TextView numText = (TextView) taskViews
							.get(task.getId());
					if (null != numText) {
						numText.setText(String.valueOf(task.getPersonNum()));
					}
					refreshLocalTasks();
				}
			}
		}
	}

	/**
	 * The snapshot is taken before the update. Both lists hold the same Task references, so the
	 * second loop writes the same values onto the same object.
	 */
	private void updateTaskInList(Task task) {
		if (task != null) {
			tasksCopy.clear();
			if (tasks!=null&&tasks.size()>0) {
				tasksCopy.addAll(tasks);
				for (Task item : tasks) {
					if (item.getId().equals(task.getId())) {
						item.setPersonNum(task.getPersonNum());
						item.setIsEnrolled(task.getIsEnrolled());
						item.setNiceSize(task.getNiceSize());
						item.setIsCollected(task.getIsCollected());
						item.setIsNiced(task.getIsNiced());
						item.setCommentSize(task.getCommentSize());
						break;
					}
				}
				for (Task item : tasksCopy) {
					if (item.getId().equals(task.getId())) {
						item.setPersonNum(task.getPersonNum());
						item.setIsEnrolled(task.getIsEnrolled());
						item.setNiceSize(task.getNiceSize());
						item.setIsCollected(task.getIsCollected());
						item.setIsNiced(task.getIsNiced());
						item.setCommentSize(task.getCommentSize());
						break;
					}
				}
			}
		}
	}

	/**
	 * Empties the list and refreshes it, waits 100 ms on the calling thread, then refills it from
	 * tasksCopy and scrolls to the top. It relies on updateTaskInList having just filled
	 * tasksCopy; an empty snapshot leaves the list empty.
	 */
	private void refreshLocalTasks() {
		tasks.clear();
		refreshTasks();
		try {
			Thread.sleep(0x64);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		tasks.addAll(tasksCopy);
		if (taskAdapter != null) {
			taskAdapter.notifyDataSetChanged();
			listView.postDelayed(new Runnable() {
				public void run() {
					listView.setSelection(0);
				}
			}, 1);
			mPullRefreshListView.onRefreshComplete();
		}
	}

	public void setHomeActionListener(HomeActionListener homeActionListener) {
		this.homeActionListener = homeActionListener;
	}

	/**
	 * Returns the new mark count, or 0 when no task matches. Removing from a count of 3 gives 2;
	 * the count can drop below zero here, and the caller clamps only what it passes on.
	 */
	private int toggleCollect(String taskId, String action) {
		int count = 0;
		if (tasks != null && tasks.size() > 0) {
			for (Task task : tasks) {
				if (taskId.equals(task.getId())) {
					count = task.getMarkSize();
					if ("remove".equals(action)) {
						task.setIsCollected("0");
						count = count -1;
					} else {
						task.setIsCollected("1");
						count = count +1;
					}
					task.setMarkSize(count);
					break;
				}
			}
		}
		return count;
	}

	/**
	 * Same pattern as toggleCollect, applied to the like state and niceSize, with no return value.
	 */
	private void toggleNice(String taskId, String action) {
		if(!StringUtils2.isEmpty(taskId)){
			if (tasks != null && tasks.size() > 0) {
				for (Task task : tasks) {
					if (taskId.equals(task.getId())) {
						int count =0;
						count = task.getNiceSize();
						if ("remove".equals(action)) {
							task.setIsNiced("0");
							count = count -1;
						} else {
							task.setIsNiced("1");
							count = count +1;
						}
						task.setNiceSize(count);
						break;
					}
				}
			}
		}
	}

	/**
	 * For a null task the obtained message is never sent.
	 */
	private void openTaskDetail(final Task task) {
		Message message = Message.obtain();
		if (null != task) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("intentTranslateObject", task);
			message.setData(bundle);
			message.what = MSG_OPEN_DETAIL;
			handler.sendMessage(message);
		}
	}

	/**
	 * The icon shows restore when the user has enrolled or the task is closed. For logged-in types
	 * "3" and "2" on shop-mode tasks, it follows the enroll end time instead. userInfo is used
	 * without a null check below, so it must be non-null here. Type "1" users on others' tasks and
	 * logged-out users get a clickable, registered icon; other logged-in users have it hidden.
	 */
	private void bindEnrollState(ViewHolder holder, Task item) {
		ImageView status = (ImageView) holder.getView(R.id.enrollStatus);
		TextView enrollNum = (TextView) holder.getView(R.id.enrollNum);
		if ("1".equals(item.getIsEnrolled())
				|| AppConstants.STATUS_CLOSED.equals(item.getStatus())) {
			status.setImageResource(R.drawable.restore);
		} else {
			status.setImageResource(R.drawable.joinbn);
		}
		if (userInfo!=null&&userInfo.isLogin()) {
			String execMode = getResources().getString(
                     R.string.shop_mode);
             if (execMode.equals(item.getExecutionMode())) {
                     String isMerchant = userInfo.getUserType();
                     if ("3".equals(isMerchant) || "2".equals(isMerchant)) {
                             boolean isTimeover = DateUtils.parseCompactDateTime(
                                             item.getEnrollEndTime()).getTime() <= System
                                             .currentTimeMillis();
                             if (isTimeover) {
                                     status.setImageResource(R.drawable.restore);
                             }else{
                             	status.setImageResource(R.drawable.joinbn);
                             }
                     }
             }
		}
		String userType = userInfo.getUserType();
		if ("1".equals(userType) && !userInfo.getId().equals(item.getPublisherId())) {
			//个人
			status.setVisibility(View.VISIBLE);
			taskViews.put(item.getId(), enrollNum);
			status.setTag(item);
			status.setOnClickListener(enrollClickListener);
		}else if(userInfo!=null&&userInfo.isLogin()){
			status.setVisibility(View.GONE);
		}else{//非登录
			status.setVisibility(View.VISIBLE);
			taskViews.put(item.getId(), enrollNum);
			status.setTag(item);
			status.setOnClickListener(enrollClickListener);
		}
	}

	@OnClick(R.id.searchView)
	public void openSearch(View view) {
		Intent intent = new Intent(getActivity(),SearchActivity.class);
		intent.putExtra("isHomeFragment", "isHomeFragment");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.activity_open, R.anim.push_left_out);
	};
	
	/**
	 * Replaces the list on a refresh and otherwise appends, then persists the batch in the
	 * background through InsertTasksTask.
	 */
	private void cacheTasks(List<Task> tasks) {
		try {
			if (null != tasks && tasks.size() > 0) {
				if (isRefresh) {
					this.tasks.clear();
				}
				this.tasks.addAll(tasks);
				App mApp = (App) getActivity().getApplication();
				InsertTasksTask upTask = new InsertTasksTask(handler,context,mApp, userInfo, tasks, false,Task.class);
				upTask.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forces open status. Responses always come back under TAG_TASK_LIST, whatever tag the caller
	 * passed.
	 */
	private void loadTaskList(ConditionTask task,String tag) {
		try{
			task.setStatus(AppConstants.STATUS_OPEN);
			String conditionJson = JSON.toJSONString(task);
			HttpRequestBean bean = new HttpRequestBean();
			bean.setHttpUrl(ApiUrls.taskListUrl);
			bean.setMethod("list");
			bean.setCondition(conditionJson);
			bean.setConditionName("condition");
			bean.setLogin(true);
			httpRequest(bean, TAG_TASK_LIST);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The parent layout holds the icon at child 0 and, for likes, the count text at child 1. The
	 * like count never goes below 0: removing from "0" stays 0. Collect changes are synced through
	 * MarkSyncUtils, which needs a numeric task id. A join shows personNum+1 before
	 * markTaskEnrolled raises the model, so a count of 4 becomes 5 in both the view and the model.
	 */
	@Override
	public void processCallBackResult(View parent, String dataType,
			String taskId, String action, AsopTaskExecute taskExecute) {
		if(null!=parent){
			if("2".equals(dataType)){//点赞
				LinearLayout ll = (LinearLayout) parent;
				
				TextView   moreInfoText =    (TextView) ll.getChildAt(1);
				ImageView status = (ImageView) ll.getChildAt(0);

				int count = StringUtils2.parseIntOrZero(moreInfoText.getText().toString());
				if("add".equals(action)){
					toastForTip("赞成功！");
					status.setImageResource(R.drawable.love);
					count = count +1;
				}else if("remove".equals(action)){
					if(count < 1){
						count = 0;	
					}else{
						count = count -1;
					}
					status.setImageResource(R.drawable.love_gray);
				}
				moreInfoText.setText(String.valueOf(count));
				App mApp = (App) getActivity().getApplication();
				toggleNice(taskId, action);
				new PraiseTask(handler,context,mApp,userInfo,dataType,taskId,count,action).execute();
			}else if("3".equals(dataType)){//收藏
				LinearLayout ll = (LinearLayout) parent;
				int count = toggleCollect(taskId, action);
				
				App mApp = (App) getActivity().getApplication();
				ImageView status = (ImageView) ll.getChildAt(0);
				CollectTask t = new CollectTask();
				
				Task source = (Task) parent.getTag();
				try {
					BeanUtils.copyProperties(source, t);
					t.setId(source.getId());
					MarkSyncUtils.syncMark(handler, action, Integer.valueOf(source.getId()), t);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if("add".equals(action)){
					toastForTip("收藏成功！");
					status.setImageResource(R.drawable.shoucang2);
				}else if("remove".equals(action)){
					if(count < 1){
						count = 0;	
					}
					status.setImageResource(R.drawable.shoucang_gray2);
				}
				new PraiseTask(handler,context,mApp,userInfo,dataType,taskId,count,action).execute();
			}else if("1".equals(dataType)){//加入
				ImageView enrollStatus = (ImageView) parent;
				Task item = (Task) parent.getTag();
				if (null != item) {
					TextView numText = (TextView) taskViews.get(taskId);
					if (null != numText) {
						numText.setText(String.valueOf(item.getPersonNum() + 1));
					}
					item.setEnrollTime(taskExecute.getEnrollTime());
					GrabTask t = new GrabTask();
					try {
						BeanUtils.copyProperties(item, t);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				enrollStatus.setImageResource(R.drawable.restore);
				markTaskEnrolled(taskId);
			}else if("5".equals(dataType)){

			}
		}
	}
}
