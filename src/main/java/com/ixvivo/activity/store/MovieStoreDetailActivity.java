/*
 * Shows one movie shop: a header with names, release date, flower and brick counts, topic and
 * poster, above a pull-to-refresh list of the shop's tasks or discussion posts. onCreate reads the
 * shop id from the intent, loadShopDetail fetches the shop, and parseShopInfo binds the header
 * through bindShop, which also starts the first list load through loadTabByOpen. Tagged requests
 * sent with httpRequest come back in processHttpResponse, which routes each tag to its handler,
 * while the shop and task loads use their own xUtils callbacks. The list loaders share items,
 * firstPage, refreshing, pageIndex and emptyState, so a tab switch resets firstPage and clears
 * items before it loads.
 */
package com.ixvivo.activity.store;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.obsator.cms6.dbtask.exchange.common.AsopFeedback;
import com.obsator.cms6.dbtask.exchange.common.AsopShare;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.publish.NewPublishActivity;
import com.ixvivo.adapter.StoreAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.ConditionTask;
import com.ixvivo.bean.MovieShopVo;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.ShopDiscussCommentVo;
import com.ixvivo.bean.ShopDiscussVo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.ScreenUtils;
import com.ixvivo.util.StringUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.ixvivo.view.ShareDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 详情页
 *
 */
public class MovieStoreDetailActivity extends HttpActivity implements View.OnClickListener{

    private final static int REQUEST_TOPIC_EDIT = 101;

    /**
     * REMOVE_TAG and ADD_TAG, together with ADD_SHARE_TAG, are the response tags that
     * processHttpResponse hands on to the superclass instead of handling them here.
     */
    public final static String REMOVE_TAG = "byRemove";

    public final static String ADD_TAG = "byAdd";

    private static final String LOG_TAG = "StoreDetailActivity";

    /**
     * Tag of the discussion list request; processHttpResponse parses its reply, and
     * processOnFailure falls back to the cached list under the same tag.
     */
    private static final String COMMENT_TAG = "comment";

    /**
     * Tag of the request that likes one discussion post; a reply goes to handleDiscussLike, and a
     * failure only shows a toast.
     */
    private static final String DISCUSS_ID_TAG = "discussId";

    //拍砖标签
    private static final String BRICK_TAG = "brick";

    /**
     * Paired with BRICK_TAG: both replies go to handleVote, which reads the tag again to choose
     * which counter to raise.
     */
    private static final String FLOWER_TAG = "flower";

    //分享回调
    private static final String ADD_SHARE_TAG = "addShare";

    //更改话题
    private static final String CHANGE_TOPIC_TAG = "changtopic";

    //用户反馈
    private static final String FEED_BACK_TAG = "sendFeedBack";

    /**
     * 请求话题
     */
    private final static int REQUEST_TOPIC = 101;

    public final static int TYPE_ONE = 1;

    public final static int TYPE_TWO = 2;

    //任务
    private final static int MODE_TASK = 1;

    //图文
    private final static int MODE_TEXT = 2;

    //评论
    private final static int MODE_DISCUSS = 3;

    /**
     * Replaced by a new PopupWindow on every call to showReportPopup, so it only refers to the
     * latest report popup.
     */
    PopupWindow reportPopup;

    /**
     * Shop bound by parseShopInfo; it stays null until the detail reply is parsed, and shareStore
     * and onLikeClick return early while it is null.
     */
    MovieShopVo movieShop;

    public Share share;

    ImageView backImage;

    String[] options;
    private RelativeLayout actionInner;
    private RelativeLayout opTopLayout;
    private TextView storeView;
    private EditText inputEdit;
    private AlertDialog dialog;
    RelativeLayout rootLayout;
    /**
     * Same object as movieShop once parseShopInfo succeeds; onActivityResult writes a new topic
     * through this reference and then rebinds movieShop.
     */
    private MovieShopVo shopVo;
    private View headerView;
    ListView listView;
    private ImageView detailImage;
    private View commentSection;
    private View cowrySection;
    private View taskSection;
    /**
     * Latest page decoded by parseComments; ContentAdapter reads it directly for its count and
     * rows in MODE_DISCUSS.
     */
    private ArrayList<ShopDiscussVo> discussList;
    /**
     * Latest page decoded by parseTasks; ContentAdapter reads it directly in MODE_TASK.
     */
    private ArrayList<AsopTaskExt> taskList;
    /**
     * Shop id from the intent, sent with the detail, task, discussion, collect, vote and share
     * requests, and used as the default report target.
     */
    private String shopId;
    /**
     * Created only by initLists; while it is null ContentAdapter counts one row in MODE_TEXT.
     */
    private ArrayList<String> textItems;
    private LinearLayout unopenLayout;
    private LinearLayout openLayout;
    ImageView reportIcon;
    private ImageView publishIcon;
    private TextView scoreView;
    private TextView taskCountView;
    private TextView aroundView;

    /**
     * Rebuilt by setupAdapter on every first-page load; refreshAdapter does nothing while it is
     * null.
     */
    private StoreAdapter<Object> adapter;

    View homeView;
    RelativeLayout actionBg;
    ImageView shareIcon;
    ImageView likeIcon;
    ImageView commentIcon;
    SwipeRefreshLayout refreshLayout;
    TextView movieNameView;
    TextView enNameView;
    TextView flowerView;
    ProgressBar ratioBar;
    TextView shitView;
    TextView flowerCountView;
    TextView shitCountView;
    TextView typeView;
    TextView classView;
    TextView timeView;
    TextView descView;
    TextView tagView;
    TextView subTextView;
    TextView noteView;
    TextView hintView;
    LinearLayout commentLayout;
    TextView showHideButton;
    ImageView backImageButton;
    ImageView reportImage;
    /**
     * Chooses which list ContentAdapter reads; the tab methods and loadTabByOpen set it before
     * each load.
     */
    int currentMode = MODE_TASK;
    /**
     * One report object reused across reports: prepareOverlay sets user and type, reportStore or
     * reportWithId sets the target id, and sendFeedback sends it as JSON.
     */
    AsopFeedback feedback = new AsopFeedback();
    /**
     * Used both as request tags and as the keys processHttpResponse matches to update the like
     * icon and isCollected.
     */
    String addCollectAction = "addCollect";
    String removeCollectAction = "removeCollect";

