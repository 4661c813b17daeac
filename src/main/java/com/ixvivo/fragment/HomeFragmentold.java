/*
 * Builds a home screen with a task list under a header that holds a looping banner, a scrolling
 * notice line, fund pool totals, the first active user and a horizontal store row. Each section
 * follows the same path. A cached string from dataCache is shown first, then an xUtils POST or
 * sendRequest fetches fresh JSON. fastjson parses it, encrypted content goes through
 * CryptUtils.decrypt, and the result is cached again. An empty message is then posted to handler
 * so the view update can follow. The refreshing, usingCache and hasCache flags are shared by the
 * task request and list code, and they decide whether a response replaces the list, is appended to
 * it, or is cached.
 */
package com.ixvivo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.activity.setting.RankIntegralActivity;
import com.ixvivo.activity.publish.HtmlLinkTestActivity;
import com.ixvivo.activity.search.SearchActivity;
import com.ixvivo.adapter.NoDataAdapter;
import com.ixvivo.bean.ActiveUserBean;
import com.ixvivo.bean.AsopFundPoolExt;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.bean.ConditionMovieShop;
import com.ixvivo.bean.MessageAitiveBean;
import com.ixvivo.bean.MessageAndActiveBean;
import com.ixvivo.bean.MovieShopVo;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.bitmap.BitmapUtilsHolder;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.ScreenUtils;
import com.ixvivo.util.SpaceItemDecoration;
import com.ixvivo.util.StringUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.AutoVerticalScrollTextView;
import com.ixvivo.view.CircleImageView;
import com.ixvivo.view.RunningTextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class HomeFragmentold extends BaseFragment implements View.OnClickListener{


	private static final String TAG = "HomeFragment";
	/**
	 * Codes 107 to 111 are posted to handler by the parsers after they fill missions, fundPool,
	 * movieShops, bannerUrls or messageBean.
	 */
	private static final int MSG_MISSION_LOADED = 107;
	private static final int MSG_FUND_POOL_LOADED = 108;
	
	private static final int MSG_STORE_LOADED = 109;
	private static final int MSG_BANNER_LOADED = 110;
	private static final int MSG_ACTIVE_LOADED = 111;
	
	private List<MovieShopVo> movieShops;
	
	private MovieShopVo movieShop; 
	private RecyclerView storeList;
	
	/**
	 * Set by onDataReady so that the next setupStoreList adds the spacing decoration of 12 once;
	 * setupStoreList clears the flag again.
	 */
	private boolean decorationPending;
	
	View potentialContainer;
	private ArrayList<String> pendingList;
	private LinearLayout dotsLayout;
	private ViewPager bannerPager;
	
	BannerAdapter bannerAdapter;
	private MovieStoreAdapter storeAdapter;
	int pageIndex = 0;
	
	private ArrayList<String> bannerUrls;
	private BitmapUtils bitmapUtils2;
	/**
	 * scrollBanner and updateInform re-arm MSG_BANNER_SCROLL and MSG_INFORM_SCROLL with a 4000 ms
	 * delay, and MessageReceiver posts MSG_BROADCAST_RECEIVED.
	 */
	private static final int MSG_INFORM_SCROLL = 101;
    private static final int MSG_BANNER_SCROLL = 102;
    private static final int MSG_BROADCAST_RECEIVED = 105;
    private static final int MSG_RESERVED = 106;
    private static final int MSG_TICK = 100;
	
	AutoVerticalScrollTextView informText;
	ArrayList<String> informMessages;
	private RunningTextView moneyView;
	private RunningTextView countView;
	private ImageView userAvatar;
	private TextView userNameText;
	private ImageView missionMoreIcon;
	private ImageView storeMoreIcon;
	
	PullToRefreshListView refreshList;
	ListView missionListView;
	MissionAdapter missionAdapter;
	int scrollY;
	RelativeLayout actionBarBg2;
	private RelativeLayout actionBarInner;
	private RelativeLayout actionBarOuter;
	ImageView searchIcon;
	ImageView searchIconAfter;
	private View headerView;
	private ImageView messageImage;
	private ImageView messageDeleteIcon;
	private RelativeLayout floatLayout;
	
	private LocalBroadcastManager broadcastManager;
    private MessageReceiver receiver;
	AsopFundPoolExt fundPool;
	private String cachedMissionJson;
	
	private LinearLayout emptyLayout;
	/**
	 * Receives every message code above; onDestroy removes all of its pending messages.
	 */
	Handler handler = new HomeOldMessageHandler(this);
	
	ArrayList<AsopTaskExt> missionItems;
	private ImageView vipBadge;
	private TextView scoreText;
	private ArrayList<ActiveUserBean> activeUsers;
	private ActiveUserBean activeUser;
	/**
	 * True while the next task response should replace the list instead of being appended. It
	 * starts true, so the first load, cached or not, builds a fresh adapter.
	 */
	boolean refreshing = true;
	/**
	 * False when loadCache finds no cached task JSON, which makes requestMissions show the loading
	 * indicator.
	 */
	private boolean hasCache = true;
	/**
	 * Set while the cached task list is on screen, so updateMissionList keeps refreshing true and
	 * the following network page still replaces the list.
	 */
	private boolean usingCache = false;
	private AsopUserExt user;
	private ArrayList<AsopTaskExt> missions;
	/**
	 * Outer handler given through setHandler. onClick sends 1000022 and 1000023 to it, so it has
	 * to be set before the header's more icons are tapped.
	 */
	private Handler callbackHandler;
	/**
	 * Request type passed to sendRequest and matched in onRequestResult and onRequestFailed to
	 * pick out the active-message request.
	 */
	private final String messageType = "messageActive";
	private MessageAitiveBean messageBean;
	private String messageLink;
	
	@Override
	protected View createContentView() {
		// The header is inflated here but is only attached to the list in initViews. The content
		// view is handed to a runnable on a new thread, and this method returns at once.
		final View view = View.inflate(activity, R.layout.fragment_home, null);
		
		headerView = View.inflate(activity, R.layout.header_home, null);
		
		new Thread(new HomeOldPostViewRunnable(this,view)).start();

		return view;
	}
	
	/**
	 * Binds the action bar, the floating message image, the header widgets and the pull-to-refresh
	 * list, then shows cached data through loadCache. The header is added to the list before any
	 * adapter is set on it.
	 */
	private void initViews(View view) {
		titleBar.setVisibility(View.GONE);
		actionBarBg2 = (RelativeLayout) view.findViewById(R.id.rl_action_bg);
		actionBarInner = (RelativeLayout) view.findViewById(R.id.rl_action_inner);
		
		// The background layer starts hidden; setupActionBar later sizes it and sets its alpha to
		// 0.
		actionBarBg2.setVisibility(View.INVISIBLE);
		
		actionBarOuter = (RelativeLayout) view.findViewById(R.id.rl_action_out);
		searchIcon = (ImageView) view.findViewById(R.id.iv_search);
		searchIconAfter = (ImageView) view.findViewById(R.id.iv_search_after);
		searchIconAfter.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		
		floatLayout = (RelativeLayout) view.findViewById(R.id.rl_float);
		messageImage = (ImageView) view.findViewById(R.id.civ_image);
		messageDeleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
		messageImage.setOnClickListener(this);
		messageDeleteIcon.setOnClickListener(this);
		
		
		potentialContainer = headerView.findViewById(R.id.v_home);
		bannerPager = (ViewPager) headerView.findViewById(R.id.vp_home);
		dotsLayout = (LinearLayout) headerView.findViewById(R.id.ll_home_dots);
		informText = (AutoVerticalScrollTextView) headerView.findViewById(R.id.tv_home_inform);
		moneyView = (RunningTextView) headerView.findViewById(R.id.rtv_home_money);
		countView = (RunningTextView) headerView.findViewById(R.id.rtv_home_count);
		userAvatar = (ImageView) headerView.findViewById(R.id.iv_home_user_header);
		vipBadge = (ImageView) headerView.findViewById(R.id.redvip);
		userNameText = (TextView) headerView.findViewById(R.id.tv_home_username);
		scoreText = (TextView) headerView.findViewById(R.id.tv_home_userscore);
		
		missionMoreIcon = (ImageView) headerView.findViewById(R.id.iv_home_more_mission);
		storeList = (RecyclerView) headerView.findViewById(R.id.rv_home);
		storeMoreIcon = (ImageView) headerView.findViewById(R.id.iv_home_more_store);
		
		headerView.findViewById(R.id.rl_today_active).setOnClickListener(this);
		missionMoreIcon.setOnClickListener(this);
		storeMoreIcon.setOnClickListener(this);
		emptyLayout =(LinearLayout)view.findViewById(R.id.emptyLayout);
		
		refreshList = (PullToRefreshListView) view.findViewById(R.id.id_home_pull_refresh_list);
		// BOTH allows pulling from either end; PullRefreshListener is attached in
		// updateMissionList after each load.
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		
		missionListView = refreshList.getRefreshableView();
		missionListView.addHeaderView(headerView);
		missionListView.setDivider(getResources().getDrawable(R.color.detail_view));
		missionListView.setDividerHeight(DensityUtils.dpToPx(activity, 0.5f));
		
		refreshLastUpdateLabel();
		loadCache();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Queues the runnable on the main thread through the decor view.
		activity.getWindow().getDecorView().post(new HomeOldDelayedRunnable(this));
		// Re-registers the broadcast receiver and re-reads the floating image settings on every
		// resume.
		initMessage();
	}

	@Override
	public void onDataReady() {
		
		// A data-ready event starts over: the first page replaces the list, and the store row may
		// add its spacing again.
		refreshing = true;
		decorationPending = true;
		// An empty pullType and an orderTime of 0 are sent for this request.
		requestMissions("",0);
		new Thread(new HomeOldRefreshRunnable(this)).start();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		new Thread(new HomeOldLoadRunnable(this)).start();
		
	}
	
	private void initMessage() {
		registerMessageReceiver();
		//是否展示浮动神
		String imgClose = PreferenceUtils.getString(activity, "message_close");
		// The close flag written by onClick takes priority over any saved image URL.
		if(!TextUtils.isEmpty(imgClose) && "close".equals(imgClose)){
			floatLayout.setVisibility(View.GONE);
		}else{
			showMessageImage();
		}
	}
	
	final void showMessageImage() {
		String imgUrl = PreferenceUtils.getString(activity, "message_imgurl");
		messageLink = PreferenceUtils.getString(activity, "message_link");
		// With no saved image URL the float layout is hidden. messageLink is read either way, and
		// onClick only opens it when it is non-empty.
		if(!TextUtils.isEmpty(imgUrl)){
			floatLayout.setVisibility(View.VISIBLE);
			bitmapUtils.display(messageImage, imgUrl);
		}else{
			floatLayout.setVisibility(View.GONE);
		}
	}
	
	private void loadCache() {
		// Cached task JSON is shown before the network answer arrives. usingCache and hasCache are
		// set after handleMissions returns; a false hasCache later makes requestMissions show the
		// loading indicator.
		cachedMissionJson = dataCache.get("home_movie_mission_cache_ext");
		if(!TextUtils.isEmpty(cachedMissionJson)){
			handleMissions(cachedMissionJson);
			usingCache = true;
			hasCache = true;
		}else{
			hasCache = false;
		}
		//首页基金池
		String fundPoolStr = dataCache.get(AppConstants.homeFundPoolKey);
		// Cached fund pool JSON goes through the same parser as a network response, and that
		// parser writes it to the cache again.
		if(!TextUtils.isEmpty(fundPoolStr)){
			parseFundPool(fundPoolStr);
		}
		//首页缓存店铺
		String shop = dataCache.get("movie_mission_store_cache_ext");
		// The store cache holds decrypted JSON, so it goes straight to setMovieShops without
		// CryptUtils.
		if(!StringUtils.isEmpty(shop)){
			setMovieShops(shop);
		}
		//首页缓存接收的消息内容
		String messageCache = dataCache.get("home_meg_active_cache_ext");
		// The message cache also holds decrypted JSON; saveActiveMessage parses it and posts
		// MSG_ACTIVE_LOADED.
		if(!StringUtils.isEmpty(messageCache)){//判断缓存是否为空
			saveActiveMessage(messageCache);
		}
	}
	
	/**
	 * Asks for the fund pool with method loadFundPool. The token is added only for a logged-in
	 * user, and HomeOldSecondCallback receives the response.
	 */
	final void requestFundPool() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("method", "loadFundPool");
		HttpUtils httpUtils = new HttpUtils();
		if(isUserLoggedIn()){
			params.addBodyParameter("token", userInfo.getToken());
		}
		params.addBodyParameter("ver", "2.3.0");
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_PATH,params, new HomeOldSecondCallback(this));
	}
	
	/**
	 * Only an error field equal to "0" counts as success. On success the whole envelope is cached,
	 * not just content, so loadCache can feed it back through this same method. content is then
	 * mapped to fundPool and MSG_FUND_POOL_LOADED is posted. Any other status leaves fundPool and
	 * the cache unchanged.
	 */
	private void parseFundPool(String fundPoolJson) {
		JSONObject jsonObject = JSON.parseObject(fundPoolJson);
		String status = "";
		if(jsonObject.containsKey("error")){
			status = jsonObject.get("error").toString();
		}
		if(!StringUtils.isEmpty(status) && "0".equals(status)){
			String fundPoolInfo = "";
			if(jsonObject.containsKey("content")){
				fundPoolInfo = jsonObject.get("content").toString();
			}
			//基金池缓存
			dataCache.put(AppConstants.homeFundPoolKey, fundPoolJson, 172800);
			fundPool = JSON.parseObject(fundPoolInfo, AsopFundPoolExt.class);
			handler.sendEmptyMessage(MSG_FUND_POOL_LOADED);
		}
	}
	
	private void updateFundPool(AsopFundPoolExt fundPool) {
		// Negative product counts are shown as 0. The amount string is parsed as a double and cut
		// to a whole number before formatting, so "12345.9" is formatted from 12345. An empty
		// amount leaves moneyView as it was.
		int count = fundPool.getProductNum();
		String amount = fundPool.getSumMoney();
		if(count <= 0){
			count = 0;
		}
		countView.setText(""+count);
		if (!StringUtils.isEmpty(amount)) {
			Double value = Double.parseDouble(amount);
			moneyView.setText(StringUtils2.formatThousands(value.longValue()));
		}
	}
	
	/**
	 * Builds the task condition from the caller's pullType and orderTime plus fixed values: 10
	 * tasks, taskType 1 and status 3. TreeMap keeps the keys sorted, so the JSON is written in key
	 * order before it is encrypted into the condition parameter.
	 */
	private void requestMissions(String method, double menu) {
		TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
		treeMap.put("pullType", method);
		treeMap.put("contentNum", 10);
		treeMap.put("orderTime", menu);
		treeMap.put("taskType", "1");
		treeMap.put("status", "3");

		String jsonString = JSON.toJSONString(treeMap);
		String mCondition = CryptUtils.encrypt(jsonString);
		RequestParams params = new RequestParams();
		params.addBodyParameter("condition", mCondition);
		params.addQueryStringParameter(AppConstants.methodKey, AppConstants.listKey);
		HttpUtils httpUtils = new HttpUtils();
		// When cached tasks are already on screen, the request runs without the loading indicator.
		if (!hasCache) {
			showLoading();
		}
		if (isUserLoggedIn()) {
			params.addBodyParameter("token", userInfo.getToken());
		}
		params.addBodyParameter("ver", "2.3.0");
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_PATH, params, new HomeOldCacheCallback(this));
	}
	
	/**
	 * Loading is dismissed on every response. A success with empty content still posts
	 * MSG_MISSION_LOADED with an empty list, so the list can switch to the no-data view. A
	 * non-zero error only stops the pull-to-refresh animation and keeps the old items.
	 */
	private void handleMissionResponse(String json) {
		dismissLoading();
		JSONObject jsonObject = JSON.parseObject(json);
		String status = "";
		if(jsonObject.containsKey("error")){
			status = jsonObject.get("error").toString();
		}
		if(!StringUtils.isEmpty(status) && "0".equals(status)){
			String tasks = "";
			if(jsonObject.containsKey("content")){
				tasks = jsonObject.get("content").toString();
			}
			if(!StringUtils.isEmpty(tasks)){
				handleMissions(CryptUtils.decrypt(tasks));
			}else{
				missions = new ArrayList<AsopTaskExt>();
				handler.sendEmptyMessage(MSG_MISSION_LOADED);
			}
		}else{
			refreshList.onRefreshComplete();
		}
	}
	
	/**
	 * Shared by the network path and the cache path. The JSON is cached only when refreshing is
	 * true and usingCache is false, so appended pages are never written to the cache. A null parse
	 * result becomes an empty list, which means updateMissionList always has a missions list to
	 * read.
	 */
	private void handleMissions(String missionJson) {
		if(TextUtils.isEmpty(missionJson)){
			missionJson = "";
		}
		if(refreshing && !usingCache){
			dataCache.put("home_movie_mission_cache_ext", missionJson, 604800);
		}
		missions = (ArrayList<AsopTaskExt>) JSON.parseArray(missionJson, AsopTaskExt.class);
		if(missions == null){
			missions = new ArrayList<AsopTaskExt>();
		}
		handler.sendEmptyMessage(MSG_MISSION_LOADED);
	}
	
	/**
	 * Runs after MSG_MISSION_LOADED. When refreshing, missionItems is refilled and a new adapter
	 * is set; otherwise a non-empty page is appended to the existing adapter.
	 */
	final void updateMissionList() {
		if(refreshing){
			if (missionItems != null) {
				missionItems.clear();
			} else
				missionItems = new ArrayList<AsopTaskExt>();
			missionItems.addAll(missions);
			missionAdapter = new MissionAdapter();
			refreshList.setAdapter(missionAdapter);
			missionAdapter.notifyDataSetChanged();
			// After the cache has been shown, refreshing stays true so the network response that
			// follows replaces the cached items instead of being appended. After a network refresh
			// it turns false, so later pages are appended.
			if(usingCache){
				refreshing = true;
				usingCache = false;
			}else{
				refreshing = false;
				usingCache = false;
			}
		}else{
			// An empty extra page changes neither the list nor the flags.
			if (missions.size() != 0) {
				missionItems.addAll(missions);
				missionAdapter.notifyDataSetChanged();
				refreshing = false;
				// Posted so that it runs after notifyDataSetChanged has returned.
				missionListView.postDelayed(new SelectNextRunnable(this), 1);
			}
		}
		refreshList.onRefreshComplete();
		//没有数据显示
		if(missionItems.size()==0){
			refreshList.setAdapter(new NoDataAdapter(getActivity()));
		}
		// The refresh listener is set again after every load.
		refreshList.setOnRefreshListener(new PullRefreshListener(this));
	}
	
	public void setHandler(final Handler handler) {
		this.callbackHandler = handler;
	}

	/**
	 * Requests banner images with type 1; HomeOldDataCallback receives the response.
	 */
	final void requestBanners() {
		//从接口中获取banner图
		RequestParams params = new RequestParams();
		params.addQueryStringParameter(AppConstants.methodKey, AppConstants.listImgsKey);
		params.addBodyParameter(AppConstants.typeKey, "1");
		HttpUtils httpUtils = new HttpUtils();
		if(isUserLoggedIn()){
			params.addBodyParameter("token", userInfo.getToken());
		}
		params.addBodyParameter("ver", "2.3.0");
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_URL, params, new HomeOldDataCallback(this));
	}
	
	/**
	 * On success the raw envelope is cached under homeBannerCacheKey. content is then decrypted
	 * into bannerUrls and MSG_BANNER_LOADED is posted. Empty content leaves bannerUrls as it was
	 * and posts nothing.
	 */
	public void handleBannerResponse(String json) {
		
		JSONObject jsonObject = JSON.parseObject(json);
		String status = "";
		if(jsonObject.containsKey("error")){
			status = jsonObject.get("error").toString();
		}
		if(!TextUtils.isEmpty(status) && "0".equals(status)){
			dataCache.put(AppConstants.homeBannerCacheKey, json, 172800);
			String bannerUrlsStr = "";
			if(jsonObject.containsKey("content")){
				bannerUrlsStr = jsonObject.get("content").toString();
			}
			if(!TextUtils.isEmpty(bannerUrlsStr)){
				bannerUrls = (ArrayList<String>) JSON.parseArray(CryptUtils.decrypt(bannerUrlsStr), String.class);
				handler.sendEmptyMessage(MSG_BANNER_LOADED);
			}
		}
	}
	
	/**
	 * Builds a new adapter and new dots, then starts at the middle page so the user can swipe
	 * either way. With 3 URLs the count is 30000 and the start page is 15000, and 15000 % 3 = 0
	 * matches updateDotSelection(0).
	 */
	final void setupBanner() {
		initImageLoader();
		bannerAdapter = new BannerAdapter();
		bannerAdapter.notifyDataSetChanged();
		bannerPager.setAdapter(bannerAdapter);
		updateDots();
		updateDotSelection(0);
		bannerPager.setOnPageChangeListener(pageChangeListener);
		bannerPager.setCurrentItem(bannerAdapter.getCount() / 2);
		// Removing pending scroll messages before arming a new one keeps a single 4000 ms loop
		// when banners load again.
		handler.removeMessages(MSG_BANNER_SCROLL);
		handler.sendEmptyMessageDelayed(MSG_BANNER_SCROLL, 4000);
	}
	
	/**
	 * Moves one page forward and re-arms itself. With 3 URLs there are still 15000 forward steps
	 * left from the starting page.
	 */
	protected void scrollBanner() {
		int currentItem = bannerPager.getCurrentItem();
		currentItem++;
		bannerPager.setCurrentItem(currentItem);
		handler.sendEmptyMessageDelayed(MSG_BANNER_SCROLL, 4000);
	}
	
	/**
	 * Dots are rebuilt only when their count differs from the URL count. Each dot is a 5 dp square
	 * with a 5 dp left margin and the selector_dot background, whose selected state marks the
	 * current banner.
	 */
	private void updateDots() {
		if (dotsLayout.getChildCount() != bannerUrls.size()) {
			if (dotsLayout.getChildCount() > 0) {
				dotsLayout.removeAllViews();
			}
			for (int i = 0; i < bannerUrls.size(); i++) {
				int dotSize = DensityUtils.dpToPx(activity, 5);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
				lp.leftMargin = dotSize;
				View view = new View(activity);
				view.setLayoutParams(lp);
				view.setBackgroundResource(R.drawable.selector_dot);
				dotsLayout.addView(view);
			}
		}
	}
	
	/**
	 * Created when the field is initialized and attached to the pager in setupBanner.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new HomeOldPageChangeListener(this);

	/**
	 * Maps a virtual pager position to a real banner index. With 4 URLs, position 20002 gives
	 * 20002 % 4 = 2, so the third dot is selected. An empty URL list skips the loop, which avoids
	 * a modulo by zero.
	 */
	protected void updateDotSelection(int position) {
		if(bannerUrls.size()!=0){
			int realIndex = position % bannerUrls.size();
			
			for (int i = 0; i < dotsLayout.getChildCount(); i++) {
				dotsLayout.getChildAt(i).setSelected(i == realIndex);
			}
		}
	}

	
	/**
	 * Serializes and encrypts a ConditionMovieShop built from "", 100, 0 and 1 into the condition
	 * parameter; HomeOldMovieStoreCallback receives the response.
	 */
	final void requestMovieStore() {
		ConditionMovieShop conditionMovieShop = new ConditionMovieShop("", 100, 0, 1);
		String conditionJson = JSON.toJSONString(conditionMovieShop);
		String mCondition = CryptUtils.encrypt(conditionJson);
		RequestParams params = new RequestParams();
		params.addBodyParameter("condition", mCondition);
		HttpUtils httpUtils = new HttpUtils();
		if(isUserLoggedIn()){
			params.addBodyParameter("token", userInfo.getToken());
		}
		params.addBodyParameter("ver", "2.3.0");
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.MOVIE_SHOP_LIST_URL, params, new HomeOldMovieStoreCallback(this));
	}
	
	/**
	 * Store responses use errorCode 0 for success and carry encrypted data. This differs from the
	 * error/content envelope used by the task and banner calls.
	 */
	final void handleStoreResponse(String json) {
		MessageAndActiveBean movieMission = JSON.parseObject(json, MessageAndActiveBean.class);
		if(movieMission.getErrorCode()==0){
			//已加密
			String secretStoreStr = CryptUtils.decrypt(movieMission.getData());
			setMovieShops(secretStoreStr);
		}
	}
	
	/**
	 * Takes decrypted JSON from either the network or the cache. It clears the previous list,
	 * caches the string, replaces movieShops and then posts MSG_STORE_LOADED.
	 */
	final void setMovieShops(String secretStoreStr) {
		if(movieShops!=null){
			movieShops.clear();
		}
		dataCache.put("movie_mission_store_cache_ext", secretStoreStr, 604800);
		movieShops = JSON.parseArray(secretStoreStr, MovieShopVo.class);
		handler.sendEmptyMessage(MSG_STORE_LOADED);
	}
	
	/**
	 * Creates a horizontal layout manager and a fresh adapter on every call.
	 */
	final void setupStoreList() {
		LinearLayoutManager lm = new LinearLayoutManager(activity);
		lm.setOrientation(LinearLayoutManager.HORIZONTAL);
		storeList.setLayoutManager(lm);
		
		storeList.setItemAnimator(new DefaultItemAnimator());
		storeAdapter = new MovieStoreAdapter();
			
		if(decorationPending){
			decorationPending = false;
			storeList.addItemDecoration(new SpaceItemDecoration(activity, storeAdapter, 12));
		}else{
			storeList.removeItemDecoration(new SpaceItemDecoration(activity, storeAdapter, 0));
		}
		storeList.setAdapter(storeAdapter);
	}
	
	/**
	 * Goes through the base class sendRequest with messageType, so the answer comes back to
	 * onRequestResult or onRequestFailed.
	 */
	final void requestActiveMessage() {
		HttpRequestBean httpRequestBean = new HttpRequestBean();
		httpRequestBean.setHttpUrl(ApiConfig.MESSAGE_AND_ACTIVE_URL);
		sendRequest(httpRequestBean,messageType);
	}
	
	@Override
	protected void onRequestFailed(String type) {
		if(messageType.equals(type)){
			String messageCache = dataCache.get("home_meg_active_cache_ext");
			if(!StringUtils.isEmpty(messageCache)){
				saveActiveMessage(messageCache);
			}
		}
	}
	
	@Override
	protected void onRequestResult(String result,String type) {
		if(messageType.equals(type)){
			parseActiveMessage(result);
		}
	}
	
	/**
	 * Uses the errorCode/data envelope; a non-zero code leaves the current message state
	 * unchanged.
	 */
	private void parseActiveMessage(String result) {
		MessageAndActiveBean messageAndActiveBean = JSON.parseObject(result, MessageAndActiveBean.class);
		if(messageAndActiveBean.getErrorCode() == 0){
			String decryptJson = CryptUtils.decrypt(messageAndActiveBean.getData());
			saveActiveMessage(decryptJson);
		}
	}
	
	/**
	 * Caches the decrypted JSON, then keeps only the first active user and that user's account. An
	 * empty list clears both, so updateUserInfo falls back to its defaults.
	 */
	private void saveActiveMessage(String decryptJson) {
		messageBean = JSON.parseObject(decryptJson, MessageAitiveBean.class);
		dataCache.put("home_meg_active_cache_ext", decryptJson, 604800);
		if (messageBean.getActiveUserList().isEmpty()) {
			activeUser = null;
			user = null;
		} else {
			activeUser = messageBean.getActiveUserList().get(0);
			user  = activeUser.getAsopUser();
		}
		handler.sendEmptyMessage(MSG_ACTIVE_LOADED);
	}
	
	/**
	 * Without messageBean, two fixed placeholder lines are used. The first message is shown at
	 * once and the scroll loop is re-armed every 4000 ms; an empty list sets no text and starts no
	 * loop. The user block is refreshed on every call.
	 */
	final void updateInform() {
		//信息栏,获取消息集合
		if(informMessages!=null){
			informMessages.clear();
		}
		if (messageBean != null) {
			informMessages = messageBean.getMsgList();
		}else{
			informMessages = new ArrayList<String>();
			informMessages.add("天天向上");
			informMessages.add("+++++++++++");
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) informText.getLayoutParams();
		params.gravity = Gravity.CENTER;
		if(informMessages.size() > 0){
			informText.setText(informMessages.get(0));
			handler.removeMessages(MSG_INFORM_SCROLL);
			handler.sendEmptyMessageDelayed(MSG_INFORM_SCROLL, 4000);
		}
		informText.setLayoutParams(params);
		updateUserInfo();
	}
	
	/**
	 * A missing authStatus is treated as "2", so the yellow VIP badge is set only when authStatus
	 * is "3" and userType is "1". Every other case leaves the badge image as it was.
	 */
	private void updateUserInfo() {
		//设置用户头像
		if(activeUser!=null){
			if (!TextUtils.isEmpty(activeUser.getScore())) {
				scoreText.setText("获得积分" + activeUser.getScore());
			}
			if(user!=null){
				bitmapUtils.display(userAvatar, user.getAvatarSrc());
				if (!TextUtils.isEmpty(user.getNickName())) {
					userNameText.setText(user.getNickName());
				}
				//用户认证图标
				String authStatus = user.getAuthStatus();
				if (TextUtils.isEmpty(authStatus)) {
					authStatus = "2";
				}
				if (authStatus.equals("3")) {
					String userType = user.getUserType();
					if (TextUtils.isEmpty(userType)) {
						userType = "";
					}
					if (userType.equals("1")) {
						vipBadge.setImageResource(R.drawable.ic_yellow_vip);
					}
				}
			}else{
				if (user == null) {
					userNameText.setText("天天向上");
				}
			}
		}else{
			// With no active user at all, the avatar is reset to the default image; the name and
			// score are left unchanged.
			userAvatar.setImageResource(R.drawable.ic_user_avatar);
		}
	}
	
	/**
	 * On KitKat and later, the inner bar is measured with UNSPECIFIED specs to get its natural
	 * height, and the background is made that tall plus the status bar. For example, 56 px of bar
	 * and 24 px of status bar give 80 px. The outer bar is moved down by the status bar height.
	 * Below KitKat nothing is changed and no scroll listener is set.
	 */
	final void setupActionBar() {
		int actionBarHeight = 0;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
		} else {
			int statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
			int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
			actionBarInner.measure(widthMeasureSpec, heightMeasureSpec);
			actionBarHeight = actionBarInner.getMeasuredHeight() + statusBarHeight;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actionBarBg2.getLayoutParams();
			params.height = actionBarHeight;
			actionBarBg2.setLayoutParams(params);
			RelativeLayout.LayoutParams outerParams = (RelativeLayout.LayoutParams) actionBarOuter.getLayoutParams();
			outerParams.setMargins(0, statusBarHeight, 0, 0);
			actionBarOuter.setLayoutParams(outerParams);
			// The background starts fully transparent, and the scroll listener gets a threshold of
			// 100 dp.
			actionBarBg2.setAlpha(0f);
	
			int threshold = DensityUtils.dpToPx(activity, 100);
			missionListView.setOnScrollListener(new HomeOldScrollListener(this,threshold));
		}
	}
	
	/**
	 * Configures the shared banner loader only once, with default_banner as both the loading and
	 * the failed image. RGB_565 uses 2 bytes per pixel instead of 4.
	 */
	protected void initImageLoader() {
		if (bitmapUtils2 == null) {
			bitmapUtils2 = BitmapUtilsHolder.getBitmapUtils(getActivity().getApplicationContext());
			bitmapUtils2.configDefaultLoadingImage(R.drawable.default_banner);
			bitmapUtils2.configDefaultLoadFailedImage(R.drawable.default_banner);
			bitmapUtils2.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent mIntent = null;
		switch (v.getId()) {
		//搜索
		case R.id.iv_search:
			
		// The search icon case has no break and falls through to this one, so both icons open the
		// search screen.
		case R.id.iv_search_after:
			openActivity(SearchActivity.class);
			break;
		case R.id.civ_image:
			// The floating image opens messageLink in the web page screen only when a link was
			// saved.
			if(!TextUtils.isEmpty(messageLink)){
	    		mIntent = new Intent(activity,HtmlLinkTestActivity.class);
	    		mIntent.putExtra("intentTranslateObject", messageLink);
	    		mIntent.putExtra("task_detail_link", "网页链接");
	    		startActivity(mIntent);
    		}
			break;
		case R.id.iv_delete:
			// Hiding is saved as close, which initMessage checks on every resume.
			floatLayout.setVisibility(View.GONE);
			PreferenceUtils.putString(activity, "message_close", "close");
			break;
		//今日活跃
		case R.id.rl_today_active:
			openActivity(RankIntegralActivity.class);
			break;
		//电影任务更多
		case R.id.iv_home_more_mission:
			// Both more icons are passed on to callbackHandler as codes 1000022 and 1000023.
			callbackHandler.sendEmptyMessage(1000022);
			break;
		case R.id.iv_home_more_store:
			callbackHandler.sendEmptyMessage(1000023);
			break;
		}
	}
	
	/**
	 * Called on every resume. Any earlier receiver is unregistered first, so only one instance is
	 * listening. The action string has to match the one the sender broadcasts.
	 */
	public void registerMessageReceiver() {
	        if (broadcastManager == null) {
	        	broadcastManager = LocalBroadcastManager.getInstance(activity);
	        }
	        if (receiver != null) {
	        	broadcastManager.unregisterReceiver(receiver);
	        }
	        IntentFilter filter = new IntentFilter("message_broadcat");
	        receiver = new MessageReceiver();  
	        broadcastManager.registerReceiver(receiver, filter);  
	    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears all pending banner, notice and load messages, so no delayed message reaches the
		// fragment after it is destroyed.
		handler.removeCallbacksAndMessages(null);
		if (broadcastManager != null && receiver != null) {
			broadcastManager.unregisterReceiver(receiver);
		}
	}
	
	/**
	 * Does no work of its own; it forwards each local broadcast as MSG_BROADCAST_RECEIVED on
	 * handler.
	 */
	class MessageReceiver extends BroadcastReceiver {  
		@Override
		public void onReceive(Context context, Intent intent) {
			 handler.sendEmptyMessage(MSG_BROADCAST_RECEIVED);
		}  
	}
	
	/**
	 * Reads missionItems directly, so that list is changed only through updateMissionList before
	 * notifyDataSetChanged.
	 */
	class MissionAdapter extends BaseAdapter {
	
		final HomeFragmentold homeFragment = HomeFragmentold.this;

		@Override
		public int getCount() {
			return missionItems.size();
		}

		@Override
		public Object getItem(int position) {
			return missionItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			AsopTaskExt mission = missionItems.get(position);
			MissionViewHolder holder = null;
			// Row views are inflated once and then reused through the holder stored as the view's
			// tag. The empty-string branches below clear text left over from a recycled row.
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.home_movie_mission_item, null);
				holder = new MissionViewHolder();
				holder.titleText = (TextView) convertView.findViewById(R.id.tv_mission_head);
				holder.descText = (TextView) convertView.findViewById(R.id.tv_mission_des);
				holder.tagText = (TextView) convertView.findViewById(R.id.tv_mission_tag);
				holder.wayText = (TextView) convertView.findViewById(R.id.tv_mission_way);
				holder.lookText = (TextView) convertView.findViewById(R.id.tv_mission_look);
				holder.shareText = (TextView) convertView.findViewById(R.id.tv_mission_share);
				holder.takeText = (TextView) convertView.findViewById(R.id.tv_mission_take);
				holder.imageView = (ImageView) convertView.findViewById(R.id.iv_mission_img);
				holder.avatarView = (CircleImageView) convertView.findViewById(R.id.id_user_avatar);
				holder.publisherText = (TextView) convertView.findViewById(R.id.tv_mission_username);
				holder.shareCountText = (TextView) convertView.findViewById(R.id.tv_mission_share_count);
				holder.overText = (TextView) convertView.findViewById(R.id.tv_mission_over);
				
				convertView.setTag(holder);
			} else {
				holder = (MissionViewHolder) convertView.getTag();
			}
			
			if (!StringUtils.isEmpty(mission.getTitle())) {
				holder.titleText.setText(mission.getTitle());
			} else {
				holder.titleText.setText("");
			}
			if (!StringUtils.isEmpty(mission.getDetail())) {
				holder.descText.setText(mission.getDetail());
			} else {
				holder.descText.setText("");
			}

			// Missing or non-positive money totals are treated as 0, and a missing score falls
			// back to the whole-number part of the money total. For example, rewardType 4 with
			// allScore null and allPrice 12.8 shows a score total of 12.
			Double allPrice = mission.getAllPrice();
			Double sharePice = mission.getSharePice();
			Integer allScore = mission.getAllScore();
			mission.getPrice();
			//奖励类型
			String rewardWay = mission.getRewardType();
			if(sharePice!=null && sharePice > 0){
				holder.shareCountText.setVisibility(View.VISIBLE);
			}else{
				holder.shareCountText.setVisibility(View.GONE);
			}
			if(allPrice==null || allPrice <= 0){
				allPrice = 0d;
			}
			if(allScore==null || allScore <= 0){
				if(allPrice > 0){
					allScore = allPrice.intValue();
				}
			}
			// Reward types 1, 2 and 6 show a money total, and 4 and 5 show a score total. Other
			// types clear tagText.
			if("1".equals(rewardWay) || "2".equals(rewardWay) || "6".equals(rewardWay)){
				holder.tagText.setText("总额 ￥" +allPrice+"元");
			}else if("4".equals(rewardWay) || "5".equals(rewardWay)){
				holder.tagText.setText("总额 " +allScore+"积分");
			}else{
				holder.tagText.setText("");
			}
			
			String status = mission.getStatus();
			if(TextUtils.isEmpty(status)){
				status = "";
			}
			// A status of 4 or 5 shows the over label; any other status hides it.
			if("4".equals(status) || "5".equals(status)){
				holder.overText.setVisibility(View.VISIBLE);
			}else{
				holder.overText.setVisibility(View.GONE);
			}
			if (sharePice!=null && sharePice > 0) {
				holder.shareCountText.setVisibility(View.VISIBLE);
			} else {
				holder.shareCountText.setVisibility(View.GONE);
			}
			
			String readSize = mission.getReadSize();
			if (!TextUtils.isEmpty(readSize)) {
				holder.lookText.setText(readSize);
			} else {
				holder.lookText.setText("0");
			}
			// Negative counts are clamped on the task object itself before display, so they stay 0
			// on later binds.
			if (mission.getShareSize() < 0) {
				mission.setShareSize(0);
			}
			if (mission.getSubmittedNum() < 0) {
				mission.setSubmittedNum(0);
			}
			holder.shareText.setText(mission.getShareSize() + "");
			holder.takeText.setText(mission.getSubmittedNum() + "");

			if (!StringUtils.isEmpty(mission.getPublisher())) {
				holder.publisherText.setText(mission.getPublisher());
			} else {
				holder.publisherText.setText("");
			}
			
			List<String> missionPictures = mission.getImgUrls();
			String avatarVUrl = mission.getPublisherAvatar();
			if (StringUtils2.isValid(avatarVUrl)) {
				bitmapUtils.display(holder.avatarView, avatarVUrl);
			}
			// Only the first image URL is shown. With none, the image is cleared so that a
			// recycled row does not keep another task's picture.
			if (missionPictures != null && missionPictures.size() > 0 && !StringUtils.isEmpty(missionPictures.get(0)))
				bitmapUtils.display(holder.imageView, missionPictures.get(0));
			else
				holder.imageView.setImageDrawable(null);
			
			// A new click listener carrying this row's task is set on every bind.
			convertView.setOnClickListener(new HomeOldTaskClickListener(this,mission));
			
			return convertView;
		}

		class MissionViewHolder {
			TextView titleText;
			TextView descText;
			TextView tagText;
			TextView wayText;
			ImageView imageView;
			CircleImageView avatarView;
			TextView publisherText;
			TextView lookText;
			TextView shareText;
			TextView takeText;
			TextView shareCountText;
			TextView overText;
		}

	}
	
	/**
	 * Reports 10000 times the URL count as its page count so the pager can keep moving forward.
	 * Each page is a new ImageView for position % size.
	 */
	class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return bannerUrls.size() * 100 * 100;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((ImageView) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page when notifyDataSetChanged is
			// called.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = new ImageView(activity);
			final int index = position % bannerUrls.size();
			if(bannerUrls!=null&&bannerUrls.size()>0){
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				bitmapUtils2.display(view, bannerUrls.get(index));
			}
			
			// The click listener gets the real index, not the virtual position, which is what
			// openBannerLink indexes with.
			view.setOnClickListener(new PositionClickListener(this,index));
			container.addView(view);
			return view;
		}
		
		protected void openBannerLink(int index) {
			if(index < 0 || bannerUrls == null || bannerUrls.size() <= 0){
				return;
			}
			String bannerUrl = bannerUrls.get(index);
			if(bannerUrl.contains("?")){
				int position = bannerUrl.indexOf("?");
				if(bannerUrl.substring(position+1, position+4).equals("url")){
					String linkUrl = bannerUrl.substring(position+5);
					if(("invite").equals(linkUrl)){
						return;
					}
					if(linkUrl.startsWith("http") || linkUrl.startsWith("www.")){
						Intent mIntent = new Intent(activity,HtmlLinkTestActivity.class);
						mIntent.putExtra("intentTranslateObject", linkUrl);
						mIntent.putExtra("task_detail_link", "网页链接");
						startActivity(mIntent);
					}
				}else{
					int taskIndex = bannerUrl.indexOf("?taskId=");
					if(taskIndex !=-1 ){
						Task task = new Task();
						String taskID = bannerUrl.substring(taskIndex+8);
						task.setId(taskID);
						task.setType("0");
						Intent intent = new Intent(getActivity(),TaskDetailActivity.class);
						intent.putExtra("taskid", task.getId());
						getActivity().startActivity(intent);
					}
				}
			}
		}

	}
	
	/**
	 * Binds movieShops into the horizontal store row; the item count is the size of that list.
	 */
	class MovieStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
		final HomeFragmentold homeFragment = HomeFragmentold.this;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			//首页任务条目布局
			View itemView = View.inflate(activity, R.layout.home_mission_store_item, null);
			return new MovieStoreViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			// The store id is kept as the poster's tag, and the poster also gets a
			// StoreClickListener. A missing poster URL shows the default avatar image.
			MovieShopVo store = movieShops.get(position);
			ImageView thumbView = ((MovieStoreViewHolder) viewHolder).posterImage;            //设置图片的加载

			if (TextUtils.isEmpty(store.getVPoster())) {
				thumbView.setImageResource(R.drawable.ic_user_avatar);
			} else {
				bitmapUtils.display(((MovieStoreViewHolder) viewHolder).posterImage, store.getVPoster());
			}
			thumbView.setTag(store.getId());
			thumbView.setOnClickListener(new StoreClickListener(this));
			// A missing ChName is replaced on the bean itself by an empty string before it is
			// shown.
			if (TextUtils.isEmpty(store.getChName())) {
				store.setChName("");
			}
			double shopHot = store.getShopHot();
			((MovieStoreViewHolder) viewHolder).movieScoreText.setText("" + shopHot);
			((MovieStoreViewHolder) viewHolder).nameText.setText(store.getChName());
			// Heat fills stars in steps of 1.0 from 4.5, with a half star at each .5. A heat of
			// 7.0 gives a full third star and a half fourth. Below 4.5 the stars keep their layout images.
			((MovieStoreViewHolder) viewHolder).hotThreeImage.setImageDrawable(((MovieStoreViewHolder) viewHolder).hotThreeDefault);
			((MovieStoreViewHolder) viewHolder).hotFourImage.setImageDrawable(((MovieStoreViewHolder) viewHolder).hotFourDefault);
			((MovieStoreViewHolder) viewHolder).hotFiveImage.setImageDrawable(((MovieStoreViewHolder) viewHolder).hotFiveDefault);
			// The ranges are half-open and do not overlap, so at most one branch runs; a heat of
			// 9.5 or more fills all three stars.
			if (shopHot >= 4.5 && shopHot < 5.5) {
				((MovieStoreViewHolder) viewHolder).hotThreeImage.setImageResource(R.drawable.movie_mission_degree_half);
			} else if (shopHot >= 5.5 && shopHot < 6.5) {
				((MovieStoreViewHolder) viewHolder).hotThreeImage.setImageResource(R.drawable.movie_mission_degree_press);
			} else if (shopHot >= 6.5 && shopHot < 7.5) {
				((MovieStoreViewHolder) viewHolder).hotThreeImage.setImageResource(R.drawable.movie_mission_degree_press);
				((MovieStoreViewHolder) viewHolder).hotFourImage.setImageResource(R.drawable.movie_mission_degree_half);
			} else if (shopHot >= 7.5 && shopHot < 8.5) {
				((MovieStoreViewHolder) viewHolder).hotThreeImage.setImageResource(R.drawable.movie_mission_degree_press);
				((MovieStoreViewHolder) viewHolder).hotFourImage.setImageResource(R.drawable.movie_mission_degree_press);
			} else if (shopHot >= 8.5 && shopHot < 9.5) {
				((MovieStoreViewHolder) viewHolder).hotThreeImage.setImageResource(R.drawable.movie_mission_degree_press);
				((MovieStoreViewHolder) viewHolder).hotFourImage.setImageResource(R.drawable.movie_mission_degree_press);
				((MovieStoreViewHolder) viewHolder).hotFiveImage.setImageResource(R.drawable.movie_mission_degree_half);

			} else if (shopHot >= 9.5) {
				((MovieStoreViewHolder) viewHolder).hotThreeImage.setImageResource(R.drawable.movie_mission_degree_press);
				((MovieStoreViewHolder) viewHolder).hotFourImage.setImageResource(R.drawable.movie_mission_degree_press);
				((MovieStoreViewHolder) viewHolder).hotFiveImage.setImageResource(R.drawable.movie_mission_degree_press);
			}
		}

		@Override
		public int getItemCount() {
			return movieShops.size();
		}

		class MovieStoreViewHolder extends RecyclerView.ViewHolder {
			ImageView posterImage;
			TextView nameText;
			TextView movieScoreText;
			ImageView hotOneImage;
			ImageView hotTwoImage;
			ImageView hotThreeImage;
			ImageView hotFourImage;
			ImageView hotFiveImage;
			Drawable hotThreeDefault;
			Drawable hotFourDefault;
			Drawable hotFiveDefault;

			/**
			 * Keeps the layout's original drawables for stars three to five, so onBindViewHolder
			 * can reset a recycled row before applying its heat.
			 */
			MovieStoreViewHolder(View itemView) {
				super(itemView);
				posterImage = (ImageView) itemView.findViewById(R.id.iv_home_mission_item);
				nameText = (TextView) itemView.findViewById(R.id.tv_home_movie_name);
				movieScoreText = (TextView) itemView.findViewById(R.id.tv_home_movie_score);    //电影总积分
				hotOneImage = (ImageView) itemView.findViewById(R.id.img_hot_one);
				hotTwoImage = (ImageView) itemView.findViewById(R.id.img_hot_two);
				hotThreeImage = (ImageView) itemView.findViewById(R.id.img_hot_three);  //店铺热度
				hotFourImage = (ImageView) itemView.findViewById(R.id.img_hot_four);
				hotFiveImage = (ImageView) itemView.findViewById(R.id.img_hot_five);
				hotThreeDefault = hotThreeImage.getDrawable();
				hotFourDefault = hotFourImage.getDrawable();
				hotFiveDefault = hotFiveImage.getDrawable();
			}
		}

	}
}
