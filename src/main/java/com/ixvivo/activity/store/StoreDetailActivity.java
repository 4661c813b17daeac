/*
 * Shows one store's detail screen. The detail comes from a POST request and, until that returns,
 * from the last successful response cached for this store id. `parseDetail` decrypts its data
 * field into `movieShopVo`, which `bindMovie` writes into the header views. The screen also hosts
 * three tabbed fragments and handles flowers, bricks, collecting, sharing and reporting. Most of
 * those requests are sent with a tag, and their replies come back through `processHttpResponse`,
 * which routes each one by that tag. `storeId` and `movieShopVo` are the shared state: the
 * handlers read them and update them in place, so views change without reloading the whole detail.
 */
package com.ixvivo.activity.store;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopFeedback;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.publish.NewPublishActivity;
import com.ixvivo.adapter.ExecuteShowAdapter;
import com.ixvivo.bean.MovieShopVo;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.ShopDiscussVo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.ScreenUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.ixvivo.view.ShareDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 铺子详情
 */
public class StoreDetailActivity extends HttpActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

	/**
	 * Tags name the request a response belongs to when it reaches processHttpResponse; ADD_TAG,
	 * REMOVE_TAG and ADD_SHARE_TAG responses are passed to the superclass handler instead of being
	 * handled here.
	 */
	public static final String REMOVE_TAG = "byRemove";
	private static final String FEED_BACK_TAG = "sendFeedBack";
	public static final String ADD_TAG = "byAdd";
	private static final String ADD_SHARE_TAG = "addShare";
	private static final String CHANGE_TOPIC_TAG = "changtopic";
	/**
	 * Request code for the topic screen; onActivityResult checks it only when the result code is
	 * neither 204 nor 208.
	 */
	private static final int TOPIC_REQUEST_CODE = 101;
	private static final String COMMENT_TAG = "comment";
	private static final String DISCUSS_ID_TAG = "discussId";
	private static final String BRICK_TAG = "brick";
	private static final String FLOWER_TAG = "flower";
	private static final String ADD_COLLECT_TAG = "add_collect";
	private static final String REMOVE_COLLECT_TAG = "remove_collect";
	private static final int SHARE_REQUEST_CODE = 104;

	private ImageView likeButton;
	private ImageView shareButton;
	private ImageView publishButton;

	ImageView backImageButton;
	ImageView backButton;
	ImageView reportButton;
	ImageView reportImageButton;

	private LinearLayout openLayout;
	private LinearLayout viewLayout;
	private TextView movieNameText;
	private TextView enNameText;
	private TextView flowerText;
	private TextView flowerCountText;
	private TextView brickText;
	private TextView brickCountText;
	private ProgressBar progressBar;
	private TextView typeText;
	private TextView classText;
	TextView descText;
	private TextView timeText;
	TextView showHideButton;
	private TextView aroundText;
	private TextView scoreText;
	private TextView taskText;
	/**
	 * Taken from the launching intent; it keys the detail cache entry and is sent with the detail,
	 * flower, brick and collect requests.
	 */
	private String storeId;
	/**
	 * Null until a cached or fresh detail response parses; doShare and toggleLike return early
	 * while it is null, and the collect and interaction handlers change its fields in place after
	 * server success.
	 */
	private MovieShopVo movieShopVo;
	private ImageView detailImage;
	private TextView unopenText;


	PopupWindow reportPopup;
	RelativeLayout rootLayout;

	private StoreTaskFragment taskFragment;
	private StoreCommentFragment commentFragment;
	private LinearLayout tvLayout;

	public AppBarLayout appBarLayout;
	PopupWindow cancelPopup;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private ExecuteShowAdapter pagerAdapter;

	View homeView;
	SwipeRefreshLayout refreshLayout;

	RelativeLayout actionBgLayout;
	private RelativeLayout actionInnerLayout;
	private RelativeLayout opTopLayout;
	private ImageView commentButton;

	/**
	 * One report object reused across reports: prepareReport sets its type and user, sendReport or
	 * reportWithId sets the object id, and sendFeedBack serializes whatever it holds at that
	 * moment.
	 */
	AsopFeedback feedBack = new AsopFeedback();
	private boolean firstLoad = true;
	/**
	 * Handles taps on the items of the share dialog built in doShare.
	 */
	protected View.OnClickListener clickListener = new ShareItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be looked up before initData runs, because initData binds cached data into
		// them and wires refresh, pager and layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_detail);
		initViews();
		initData();
	}

	/**
	 * Looks up every view used later and registers this activity as click listener for the back,
	 * report, share, like, comment, publish, flower and brick controls. The action bar background
	 * starts invisible; adjustLayout decides whether it is shown.
	 */
	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
		this.actionBgLayout = (RelativeLayout) findViewById(R.id.rl_action_bg);
		this.actionBgLayout.setVisibility(View.INVISIBLE);
		this.actionInnerLayout = (RelativeLayout) findViewById(R.id.rl_action_inner);
		opTopLayout=(RelativeLayout)findViewById(R.id.op_top_layout);
		commentButton = (ImageView) findViewById(R.id.iv_sd_comment);
		likeButton = (ImageView) findViewById(R.id.iv_sd_like);
		shareButton = (ImageView) findViewById(R.id.iv_sd_share);
		commentButton.setOnClickListener(this);
		publishButton = (ImageView) findViewById(R.id.iv_task_publish);
		publishButton.setOnClickListener(this);
		this.likeButton.setOnClickListener(this);
		this.shareButton.setOnClickListener(this);
		this.backImageButton = (ImageView) findViewById(R.id.iv_back_image);
		this.backImageButton.setOnClickListener(this);
		this.backButton = (ImageView) findViewById(R.id.iv_back);
		this.backButton.setOnClickListener(this);
		this.reportButton = (ImageView) findViewById(R.id.iv_report);
		this.reportButton.setOnClickListener(this);
		this.reportImageButton = (ImageView) findViewById(R.id.iv_report_image);
		this.reportImageButton.setOnClickListener(this);
		this.openLayout = (LinearLayout) findViewById(R.id.ll_store_detail_open);
		this.viewLayout = (LinearLayout) findViewById(R.id.ll_view);
		this.appBarLayout = (AppBarLayout) findViewById(R.id.abl);

		this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);
		this.tabLayout = (TabLayout) findViewById(R.id.tb_sd);
		this.viewPager = (ViewPager) findViewById(R.id.vp_sd);
		this.homeView = findViewById(R.id.v_home);

		findViewById(R.id.flower_layout).setOnClickListener(this);
		findViewById(R.id.brick_layout).setOnClickListener(this);

		this.detailImage = (ImageView) findViewById(R.id.iv_detail_image);
		movieNameText = (TextView) findViewById(R.id.tv_store_detail_movie_name);
		enNameText = (TextView) findViewById(R.id.tv_sd_movie_enname);
		flowerText = (TextView) findViewById(R.id.tv_sd_flower);
		flowerCountText = (TextView) findViewById(R.id.tv_sd_flower_count);
		brickText = (TextView) findViewById(R.id.tv_sd_shit);
		brickCountText = (TextView) findViewById(R.id.tv_sd_shit_count);
		progressBar = (ProgressBar) findViewById(R.id.pb_sd);
		this.typeText = (TextView) findViewById(R.id.tv_sd_type);
		this.classText = (TextView) findViewById(R.id.tv_sd_class);
		tvLayout = (LinearLayout) findViewById(R.id.ll_tv);
		this.descText = (TextView) findViewById(R.id.tv_sd_movie_des);
		this.timeText = (TextView) findViewById(R.id.tv_sd_movie_time);
		showHideButton = (TextView) findViewById(R.id.id_show_hide_btn);
		this.unopenText = (TextView) findViewById(R.id.tv_unopen);
		this.aroundText = (TextView) findViewById(R.id.tv_store_detail_around);
		this.scoreText = (TextView) findViewById(R.id.tv_store_detail_score);
		this.taskText = (TextView) findViewById(R.id.tv_store_detail_task);

	}

	/**
	 * The network request is sent first and then the cache is read. A cached response fills the
	 * screen at once and is replaced when the fresh one is parsed; with no cache, a loading dialog
	 * covers the wait.
	 */
	private void initData() {
		this.storeId = getIntent().getStringExtra(AppConstants.movieShopIdKey);
		if(StringUtils2.isEmpty(storeId)) {
			this.finish();
		}
		this.requestDetail();
		this.loadCachedData();
		setupRefresh();
		setupFragments();
		adjustLayout();
	}

	private void loadCachedData() {

		// The key is the cache prefix plus storeId, written by parseDetail on success, so this is
		// the last good response for this store and goes through the same parse path.
		String cachedDetail = this.mACache.getAsString(AppConstants.storeDetailCacheKey + this.storeId);
		if (!TextUtils.isEmpty(cachedDetail)) {
			this.parseDetail(cachedDetail);
		} else {
			this.showDialog();
		}
	}

	private void setupRefresh() {
		// The publish button is shown only when the logged-in user's shop id equals this store's
		// id.
		if (userInfo != null && userInfo.getShopId() != null && userInfo.getShopId().equals(storeId)) {
			publishButton.setVisibility(View.VISIBLE);
		}
		this.refreshLayout.setOnRefreshListener(this);
		// The refresh spinner scales in and travels from -20 px to 100 px, so it appears below the
		// header rather than at the very top.
		refreshLayout.setProgressViewOffset(true, -20, 100);
		this.refreshLayout.setColorSchemeResources(R.color.main_yellow);
	}

	/**
	 * Pages are, in order: task, hunt and comment, matching the titles array index for index.
	 */
	private void setupFragments() {
		ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
		taskFragment = new StoreTaskFragment();
		commentFragment = new StoreCommentFragment();

		fragmentArrayList.add(taskFragment);
		fragmentArrayList.add(new StoreHuntFragment());
		fragmentArrayList.add(commentFragment);

		String[] title = new String[]{"任务区", "寻宝区", "讨论区"};
		this.pagerAdapter = new ExecuteShowAdapter(getSupportFragmentManager(), fragmentArrayList, title);
		this.viewPager.setAdapter(pagerAdapter);
		// A limit of 3 keeps all three pages alive, so onRefresh can call into the task and
		// comment fragments at any time.
		this.viewPager.setOffscreenPageLimit(3);
		this.tabLayout.setupWithViewPager(viewPager);
	}

	/**
	 * Sends the store id, the token when logged in and a fixed "ver" value; the reply is delivered
	 * to a ResponseCallback holding this activity rather than through processHttpResponse.
	 */
	private void requestDetail() {
		RequestParams params = new RequestParams();
		if(this.storeId == null ) {
			finish();
		}
		params.addBodyParameter(AppConstants.movieShopIdKey, storeId);
		HttpUtils httpUtils = new HttpUtils();
		if (this.isLogin()) {
			params.addBodyParameter("token", this.userInfo.getToken());
		}

		if(!firstLoad) {
			this.showDialog();
			firstLoad = false;
		}
		params.addBodyParameter("ver", "2.3.0");
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.LOAD_MOVIE_SHOP_URL, params, new ResponseCallback(this));
	}

	/**
	 * Works only when errorCode is "0": a missing key leaves it empty and nothing happens, so
	 * {"errorCode":"1000"} is ignored. On success the whole raw response, still encrypted, is
	 * cached under the store key before the data field is decrypted with CryptUtils and parsed
	 * into MovieShopVo. A null parse leaves the previous detail and views unchanged.
	 */
	void parseDetail(String responseInfo) {
		Map<String, Object> responseMap = (Map) JSON.parseObject(responseInfo);
		String errorCode = "";
		if (responseMap.containsKey("errorCode")) {
			errorCode = responseMap.get("errorCode").toString();
		}
		if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
			// Re-parsing a cached response also writes it back here, so the cache entry is
			// refreshed on each successful parse.
			this.mACache.put(AppConstants.storeDetailCacheKey + this.storeId, responseInfo, 172800);
			String data = "";
			if (responseMap.containsKey("data")) {
				data = responseMap.get("data").toString();
				if(!TextUtils.isEmpty(data)) {
					this.movieShopVo = JSON.parseObject(CryptUtils.decrypt(data), MovieShopVo.class);
					if(this.movieShopVo != null) {
						bindMovie(movieShopVo);
					}
				}
			}
		}
	}

	/**
	 * Fills the header from a parsed detail. The product, task and score counts are set only when
	 * the shop status is "3"; otherwise the unopened label shows and those three texts keep their
	 * previous values.
	 */
	private void bindMovie(MovieShopVo vo) {
		if ("3".equals(vo.getShopStatus())) {
			unopenText.setVisibility(View.GONE);
			Integer around = vo.getProductNum();
			int productNum = 0;
			// Null or negative counts display as 0, here and for the flower and brick counts
			// below.
			if (around != null && around > 0) {
				productNum = around;
			}
			this.aroundText.setText("周边 " + productNum);
			Integer task = vo.getTaskNum();
			int taskNum = 0;
			if (task != null && task > 0) {
				taskNum = task;
			}
			this.taskText.setText("任务 " + taskNum);
			Long score = vo.getRealScore();
			long realScore = 0;
			if (score != null && score > 0) {
				realScore = score;
			}
			this.scoreText.setText("积分 " + realScore);
		} else {
			unopenText.setVisibility(View.VISIBLE);
		}
		String chName = vo.getChName();
		String chNameValue = TextUtils.isEmpty(chName) ? "" : chName;
		this.movieNameText.setText(chNameValue);
		String enName = vo.getEnName();
		String enNameValue = TextUtils.isEmpty(enName) ? "" : enName;
		this.enNameText.setText(enNameValue);

		Integer flower = vo.getLikeNums();
		int flowerCount = 0;
		if (flower != null && flower > 0) {
			flowerCount = flower;
		}
		// Counts are shown in parentheses, e.g. 12 likes gives "(12)".
		this.flowerCountText.setText("(" + flowerCount + ")");

		Integer shit = vo.getHateNums();
		int shitCount = 0;
		if (shit != null && shit > 0) {
			shitCount = shit;
		}
		this.brickCountText.setText("(" + shitCount + ")");

		this.bindLikeProgress(vo);

		// The poster loads only when a URL is present; otherwise the previous image stays.
		if (StringUtils2.isNotEmpty(vo.getVPoster())) {
			this.bitmapUtils.display(this.detailImage, vo.getVPoster());
		}

		if (!TextUtils.isEmpty(vo.getMovieType())) {
			this.typeText.setText(vo.getMovieType());
		}
		// The class line is cleared on every bind.
		this.classText.setText("");


		// Formats a compact date string, which must have at least four characters: the first four
		// are the year, then month and day follow with dashes. "2016" stays "2016", "201605"
		// becomes "2016-05", "20160521" becomes "2016-05-21", and a string longer than eight keeps
		// only "2016".
		String releaseData = vo.getReleaseData();
		String releaseTime = "";
		if (!TextUtils.isEmpty(releaseData)) {
			int rdLength = releaseData.length();
			releaseTime = releaseData.substring(0, 4);
			if (rdLength > 4 && rdLength <= 6) {
				releaseTime += "-" + releaseData.substring(4);
			} else if (rdLength > 6 && rdLength <= 8) {
				releaseTime += "-" + releaseData.substring(4, 6) + "-" + releaseData.substring(6);
			}
		}

		// When a country is present it is appended after two spaces to the date text.
		String cinemaStr = "";
		if (!StringUtils2.isEmpty(vo.getCountry())) {
			cinemaStr = "  在" + vo.getCountry() + "上映";
		}
		this.timeText.setText(releaseTime + cinemaStr);

		if (StringUtils2.isNotEmpty(vo.getMovieDesc())) {
			this.descText.setText(vo.getMovieDesc());
			// The expand/collapse handling runs 500 ms after the description text is set, and only
			// when there is a description.
			this.descText.postDelayed(new DescExpandTask(this), 500);
		}

		showHideButton.setOnClickListener(new ShowHideClickListener(this));

		// The like icon shows pressed only for isCollected "1"; any other value, null included,
		// shows it unpressed.
		if ("1".equals(vo.getIsCollected())) {
			likeButton.setImageResource(R.drawable.ic_task_like_press);
		} else {
			likeButton.setImageResource(R.drawable.ic_task_like);
		}
	}

	/**
	 * Derives the flower share as a rounded percentage, with brick taking the rest. For 3 flowers
	 * and 1 brick: 300/4 = 75.0, plus 0.5 gives 75, so 75% and 25%. For 2 and 1: 66.67 + 0.5 gives
	 * 67, so 67% and 33%. With no votes the bar is set to 0 and the percentage texts keep their
	 * old values.
	 */
	private void bindLikeProgress(MovieShopVo vo) {
		Integer flower = vo.getLikeNums();
		int flowerCount = 0;
		if (flower != null && flower > 0) {
			flowerCount = flower;
		}

		Integer shit = vo.getHateNums();
		int shitCount = 0;
		if (shit != null && shit > 0) {
			shitCount = shit;
		}

		if(flowerCount + shitCount == 0) {
			this.progressBar.setProgress(0);
		} else {
			int flowerInt = (int)(flowerCount * 100.0 / (flowerCount + shitCount) + 0.5);
			flowerText.setText(flowerInt + "%");
			brickText.setText((100 - flowerInt) + "%");
			progressBar.setProgress(flowerInt);
		}
	}

	/**
	 * Colors the whole string with the username color.
	 */
	private SpannableString colorText(String text) {
		SpannableString str = new SpannableString(text);
		ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.usernamecolor));
		str.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return str;
	}

	@Override
	public void onRefresh() {
		this.requestDetail();
		this.taskFragment.onStart();
		this.commentFragment.onStart();
	}

	/**
	 * Lets other components read the store id and the latest parsed detail; the detail getter
	 * returns null before the first successful parse.
	 */
	public String getStoreId() {
		return storeId;
	}

	public MovieShopVo getMovieShopVo() {
		return movieShopVo;
	}

	/**
	 * Sizes the header around the status bar. Measuring with UNSPECIFIED specs gives natural
	 * heights before any layout pass. The action bar height is inner height plus status bar
	 * height, and the open area is that minus the view row. For example, an inner height of 120, a
	 * status bar of 60 and a view row of 40 give 180 and 140 px.
	 */
	private void adjustLayout() {
		int statuBarHeight = ScreenUtils.getStatusBarHeight(this);
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		this.actionInnerLayout.measure(w, h);
		this.viewLayout.measure(w, h);
		int innerlayoutHeight = this.actionInnerLayout.getMeasuredHeight();
		int viewlayoutHeight = this.viewLayout.getMeasuredHeight();
		int aciontLayoutHeight = innerlayoutHeight + statuBarHeight;

		RelativeLayout.LayoutParams topLp = (RelativeLayout.LayoutParams)opTopLayout.getLayoutParams();
		// Pushes the top controls down by the status bar height so they sit below it.
		topLp.setMargins(0, statuBarHeight, 0, 0);
		opTopLayout.setLayoutParams(topLp);


		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)this.actionBgLayout.getLayoutParams();
		lp1.height = aciontLayoutHeight;
		this.actionBgLayout.setLayoutParams(lp1);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)this.openLayout.getLayoutParams();
		lp.height = aciontLayoutHeight - viewlayoutHeight;
		this.openLayout.setLayoutParams(lp);

		// From KitKat on, the status bar is made translucent and content draws under it. The
		// scroll listener gets a range of 42 + 126 dp in pixels, and the action background becomes
		// visible but fully transparent. Below KitKat the background stays invisible.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int totalScrollHeight = DensityUtils.dp2px(this.getApplicationContext(),42 + 126);
			this.appBarLayout.addOnOffsetChangedListener(new OffsetChangedListener(this, totalScrollHeight));
			this.actionBgLayout.setAlpha(0);
			this.actionBgLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back_image:
			case R.id.iv_back:
				this.finish();
				break;
			case R.id.iv_report_image:
			case R.id.iv_report:
				// Reports the store itself, with the fixed type "32" and the store id as object.
				this.sendReport("32");
				break;
			case R.id.iv_sd_share:
				// Sharing needs write access to external storage; without it a request goes out
				// with code 105, and onPermissionsGranted retries the share for that code.
				String[] storeShare = {
						Manifest.permission.WRITE_EXTERNAL_STORAGE
				};
				if (EasyPermissions.hasPermissions(this, storeShare)) {
					this.shareStore();
				} else {
					EasyPermissions.requestPermissions(this, "需要SD读写权限,保存分享时的图片", 105, storeShare);
				}
				break;
			case R.id.iv_sd_like:
				this.toggleLike();
				break;
			case R.id.iv_sd_comment:
				// Logged-in users open the comment composer with the detail and request code 204,
				// the code onActivityResult checks; logged-out users go to login.
				if(userInfo != null && userInfo.isLogin()) {
					this.jump2Page(SendContentActivity.class, this.movieShopVo, 204);
				} else {
					this.jump2Page(LoginActivity.class);
				}
				break;
			case R.id.iv_task_publish:
				// App.pendingMessage is set to "store" before the publish screen opens with this
				// store id.
				App.pendingMessage = "store";
				this.jump2Page(NewPublishActivity.class, this.storeId);
				break;
			case R.id.topic_content:
				Intent intent = new Intent(StoreDetailActivity.this, ChangeTopicActivity.class);
				startActivityForResult(intent, TOPIC_REQUEST_CODE);
				break;
			case R.id.flower_layout:
				this.sendFlower();
				break;
			case R.id.brick_layout:
				this.sendBrick();
				break;

		}
	}

	/**
	 * 拍砖
	 */
	private void sendBrick() {
		if(this.userInfo != null && userInfo.isLogin()) {
			Map<String, String> paramMap = new HashMap<>();
			paramMap.put("opUserId", userInfo.getId());
			paramMap.put("opType", "2");
			paramMap.put("movieShopId", this.storeId);
			HttpRequestBean httpRequestBean = new HttpRequestBean();
			httpRequestBean.setParamMap(paramMap);
			httpRequestBean.setLogin(true);
			httpRequestBean.setHttpUrl(ApiConfig.MOVIE_SHOP_INTERACT_URL);
			this.httpRequest(httpRequestBean, BRICK_TAG);
			this.showDialog();
		} else {
			this.jump2Page(LoginActivity.class);
		}
	}

	/**
	 * 送花
	 */
	private void sendFlower() {
		if(this.userInfo != null && userInfo.isLogin()) {
			Map<String, String> paramMap = new HashMap<>();
			paramMap.put("opUserId", userInfo.getId());
			paramMap.put("opType", "1");
			paramMap.put("movieShopId", this.storeId);
			HttpRequestBean httpRequestBean = new HttpRequestBean();
			httpRequestBean.setParamMap(paramMap);
			httpRequestBean.setLogin(true);
			httpRequestBean.setHttpUrl(ApiConfig.MOVIE_SHOP_INTERACT_URL);
			this.httpRequest(httpRequestBean, FLOWER_TAG);
			this.showDialog();
		} else {
			this.jump2Page(LoginActivity.class);
		}
	}

	/**
	 * doShare runs only when ImageUtil.isRecentAction(2000L) returns false.
	 */
	private void shareStore() {
		if (!ImageUtil.isRecentAction(2000L)) {
			this.doShare();
		}
	}

	/**
	 * Builds a share with type "7" and shareType "1". Its URL is made from the store id and the
	 * app version, which is stored in ImageUtil.appVersion the first time it is needed. The window
	 * is dimmed to 0.5 while the dialog shows at the bottom of op_layout.
	 */
	private void doShare() {
		if (movieShopVo == null) {
			return;
		}
		Share share = new Share();
		share.setType("7");
		share.setShareType("1");
		String shareContent;
		// Nothing is shared before movieShopVo is loaded; its name and poster are read here.
		shareContent = "《" + movieShopVo.getChName() + "》任务金铺开张！乐享星球邀你High！";
		share.setTitle("《" + movieShopVo.getChName() + "》的任务铺子");
		share.setContent(shareContent);
		share.setId(this.storeId);
		String poster = movieShopVo.getvPoster();
		if (StringUtils2.isNotEmpty(poster)) {
			share.setImgSrc(poster);
		}

		if (StringUtils2.isEmpty(ImageUtil.appVersion)) {
			ImageUtil.appVersion = App.getVersionName(context);
		}
		share.setUrl(ImageUtil.buildShareLinkDefault(this.storeId, ImageUtil.appVersion));

		select = new ShareDialog(this, clickListener, share, R.layout.friend_share_dialog);
		backgroundAlpha(0.5f);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		select.setOnDismissListener(new poponDismissListener());

		//控制popupview的显示位置
		select.showAtLocation((View) findViewById(R.id.op_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}


	/**
	 * Chooses by the current isCollected value: "1" removes, "0" adds, and any other value does
	 * nothing. The icon changes only after the server reply arrives in processHttpResponse.
	 */
	private void toggleLike() {
		if (this.userInfo != null && this.userInfo.isLogin()) {
			if (this.movieShopVo == null) {
				return;
			}
			if ("1".equals(this.movieShopVo.getIsCollected())) {
				this.removeCollect();
			} else if ("0".equals(this.movieShopVo.getIsCollected())) {
				this.addCollect();
			}
		} else {
			this.jump2Page(LoginActivity.class);
		}
	}

	/**
	 * No loading dialog is shown for collect requests; on success the reply handler flips the icon
	 * and isCollected, which the next toggleLike reads.
	 */
	private void addCollect() {
		HttpRequestBean httpRequestBean = new HttpRequestBean();
		httpRequestBean.setHttpUrl(ApiConfig.BASE_URL_ALIAS + "movieShop/addCollect");
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("movieShopId", this.storeId);
		httpRequestBean.setParamMap(paramMap);
		httpRequestBean.setLogin(true);
		this.httpRequest(httpRequestBean, ADD_COLLECT_TAG);
	}

	private void removeCollect() {
		HttpRequestBean httpRequestBean = new HttpRequestBean();
		httpRequestBean.setHttpUrl(ApiConfig.BASE_URL_ALIAS + "movieShop/removeCollect");
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("movieShopId", this.storeId);
		httpRequestBean.setParamMap(paramMap);
		httpRequestBean.setLogin(true);
		this.httpRequest(httpRequestBean, REMOVE_COLLECT_TAG);
	}


	private void sendReport(String type) {
		this.prepareReport(type);
		this.feedBack.setObjId(this.storeId);
	}


	/**
	 * Same popups as sendReport, but the caller supplies the object id, so an object other than
	 * the store can be reported.
	 */
	public void reportWithId(String type, String objId) {
		this.prepareReport(type);
		this.feedBack.setObjId(objId);
	}


	/**
	 * Opens the report popup and then the cancel popup on the same anchor; each popup sets the
	 * alpha to 0.5 and this call then sets it to 0.3, so 0.3 is the final dim. The user id is set
	 * only for a non-empty id; otherwise the shared feedBack keeps its earlier value.
	 */
	private void prepareReport(String type) {
		this.showReportPopup(context, this.findViewById(R.id.detail_runing_layout));
		this.showRunningPopup(context, this.findViewById(R.id.detail_runing_layout));
		this.setBackgroundAlpha(0.3f);
		if (this.userInfo != null && !StringUtils2.isEmpty(this.userInfo.getId())) {
			feedBack.setUserId(this.userInfo.getId());
		}
		feedBack.setType(type);
	}


	@Override
	protected void processHttpResponse(String responseInfo, String tag) {
		this.dismissDialog();
		if (ADD_TAG.equals(tag)
				|| REMOVE_TAG.equals(tag) || tag.equals(ADD_SHARE_TAG)) {
			super.processHttpResponse(responseInfo, tag);
			return;
		}
		if (DISCUSS_ID_TAG.equals(tag)) {
			this.onDiscussLiked(responseInfo);
			return;
		}

		if (tag.equals(FEED_BACK_TAG)) {
			Map<String, Object> responseMap = (Map) JSON.parseObject(responseInfo);
			String error = "";
			if (responseMap.containsKey("error")) {
				error = responseMap.get("error").toString();
			}
			if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
				this.dismissDialog();
				this.toastForTip("举报成功！");
			} else if (1000 == StringUtils2.parseIntOrZero(error)) {
				Map<String, Object> paramMap = new HashMap<>();
				this.autoLoginForCheckSession(paramMap);
			}
			return;
		} else if(ADD_COLLECT_TAG.equals(tag)) {
			Map<String, Object> responseMap = (Map)JSON.parseObject(responseInfo);
			String errorCode = "";
			if (responseMap.containsKey("errorCode")) {
				errorCode = responseMap.get("errorCode").toString();
			}
			if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
				likeButton.setImageResource(R.drawable.ic_task_like_press);
				movieShopVo.setIsCollected("1");
			} else if (1000 == StringUtils2.parseIntOrZero(errorCode)) {
				Map<String, Object> paramMap = new HashMap<>();
				this.autoLoginForCheckSession(paramMap);
			}
			return;
		} else if(REMOVE_COLLECT_TAG.equals(tag)) {
			Map<String, Object> responseMap = (Map)JSON.parseObject(responseInfo);
			String errorCode = "";
			if (responseMap.containsKey("errorCode")) {
				errorCode = responseMap.get("errorCode").toString();
			}
			if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
				likeButton.setImageResource(R.drawable.ic_task_like);
				movieShopVo.setIsCollected("0");
			} else if (1000 == StringUtils2.parseIntOrZero(errorCode)) {
				Map<String, Object> paramMap = new HashMap<>();
				this.autoLoginForCheckSession(paramMap);
			}
			return;
		} else if(BRICK_TAG.equals(tag)) {
			this.handleInteractResult(responseInfo, tag);
			return;
		} else if (FLOWER_TAG.equals(tag)) {
			this.handleInteractResult(responseInfo, tag);
			return;
		} else if(CHANGE_TOPIC_TAG.equals(tag)) {
			this.onChangeTopic(responseInfo);
			return;
		}
	}

	/**
	 * On "0" the local count goes up by one instead of refetching; for example, 5 likes become 6
	 * and the label shows "(6)". The bar is then recomputed and the user's score gets 2 added,
	 * matching the toast. Codes 322, 320 and 319 each show their own toast; any other code is
	 * silent.
	 */
	private void handleInteractResult(String responseInfo, String tag) {
		Map<String, Object> responseMap = (Map)JSON.parseObject(responseInfo);
		String errorCode = "";
		if(responseMap.containsKey("errorCode")) {
			errorCode = responseMap.get("errorCode").toString();
		}
		if(!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
			if(tag.equals(FLOWER_TAG)) {
				Integer flower = this.movieShopVo.getLikeNums();
				int flowerNum = 0;
				if (flower != null && flower >= 0) {
					flowerNum = flower;
				}
				ToastUtil.showShort(context, "送花+2积分");
				this.movieShopVo.setLikeNums(flowerNum + 1);
				this.flowerCountText.setText("(" + (flowerNum + 1) + ")");
			} else if(tag.equals(BRICK_TAG)) {
				ToastUtil.showShort(context, "拍砖+2积分");
				Integer hate = this.movieShopVo.getHateNums();
				int brickNum = 0;
				if(hate != null && hate >= 0) {
					brickNum = hate;
				}
				this.movieShopVo.setHateNums(brickNum + 1);
				this.brickCountText.setText("(" + (brickNum + 1) + ")");
			}
			this.bindLikeProgress(this.movieShopVo);
			if(this.userInfo != null && userInfo.isLogin()) {
				this.userInfo.setScore(this.userInfo.getScore() + 2L);

			}
		} else if("322".equals(errorCode)) {
			ToastUtil.showShort(context, "该铺子今天已互动咯~");
		} else if("320".equals(errorCode)) {
			ToastUtil.showShort(context, "今天20个铺子的互动机会已经用完");
		} else if("319".equals(errorCode)) {
			ToastUtil.showShort(context, "铺子账户不能互动");
		}
	}

	private void onChangeTopic(String responseInfo) {

	}

	/**
	 * 回调结果交给讨论区处理
	 */
	@Override
	public void processCallBackResult(View dialog, String score, String topic, String req1, String req2, final String personId) {
		// Like-dialog results are passed unchanged to the comment fragment.
		this.commentFragment.handleLikeResult(dialog, score, topic, req1, req2, personId);
	}

	/**
	 * A toast appears only for errorCode "0"; other codes are silent, and transport failures for
	 * this tag are reported in processOnFailure.
	 */
	private void onDiscussLiked(String responseInfo) {
		Map<String, Object> responseMap = (Map) JSON.parseObject(responseInfo);
		String errorCode = "";
		if (responseMap.containsKey("errorCode")) {
			errorCode = responseMap.get("errorCode").toString();
		}
		if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
			ToastUtil.showShort(this, "点赞成功");
		}
	}

	@Override
	protected void processOnFailure(String tag) {
		if (COMMENT_TAG.equals(tag)) {

		} else if (DISCUSS_ID_TAG.equals(tag)) {
			ToastUtil.showShort(this, "点赞失败");
		}
	}


	/**
	 * The popup is 90% of the screen width and focusable, and opens y60 above the bottom. All
	 * three reason rows dismiss it and send the same feedBack; which row was tapped does not
	 * change its type. The second background drawable replaces the first.
	 */
	public void showReportPopup(Context context, View parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View pview = inflater.inflate(R.layout.report_dialog_taskdetail, null, false);
		pview.setBackgroundResource(R.drawable.rounded_corners_view);
		this.setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		//得到屏幕信息
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		int screenWidth = (int) (dm.widthPixels * 0.9);

		//创建PopuWindow对象
		reportPopup = new PopupWindow(pview, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		reportPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
		RelativeLayout reportDetail = (RelativeLayout) pview.findViewById(R.id.report_detail);
		reportDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reportPopup.dismiss();
				sendFeedBack();
			}
		});

		RelativeLayout pornographic = (RelativeLayout) pview.findViewById(R.id.detail_illegitmacy);
		pornographic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reportPopup.dismiss();
				sendFeedBack();
			}
		});

		RelativeLayout reportElse = (RelativeLayout) pview.findViewById(R.id.report_else);
		reportElse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reportPopup.dismiss();
				sendFeedBack();
			}
		});
		reportPopup.setFocusable(true);
		reportPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
		//设置PopupWindow外部区域是否可触摸
		reportPopup.setOutsideTouchable(true);
		// On dismissal the full opacity returns and cancelPopup is closed. That needs cancelPopup
		// to exist, which prepareReport ensures by creating it right after this popup.
		reportPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores full opacity once the report popup closes, and closes the cancel popup
				// shown beside it.
				setBackgroundAlpha(1f);
				cancelPopup.dismiss();
			}
		});

		//控制popupview的显示位置
		reportPopup.showAtLocation(parent, Gravity.BOTTOM, 0, (int) StoreDetailActivity.this.getResources().getDimension(R.dimen.y60));
	}


	/**
	 * A non-focusable popup, 90% of the screen width, shown y5 above the bottom, below the report
	 * popup. Its cancel row dismisses only itself; closing the report popup closes it too.
	 */
	public void showRunningPopup(Context context, View parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View pview = inflater.inflate(R.layout.choose_pe_or_pic_cancel, null, false);
		pview.setBackgroundResource(R.drawable.rounded_corners_view);
		this.setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		//得到屏幕信息
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		int screenWidth = (int) (dm.widthPixels * 0.9);
		//创建PopuWindow对象
		cancelPopup = new PopupWindow(pview, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		cancelPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
		RelativeLayout cancel = (RelativeLayout) pview.findViewById(R.id.cancel_id);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelPopup.dismiss();
			}
		});
		//控制popupview的显示位置
		cancelPopup.showAtLocation(parent, Gravity.BOTTOM, 0, (int) StoreDetailActivity.this.getResources().getDimension(R.dimen.y5));
	}

	/**
	 * Serializes the current feedBack to JSON and sends it as condition "feedBackInfo" with method
	 * "feedBack". The reply is routed under FEED_BACK_TAG, and nothing is sent when
	 * ImageUtil.isRecentAction(2000L) is true.
	 */
	final void sendFeedBack() {
		if (!ImageUtil.isRecentAction(2000L) && feedBack != null) {
			String feedBackString = JSON.toJSONString(feedBack);
			HttpRequestBean httpRequestBean = new HttpRequestBean();
			httpRequestBean.setMethod("feedBack");
			httpRequestBean.setHttpUrl(ApiConfig.MSG_PATH);
			httpRequestBean.setCondition(feedBackString);
			httpRequestBean.setConditionName("feedBackInfo");
			this.httpRequest(httpRequestBean, FEED_BACK_TAG);
			this.showDialog();
		}
	}

	@Override
	public void onActivityResult(int req, int res, Intent data) {
		super.onActivityResult(req, res, data);
		if (res == 204) {
			if (req == 204) {
				String type = data.getStringExtra(AppConstants.typeKey);
				if ("comment".equals(type) || "replyComment".equals(type)) {
					this.onCommentReturn();
				} else {
					String datastr = data.getStringExtra("intentTranslateObject");
					if (!StringUtils2.isEmpty(datastr)) {
						ShopDiscussVo discussVo = JSON.parseObject(datastr, ShopDiscussVo.class);
						if(discussVo != null) {
							this.onCommentReturn();
						}
					}
				}
			}
		} else if(res == 208) {
			this.onCommentReturn();
		} else if (req == TOPIC_REQUEST_CODE) {
			String topic = data.getStringExtra("topic");
			if (!TextUtils.isEmpty(topic)) {
				this.movieShopVo.setTopic(topic);
				this.bindMovie(movieShopVo);
			}
		}
	}


	private void onCommentReturn() {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> list) {
		switch (requestCode) {
			case 105:
				this.shareStore();
				break;
		}
	}
}