    /**
     * True until the first result for the current tab arrives; that result is appended to the
     * freshly cleared items and the adapter is rebuilt, while later results append a page or
     * replace the list on refresh.
     */
    boolean firstPage = true;
    /**
     * Rows passed to the adapter built in setupAdapter; cleared by each tab switch and replaced by
     * a refresh result.
     */
    List<Object> items = new ArrayList<>();
    int pageSize = 10;
    /**
     * Counts pages appended after the first; it does not move for a first page or a refresh.
     */
    int pageIndex = 0;
    /**
     * When true, a result after the first page replaces items instead of appending to them.
     */
    boolean refreshing = false;
    /**
     * Starts true and is cleared after the first page lands, so refreshListOnLoad skips its
     * delayed scroll for that first page only and runs it for first pages of later tab switches.
     */
    boolean initialLoad = true;
    /**
     * Row refreshAdapter jumps to after a load that was not a pull-up.
     */
    int selectPosition = 2;
    int pendingIndex = 0;
    /**
     * Set when a first page comes back empty; a single blank row is then added, and bindEmptyState
     * shows the empty layout at position 0.
     */
    boolean emptyState = false;
    /**
     * Passed to each ShareDialog that shareStore builds.
     */
    protected View.OnClickListener shareListener = new ShareClickListener(this);
    private String contentType = "discuss";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_store_detail);
        // Injection runs before initViews, which keeps topicView and topicLayout if injection
        // found them; loadIntentData comes last because it needs publishIcon and starts the first
        // request.
        ViewUtils.inject(this);
        initInfo();
        initViews();
        loadIntentData();
    }

    /**
     * Looks views up in the activity layout and in the inflated list header; the header's tab
     * rows, flower and brick rows send their clicks to onClick, and actionBg starts invisible
     * until onStart fades it in.
     */
    private void initViews() {
        actionBg = (RelativeLayout) findViewById(R.id.rl_action_bg);
        actionBg.setVisibility(View.INVISIBLE);
        actionInner = (RelativeLayout) findViewById(R.id.rl_action_inner);
        opTopLayout= (RelativeLayout) findViewById(R.id.op_top_layout);
        storeView =(TextView)findViewById(R.id.tv_store);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        commentIcon = (ImageView)findViewById(R.id.iv_sd_comment);
        likeIcon=(ImageView)findViewById(R.id.iv_sd_like);
        shareIcon=(ImageView)findViewById(R.id.iv_sd_share);
        commentIcon.setOnClickListener(this);
        publishIcon = (ImageView) findViewById(R.id.iv_task_publish);
        publishIcon.setOnClickListener(this);
        likeIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        headerView = View.inflate(this,R.layout.header_store_detail,null);
        homeView=headerView.findViewById(R.id.v_home);
        detailImage=(ImageView)headerView.findViewById(R.id.iv_detail_image);
        headerView.findViewById(R.id.rl_comment).setOnClickListener(this);
        headerView.findViewById(R.id.rl_cowry).setOnClickListener(this);
        headerView.findViewById(R.id.rl_task).setOnClickListener(this);
        headerView.findViewById(R.id.flower_layout).setOnClickListener(this);
        headerView.findViewById(R.id.brick_layout).setOnClickListener(this);
        movieNameView=(TextView)headerView.findViewById(R.id.tv_store_detail_movie_name);
        enNameView=(TextView)headerView.findViewById(R.id.tv_sd_movie_enname);
        flowerView=(TextView)headerView.findViewById(R.id.tv_sd_flower);
        flowerCountView=(TextView)headerView.findViewById(R.id.tv_sd_flower_count);
        shitView=(TextView)headerView.findViewById(R.id.tv_sd_shit);
        shitCountView=(TextView)headerView.findViewById(R.id.tv_sd_shit_count);
        ratioBar = (ProgressBar) headerView.findViewById(R.id.pb_sd);
        typeView=(TextView)headerView.findViewById(R.id.tv_sd_type);
        classView=(TextView)headerView.findViewById(R.id.tv_sd_class);
        descView=(TextView)headerView.findViewById(R.id.tv_sd_movie_des);
        timeView=(TextView)headerView.findViewById(R.id.tv_sd_movie_time);
        commentSection = headerView.findViewById(R.id.v_comment);
        cowrySection = headerView.findViewById(R.id.v_cowry);
        taskSection = headerView.findViewById(R.id.v_task);
        showHideButton = (TextView) headerView.findViewById(R.id.id_show_hide_btn);
        backImageButton = (ImageView) findViewById(R.id.iv_back_image);
        backImageButton.setOnClickListener(this);
        backImage = (ImageView) findViewById(R.id.iv_back);
        backImage.setOnClickListener(this);
        reportIcon = (ImageView) findViewById(R.id.iv_report);
        reportIcon.setOnClickListener(this);
        reportImage = (ImageView) findViewById(R.id.iv_report_image);
        reportImage.setOnClickListener(this);
        unopenLayout=(LinearLayout)headerView.findViewById(R.id.ll_store_detail_unopen);
        openLayout=(LinearLayout)headerView.findViewById(R.id.ll_store_detail_open);
        aroundView=(TextView)headerView.findViewById(R.id.tv_store_detail_around);
        scoreView=(TextView)headerView.findViewById(R.id.tv_store_detail_score);
        taskCountView=(TextView)headerView.findViewById(R.id.tv_store_detail_task);
        // Injection searched only the activity layout, so these header views may still be null
        // here; an injected reference is kept, otherwise the view is looked up in headerView.
        topicView = topicView != null ? topicView : (TextView) headerView.findViewById(R.id.topic_content);
        topicLayout = topicLayout != null ? topicLayout : (LinearLayout) headerView.findViewById(R.id.discuss_topic_layout);
        initHeader(headerView);
    }

    /**
     * Mode BOTH enables both pull-down and pull-up on the list.
     */
    private void initHeader(View headerView) {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.id_home_pull_refresh_list);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = mPullRefreshListView.getRefreshableView();
        // The header goes in before any adapter is set; ListView before KitKat rejects
        // addHeaderView once an adapter is attached.
        listView.addHeaderView(headerView);
        listView.setDivider(getResources().getDrawable(R.color.detail_view));
        // A 0.5 dp divider converted to pixels for the device density.
        listView.setDividerHeight(DensityUtils.dip2px(getApplicationContext(), 0.5f));
        initPullFreshListView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start; only on KitKat and later is the status bar made translucent, so the
        // top bar must be pushed down by the status bar height by hand.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
            int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
            // Size 0 with UNSPECIFIED lets actionInner report its natural height even before
            // layout has run.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            actionInner.measure(w, h);
            // Background height covers the bar and the status bar, e.g. a 48 px bar with a 24 px
            // status bar gives 72 px.
            int height =actionInner.getMeasuredHeight()+statusBarHeight;//获得高度
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) opTopLayout.getLayoutParams();
            lp.setMargins(0, statusBarHeight, 0, 0);
            opTopLayout.setLayoutParams(lp);
            RelativeLayout.LayoutParams ap = (RelativeLayout.LayoutParams) actionBg.getLayoutParams();
            ap.height=height;
            actionBg.setLayoutParams(ap);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 168 dp in pixels is handed to ListScrollListener with the activity; actionBg is made
            // fully transparent before it becomes visible.
            final int r = DensityUtils.dip2px(getApplicationContext(), 168);
            listView.setOnScrollListener(new ListScrollListener(this,r));
            actionBg.setAlpha(0);
            actionBg.setVisibility(View.VISIBLE);
        }
    }


    private void loadIntentData() {
        Intent intent = getIntent();
        shopId = intent.getStringExtra(AppConstants.movieShopIdKey);
        // A blank shop id closes the screen before any request is sent.
        if(StringUtils2.isBlank(shopId)){
            finish();
            return;
        }
        // The publish icon shows only for a logged-in user of type "3" whose own shop id equals
        // this shop's id; every other viewer gets it hidden.
        if(userInfo != null  && userInfo.isLogin() && "3".equals(userInfo.getUserType()) && shopId.equals(userInfo.getShopId()))
            publishIcon.setVisibility(View.VISIBLE);
        else
            publishIcon.setVisibility(View.GONE);
        loadShopDetail();
    }

    private void initLists(){
        textItems = new ArrayList<String>();
        loadTextItems();
    }

    /**
     * 加载评论
     *
     * @param pullType  下拉，或者上拉
     * @param orderTime 时间
     */
    void loadComments(String pullType, String orderTime) {
        commentSection.setVisibility(View.VISIBLE);
        topicLayout.setVisibility(View.VISIBLE);
        taskSection.setVisibility(View.GONE);
        cowrySection.setVisibility(View.GONE);
        if(StringUtils2.isBlank(pullType))
            pullType="down";
        // A TreeMap keeps the keys sorted, so the condition JSON lists contentNum, movieId,
        // orderTime and pullType in that order; the page size of 10 is fixed here and does not
        // read pageSize.
        Map<String,Object> param=new TreeMap<>();
        param.put("pullType",pullType);
        param.put("contentNum",10);
        param.put("orderTime",orderTime);
        param.put("movieId",shopId);
        String condition = JSON.toJSONString(param);
        HttpRequestBean requestBean = new HttpRequestBean();
        // The param map stays empty; the whole query travels in the single field named condition.
        Map<String, String> pa = new TreeMap<>();
        requestBean.setParamMap(pa);
        requestBean.setLogin(true);
        requestBean.setHttpUrl(ApiConfig.SHOP_DISCUSS_LIST_URL);
        requestBean.setConditionName("condition");
        requestBean.setCondition(condition);
        // The reply arrives in processHttpResponse under COMMENT_TAG, or in processOnFailure,
        // which reuses the cached reply.
        httpRequest(requestBean,COMMENT_TAG);
        showDialog();

    }



    @Override
    protected void processHttpResponse(String requestResult, String tag) {
        // The progress dialog is dismissed first, whatever the tag.
        dismissDialog();
        if (ADD_TAG.equals(tag) || REMOVE_TAG.equals(tag)||tag.equals(ADD_SHARE_TAG)) {
            super.processHttpResponse(requestResult, tag);
        } else if(COMMENT_TAG.equals(tag)){
            parseComments(requestResult);
        }else if(DISCUSS_ID_TAG.equals(tag)){
            handleDiscussLike(requestResult);
        }else if(tag.equals(FEED_BACK_TAG)){
            Map<String,Object> resultMap = JSON.parseObject(requestResult);
            String errorCode = "";
            // The feedback reply carries its code under "error", while the collect replies below
            // use "errorCode".
            if(resultMap.containsKey("error"))
                errorCode = resultMap.get("error").toString();
            if(!StringUtils2.isBlank(errorCode) && "0".equals(errorCode)){
                dismissDialog();
                MovieStoreDetailActivity.this.toastForTip("举报成功！");
            }else if(1000 == StringUtils2.parseIntOrZero(errorCode)) {
                autoLoginForCheckSession(new HashMap<String, Object>());
            }
        }else if(addCollectAction.equals(tag)){//收藏
            Map<String,Object> resultMap = JSON.parseObject(requestResult);
            String errorCode = "";
            if(resultMap.containsKey("errorCode"))
                errorCode = resultMap.get("errorCode").toString();
            if(!StringUtils2.isBlank(errorCode) && "0".equals(errorCode)){
                toastForTip("收藏成功！");
                // Icon and cached isCollected change together, so the next tap on the like icon
                // sends removeCollect.
                likeIcon.setImageResource(R.drawable.ic_task_like_press);
                movieShop.setIsCollected("1");
            }else if(1000 == StringUtils2.parseIntOrZero(errorCode)) {
                autoLoginForCheckSession(new HashMap<String, Object>());
            }

        }else if(removeCollectAction.equals(tag)){
            Map<String,Object> resultMap = JSON.parseObject(requestResult);
            String errorCode = "";
            if(resultMap.containsKey("errorCode"))
                errorCode = resultMap.get("errorCode").toString();
            if(!StringUtils2.isBlank(errorCode) && "0".equals(errorCode)){
                toastForTip("取消收藏！");
                // Resetting isCollected to "0" makes the next tap send addCollect again.
                likeIcon.setImageResource(R.drawable.ic_task_like);
                movieShop.setIsCollected("0");
            }else if(1000 == StringUtils2.parseIntOrZero(errorCode)) {
                autoLoginForCheckSession(new HashMap<String, Object>());
            }
        }else if(tag.equals(BRICK_TAG)){
            handleVote(requestResult, tag);
        }else if(tag.equals(FLOWER_TAG)){
            handleVote(requestResult, tag);
        }else if(tag.equals(CHANGE_TOPIC_TAG)){
            onTopicChanged(requestResult);
        }
    }

    private void onTopicChanged(String result) {
        // 更改话题
    }

    /**
     * 处理点赞评论
     *
     * @param requestResult
     */
    private void handleDiscussLike(String requestResult){
        // Only an errorCode of "0" shows a toast; the post's isNice flag and its icon are left as
        // they were.
        Map<String,Object> resultMap = JSON.parseObject(requestResult);
        String errorCode = "";
        if(resultMap.containsKey("errorCode"))
            errorCode = resultMap.get("errorCode").toString();
        if(!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)){
            ToastUtil.showShort(MovieStoreDetailActivity.this,"点赞成功");
        }
    }

    @Override
    protected void processOnFailure(String tag) {
        // A failed discussion load reparses the last successful reply that parseComments cached;
        // with no cache, nothing is shown. Failures of other tags, apart from the post like, are
        // ignored.
        if(COMMENT_TAG.equals(tag)){
            String cache = mACache.getAsString(AppConstants.storeDetailCommentCacheKey);
            if(!StringUtils.isEmpty(cache)){
                parseComments(cache);
            }
        }else if(DISCUSS_ID_TAG.equals(tag)){
            //点赞评论失败
            ToastUtil.showShort(MovieStoreDetailActivity.this,"点赞失败");
        }
    }

    private void parseComments(String requestResult) {
        Map<String,Object> resultMap = JSON.parseObject(requestResult);
        String errorCode = "";
        if(resultMap.containsKey("errorCode"))
            errorCode = resultMap.get("errorCode").toString();
        if(!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)){
            // The raw reply is cached before decoding, so the fallback in processOnFailure runs
            // through this same decrypt and parse path.
            mACache.put(AppConstants.storeDetailCommentCacheKey, requestResult, 172800);
            Object dataObject = null;
            if(resultMap.containsKey("data"))
                dataObject =resultMap.get("data");
            String data = dataObject != null ? dataObject.toString(): "";
            if(!TextUtils.isEmpty(data)){
                String jsonString = CryptUtils.decrypt(data);
                // The decrypted data is a JSON array of ShopDiscussVo, copied into a new ArrayList
                // to fit discussList's type.
                discussList = new ArrayList<>(JSONArray.parseArray(jsonString, ShopDiscussVo.class));
                onDiscussLoaded(discussList);
            }else {
                // An empty data field is passed on as null, so a first page shows the empty row; a
                // non-zero errorCode does nothing at all.
                onDiscussLoaded((List<ShopDiscussVo>)null);
            }
        }
    }

    private void loadTextItems() {
    }

    private void showCommentTab() {
        // Tab switches act only on open shops; each clears items and sets firstPage so the next
        // result rebuilds the adapter instead of appending.
        if(movieShop.isOpen()){
            commentSection.setVisibility(View.VISIBLE);
            topicLayout.setVisibility(View.VISIBLE);
            taskSection.setVisibility(View.GONE);
            cowrySection.setVisibility(View.GONE);
            currentMode = MODE_DISCUSS;
            firstPage = true;
            items.clear();
            loadComments("down","");
        }
    }

    final void showCowryTab() {
        if(movieShop.isOpen()) {
            commentSection.setVisibility(View.GONE);
            topicLayout.setVisibility(View.GONE);
            taskSection.setVisibility(View.GONE);
            cowrySection.setVisibility(View.VISIBLE);
            currentMode = MODE_TEXT;
            firstPage = true;
            items.clear();
            // No request is made for this tab: a null list makes onItemsLoaded show the single
            // empty placeholder row.
            onItemsLoaded((List<Object>)null);
        }
    }

    private void showTaskTab() {
        if(movieShop.isOpen()) {
            topicLayout.setVisibility(View.GONE);
            commentSection.setVisibility(View.GONE);
            taskSection.setVisibility(View.VISIBLE);
            cowrySection.setVisibility(View.GONE);
            firstPage = true;
            items.clear();
            currentMode = MODE_TASK;
            // Starts from orderTime 0.0 with pull type "down", the same first query that
            // loadTabByOpen sends.
            loadTasks("down", 0.0);
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.iv_back_image:
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_report_image:
            case R.id.iv_report:
                // Both report icons report the shop itself with type "32"; reportWithId is the way
                // to report another object id.
                reportStore("32");
                break;
            case R.id.iv_sd_share:
                onShareClick();
                break;
            case R.id.iv_sd_like:
                onLikeClick();
                break;
            case R.id.iv_sd_comment:
                // Composing a post needs a login; request code 204 matches the result handling in
                // onActivityResult.
                if (userInfo != null && userInfo.isLogin()) {
                    jump2Page(SendContentActivity.class, movieShop, 204);
                } else {
                    jump2Page(LoginActivity.class);
                }
                break;
            case R.id.iv_task_publish:
                App.pendingMessage = "store";
                jump2Page(NewPublishActivity.class, shopId);
                break;
            // topicView only has this activity as its click listener when the viewer's shop id
            // matches this shop (see bindShop).
            case R.id.topic_content:
                Intent intent =new Intent(MovieStoreDetailActivity.this,ChangeTopicActivity.class);
                startActivityForResult(intent,REQUEST_TOPIC);
                break;
            case R.id.rl_task:
                showTaskTab();
                break;
            case R.id.rl_cowry:
                showCowryTab();
                break;
            case R.id.rl_comment:
                showCommentTab();
                break;
            case R.id.flower_layout:
                flowerShop();
                break;
            case R.id.brick_layout:
                brickShop();
                break;
            default:
                break;
        }
    }

    private void onShareClick() {
        // ImageUtil.isRecentAction with a 2 * 1000 window gates the share; taps it reports as
        // recent are ignored.
        if (!ImageUtil.isRecentAction(2 * 1000)) {
            shareStore();
        }

    }


    private void shareStore() {
        if (movieShop == null) {
            return;
        }
        // The share payload embeds the Chinese name in 《》 in both title and content, and the
        // poster becomes the image only when it is not blank.
        Share share = new Share();
        share.setType("7");
        share.setShareType("1");
        String content = "《" + movieShop.getChName() + "》任务金铺开张！天天向上邀你High！";
        share.setTitle("《" + movieShop.getChName() + "》的任务铺子");
        share.setContent(content);
        share.setId(shopId);
        String vPoster = movieShop.getvPoster();
        if(StringUtils2.isNotBlank(vPoster)){
            share.setImgSrc(vPoster);
        }
        // ImageUtil.appVersion is static. Once empty it is filled from the app version name and
        // kept for later shares.
        ImageUtil.appVersion = StringUtils2.isBlank(ImageUtil.appVersion) ?
                App.getVersionName(context) : ImageUtil.appVersion;
        String shareUrl = ImageUtil.buildShareLinkDefault(shopId, ImageUtil.appVersion);
        share.setUrl(shareUrl);
        // The dialog gets shareListener and the payload; the window is dimmed to 0.5 first, and
        // the dismiss listener is set before the dialog shows at the bottom of op_layout.
        select = new ShareDialog(this,shareListener, share, R.layout.friend_share_dialog);
        backgroundAlpha(0.5f);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        select.setOnDismissListener(new poponDismissListener());

        select.showAtLocation((View) findViewById(R.id.op_layout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    //分享成功处理
    @Override
    protected void processAddShareReusltCallBack(AsopShare myShare) {
    }

    private void onLikeClick() {//喜欢
        // Uses isRecentLoad rather than isRecentAction; a tap while logged out opens LoginActivity
        // instead.
        if (!ImageUtil.isRecentLoad(2 * 1000)) {
            if(userInfo != null && userInfo.isLogin()){
                // Only "1" and "0" act. Any other isCollected value, or no shop loaded yet, makes
                // the tap do nothing.
                if(movieShop == null)
                    return;
                if("1".equals(movieShop.getIsCollected()))
                    removeCollect();
                else if("0".equals(movieShop.getIsCollected()))
                    addCollect();
            }else {
                jump2Page(LoginActivity.class);
            }
        }
    }

    /**
     * addCollect and removeCollect differ only in endpoint and tag; each sends movieShopId, and
     * processHttpResponse updates icon and isCollected from the reply.
     */
    private void addCollect(){
        HttpRequestBean requestBean = new HttpRequestBean();
        requestBean.setHttpUrl(ApiConfig.BASE_URL_ALIAS + "movieShop/addCollect");
        Map<String,String> params = new HashMap<String, String>();
        params.put("movieShopId",shopId);
        requestBean.setParamMap(params);
        requestBean.setLogin(true);
        httpRequest(requestBean, addCollectAction);
    }

    private void removeCollect(){
        HttpRequestBean requestBean = new HttpRequestBean();
        requestBean.setHttpUrl(ApiConfig.BASE_URL_ALIAS + "movieShop/removeCollect");
        Map<String,String> params = new HashMap<String, String>();
        params.put("movieShopId",shopId);
        requestBean.setParamMap(params);
        requestBean.setLogin(true);
        httpRequest(requestBean,removeCollectAction);
    }

    /**
     * Shows both popups and prepares feedback, then sets this shop as the target; the id must be
     * in place before sendFeedback serializes feedback.
     */
    private void reportStore(String type) {
        prepareOverlay(type);
        //电影店铺id
        feedback.setObjId(shopId);
    }

    /**
     * Same steps as reportStore, but lets a caller report any object id instead of the shop.
     */
    void reportWithId(String type, String id) {
        prepareOverlay(type);
        feedback.setObjId(id);
    }

    /**
     * Both popups anchor to detail_runing_layout: the report list and a cancel bar below it. Each
     * popup method sets the background alpha to 0.5, and this then lowers it to 0.3.
     */
    private void prepareOverlay(String type) {
        showReportPopup(context, findViewById(R.id.detail_runing_layout));
        showChoosePopup(context, findViewById(R.id.detail_runing_layout));
        setBackgroundAlpha(0.3f);
        // The user id is copied only when known, so without one feedback keeps whatever user id an
        // earlier report set.
        if(userInfo != null  && !StringUtils2.isBlank(userInfo.getId())){
            feedback.setUserId(userInfo.getId());
        }
        feedback.setType(type);
    }

    private void loadShopDetail(){
        RequestParams params = new RequestParams();
        if(shopId == null)
            finish();
        params.addBodyParameter(AppConstants.movieShopIdKey,shopId);
        HttpUtils httpUtils = new HttpUtils();
        if(isLogin()){
            params.addBodyParameter("token",userInfo.getToken());
        }
        showDialog();
        params.addBodyParameter("ver", "2.3.0");
        // Sent through xUtils HttpUtils instead of httpRequest, so the reply goes to
        // DetailRequestCallBack and not processHttpResponse; the token is added only for a
        // logged-in user.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.LOAD_MOVIE_SHOP_URL, params, new DetailRequestCallBack(this));
    }

    /**
     * Parses the shop detail reply: on errorCode "0" it caches the raw reply, decrypts data and
     * parses a MovieShopVo, and only a non-null result replaces movieShop and goes to bindShop.
     * Other codes leave the screen as it was.
     */
    final void parseShopInfo(String requestResult){
        Map<String,Object> resultMap = JSON.parseObject(requestResult);
        String errorCode = "";
        if(resultMap.containsKey("errorCode"))
            errorCode = resultMap.get("errorCode").toString();
        if(!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)){
            mACache.put(AppConstants.storeDetailCacheKey, requestResult, 172800);
            String data = "";
            if(resultMap.containsKey("data"))
                data =resultMap.get("data").toString();
            if(!TextUtils.isEmpty(data)){
                String jsonString = CryptUtils.decrypt(data);
                shopVo = JSON.parseObject(jsonString,MovieShopVo.class);
                if(shopVo !=null){
                    movieShop = shopVo;
                    bindShop(shopVo);
                }
            }
        }
    }

    @ViewInject(R.id.topic_content)
    TextView topicView;
    @ViewInject(R.id.discuss_topic_layout)
    LinearLayout topicLayout;
    @ViewInject(R.id.topic_line)
    View topicLine;
    /**
     * Binds every header view from the shop and starts a list load through loadTabByOpen, so
     * running it again after a topic edit also reloads the list.
     */
    private void bindShop(MovieShopVo shopVo) {
        loadTabByOpen(shopVo);
        if (StringUtils2.isNotBlank(shopVo.getTopic())) {
            topicView.setText("");
            SpannableString click = highlightText("(点击修改)");
            // Viewers whose shop id is not this shop's see "#topic#" as plain text; the shop's own
            // account gets "#topic# " plus a highlighted "(点击修改)" and a click listener that opens
            // the topic editor.
            if(userInfo == null || userInfo.getShopId() == null || !shopVo.getId().equals(userInfo.getShopId())){
                topicView.setText("#" + shopVo.getTopic() + "#");
            }else {
                topicView.setOnClickListener(this);
                topicView.append("#" + shopVo.getTopic() + "# ");
                topicView.append(click);
            }
        }
        // Shop status "3" shows the open block with product, task and score counts; any other
        // status shows the unopen block.
        if ("3".equals(shopVo.getShopStatus())){
            unopenLayout.setVisibility(View.GONE);
            openLayout.setVisibility(View.VISIBLE);
            aroundView.setText("周边 "+shopVo.getProductNum());
            taskCountView.setText("任务 "+shopVo.getTaskNum());
            scoreView.setText("积分 "+shopVo.getRealScore());
        }else{
            unopenLayout.setVisibility(View.VISIBLE);
            openLayout.setVisibility(View.GONE);
        }
        movieNameView.setText(shopVo.getChName());
        enNameView.setText(shopVo.getEnName());
        // Negative counts are clamped to 0 on the shop object itself, so the +1 updates in
        // handleVote start from 0.
        if(shopVo.getLikeNums()<0)
            shopVo.setLikeNums(0);
        if(shopVo.getHateNums()<0)
            shopVo.setHateNums(0);
        flowerCountView.setText("("+shopVo.getLikeNums()+")");
        shitCountView.setText("("+shopVo.getHateNums()+")");
        bindRatio(shopVo);
        if(StringUtils2.isNotBlank(shopVo.getVPoster())){
            bitmapUtils.display(detailImage, shopVo.getVPoster());
        }
        if(!StringUtils.isEmpty(shopVo.getMovieType()))
            typeView.setText(shopVo.getMovieType());
        classView.setText("");
        String date=shopVo.getReleaseData();
        int len=0;
        String releaseTime="";
        // The release date is read as digits: the first four are the year, then month and day, so
        // yyyyMM becomes yyyy-MM and yyyyMMdd becomes yyyy-MM-dd; a string longer than eight keeps
        // only the year, and the date needs at least four characters.
        if(!StringUtils.isEmpty(date)){

            len=date.length();
            releaseTime=date.substring(0,4);
            if(len>4&&len<=6)
                releaseTime=releaseTime+"-"+date.substring(4);
            else if(len>6&&len<=8)
                releaseTime = releaseTime + "-" + date.substring(4, 6) + "-" + date.substring(6);
        }
        String country=StringUtils2.isBlank(shopVo.getCountry())?"":"  在"+shopVo.getCountry()+"上映";
        timeView.setText(releaseTime+country);
        if(StringUtils2.isNotBlank(shopVo.getMovieDesc())){
            descView.setText(shopVo.getMovieDesc());
            // ToggleDescriptionRunnable is posted with a 1000 ms delay once the description text
            // is set.
            descView.postDelayed(new ToggleDescriptionRunnable(this), 1000);
        }
        showHideButton.setOnClickListener(new ExpandClickListener(this));
        // Only isCollected "1" shows the pressed like icon; any other value shows the plain one.
        if("1".equals(movieShop.getIsCollected()))
            likeIcon.setImageResource(R.drawable.ic_task_like_press);
        else
            likeIcon.setImageResource(R.drawable.ic_task_like);
    }

    private void bindRatio(MovieShopVo shop) {
        //设置进度条
        if((shop.getHateNums() + shop.getLikeNums()) == 0) {
            ratioBar.setProgress(0);
        } else {
            // Share of flowers among all votes, rounded half up by adding 0.5 before the int cast:
            // 2 flowers and 1 brick give 66.67 + 0.5, so 67% and 33%. With no votes only the bar
            // resets to 0 and the percentage labels keep their earlier text.
            int ratio = (int) (shop.getLikeNums() * 100.0 / (shop.getLikeNums() + shop.getHateNums()) + 0.5);
            flowerView.setText(ratio + "%");
            shitView.setText((100 - ratio) + "%");
            ratioBar.setProgress(ratio);
        }
    }

    /**
     * Open shops start on the task list and all others on the discussion list; this sets
     * currentMode and sends the request but leaves firstPage and items as they are.
     */
    private void loadTabByOpen(MovieShopVo movieShopVo) {
        if(movieShopVo.isOpen()){
            //任务
            currentMode = MODE_TASK;
            loadTasks("down", 0.0);
        }else {
            //评论
            currentMode = MODE_DISCUSS;
            loadComments("down", "");
        }
    }

    /**
     * Shows the task section, then asks for 10 tasks with status filter "3|4" from the given
     * orderTime and pull type.
     */
    void loadTasks(String pullType, Double orderTime){
        commentSection.setVisibility(View.GONE);
        topicLayout.setVisibility(View.GONE);
        taskSection.setVisibility(View.VISIBLE);
        cowrySection.setVisibility(View.GONE);
        ConditionTask conditionTask=new ConditionTask();
        conditionTask.setContentNum(10);
        conditionTask.setStatus("3|4");
        conditionTask.setPullType(pullType);
        conditionTask.setShopId(shopId);
        conditionTask.setOrderTime(orderTime);
        // The variable decrypt holds the output of CryptUtils.encrypt; the whole condition is sent
        // encrypted in one body field.
        String decrypt = CryptUtils.encrypt(JSON.toJSONString(conditionTask));
        RequestParams params = new RequestParams();
        params.addBodyParameter("condition", decrypt);
        HttpUtils httpUtils = new HttpUtils();
        if(isLogin()){
            params.addBodyParameter("token",userInfo.getToken());
        }
        String url = ApiConfig.BASE_URL_ALIAS + "movieShop/taskList";
        showDialog();
        params.addBodyParameter("ver", "2.3.0");
        // The reply goes to MovieDetailCallback, not to processHttpResponse; the token is added
        // only for a logged-in user.
        httpUtils.send(HttpRequest.HttpMethod.POST,url,params, new MovieDetailCallback(this));
    }

    final void parseTasks(String requestResult) {
        Map<String,Object> resultMap = JSON.parseObject(requestResult);
        String errorCode = "";
        if(resultMap.containsKey("errorCode"))
            errorCode = resultMap.get("errorCode").toString();
        if(!StringUtils.isEmpty(errorCode) && "0".equals(errorCode)){
            mACache.put(AppConstants.storeDetailTaskCacheKey, requestResult, 172800);
            String data = "";
            if(resultMap.containsKey("data"))
                data =resultMap.get("data").toString();
            if(!StringUtils.isEmpty(data)){
                String jsonString = CryptUtils.decrypt(data);
                taskList = (ArrayList<AsopTaskExt>) JSON.parseArray(jsonString,AsopTaskExt.class);
                onTaskLoaded(taskList);
            }else {
                onTaskLoaded((List<AsopTaskExt>)null);
            }
        }else {
            // Unlike parseComments, a non-zero errorCode also reaches onTaskLoaded with null, so a
            // first page shows the empty row.
            onTaskLoaded((List<AsopTaskExt>)null);
        }
    }

    /**
     * Gives a ContentAdapter row new like and reply listeners bound to its post; the like listener
     * also gets the holder.
     */
    private void bindCommentActions(ContentAdapter.CommentHolder holder, ShopDiscussVo discuss, int position) {
        holder.likeIcon.setOnClickListener(new LikeClickListener(this, discuss, holder));
        holder.commentIcon.setOnClickListener(new ReplyDiscussClickListener(this, discuss));
    }

    void likeDiscuss(ShopDiscussVo shopDiscussVo){
        if(shopDiscussVo != null){
            Map<String,String> param = new TreeMap<>();
            param.put("discussId", shopDiscussVo.getId());
            param.put("userId", shopDiscussVo.getPulishId());
            param.put("avatar", shopDiscussVo.getPublishAvatar());
            param.put("nickname", shopDiscussVo.getPublishName());
            String condition = JSON.toJSONString(param);
            HttpRequestBean requestBean = new HttpRequestBean();
            Map<String, String> paramMap = new TreeMap<>();
            paramMap.put("source", "");
            paramMap.put("token", "YOUR_TOKEN_HERE");
            requestBean.setParamMap(paramMap);
            requestBean.setLogin(true);
            requestBean.setHttpUrl(ApiConfig.SHOP_DISCUSS_LIST_URL);
            // Sends the post id and its publisher's id, avatar and nickname as JSON under the
            // condition name DISCUSS_NICE_KEY, tagged DISCUSS_ID_TAG; a null post sends nothing.
            requestBean.setConditionName(ApiConfig.DISCUSS_NICE_KEY);
            requestBean.setCondition(condition);
            httpRequest(requestBean, DISCUSS_ID_TAG);
        }

    }

    private void bindComment(ContentAdapter.CommentHolder holder, ShopDiscussVo commentVo) {
        if (commentVo != null) {
            if(!StringUtils.isEmpty(commentVo.getPublishName()))
                holder.usernameText.setText(commentVo.getPublishName());
            String createTime=commentVo.getCreateTime();
            if(!StringUtils.isEmpty(createTime)){
                // createTime is read as yyyyMMdd…: characters 4 to 6 are the month and 6 to 8 the
                // day, shown as "MM月dd日", so it needs at least eight characters.
                String month=createTime.substring(4,6);
                String day=createTime.substring(6,8);
                holder.timeText.setText(month+"月"+day+"日");
            }

            // Status 1 shows the pressed icon and any other number the plain one; an empty status
            // leaves the recycled row's icon untouched.
            String isNice=commentVo.getStatus();
            if(!StringUtils.isEmpty(isNice)){
                switch(StringUtils2.parseIntOrZero(isNice)){
                    case 1:
                        holder.likeIcon.setImageResource(R.drawable.like_press);
                        break;
                    default:
                        holder.likeIcon.setImageResource(R.drawable.ic_like);
                }
            }

            // With content, a topic is prepended as a highlighted "#topic#"; with empty content
            // the text stays cleared.
            holder.contentText.setText("");
            if(!StringUtils.isEmpty(commentVo.getContent())) {
                String topic = commentVo.getTopic();
                if(!StringUtils.isEmpty(topic)){
                    holder.contentText.clearComposingText();
                    holder.contentText.setText("");
                    SpannableString click = highlightText("#" + topic + "#");
                    holder.contentText.append(click);
                }
                holder.contentText.append(commentVo.getContent());
            }

            List<ShopDiscussCommentVo> replyList = null;
            if(replyList != null){
                replyList.clear();
            }
            List<ShopDiscussCommentVo> commentVoList = commentVo.getCommentVoList();
            if(commentVoList != null && commentVoList.size() >0){
                bindCommentReplies(holder, commentVoList);
                holder.contentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindCommentReplies(ContentAdapter.CommentHolder holder, List<ShopDiscussCommentVo> commentVoList) {
        // The lines are rebuilt only when the layout does not already hold one child per reply.
        if(holder.contentLayout.getChildCount() != commentVoList.size()){
            holder.contentLayout.removeAllViews();
            for (int i=0;i< commentVoList.size();i++){
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView lineView = new TextView(this);
                lineView.setLayoutParams(lParams);
                lineView.setClickable(true);
                lineView.setBackgroundColor(getResources().getColor(R.drawable.selector_textcolor_bg));
                ShopDiscussCommentVo commentVo = commentVoList.get(i);
                // A reply after the first reads "B回复A：content", where A is the nickname on the
                // previous reply in the list, not a looked-up parent. The first reply, or one after
                // a reply without a nickname, reads "B：content"; one without a nickname, "content".
                if (i>=1&&commentVo.getNickname()!=null&&commentVoList.get(i-1).getNickname()!=null) {
                    SpannableString span = highlightText(commentVoList.get(i-1).getNickname());
                    lineView.append(highlightText(commentVo.getNickname()));
                    lineView.append("回复");
                    lineView.append(span);
                    lineView.append("：");
                }else if(commentVo.getNickname()!=null) {
                    lineView.append(highlightText(commentVo.getNickname()));
                    lineView.append("：");
                }
                lineView.append(commentVoList.get(i).getContent());
                lineView.setOnClickListener(new ReplyCommentClickListener(this,commentVo));
                holder.contentLayout.addView(lineView);
            }
        }
    }

    private SpannableString highlightText(String text) {
        SpannableString click = new SpannableString(text);
        // Colours the whole string with usernamecolor; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // appended after it from taking the colour.
        click.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.usernamecolor)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return click;
    }

    private void bindTask(ContentAdapter.TaskHolder holder, AsopTaskExt taskVo) {
        if(!StringUtils.isEmpty(taskVo.getTitle()))
            holder.titleText.setText(taskVo.getTitle());
        if(!StringUtils.isEmpty(taskVo.getDetail()))
            holder.descText.setText(taskVo.getDetail());
        // Negative price, share and submit counts are clamped to 0 on the task object itself
        // before they are shown.
        if(taskVo.getPrice()<0.0)
            taskVo.setPrice(0.0);
        // The Double prints with its decimal, so a price of 5 shows as "每人5.0元".
        holder.tagText.setText("每人"+ taskVo.getPrice()+"元");
        // Execution mode "1" shows 线上 and any other value 线下; the mode must not be null here.
        if(taskVo.getExecutionMode().equals("1"))
            holder.wayText.setText("线上");
        else holder.wayText.setText("线下");
        String read=taskVo.getReadSize();
        if(!StringUtils.isEmpty(read))
            holder.lookText.setText(read);
        if(taskVo.getShareSize()<0)
            taskVo.setShareSize(0);
        if(taskVo.getSubmittedNum()<0)
            taskVo.setSubmittedNum(0);
        holder.shareText.setText(taskVo.getShareSize() + "");
        holder.takeText.setText(taskVo.getSubmittedNum()+"");
        if(!StringUtils.isEmpty(taskVo.getPublisher()))
            holder.usernameText.setText(taskVo.getPublisher());
        List<String> imgUrls = taskVo.getImgUrls();
        if(imgUrls != null && imgUrls.size()>0){
            if(!StringUtils.isEmpty(imgUrls.get(0))){
                bitmapUtils.display(holder.missionImage,imgUrls.get(0));
            }
        }
    }

    PopupWindow choosePopup;


    /**
     * Builds a new focusable report popup on every call, 90 percent of screen width, e.g. 972 px
     * on a 1080 px display; its three rows get their own listeners, and the illegal-content row
     * also gets a touch listener.
     */
    public void showReportPopup(Context context, View parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.report_dialog_taskdetail, null,false);
        v.setBackgroundResource(R.drawable.rounded_corners_view);
        setBackgroundAlpha(0.5f);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int width = (int) (dm.widthPixels*0.9) ;
        reportPopup = new PopupWindow(v, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // This background is replaced by touming further down; a background drawable is what lets
        // setOutsideTouchable dismiss the popup on older platforms.
        reportPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));

        RelativeLayout report=(RelativeLayout)v.findViewById(R.id.report_detail);
        report.setOnClickListener(new ReportClickListener(this));

        RelativeLayout illegitmacy=(RelativeLayout)v.findViewById(R.id.detail_illegitmacy);
        illegitmacy.setOnClickListener(new ReportPoliticsClickListener(this));
        illegitmacy.setOnTouchListener(new ReportTouchListener(this));

        RelativeLayout reportElse = (RelativeLayout) v.findViewById(R.id.report_else);
        reportElse.setOnClickListener(new ReportOtherClickListener(this));



        reportPopup.setFocusable(true);
        reportPopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.touming));
        reportPopup.setOutsideTouchable(true);
        //popupWindow消失的监听
        reportPopup.setOnDismissListener(new PopupDismissListener(this));
        // Both popups sit at the bottom; the report list is raised by y60, above the cancel bar
        // shown at y5.
        reportPopup.showAtLocation(parent, Gravity.BOTTOM, 0,
                (int) getResources().getDimension(R.dimen.y60));

    }
    public void showChoosePopup(Context context, View parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.choose_pe_or_pic_cancel, null, false);
        v.setBackgroundResource(R.drawable.rounded_corners_view);
        setBackgroundAlpha(0.5f);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int width = (int) (dm.widthPixels*0.9) ;
        // Same width and dimming as the report popup, but created non-focusable.
        choosePopup=new PopupWindow(v, width, ViewGroup.LayoutParams.WRAP_CONTENT,false);
        choosePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));

        RelativeLayout cancel = (RelativeLayout) v.findViewById(R.id.cancel_id);
        cancel.setOnClickListener(new CancelClickListener(this));

        choosePopup.showAtLocation(parent, Gravity.BOTTOM, 0, (int)getResources().getDimension(R.dimen.y5));
    }

    /**
     * Sends the current feedback object as JSON under feedBackInfo with method feedBack; the reply
     * goes to the FEED_BACK_TAG branch. Nothing is sent while ImageUtil.isRecentScroll reports
     * activity in the last 2 * 1000.
     */
    final void sendFeedback() {
        if(ImageUtil.isRecentScroll(2 * 1000))
            return;
        if(feedback != null){
            String condition = JSON.toJSONString(feedback);
            HttpRequestBean request = new HttpRequestBean();
            request.setMethod("feedBack");
            request.setHttpUrl(ApiConfig.MSG_PATH);
            request.setCondition(condition);
            request.setConditionName("feedBackInfo");
            httpRequest(request, FEED_BACK_TAG);
            showDialog();
        }
    }

    /**
     * Builds the adapter only for the first page and clears firstPage so later pages reuse it.
     */
    private void refreshIfFirst(){
        if(firstPage){
            dismissDialog();
            firstPage = false;
            setupAdapter();
        }
    }

    public void onLoadDone() {
        onLoadComplete(true);
    }

    public void onLoadComplete(boolean isActionUp) {
        dismissDialog();
        refreshAdapter(isActionUp);
    }

    /**
     * Notifies the adapter and ends the pull-to-refresh animation; with no adapter yet only the
     * dialog was dismissed by the caller.
     */
    private void refreshAdapter(boolean isActionUp) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // A pull-up result scrolls through FocusListRunnable posted 1 ms later, once the list
            // has taken in the new rows; otherwise the list jumps to selectPosition, 2 by default.
            if(isActionUp){
                listView.postDelayed(new FocusListRunnable(this),1);
            }else{
                mPullRefreshListView.getRefreshableView().setSelection(selectPosition);
            }
            mPullRefreshListView.onRefreshComplete();
        }
    }


    /**
     * Binds one discussion row of the adapter in use; the item may be the blank placeholder
     * ShopDiscussVo that marks an empty list, so most fields are checked before use.
     */
    void bindDiscussItem(Object discuss, ViewHolder holder, int position) {
        ShopDiscussVo item = (ShopDiscussVo)discuss;
        if(item!=null){
            String avatar=item.getPublishAvatar();
            if(StringUtils2.isNotBlank(avatar)){
                holder.loadImageDefault(R.id.iv_comment_userAvatar,avatar,bitmapUtils);
            }

            String isVip=item.getIsVip();
            ImageView vipView = (ImageView) holder.findView(R.id.iv_comment_redvip);
            String userType=item.getUserType();
            // The badge needs isVip "1" and a user type; type "1" picks the yellow badge and "3"
            // the blue one, while any other type keeps whatever image the recycled view had.
            if("1".equals(isVip)&&!TextUtils.isEmpty(userType)) {
                vipView.setVisibility(View.VISIBLE);
                if(userType.equals("1"))
                    vipView.setImageResource(R.drawable.ic_yellow_vip);
                else if(userType.equals("3"))
                    vipView.setImageResource(R.drawable.ic_blue_vip);
            }else
                vipView.setVisibility(View.GONE);

            if(!StringUtils.isEmpty(item.getPublishName()))
                ((TextView)holder.findView(R.id.tv_comment_username)).setText(item.getPublishName());
            holder.setText(R.id.tv_comment_usersex,item.getSex());
            String college = item.getCollege();
            holder.setText(R.id.tv_comment_university,(StringUtils2.isBlank(college) ? "" : college));
            String createTime=item.getCreateTime();
            // Same yyyyMMdd… reading as bindComment: month from characters 4 to 6, day from 6 to
            // 8.
            if(!StringUtils.isEmpty(createTime)){
                String mouth=createTime.substring(4,6);
                String day=createTime.substring(6,8);
                ((TextView)holder.findView(R.id.tv_comment_time)).setText(mouth+"月"+day+"日");
            }
            String isNice=item.getIsNice();
            if(!StringUtils.isEmpty(isNice)){
                ImageView likeIcon=(ImageView) holder.findView(R.id.iv_comment_like);
                switch(StringUtils2.parseIntOrZero(isNice)){
                    case 1:
                        likeIcon.setImageResource(R.drawable.like_press);
                        break;
                    default:
                        likeIcon.setImageResource(R.drawable.ic_like);
                }
            }

            TextView contentView = (TextView)holder.findView(R.id.tv_comment_context);
            contentView.setText("");
            if(!StringUtils.isEmpty(item.getContent())) {
                String topic = item.getTopic();
                if(!StringUtils.isEmpty(topic)){
                    contentView.clearComposingText();
                    // Here the topic is highlighted without the # marks that bindComment adds.
                    contentView.append(highlightText(topic));
                }
                contentView.append(item.getContent());
            }else {
                // With empty content the row shows the shop's topic instead, so movieShop must
                // already be loaded.
                contentView.setText(movieShop.getTopic());
            }

            List<ShopDiscussCommentVo> commentVoList = item.getCommentVoList();
            LinearLayout commentLayout = (LinearLayout) holder.findView(R.id.ll_comment_context);
            if(commentVoList != null && commentVoList.size() >0){
                bindCommentLines(holder, commentVoList, commentLayout, position);
                commentLayout.setVisibility(View.VISIBLE);
            }else {
                commentLayout.removeAllViews();
                commentLayout.setVisibility(View.GONE);
            }

            //奖励信息
            ImageView rewardView = (ImageView) holder.findView(R.id.iv_comment_reward);
            TextView scoreView = (TextView) holder.findView(R.id.reward_score);
            String rewardType = item.getIsReward();
            // A rewarded post shows "+N积分"; otherwise the reward icon shows only when the shop's
            // org admin id equals the viewer's id, which needs userInfo to be set.
            if("1".equals(rewardType)){
                rewardView.setVisibility(View.GONE);
                scoreView.setVisibility(View.VISIBLE);
                scoreView.setText("+" + item.getRewardScore() + "积分");
            }else {
                scoreView.setVisibility(View.GONE);
                if(StringUtils2.isNotBlank(movieShop.getShopOrgAdminId()) && movieShop.getShopOrgAdminId().equals(userInfo.getId())){
                    rewardView.setVisibility(View.VISIBLE);
                }else {
                    rewardView.setVisibility(View.GONE);
                }
            }

            //赞
            ImageView commentLike = (ImageView) holder.findView(R.id.iv_comment_like);
            // This later check sets the final like icon, replacing the one chosen from isNice
            // above.
            if("1".equals(item.getIsNice()))
                commentLike.setImageResource(R.drawable.ic_like_press);
            else
                commentLike.setImageResource(R.drawable.ic_like);

            bindDiscussActions(item,holder, position);
        }

    }

    /**
     * Listeners are recreated on every bind so they carry this row's item and position, not those
     * of a recycled view.
     */
    private void bindDiscussActions(final ShopDiscussVo item, ViewHolder holder, final int position) {
        //点击头像
        RelativeLayout userAvatar=(RelativeLayout) holder.findView(R.id.rl_comment_userAvatar);
        userAvatar.setOnClickListener(new UserClickListener(this,item));
        //点击评论
        ImageView comment = (ImageView)holder.findView(R.id.iv_comment);
        comment.setOnClickListener(new ReplyClickListener(this, position, item));

        //点赞
        ImageView likeImg = (ImageView)holder.findView(R.id.iv_comment_like);
        likeImg.setOnClickListener(new PraiseClickListener(this,item));

        //举报
        ImageView reportImg = (ImageView)holder.findView(R.id.iv_comment_report);
        reportImg.setOnClickListener(new DiscussActionClickListener(this, item));


        ImageView rewardIcon = (ImageView)holder.findView(R.id.iv_comment_reward);
        rewardIcon.setOnClickListener(new RewardClickListener(this, position, item));
    }


    private void bindCommentLines(ViewHolder holder, List<ShopDiscussCommentVo> commentVoList, LinearLayout commentLayout, int position) {
        // Clearing first makes the count check below pass whenever there are replies, so the lines
        // are rebuilt on every bind.
        commentLayout.removeAllViews();
        if(commentLayout.getChildCount() != commentVoList.size()){
            for (int i=0;i< commentVoList.size();i++){
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView lineView = new TextView(this);
                lineView.setLayoutParams(lParams);
                lineView.setClickable(true);
                lineView.setBackgroundColor(getResources().getColor(R.drawable.selector_textcolor_bg));
                ShopDiscussCommentVo commentVo = commentVoList.get(i);
                // Same reply format as bindCommentReplies: "B回复A：" when this reply and the one
                // before both have nicknames, "B：" with only its own.
                if (i>=1&&commentVo.getNickname()!=null&&commentVoList.get(i-1).getNickname()!=null) {
                    SpannableString span = highlightText(commentVoList.get(i-1).getNickname());
                    lineView.append(highlightText(commentVo.getNickname()));
                    lineView.append("回复");
                    lineView.append(span);
                    lineView.append("：");
                }else if(commentVo.getNickname()!=null) {
                    lineView.append(highlightText(commentVo.getNickname()));
                    lineView.append("：");
                }

                lineView.append(commentVo.getContent());
                // Each line carries its reply as tag, while CommentLineClickListener itself gets
                // only the row position.
                lineView.setTag(commentVo);
                lineView.setOnClickListener(new CommentLineClickListener(this, position));
                commentLayout.addView(lineView);

            }
        }
    }

    /**
     * Chooses which block a row shows and returns true only for the empty row.
     */
    private boolean bindEmptyState(ViewHolder holder,int position){
        LinearLayout emptyLayout = (LinearLayout)holder.findView(R.id.no_content_layout);
        LinearLayout discussLayout = (LinearLayout)holder.findView(R.id.discuss_layout);
        LinearLayout taskLayout =(LinearLayout)holder.findView(R.id.task_item);
        boolean isEmpty = false;
        // Only position 0 while emptyState is set shows the empty layout; every other case shows
        // the discussion layout, and the task layout is hidden in both.
        if(position == 0 && emptyState){
            emptyLayout.setVisibility(View.VISIBLE);
            discussLayout.setVisibility(View.GONE);
            taskLayout.setVisibility(View.GONE);
            isEmpty = true;
        }else {
            emptyLayout.setVisibility(View.GONE);
            discussLayout.setVisibility(View.VISIBLE);
            taskLayout.setVisibility(View.GONE);
        }
        return isEmpty;
    }

    final void bindTaskItem(Object task, ViewHolder holder, int position) {
        AsopTaskExt item = (AsopTaskExt)task;
        if(item!=null){
            if(StringUtils2.isNotBlank(item.getTitle()))
                holder.setText(R.id.tv_mission_head,item.getTitle());
            if(!StringUtils.isEmpty(item.getDetail()))
                holder.setText(R.id.tv_mission_des,item.getDetail());

            Double allPrice = item.getAllPrice();
            Double shareLeavePrice = item.getShareLeavePrice();
            Double sharePrice = item.getSharePice();
            TextView remainView =(TextView)holder.findView(R.id.tv_mission_share_count);
            int ins = StringUtils2.parseIntOrZero(item.getRequirePersonNum());
            Integer scores = item.getAllScore();
            String type = item.getRewardType();
            // The remaining-share label shows only for a positive share price; null or zero hides
            // it.
            if(sharePrice != null && sharePrice > 0){
                remainView.setVisibility(View.VISIBLE);
            }else {
                remainView.setVisibility(View.GONE);
            }
            String status = item.getStatus();
            status = TextUtils.isEmpty(status) ? "" : status;
            // Status "4" or "5" shows the over badge; a null status counts as "" and hides it.
            if("4".equals(status) || "5".equals(status))
                holder.setVisibility(R.id.tv_mission_over,View.VISIBLE);
            else
                holder.setVisibility(R.id.tv_mission_over,View.GONE);
            // With no positive allScore, a positive allPrice is truncated to an int score, e.g.
            // 12.8 gives 12; otherwise scores keeps its value, possibly null. allPrice is unboxed
            // here, so it must not be null.
            scores = scores != null && scores > 0 ? scores : (allPrice > 0 ? Integer.valueOf((int)(allPrice + 0)) : scores);
            // Reward types "1", "2" and "6" show the cash total, e.g. "总额 ￥100.0元"; "4" and "5"
            // show the score total; any other type leaves the tag text as it was.
            if("1".equals(type) || "2".equals(type) || "6".equals(type)){
                //现金任务
                holder.setText(R.id.tv_mission_tag,"总额 ￥"+allPrice+"元");
            }else if("4".equals(type) || "5".equals(type)){
                holder.setText(R.id.tv_mission_tag,"总额 "+scores+"积分");
            }
            String read = item.getReadSize();
            if (!TextUtils.isEmpty(read)) {
                holder.setText(R.id.tv_mission_look, read);
            } else {
                holder.setText(R.id.tv_mission_look, "0");
            }

            // Negative counts are clamped to 0 on the task object before they are shown.
            if (item.getShareSize() < 0)
                item.setShareSize(0);
            if (item.getSubmittedNum() < 0)
                item.setSubmittedNum(0);

            holder.setText(R.id.tv_mission_share, item.getShareSize() + "");
            holder.setText(R.id.tv_mission_take, item.getSubmittedNum() + "");


            if(!StringUtils.isEmpty(item.getPublisher()))
                holder.setText(R.id.tv_mission_username, item.getPublisher());
            List<String> imgUrls = item.getImgUrls();
            String userAvatar = item.getPublisherAvatar();
            if(StringUtils2.isNotBlank(userAvatar)){
                holder.loadImageDefault(R.id.id_user_avatar, userAvatar, bitmapUtils);
            }
            if(imgUrls != null && imgUrls.size()>0){
                if(!StringUtils.isEmpty(imgUrls.get(0))){
                    holder.loadImageDefault(R.id.iv_mission_img,imgUrls.get(0),bitmapUtils);
                }
            }
            LinearLayout taskLayout=(LinearLayout)holder.findView(R.id.ll_task);
            taskLayout.setOnClickListener(new TaskClickListener(this, item));
        }

    }

    /**
     * Builds a new StoreRowAdapter over the shared items list with the detail_comment_item row
     * layout, and registers the refresh listener again.
     */
    private void setupAdapter(){
        adapter = new StoreRowAdapter(this, context,
                items, R.layout.detail_comment_item);

        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setOnRefreshListener(new MovieStoreRefreshListener(this));
    }

    /**
     * Merges one page of posts into items. A null or empty first page becomes one blank
     * ShopDiscussVo with emptyState set, so the list shows the empty row.
     */
    protected void onDiscussLoaded(List<ShopDiscussVo> discussVos) {
        if(discussVos != null && discussVos.size() > 0){
            emptyState = false;
        }else{
            // An empty page after the first adds no placeholder and only finishes the load through
            // onLoadDone.
            if(firstPage){
                emptyState = true;
                discussVos = new ArrayList<>();
                discussVos.add(new ShopDiscussVo());
            }
        }
        if(discussVos != null && discussVos.size() > 0){
            dismissDialog();
            if(firstPage){
                items.addAll(discussVos);
                refreshListOnLoad();
                firstPage = false;
                initialLoad = false;
            }else {
                // A refresh replaces all rows and leaves pageIndex alone; otherwise the page is
                // appended, e.g. three posts on page two grow items by three and move pageIndex
                // from 0 to 1.
                if(refreshing){
                    items.clear();
                    items.addAll(0,discussVos);
                }else
                    items.addAll(discussVos);
                if(discussVos != null && discussVos.size() > 0){
                    if(!refreshing){
                        pageIndex++;
                    }
                }
                onLoadDone();
            }
        }else {
            onLoadDone();
        }
    }



    /**
     * Same merge rules as onDiscussLoaded, with a blank AsopTaskExt as the placeholder of an empty
     * first page.
     */
    protected void onTaskLoaded(List<AsopTaskExt> taskVos) {
        if(taskVos != null && taskVos.size() > 0){
            emptyState = false;
        }else {
            if (firstPage) {
                emptyState = true;
                taskVos = new ArrayList<>();
                taskVos.add(new AsopTaskExt());
            }
        }

        if (taskVos != null && taskVos.size() > 0) {
            dismissDialog();
            if (firstPage) {
                items.addAll(taskVos);
                refreshListOnLoad();
                firstPage = false;
                initialLoad = false;
            } else {
                if (refreshing) {
                    items.clear();
                    items.addAll(0, taskVos);
                } else
                    items.addAll(taskVos);

                if (taskVos != null && taskVos.size() > 0) {
                    if (!refreshing) {
                        pageIndex++;
                    }
                }
                onLoadDone();
            }
        } else {
            onLoadDone();
        }

    }


    /**
     * Same merge rules again for untyped rows; the parameter hides the items field, so the shared
     * list is reached as this.items.
     */
    protected void onItemsLoaded(List<Object> items) {

        if(items != null && items.size() > 0){
            emptyState = false;
        }else {
            if (firstPage) {
                emptyState = true;
                // A bare Object is the placeholder row here.
                items = new ArrayList<>();
                items.add(new Object());
            }
        }

        if (items != null && items.size() > 0) {
            dismissDialog();
            if (firstPage) {
                firstPage = false;
                this.items.addAll(items);
                refreshListOnLoad();
                initialLoad = false;
            } else {
                if (refreshing) {
                    this.items.clear();
                    this.items.addAll(0, items);
                } else
                    this.items.addAll(items);

                if (items != null && items.size() > 0) {
                    if (!refreshing) {
                        pageIndex++;
                    }
                }
                onLoadDone();
            }
        } else {
            onLoadDone();
        }
    }


    private void refreshListOnLoad() {
        setupAdapter();
        // The delayed scroll runs only once initialLoad is false, i.e. for the first page of a tab
        // opened after the very first load.
        if(!initialLoad){
            listView.postDelayed(new ScrollToNextRunnable(this), 1);
        }
    }


    /**
     * Brick and flower send the same request to MOVIE_SHOP_INTERACT_URL with the user, the shop
     * and opType "2" or "1"; logged-out users go to LoginActivity instead.
     */
    private void brickShop(){
        if(userInfo != null && userInfo.isLogin()){
            Map<String , String> param = new HashMap<>();
            param.put("opUserId",userInfo.getId());
            param.put("opType","2");
            param.put("movieShopId",shopId);
            HttpRequestBean requestBean = new HttpRequestBean();
            requestBean.setParamMap(param);
            requestBean.setLogin(true);
            requestBean.setHttpUrl(ApiConfig.MOVIE_SHOP_INTERACT_URL);
            httpRequest(requestBean,BRICK_TAG);
            showDialog();
        }else {
            jump2Page(LoginActivity.class);
        }
    }

    /**
     * Flower counterpart of brickShop, sending opType "1" under FLOWER_TAG.
     */
    private void flowerShop(){
        if(userInfo != null && userInfo.isLogin()){
            Map<String , String> param = new HashMap<>();
            param.put("opUserId",userInfo.getId());
            param.put("opType","1");
            param.put("movieShopId",shopId);
            HttpRequestBean requestBean = new HttpRequestBean();
            requestBean.setParamMap(param);
            requestBean.setLogin(true);
            requestBean.setHttpUrl(ApiConfig.MOVIE_SHOP_INTERACT_URL);
            httpRequest(requestBean,FLOWER_TAG);
            showDialog();
        }else {
            jump2Page(LoginActivity.class);
        }
    }

    /**
     * Applies a vote reply. On "0" the matching count grows by one locally and the ratio is
     * recomputed, with no reload from the server.
     */
    private void handleVote(String requestResult,String tag){
        Map<String,Object> resultMap = JSON.parseObject(requestResult);
        String code = "";
        if(resultMap.containsKey("errorCode"))
            code = resultMap.get("errorCode").toString();
        // Codes "322", "320" and "319" show their own messages below; any other code is silent.
        if(!StringUtils2.isBlank(code) && "0".equals(code)){
            if(tag.equals(FLOWER_TAG)){
                ToastUtil.showShort(context, "送花+2积分");
                // Example: 2 flowers and 1 brick plus a flower give 3 and 1, so bindRatio shows 75
                // percent.
                movieShop.setLikeNums(movieShop.getLikeNums()+1);
                flowerCountView.setText("(" + movieShop.getLikeNums() + ")");
            }else if(tag.equals(BRICK_TAG)){
                ToastUtil.showShort(context, "拍砖+2积分");
                movieShop.setHateNums(movieShop.getHateNums() + 1);
                shitCountView.setText("(" + movieShop.getHateNums() + ")");
            }
            bindRatio(movieShop);
            // The local score gains the same 2 points the toast announces.
            if(userInfo != null && userInfo.isLogin())
                userInfo.setScore(userInfo.getScore() + 2);
        }else if("322".equals(code)){
            ToastUtil.showShort(context,"该铺子今天已互动咯~");
        }else if("320".equals(code)){
            ToastUtil.showShort(context,"今天20个铺子的互动机会已经用完");
        }else if("319".equals(code)){
            ToastUtil.showShort(context, "铺子账户不能互动");
        }
    }


    /**
     * Type "22" results bring the post's like icon as view: "add" and "remove" switch the icon and
     * show a toast.
     */
    @Override
    public void processCallBackResult(View view,String type, String key, String title, String context, String direction) {
        if("22".equals(type)){
            ImageView likeIcon=(ImageView)view;
            if("add".equals(direction)){
                toastForTip("赞成功");
                likeIcon.setImageResource(R.drawable.ic_like_press);
            }else if("remove".equals(direction)){
                toastForTip("取消赞");
                likeIcon.setImageResource(R.drawable.ic_like);
            }
            // updateLikeState runs for every type "22" result, so any direction other than
            // "remove" marks the post as liked.
            updateLikeState(key, direction,type);
        }else if ("5".equals(direction)){
        }
    }


    /**
     * 修改点赞状态
     *
     * @param obId 评论id
     * @param status 状态
     * @param type 评论点赞
     */
    private void updateLikeState(String obId,String status ,String type){
        // Returns at once for a blank id or an empty items list.
        if(StringUtils2.isBlank(obId) || items == null || items.size() <=0)
            return;
        // Only ShopDiscussVo rows are checked, and the first id match ends the loop.
        for(Object obj : items){
            if(obj instanceof ShopDiscussVo){
                ShopDiscussVo discuss = (ShopDiscussVo)obj;
                if("22".equals(type) && obId.equals(discuss.getId())){
                    if("remove".equals(status))
                        discuss.setIsNice("0");
                    else
                        discuss.setIsNice("1");
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 204 from the post screen reloads the discussion tab when the type is comment or
        // replyComment, or when a ShopDiscussVo comes back as JSON; 208 reloads for any request
        // code. A topic result is checked only when neither code matched.
        if(resultCode == 204){
            if(requestCode == 204){
                // With result code 204 the returned intent must not be null.
                String type = data.getStringExtra(AppConstants.typeKey);
                if("comment".equals(type) || "replyComment".equals(type)){
                    reloadMain();
                }else {
                    String jsonString = data.getStringExtra("intentTranslateObject");
                    if(StringUtils2.isNotBlank(jsonString)){
                        ShopDiscussVo returnDiscuss = JSON.parseObject(jsonString,ShopDiscussVo.class);
                        if(returnDiscuss != null){
                            reloadMain();
                        }
                    }
                }
            }

        }else if(resultCode == 208){
            reloadMain();
        } else if(requestCode == REQUEST_TOPIC && data != null){
            String topic = data.getStringExtra("topic");
            // 更改话题后返回
            if(!TextUtils.isEmpty(topic)){
                // shopVo is the same object as movieShop after a parse, so rebinding movieShop
                // shows the new topic and also reloads the list.
                shopVo.setTopic(topic);
                bindShop(movieShop);
            }
        }
    }

    /**
     * A reload always shows the discussion tab, and only for open shops, since showCommentTab
     * checks isOpen.
     */
    private void reloadMain() {
        showCommentTab();
    }

    /**
     * Holder-based adapter that reads taskList, textItems or discussList directly by currentMode,
     * not the shared items list.
     */
    class ContentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Starts at 1 so a mode with no rows still reports one row.
            int count = 1;
            switch (currentMode) {
                case MODE_TASK:
                    if(taskList != null && taskList.size() > 0){
                        count = taskList.size();
                    }
                    break;
                case MODE_TEXT:
                    if (textItems != null && textItems.size() > 0) {
                        count = textItems.size();
                    }
                    break;
                case MODE_DISCUSS:
                    if(discussList != null && discussList.size() > 0 ){
                        count = discussList.size();
                    }
                    break;
                default:
                    break;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each mode inflates its own layout and tags it with its own holder type.
            switch (currentMode) {
                case MODE_TASK:
                    AsopTaskExt task = taskList.get(position);
                    TaskHolder taskHolder;
                    // A recycled view is reused only when its tag is a TaskHolder, so views left
                    // over from another mode are inflated afresh.
                    if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof TaskHolder) {
                        taskHolder = (TaskHolder) convertView.getTag();
                    } else {
                        convertView = View.inflate(MovieStoreDetailActivity.this, R.layout.home_movie_mission_item, null);
                        taskHolder = new TaskHolder();
                        taskHolder.titleText = (TextView) convertView.findViewById(R.id.tv_mission_head);
                        taskHolder.descText = (TextView) convertView.findViewById(R.id.tv_mission_des);
                        taskHolder.tagText = (TextView) convertView.findViewById(R.id.tv_mission_tag);
                        taskHolder.wayText = (TextView) convertView.findViewById(R.id.tv_mission_way);
                        taskHolder.lookText = (TextView) convertView.findViewById(R.id.tv_mission_look);
                        taskHolder.shareText = (TextView) convertView.findViewById(R.id.tv_mission_share);
                        taskHolder.takeText = (TextView) convertView.findViewById(R.id.tv_mission_take);
                        taskHolder.missionImage = (ImageView) convertView.findViewById(R.id.iv_mission_img);
                        taskHolder.headerImage = (ImageView) convertView.findViewById(R.id.iv_home_user_header);
                        taskHolder.usernameText = (TextView) convertView.findViewById(R.id.tv_mission_username);
                        convertView.setTag(taskHolder);
                    }
                    bindTask(taskHolder, task);
                    break;
                case MODE_TEXT:
                    if (textItems != null && textItems.size() > position) {
                        // Text is set only when a recycled TextHolder is reused; a freshly
                        // inflated text row stays blank.
                        if(convertView != null && convertView.getTag() != null && convertView.getTag() instanceof TextHolder){
                            TextHolder textHolder = (TextHolder) convertView.getTag();
                            textHolder.textView.setText(textItems.get(position));
                        }else {
                            convertView = View.inflate(MovieStoreDetailActivity.this, R.layout.layout_textview, null);
                            TextHolder textHolder = new TextHolder();
                            textHolder.textView = (TextView) convertView.findViewById(R.id.tv);
                            convertView.setTag(textHolder);
                        }
                    }else {
                        convertView = View.inflate(MovieStoreDetailActivity.this, R.layout.layout_textview, null);
                        TextHolder textHolder = new TextHolder();
                        textHolder.textView = (TextView) convertView.findViewById(R.id.tv);
                        convertView.setTag(textHolder);
                    }
                    break;
                case MODE_DISCUSS:
                    ShopDiscussVo discuss = discussList.get(position);
                    CommentHolder commentHolder;
                    if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof CommentHolder) {
                        commentHolder = (CommentHolder) convertView.getTag();
                    } else {
                        convertView = View.inflate(MovieStoreDetailActivity.this, R.layout.detail_comment_item, null);
                        commentHolder = new CommentHolder();
                        commentHolder.commentIcon = (ImageView) convertView.findViewById(R.id.iv_comment);
                        commentHolder.likeIcon = (ImageView) convertView.findViewById(R.id.iv_comment_like);
                        commentHolder.reportIcon = (ImageView) convertView.findViewById(R.id.iv_comment_report);
                        commentHolder.rewardIcon = (ImageView) convertView.findViewById(R.id.iv_comment_reward);
                        commentHolder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_comment_redvip);
                        commentHolder.avatarIcon = (ImageView) convertView.findViewById(R.id.iv_comment_userAvatar);
                        commentHolder.usernameText = (TextView) convertView.findViewById(R.id.tv_comment_username);
                        commentHolder.sexText = (TextView) convertView.findViewById(R.id.tv_comment_usersex);
                        commentHolder.contentText = (TextView) convertView.findViewById(R.id.tv_comment_context);
                        commentHolder.universityText = (TextView) convertView.findViewById(R.id.tv_comment_university);
                        commentHolder.timeText = (TextView) convertView.findViewById(R.id.tv_comment_time);
                        commentHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_comment_context);
                        convertView.setTag(commentHolder);
                    }
                    bindComment(commentHolder, discuss);
                    bindCommentActions(commentHolder, discuss, position);
                    break;
                default:
                    break;
            }

            return convertView;
        }

        class TextHolder {
            TextView textView;
        }

        class TaskHolder {
            TextView titleText;
            TextView descText;
            TextView tagText;
            TextView wayText;
            ImageView missionImage;
            ImageView headerImage;
            TextView usernameText;
            TextView lookText;
            TextView shareText;
            TextView takeText;
        }

        /**
         * Caches the views of one discussion row so bindComment and bindCommentActions avoid
         * repeated lookups.
         */
        class CommentHolder {
            ImageView commentIcon;
            ImageView rewardIcon;
            ImageView reportIcon;
            ImageView likeIcon;
            ImageView avatarIcon;
            ImageView vipIcon;
            TextView usernameText;
            TextView sexText;
            TextView universityText;
            TextView timeText;
            TextView contentText;
            LinearLayout contentLayout;
        }
    }
}
