/*
 * Shows a task's paid-interaction list. A header carries the publisher, title, remaining prize and
 * an optional picture strip, and a pull-to-refresh, load-more RecyclerView of interaction rows
 * sits below it. onCreate binds views, reads intent extras and asks for the task detail; onResume
 * reloads the first list page and the remaining prize each time the page returns. Server replies
 * are JSON maps whose payloads go through CryptUtils.decrypt, then land in task,
 * interactList/displayList and rewardMoney and are pushed into views. From a row the user can
 * praise or reward; a reward above rewardMoney leads into a top-up flow paid by wallet, Alipay or
 * WeChat, after which the balance is requested again.
 */
package com.ixvivo.activity.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.obsator.cms6.dbtask.exchange.common.AsopFeedback;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.mine.PersonalCenterActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.AsopNiceExt;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.TaskPaidInteractVo;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.ScreenUtils;
import com.ixvivo.util.SpaceItemDecoration;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.ixvivo.view.CircleImageView;
import com.ixvivo.view.ShareDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 任务有偿互动列表页
 */
public class TaskDetailInteractActivity extends HttpActivity implements View.OnClickListener {

    public static final int REQUEST_CODE_PAY = 7;
    public static final int REQUEST_CODE_SHARE = 8;

    @BindView(R.id.et_add_text)
    TextView etAddText;

    /**
     * Wraps the list. Its refresh handler and load-more listener are installed only inside
     * refreshListView, so pulling or loading more does nothing until the first list response has
     * arrived.
     */
    @BindView(R.id.pcfl)
    PtrClassicFrameLayout mPtrClassicFrameLayout;

    /**
     * Main list. Position 0 is always headerView. Its adapter is attached in refreshListView
     * rather than in initData, so the list stays empty until displayList exists.
     */
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Starts fully transparent in initToolbarLayout, and the scroll listener there fades it in
     * once the header scrolls away.
     */
    @BindView(R.id.v_toolbar)
    View mVToolbar;

    @BindView(R.id.tv_base_middle)
    TextView mTvMiddle;

    /**
     * Background behind the toolbar. Its height is set to toolbar plus status bar height, and its
     * alpha follows the top of list row 1 while scrolling.
     */
    @BindView(R.id.rl_color)
    RelativeLayout mRlColorBg;

    @BindView(R.id.rl_toolbar)
    RelativeLayout mRlTooler;

    /**
     * Outer toolbar container. initToolbarLayout resizes it to the measured toolbar height plus
     * the status bar height.
     */
    @BindView(R.id.rl_toolbar_out)
    RelativeLayout mRlToolerOut;

    /*============头部start=============*/
    //底部打赏布局、用户信息、任务标题布局
    private View headerView;

    //内容总布局
    private RelativeLayout contentLayout;

    //头部背景图与底部总布局
    private ImageView headerImage;
    /**
     * Header body inside headerView. Its measured height is copied onto headerImage, and its
     * translationY feeds the toolbar fade.
     */
    private LinearLayout headerLayout;
    /**
     * Spacer at the top of the header. It gets the full toolbar height, and its alpha follows
     * mVToolbar while scrolling.
     */
    View statusBarView;

    //头像、任务是否认证图标、用户用户名、任务标题
    CircleImageView avatarView;
    ImageView blueVipView;
    TextView usernameView, titleView;

    //底部右上角的为打赏
    TextView leavePayView;

    //图片集合的RecyclerView
    private RecyclerView picRecyclerView;

    //图片集合
    private ArrayList<String> pendingUrls;
    /**
     * Filled from the "bigUrl" and "smallUrl" extras. smallUrls feeds the thumbnail strip. bigUrls
     * goes to the full-screen viewer and to DetailInteractActivity, and a thumbnail's position is
     * used as an index into it.
     */
    private List<String> bigUrls, smallUrls;
    /**
     * Created only when showPicsIfAny finds both URL lists non-empty, so it stays null for tasks
     * without pictures.
     */
    private PicAdapter picAdapter;

    //任务标题
    private String title;
    /*============头部end=============*/

    //进入当前页的任务对象
    AsopTaskExt task;

    //互动列表数据
    ArrayList<TaskPaidInteractVo> interactList, displayList;

    /**
     * InteractAdapter wrapped for header/footer support. It is built in initData, and each notify
     * call goes through notifyDataSetChangedHF.
     */
    private RecyclerAdapterWithHF wrapperAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * InteractAdapter decides between these two by position alone: 0 is the header and every other
     * position is content.
     */
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_HEADER = 2;
    /**
     * Decides how the next list response is applied: true replaces displayList, false appends to
     * it. onResume sets it to true, and refreshListView also forces it to true while a
     * pull-to-refresh is running.
     */
    Boolean isRefresh = true;
    /**
     * Marks that the list being parsed came from the local cache. Such a parse is not written back
     * to the cache, and it keeps isRefresh true so the next network page replaces the cached rows.
     */
    private boolean fromCache;
    /**
     * Tags passed to httpRequest. processHttpResponse and processOnFailure compare them to route
     * each reply.
     */
    private static final String LOAD_TASK_REQUEST_TAG = "loadTaskFromNetwork";
    private static final String FEED_BACK_REQUEST_TAG = "send_feed_back";

    //当前用户打赏余额
    private String rewardMoney;

    private Double amount;
    private ArrayList<Object> objectList;
    private Boolean isLoading = false;
    private boolean isFirst = true;

    /**
     * The order is required. initHeaderViews must find titleView and picRecyclerView before
     * initIntentData and showPicsIfAny use them. initData hands the inflated headerView to the
     * adapter and reads the toolbar views measured in initToolbarLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail_interact);
        ButterKnife.bind(this);
        // Registration for onInteractEvent. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initHeaderViews();
        initIntentData();
        initData();
        if(showPicsIfAny())
            initPicRecycler();
    }

    /**
     * Only the title reaches the screen here. The URL lists are kept for showPicsIfAny, PicAdapter
     * and the row click handlers.
     */
    private void initIntentData(){
        title = getIntent().getStringExtra("title");
        bigUrls = getIntent().getStringArrayListExtra("bigUrl");
        smallUrls = getIntent().getStringArrayListExtra("smallUrl");
        titleView.setText(title);
    }

    /**
     * Shows the strip only when both lists are present and non-empty. For example, three
     * thumbnails with an empty bigUrls list hide the strip and return false, so no adapter is
     * built.
     */
    private boolean showPicsIfAny(){
        boolean tag = false;
        if(null == smallUrls || null == bigUrls){
            picRecyclerView.setVisibility(View.GONE);
        }else if(smallUrls.size() == 0 || bigUrls.size() == 0){
            picRecyclerView.setVisibility(View.GONE);
        }else {
            picRecyclerView.setVisibility(View.VISIBLE);
            tag = true;
        }
        return tag;
    }

    /**
     * 加载头部布局控件
     */
    private void initHeaderViews(){
        //加载头部布局
        headerView = getLayoutInflater().inflate(R.layout.header_task_interact, null);
        // Looked up in the activity layout, not the header. showShareDialog uses it as the anchor
        // for the share popup.
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);

        //布局容器
        headerView.findViewById(R.id.rl_home_userAvatar).setOnClickListener(this);
        avatarView = (CircleImageView) headerView.findViewById(R.id.id_user_avatar);
        headerLayout = (LinearLayout) headerView.findViewById(R.id.ll_header);
        statusBarView = headerView.findViewById(R.id.view);
        //任务是否认证
        blueVipView = (ImageView) headerView.findViewById(R.id.blueVip);
        //头部背景图
        headerImage = (ImageView) headerView.findViewById(R.id.iv);
        //用户名称
        usernameView = (TextView) headerView.findViewById(R.id.tv_username);
        //任务名称
        titleView = (TextView) headerView.findViewById(R.id.tv_title);
        //任务打赏余额
        leavePayView = (TextView) headerView.findViewById(R.id.tv_leave_pay);
        // Thumbnail strip that lives inside the header and scrolls with it.
        picRecyclerView = (RecyclerView) headerView.findViewById(R.id.re_detail);

        // Vertical manager for the main list. The scroll listener in initToolbarLayout casts the
        // list's manager back to LinearLayoutManager, so it must stay a LinearLayoutManager.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The same view is also listed in @OnClick, and both routes end in onClick, where it opens
        // the like/share sheet.
        findViewById(R.id.iv_base_right_ext).setOnClickListener(this);
    }

    /**
     * Without a task in the "taskid" extra the activity finishes at once. No adapter is built, no
     * detail request is sent and the toolbar is not set up.
     */
    private void initData(){
        //获取上个页面传递过来的任务对象
        task = (AsopTaskExt) getIntent().getSerializableExtra("taskid");
        if(null == task){
            finish();
            return;
        }
        InteractAdapter interactAdapter = new InteractAdapter();
        // The header must be set before wrapping, because onCreateViewHolder builds the position-0
        // holder from this view.
        interactAdapter.setHeaderView(headerView);
        wrapperAdapter = new RecyclerAdapterWithHF(interactAdapter);
        //发送网络请求，刷新任务详情
        requestTaskDetail();
        // Runs after the task request is sent. It only sizes views and installs the scroll
        // listener, so it does not depend on the reply.
        initToolbarLayout();
    }

    /**
     * @desc图片详情适配器初始化
     */
    private void initPicRecycler(){
        // Horizontal strip. SpaceItemDecoration receives picAdapter and 4 to space the thumbnails.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        picRecyclerView.setLayoutManager(manager);
        picRecyclerView.setItemAnimator(new DefaultItemAnimator());
        picAdapter = new PicAdapter();
        picRecyclerView.addItemDecoration(new SpaceItemDecoration(this, picAdapter, 4));
        picRecyclerView.setAdapter(picAdapter);
    }

    private void loadCache() {
        String taskCache = mACache.getAsString("task_detail_interact_cache" + task.getId());
        if(TextUtils.isEmpty(task.getPublisher())){
            //发布人昵称为空,说明获取任务的网络请求还没有结束，那么就获取任务缓存，进行界面复现
            if (!TextUtils.isEmpty(taskCache)) {
                //解析任务网络请求返回的任务数据
                parseTaskAndCache(taskCache);
            }
        }else {
            bindTaskHeader(task);
        }

        String listCache = mACache.getAsString("detail_interact_list_cache" + task.getId());
        if (!TextUtils.isEmpty(listCache)) {
            fromCache = true;
            parseInteractList(listCache);
        } else {
            showDialog();
        }
    }

    @Override
    protected void onStart(){
        super.onStart();
    }

    /**
     * Runs on first show and on every return from another page. It reloads page one with an empty
     * pullType and orderTime 0, replacing the list because isRefresh is set true first. It also
     * asks for the current prize balance and closes any open bottom sheet held in dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isRefresh = true;
        requestInteractList("", 0d);
        refreshRewardBalance();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * @desc获取任务详情
     */
    final void requestTaskDetail() {
        // Asks TASK_PATH for the "load" method with the task id, with the login flag set. The
        // reply comes back through processHttpResponse under LOAD_TASK_REQUEST_TAG and ends in
        // handleTaskResponse.
        HttpRequestBean bean = new HttpRequestBean();
        bean.setHttpUrl(ApiConfig.TASK_PATH);
        bean.setMethod("load");

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("taskId", task.getId());
        bean.setParamMap(paramMap);
        bean.setLogin(true);
        //开启网络请求，请求详情数据
        httpRequest(bean, LOAD_TASK_REQUEST_TAG);
    }

    //处理任务网络请求的结果
    private void handleTaskResponse(String response) {
        // Acts only when "error" is "0" and "content" is non-empty. Any other reply leaves the
        // task and header untouched, with no message.
        Map map = JSON.parseObject(response);
        String error = "";
        if (map.containsKey("error")) {
            error = map.get("error").toString();
        }
        if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
            String content = "";
            if (map.containsKey("content")) {
                content = map.get("content").toString();
            }
            if (!StringUtils2.isEmpty(content)) {
                // The crypt password is set before decrypt is called on the content.
                setCryptPassword();
                parseTaskAndCache(CryptUtils.decrypt(content));
            }
        }
    }

    //解析任务数据
    private void parseTaskAndCache(String taskCache) {
        // A null or empty input becomes "". The JSON is cached under the task id for 604800
        // seconds (7 × 86400, one week), then parsed into task, replacing the possibly partial
        // object from the intent.
        String taskJson = TextUtils.isEmpty(taskCache) ? "" : taskCache;
        //网络数据放入缓存保存，保质期为一周
        mACache.put("task_detail_interact_cache" + task.getId(), taskJson, 604800);
        //进入当前页时已经传入了任务对象，只不过可能部分数据不完整，这里重新赋值进行补全
        task = JSON.parseObject(taskJson, AsopTaskExt.class);
        //任务头部信息赋值
        bindTaskHeader(task);
    }

    /**
     * @desc获取任务互动列表
     */
    private void requestInteractList(String type, Double leave) {

        // A TreeMap makes the page JSON list its keys in sorted order: orderTime, pullType, size.
        // pullType "" asks for the newest page and "1" for the page after orderTime; each page
        // holds up to 10 rows. The JSON is encrypted and sent as pageVo, and the token is added
        // only when the user is logged in.
        TreeMap pageMap = new TreeMap();
        pageMap.put("pullType", type);
        pageMap.put("size", 10);
        pageMap.put("orderTime", leave);
        String pageInfo = JSON.toJSONString(pageMap);
        String pageVo = CryptUtils.encrypt(pageInfo);

        RequestParams params = new RequestParams();
        params.addBodyParameter("pageVo", pageVo);
        params.addBodyParameter("source", "android");
        params.addBodyParameter("taskId", task.getId());
        if(isLogin()){
            params.addBodyParameter("token", userInfo.getToken());
        }
        HttpUtils utils = new HttpUtils();
        params.addBodyParameter("ver", "2.3.0");
        params.addBodyParameter("ver", "2.3.0");
        // A failed request only closes the loading dialog; interactList, displayList and the
        // refresh state stay as they were.
        utils.send(HttpRequest.HttpMethod.POST, ApiConfig.PAID_INTERACT_LIST_URL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                handleInteractResponse(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissDialog();
            }
        });
    }

    //互动列表数据处理
    private void handleInteractResponse(String response) {
        // The prize line is rewritten from extendData's realMoney before errorCode is checked, so
        // it changes even on an error reply and overrides an "ended" label set by bindTaskHeader.
        // When the parsed map is null or lacks realMoney, rewardMoney becomes "".
        dismissDialog();
        Map map = JSON.parseObject(response);
        String errorCode = "";
        if (map.containsKey("errorCode")) {
            errorCode = map.get("errorCode").toString();
        }
        Map extendMap = JSON.parseObject(CryptUtils.decrypt(map.containsKey("extendData") && map.get("extendData") != null ? map.get("extendData").toString() : ""));
        rewardMoney = extendMap != null && extendMap.containsKey("realMoney") ? extendMap.get("realMoney").toString() : "";
        leavePayView.setText("剩余奖金 ¥" + rewardMoney);
        // A success with data parses the page. A success without data, or any error code, goes
        // through resetInteractList, so the list is treated as an empty page.
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            String data = "";
            if (map.containsKey("data")) {
                data = map.get("data").toString();
            }
            if (!TextUtils.isEmpty(data)) {
                parseInteractList(CryptUtils.decrypt(data));
            }else{
                resetInteractList();
            }
        }else{
            resetInteractList();
        }
    }

    /**
     * With isRefresh true this shows the empty placeholder row. During load-more it leaves
     * displayList as it is and only ends the load-more state.
     */
    private void resetInteractList() {
        interactList = new ArrayList<>();
        refreshListView();
    }

    //互动列表初始化
    private void parseInteractList(String data) {
        // Only a network page loaded as a refresh is cached, per task id for one week; cached and
        // load-more pages are never written back.
        String taskJson = TextUtils.isEmpty(data) ? "" : data;
        if (isRefresh && !fromCache) {
            mACache.put("detail_interact_list_cache" + task.getId(), taskJson, 604800);
        }
        interactList = (ArrayList<TaskPaidInteractVo>) JSON.parseArray(taskJson, TaskPaidInteractVo.class);
        refreshListView();
    }

    //互动列表刷新
    private void refreshListView() {
        // Refresh path: displayList becomes a copy of interactList, the adapter is re-attached and
        // load-more is enabled. After a network refresh isRefresh drops to false, so later pages
        // append; after a cache load it stays true, so the next network page replaces the cached
        // rows. Load-more path: an empty page only notifies, otherwise rows are appended. For
        // example, 10 rows plus a page of 10 gives 20 rows and 21 adapter items.
        if (mPtrClassicFrameLayout.isRefreshing()) {
            // onRefreshBegin below does not set isRefresh. This check is what makes a pulled
            // refresh replace the list instead of appending to it.
            isRefresh = true;
        }
        if (isRefresh) {
            displayList = new ArrayList<>();
            displayList.addAll(interactList);
            mRecyclerView.setAdapter(wrapperAdapter);
            mPtrClassicFrameLayout.refreshComplete();
            mPtrClassicFrameLayout.setLoadMoreEnable(true);
            wrapperAdapter.notifyDataSetChangedHF();
            if (fromCache) {
                isRefresh = true;
                fromCache = false;
            } else {
                isRefresh = false;
                fromCache = false;
            }
        } else {
            isRefresh = false;
            mPtrClassicFrameLayout.loadMoreComplete(true);
            if (interactList.size() == 0) {
                wrapperAdapter.notifyDataSetChangedHF();
            } else {
                boolean wasEmpty = displayList.size() == 0;
                displayList.addAll(interactList);
                // While displayList was empty the adapter built an EmptyViewHolder for position 1.
                // Re-attaching the adapter throws that holder away so the new rows get
                // MyViewHolder.
                if (wasEmpty) {
                    mRecyclerView.setAdapter(wrapperAdapter);
                }
                wrapperAdapter.notifyDataSetChangedHF();
            }
        }
        // Both listeners are installed again on every response, each time replacing the previous
        // ones.
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestInteractList("", 0d);
            }
        });
        mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The last shown row's createTime is the cursor for the next page and is sent as a
                // double, so a createTime of 12345 becomes orderTime 12345.0. An empty list or an
                // empty time sends 0.
                String createTime = displayList == null || displayList.isEmpty() ? "" : displayList.get(displayList.size() - 1).getCreateTime();
                requestInteractList("1", TextUtils.isEmpty(createTime) ? 0d : Double.parseDouble(createTime));
            }
        });
    }

    /**
     * @desc初始化任务头部信息
     * @param task
     */
    private void bindTaskHeader(AsopTaskExt task) {
        // The publisher type defaults to "3" and the auth status to "0". The badge is visible only
        // for auth status "3". Types "1" and "2" draw the yellow image and "3" the blue one; any
        // other type keeps whatever image the view already had.
        mTvMiddle.setText("有偿互动");
        String avatarUrl = task.getPublisherAvatar();
        if (StringUtils2.isNotEmpty(avatarUrl)) {
            bitmapUtils.display(avatarView, avatarUrl);
        }
        String type = task.getPublisherType();
        type = TextUtils.isEmpty(type) ? "3" : type;
        String authStatus = task.getAuthStatus();
        authStatus = TextUtils.isEmpty(authStatus) ? "0" : authStatus;
        //判断发布人是否认证
        if ("3".equals(authStatus)) {
            blueVipView.setVisibility(View.VISIBLE);
        }else{
            blueVipView.setVisibility(View.INVISIBLE);
        }
        switch (type) {
            case "1":
            case "2":
                //黄V
                blueVipView.setImageResource(R.drawable.ic_yellow_vip);
                break;
            case "3":
                //蓝V
                blueVipView.setImageResource(R.drawable.ic_blue_vip);
                break;
            default:
                break;
        }
        String nickName = task.getPublisher();
        nickName = TextUtils.isEmpty(nickName) ? "" : nickName;
        usernameView.setText(nickName);
        Double leavePay = task.getShareLeavePrice();
        // A null or negative prize counts as 0, so a null shareLeavePrice shows and stores "0.0".
        leavePay = leavePay == null || leavePay < 0 ? 0 : leavePay;
        String opinionStatus = task.getStatus();
        //任务已结束
        if("4".equals(opinionStatus) || "5".equals(opinionStatus)){
            leavePayView.setText("已结束");
        }else {
            rewardMoney = leavePay + "";
            leavePayView.setText("剩余奖金 ¥" + leavePay);
        }
    }

    /**
     * One handler serves the toolbar buttons, the comment field, the header avatar and the
     * like/share sheet items, told apart by view id. The interaction object built first is used
     * only by the comment case; it addresses a reply to the task publisher and uses the task id as
     * its id.
     */
    @Override
    @OnClick({R.id.et_add_text, R.id.iv_base_left, R.id.iv_base_right_ext})
    public void onClick(View view) {

        //构造互动对象，传给发布互动页
        TaskPaidInteractVo vo = new TaskPaidInteractVo();
        vo.setInteracterName(task.getPublisher());
        vo.setInteracterAvatar(task.getPublisherAvatar());
        vo.setId(task.getId());
        vo.setBeReplyUserId(task.getPublisherId());

        switch (view.getId()) {
            // Opens the publisher's personal page with the publisher's id and user type.
            case R.id.rl_home_userAvatar:
                UserInfo usermsg = new UserInfo();
                usermsg.setId(task.getPublisherId());
                usermsg.setUserType(task.getPublisherType());
                jump2Page(PersonalCenterActivity.class, usermsg);
                break;
            case R.id.iv_base_left:
                finish();
                break;
            // A user who is not logged in goes to the login page. Otherwise SendCommentActivity
            // opens with flag "0" and the interaction built above.
            case R.id.et_add_text:
                if(!isLogin()){
                    jump2Page(LoginActivity.class);
                    break;
                }
                Intent intent = new Intent(this, SendCommentActivity.class);
                intent.putExtra("task_interactvo_flag", "0");
                intent.putExtra("task_interactvo", vo);
                startActivity(intent);
                break;
            case R.id.iv_base_right_ext:
                showLikeShareDialog();
                break;
            // The sheet closes first. A logged-in user then toggles the favorite by isCollected:
            // "1" removes it and "0" adds it, while any other value does nothing. The outcome
            // comes back in processCallBackResult with type "3".
            case R.id.tv_like:
                dialog.dismiss();
                if(null == userInfo || !userInfo.isLogin()){
                    jump2Page(LoginActivity.class);
                    break;
                }
                if ("1".equals(task.getIsCollected())) {
                    callInvokeFunctionByRemove("3", task.getId(), view, userInfo);
                } else if ("0".equals(task.getIsCollected())) {
                    callInvokeFunctionByAdd("3", task.getId() +"", "", view, userInfo);
                }
                break;
            case R.id.tv_share:
                showShareDialog();
                dialog.dismiss();
                break;
            // Reports the task itself with type "1" and its id; sendFeedbackRequest may drop the
            // report if it comes too soon after the last one.
            case R.id.tv_report:
                reportInteract("1", task.getId());
                dialog.dismiss();
                break;
            case R.id.tv_dialog_cancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Kept as a field so processCallBackResult can relabel it once a favorite change succeeds. It
     * points at the label of the most recently opened sheet.
     */
    private TextView collectTextView;
    /**
     * Each call builds a new sheet and stores it in the shared dialog field. Every item routes its
     * click to onClick in this activity, where the sheet is dismissed.
     */
    private void showLikeShareDialog() {
        dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_like_share, null);
        collectTextView = (TextView) view.findViewById(R.id.tv_like);
        if ("1".equals(task.getIsCollected())) {
            collectTextView.setText("取消收藏");
        } else {
            collectTextView.setText("收藏");
        }
        collectTextView.setOnClickListener(this);
        view.findViewById(R.id.tv_share).setOnClickListener(this);
        view.findViewById(R.id.tv_report).setOnClickListener(this);
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        dialog.setContentView(view);
        dialog.show();
    }

    /****************************有偿互动相关start************************************************/
    class InteractAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private View headerView;

        /**
         * Content holders are chosen from displayList at creation time: real rows when it has
         * entries, the no-content image when it is empty. That is why refreshListView re-attaches
         * the adapter when rows first arrive.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_HEADER) {
                holder = new HeaderViewHolder(headerView);
            } else if (viewType == TYPE_CONTENT) {
                if (displayList.size() != 0) {
                    View view = LayoutInflater.from(TaskDetailInteractActivity.this).inflate(R.layout.item_task_detail_interact, parent, false);
                    holder = new MyViewHolder(view);
                } else {
                    View view = LayoutInflater.from(TaskDetailInteractActivity.this).inflate(R.layout.no_content_imageview, parent, false);
                    holder = new EmptyViewHolder(view);
                }
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : TYPE_CONTENT;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The header needs no binding. A content holder at position p shows displayList[p -
            // 1], and the placeholder needs nothing.
            if (getItemViewType(position) == TYPE_HEADER) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            } else if (getItemViewType(position) == TYPE_CONTENT) {
                if (displayList.size() != 0) {
                    MyViewHolder myViewHolder = (MyViewHolder) holder;
                    TaskPaidInteractVo vo = displayList.get(position - 1);
                    bindInteractItem(myViewHolder, vo);
                    setItemListeners(myViewHolder, vo);
                } else if (displayList.size() == 0) {
                    EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                }
            }
        }

        @Override
        public int getItemCount() {
            // An empty or null list reports 2 items (header plus placeholder); n rows report n +
            // 1, for example 10 rows give 11. The adapter is attached only after displayList has
            // been assigned.
            int size = displayList == null ? 0 : displayList.size();
            size = size == 0 ? 2 : size + 1;
            return size;
        }

        /**
         * Must be called before the adapter is attached, because position 0 is built from this
         * view.
         */
        public void setHeaderView(View headerView) {
            this.headerView = headerView;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_user_avatar)
        CircleImageView mIvAvatar;

        @BindView(R.id.blueVip)
        ImageView blueVip;

        @BindView(R.id.tv_mission_username)
        TextView tvMissionUsername;

        @BindView(R.id.tv_praise_num)
        TextView tvPraiseNum;

        @BindView(R.id.iv_praise)
        ImageView ivPraise;

        @BindView(R.id.iv_reward)
        ImageView ivReward;

        @BindView(R.id.tv_topic_title)
        TextView tvTopicTitle;

        /**
         * Fields ending in Ext describe the interaction this row replies to: its author name,
         * content, praise count, praise icon and reward icon. The fields without Ext describe the
         * row's own interaction.
         */
        @BindView(R.id.tv_name_ext)
        TextView tvNameExt;

        @BindView(R.id.tv_praise_num_ext)
        TextView tvPraiseNumExt;

        @BindView(R.id.iv_praise_ext)
        ImageView ivPraiseExt;

        @BindView(R.id.iv_reward_ext)
        ImageView ivRewardExt;

        @BindView(R.id.tv_topic_title_ext)
        TextView tvTopicTitleExt;

        @BindView(R.id.ll_reply)
        LinearLayout llReply;

        @BindView(R.id.tv_task_time)
        TextView tvTaskTime;

        @BindView(R.id.tv_reply_num)
        TextView tvReplyNum;

        @BindView(R.id.tv_rewared_num)
        TextView tvRewardNum;

        @BindView(R.id.ll_task)
        LinearLayout llTask;

        /**
         * The row's own content area. A tap opens DetailInteractActivity for this interaction.
         */
        @BindView(R.id.ll_content)
        LinearLayout llContent;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Wraps the single shared headerView instance that is passed in through setHeaderView.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Shown at position 1 while displayList is empty. Its image is looked up but not changed here.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        EmptyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv);
        }
    }

    /**
     * Listeners are set again on every bind and capture the current vo and holder, so a recycled
     * holder always acts on the row it now shows.
     */
    private void setItemListeners(final MyViewHolder holder, final TaskPaidInteractVo vo){
        //用户头像点击事件
        holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = new UserInfo();
                userInfo.setId(vo.getInteracterId());
                userInfo.setUserType(vo.getUserType());
                jump2Page(PersonalCenterActivity.class, userInfo);
            }
        });
        //打开互动详情
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task, both picture lists and the interaction are passed on so the detail
                // page can show the same header data.
                Intent intent = new Intent(TaskDetailInteractActivity.this, DetailInteractActivity.class);
                intent.putExtra("task", task);
                intent.putExtra("bigUrl", (ArrayList<String>) bigUrls);
                intent.putExtra("smallUrl", (ArrayList<String>) smallUrls);
                intent.putExtra("intereact", vo);
                startActivity(intent);
            }
        });
        //打开原评论互动详情
        holder.llReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskDetailInteractActivity.this, DetailInteractActivity.class);
                intent.putExtra("task", task);
                intent.putExtra("bigUrl", (ArrayList<String>) bigUrls);
                intent.putExtra("smallUrl", (ArrayList<String>) smallUrls);
                intent.putExtra("intereact", vo);
                // Same page as a content tap, with isDetail set to 1 to mark that the reply area
                // was tapped.
                intent.putExtra("isDetail", 1);
                startActivity(intent);
            }
        });
        //点赞被评论互动
        holder.ivPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Praise is applied before the request finishes, and only from state "0". For
                // example, a count of 4 shows 5 at once and vo becomes "1"/5. vo is updated right
                // after the request is queued, so a failure callback in submitPraise later
                // subtracts one from the raised count and sets the state back to "0".
                if ("0".equals(vo.getIsNice())) {
                    holder.ivPraise.setImageResource(R.drawable.ic_like_after);
                    holder.tvPraiseNum.setText("" + (vo.getNiceSize() + 1));
                    submitPraise("p", vo, holder, holder.ivPraise);
                    vo.setIsNice("1");
                    vo.setNiceSize(vo.getNiceSize() + 1);
                } else {
                    ToastUtil.showShort(getApplicationContext(), "您已赞过");
                }
            }
        });
        //点赞评论
        holder.ivPraiseExt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(vo.getReplyIsNice())) {
                    holder.ivPraiseExt.setImageResource(R.drawable.ic_like_after);
                    holder.tvPraiseNumExt.setText("" + (vo.getReplyNiceSize() + 1));
                    submitPraise("p", vo, holder, holder.ivPraiseExt);
                    vo.setReplyIsNice("1");
                    vo.setReplyNiceSize(vo.getReplyNiceSize() + 1);
                } else {
                    ToastUtil.showShort(getApplicationContext(), "您已赞过");
                }
            }
        });
        //打赏被评论互动
        holder.ivReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires login, and refuses when the row's author is the current user.
                if(null == userInfo || !isLogin()){
                    toastForTip("请先登录");
                    jump2Page(LoginActivity.class);
                }else if (TextUtils.equals(userInfo.getId(), vo.getInteracterId())) {
                    ToastUtil.showShort(getApplicationContext(), "自己不可打赏自己");
                } else {
                    showRewardDialog(vo, holder, holder.ivReward);
                }
            }
        });
        //打赏评论
        holder.ivRewardExt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses when the replied-to user is the current user; otherwise the reward
                // targets that replied-to interaction.
                if (TextUtils.equals(userInfo.getId(), vo.getBeReplyUserId())) {
                    ToastUtil.showShort(getApplicationContext(), "自己不可打赏自己");
                } else {
                    showRewardDialog(vo, holder, holder.ivRewardExt);
                }
            }
        });
    }

    /**
     * @desc举报互动
     */
    private void showReportDialog(final TaskPaidInteractVo vo, final String type) {
        reportDialog = new BottomSheetDialog(this);
        View reportView = getLayoutInflater().inflate(R.layout.dialog_report_reply, null);
        reportView.findViewById(R.id.tv_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDialog.dismiss();
                reportInteract(type, vo.getId());
            }
        });
        reportView.findViewById(R.id.tv_web_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDialog.dismiss();
                reportInteract(type, vo.getId());
            }
        });
        reportView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDialog.dismiss();
            }
        });
        reportDialog.setContentView(reportView);
        reportDialog.show();
    }

    /**
     * @desc显示互动打赏信息
     */
    private void showRewardDialog(final TaskPaidInteractVo vo, final MyViewHolder holder, final ImageView iv) {
        // Kept in rewardDialog so checkRewardBalance can close it after an amount is picked.
        rewardDialog = new BottomSheetDialog(this);
        View rewardView = getLayoutInflater().inflate(R.layout.dialog_interact_reward, null);
        bindRewardDialogButtons(rewardView, vo, holder, iv);
        rewardDialog.setContentView(rewardView);
        rewardDialog.show();
    }

    /**
     * The six fixed buttons pass 1, 2, 5, 10, 20 and 50. The custom button is enabled only while
     * the field has text, and that text goes through Double.parseDouble, so it must be a number.
     */
    private void bindRewardDialogButtons(View rewared, final TaskPaidInteractVo vo, final MyViewHolder holder, final ImageView iv) {
        rewared.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardDialog.dismiss();
            }
        });
        //方式一
        rewared.findViewById(R.id.rb_reward_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRewardBalance(1d, vo, holder, iv);
            }
        });
        //方式二
        rewared.findViewById(R.id.rb_reward_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRewardBalance(2d, vo, holder, iv);
            }
        });
        //方式三
        rewared.findViewById(R.id.rb_reward_five).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRewardBalance(5d, vo, holder, iv);
            }
        });
        //方式四
        rewared.findViewById(R.id.rb_reward1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRewardBalance(10d, vo, holder, iv);
            }
        });
        //方式五
        rewared.findViewById(R.id.rb_reward2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRewardBalance(20d, vo, holder, iv);
            }
        });
        //方式六
        rewared.findViewById(R.id.rb_reward3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRewardBalance(50d, vo, holder, iv);
            }
        });
        //方式七
        final EditText reward = (EditText) rewared.findViewById(R.id.et_all_money);
        final Button bt = (Button) rewared.findViewById(R.id.bt_publish_submit);
        reward.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                bt.setEnabled(!TextUtils.isEmpty(s));
            }
        });
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRewardBalance(Double.parseDouble(reward.getText().toString()), vo, holder, iv);
            }
        });

    }

    //打赏之前判断打赏用户，余额是否充足
    private void checkRewardBalance(double rewardMoney, TaskPaidInteractVo vo, MyViewHolder holder, ImageView iv){
        //关闭当前打赏方式选择dialog
        rewardDialog.dismiss();
        // The field this.rewardMoney is the prize balance, while the parameter is the chosen
        // reward. An empty balance counts as 0, so any positive reward then opens the
        // insufficient-balance dialog. Example: with a balance of "3.5", picking 5 opens the
        // dialog and picking 2 submits.
        Double widthBalance = TextUtils.isEmpty(this.rewardMoney) ? 0d : Double.parseDouble(this.rewardMoney);
        if (widthBalance < rewardMoney) {
            //打赏余额不足报酬，弹出对话框，提供取消和追加报酬的两个选择
            showInsufficientBalanceDialog();
        } else {
            submitReward(rewardMoney, vo, holder, iv);
        }
    }

    private void showInsufficientBalanceDialog(){
        // "Cancel" only closes the dialog; the other button starts the top-up flow for the current
        // task.
        AlertDialog.Builder builder = new AlertDialog.Builder(TaskDetailInteractActivity.this);
        String rewardMoneyText = "当前剩余奖金：" + "¥" + rewardMoney;
        builder.setTitle("剩余奖金不足以支付报酬")
                .setMessage(rewardMoneyText)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton("追加报酬", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //追加报酬
                        showAddMoneyDialog(task);
                    }
                }).show();
    }

    //打赏金额
    private void submitReward(double rewardMoney, final TaskPaidInteractVo vo, final MyViewHolder holder, final ImageView iv) {
        // The tapped icon picks the target. ivReward pays the row's author for the row's
        // interaction; ivRewardExt pays the replied-to user for the replied-to interaction. The
        // reward is linked to the task, serialized, encrypted and posted with the token if logged
        // in. The loading dialog opened here is closed by both callbacks.
        TaskPaidInteractVo interactVo = new TaskPaidInteractVo();
        //在做个关联
        interactVo.setPaidInteractTaskId(task.getId());
        //进行打赏操作
        if (holder.ivReward == iv) {
            interactVo.setInteracterId(vo.getInteracterId());
            interactVo.setId(vo.getId());
        } else {
            interactVo.setInteracterId(vo.getBeReplyUserId());
            interactVo.setId(vo.getBeReplyInteractId());
        }
        //打赏金额设置
        interactVo.setRewardMoney(rewardMoney);
        String info = JSON.toJSONString(interactVo);
        info = CryptUtils.encrypt(info);

        RequestParams params = new RequestParams();
        params.addBodyParameter("info", info);
        params.addBodyParameter("source", "android");
        if (isLogin()) {
            params.addBodyParameter("token", userInfo.getToken());
        }
        HttpUtils utils = new HttpUtils();
        showDialog();
        params.addBodyParameter("ver", "2.3.0");
        utils.send(HttpRequest.HttpMethod.POST, ApiConfig.PAID_INTERACT_REWARD_URL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                handleRewardResponse(responseInfo.result, holder, iv, vo);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissDialog();
            }
        });
    }

    //打赏状态处理
    private void handleRewardResponse(String response, MyViewHolder holder, ImageView iv, TaskPaidInteractVo vo) {
        // The dialog is dismissed first, then every parse step runs inside the try. A malformed
        // response shows the generic error message.
        dismissDialog();
        try{
            Map map = JSON.parseObject(response);
            String errorCode = "";
            if (map.containsKey("errorCode") && map.get("errorCode") != null) {
                errorCode = map.get("errorCode").toString();
            }
            Map extendDataMap = JSON.parseObject(CryptUtils.decrypt(map.containsKey("extendData") && map.get("extendData") != null ? map.get("extendData").toString() : ""));
            // A null extendData map throws here and lands in the catch. Otherwise the balance and
            // prize line are updated before errorCode is checked.
            rewardMoney = extendDataMap.containsKey("realMoney") ? extendDataMap.get("realMoney").toString() : "";
            leavePayView.setText("剩余奖金 ¥" + rewardMoney);
            // On success the row label is refreshed only for the row's own reward icon, using the
            // server's reward amount and the row's local interaction amount. Example: reward 2.0
            // and interaction 1.0 show the combined label; reward 2.0 with no interaction amount
            // shows only the reward. A reward on the replied-to interaction gets just the toast.
            if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
                String balanceData = "";
                if (map.containsKey("data")) {
                    balanceData = map.get("data").toString();
                }
                if (!TextUtils.isEmpty(balanceData)) {
                    ToastUtil.showShort(getApplicationContext(), "打赏成功");
                    TaskPaidInteractVo aVo = JSON.parseObject(CryptUtils.decrypt(balanceData), TaskPaidInteractVo.class);
                    //进行打赏操作
                    if (holder.ivReward == iv) {
                        Double rMoney = aVo.getRewardMoney();
                        Double iMontey = vo.getInteractMoney();
                        if ((rMoney != null && rMoney > 0) || (iMontey != null && iMontey > 0)) {
                            holder.tvRewardNum.setVisibility(View.VISIBLE);
                            if (rMoney != null && rMoney > 0 && iMontey != null && iMontey > 0) {
                                holder.tvRewardNum.setText("互动¥" + iMontey + "+打赏¥" + rMoney);
                            }
                            if (rMoney != null && rMoney > 0 && (iMontey == null || iMontey <= 0)) {
                                holder.tvRewardNum.setText("打赏¥" + rMoney);
                            }
                            if ((rMoney == null || rMoney <= 0) && iMontey != null && iMontey > 0) {
                                holder.tvRewardNum.setText("互动¥" + iMontey);
                            }
                        }
                    }
                }
            } else {
                // Only codes 420 and 425 show a message; any other error code is silent.
                if (TextUtils.equals(errorCode, "420")) {
                    ToastUtil.showShort(getApplicationContext(), "互动任务余额不够");
                } else if (TextUtils.equals(errorCode, "425")) {
                    ToastUtil.showShort(getApplicationContext(), "自己不可打赏自己");
                }
            }
        }catch (Exception e){
            toastForTip(getResources().getString(R.string.code500));
        }
    }

    //绑定互动的数据到item上
    private void bindInteractItem(MyViewHolder holder, TaskPaidInteractVo vo) {
        //判断是否为任务发布者，自己和自己不能打赏，在这里初始化两个打赏图标的显示情况
        if (TextUtils.equals(userInfo.getId(), task.getPublisherId())) {
            if (!TextUtils.equals(vo.getInteracterId(), userInfo.getId())) {
                holder.ivReward.setVisibility(View.VISIBLE);
            } else {
                holder.ivReward.setVisibility(View.GONE);
            }
            if (!TextUtils.equals(vo.getBeReplyUserId(), userInfo.getId())) {
                holder.ivRewardExt.setVisibility(View.VISIBLE);
            } else {
                holder.ivRewardExt.setVisibility(View.GONE);
            }
        } else {
            holder.ivReward.setVisibility(View.GONE);
            holder.ivRewardExt.setVisibility(View.GONE);
        }
        //用户头像
        String avatar = vo.getInteracterAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            bitmapUtils.display(holder.mIvAvatar, avatar);
        }
        //用户名称
        String interacter = vo.getInteracterName();
        interacter = TextUtils.isEmpty(interacter) ? "" : interacter;
        holder.tvMissionUsername.setText(interacter);
        //评论用户名称
        String comment = vo.getBeReplyUserNickName();
        comment = TextUtils.isEmpty(comment) ? "" : comment;
        // An empty nickname still shows a lone "@".
        holder.tvNameExt.setText("@" + comment);
        //评论内容
        String commentTitle = vo.getInteractContent();
        commentTitle = TextUtils.isEmpty(commentTitle) ? "" : commentTitle;
        holder.tvTopicTitle.setText(commentTitle);
        //是否显示蓝v
        String interVip = vo.getIsVip();
        interVip = TextUtils.isEmpty(interVip) ? "0" : interVip;
        // The badge shows only for isVip "1". The user type defaults to "1" here (yellow), unlike
        // the header, which defaults to "3".
        if (TextUtils.equals("1", interVip)) {
            holder.blueVip.setVisibility(View.VISIBLE);
            String userType = vo.getUserType();
            userType = TextUtils.isEmpty(userType) ? "1" : userType;
            switch (userType) {
                case "1":
                case "2":
                    holder.blueVip.setImageResource(R.drawable.ic_yellow_vip);
                    break;
                case "3":
                    holder.blueVip.setImageResource(R.drawable.ic_blue_vip);
                    break;
                default:
                    break;
            }
        } else {
            holder.blueVip.setVisibility(View.GONE);
        }
        //被评论的内容
        String contentExt = vo.getBeInteractContent();
        // The reply block is hidden when there is no replied-to content.
        if (TextUtils.isEmpty(contentExt)) {
            holder.llReply.setVisibility(View.GONE);
        } else {
            holder.llReply.setVisibility(View.VISIBLE);
        }
        contentExt = TextUtils.isEmpty(contentExt) ? "" : contentExt;
        holder.tvTopicTitleExt.setText(contentExt);
        //回显时间
        String time = vo.getCreateTime();
        // Characters 4–5 and 6–7 of createTime are shown as "xx-yy", so any non-empty time must
        // have at least 8 characters; a time whose characters 4–7 are 0307 shows "03-07".
        if (!TextUtils.isEmpty(time)) {
            String mt = time.substring(4, 6);
            String dt = time.substring(6, 8);
            holder.tvTaskTime.setText(mt + "-" + dt);
        }
        //回显回复数量
        int reply = vo.getReplySize();
        // Negative counts are shown as 0.
        reply = reply < 0 ? 0 : reply;
        holder.tvReplyNum.setText("回复(" + reply + ")");
        //点赞被评论互动数量
        int nice = vo.getNiceSize();
        nice = nice < 0 ? 0 : nice;
        holder.tvPraiseNum.setText(nice + "");
        //点赞评论数量
        int replyNice = vo.getReplyNiceSize();
        replyNice = replyNice < 0 ? 0 : replyNice;
        holder.tvPraiseNumExt.setText(replyNice + "");
        //点赞图标显示
        String isNice = vo.getIsNice();
        isNice = TextUtils.isEmpty(isNice) ? "0" : isNice;
        // An empty value counts as "0". Values other than "0" and "1" keep the icon a recycled
        // holder already had.
        switch (isNice) {
            case "0":
                holder.ivPraise.setImageResource(R.drawable.ic_like_before);
                break;
            case "1":
                holder.ivPraise.setImageResource(R.drawable.ic_like_after);
                break;
            default:
                break;
        }
        //点赞评论图标显示
        String replyIsNice = vo.getReplyIsNice();
        replyIsNice = TextUtils.isEmpty(replyIsNice) ? "0" : replyIsNice;
        switch (replyIsNice) {
            case "0":
                holder.ivPraiseExt.setImageResource(R.drawable.ic_like_before);
                break;
            case "1":
                holder.ivPraiseExt.setImageResource(R.drawable.ic_like_after);
                break;
            default:
                break;
        }
        //判断打赏数据是否存在，如果有，则回显
        Double rMoney = vo.getRewardMoney();
        Double iMontey = vo.getInteractMoney();
        // The label is explicitly hidden when neither amount is positive, so a recycled holder
        // never keeps a previous row's reward text.
        if ((rMoney != null && rMoney > 0) || (iMontey != null && iMontey > 0)) {
            holder.tvRewardNum.setVisibility(View.VISIBLE);
            if (rMoney != null && rMoney > 0 && iMontey != null && iMontey > 0) {
                holder.tvRewardNum.setText("互动¥" + iMontey + "+打赏¥" + rMoney);
            }
            if (rMoney != null && rMoney > 0 && (iMontey == null || iMontey <= 0)) {
                holder.tvRewardNum.setText("打赏¥" + rMoney);
            }
            if ((rMoney == null || rMoney <= 0) && iMontey != null && iMontey > 0) {
                holder.tvRewardNum.setText("互动¥" + iMontey);
            }
        } else {
            holder.tvRewardNum.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a type-"3" praise from the current user, aimed at the row's own interaction or the
     * replied-to one depending on the icon. Success needs no work because the UI was already
     * updated. On failure, nice "p" reverts the praise (count 5 back to 4); any other nice value
     * re-applies it.
     */
    private void submitPraise(final String nice, final TaskPaidInteractVo vo, final MyViewHolder holder, final ImageView iv) {
        AsopNiceExt ext = new AsopNiceExt();
        ext.setType("3");
        ext.setUserId(userInfo.getId());
        if (holder.ivPraise == iv) {
            ext.setByUserId(vo.getInteracterId());
            ext.setContentId(vo.getId());
        } else {
            ext.setByUserId(vo.getBeReplyUserId());
            ext.setContentId(vo.getBeReplyInteractId());
        }
        String info = JSON.toJSONString(ext);
        info = CryptUtils.encrypt(info);

        RequestParams params = new RequestParams();
        params.addBodyParameter("info", info);
        params.addBodyParameter("source", "android");
        if (isLogin()) {
            params.addBodyParameter("token", userInfo.getToken());
        }
        HttpUtils utils = new HttpUtils();
        params.addBodyParameter("ver", "2.3.0");
        utils.send(HttpRequest.HttpMethod.POST, ApiConfig.PAID_INTERACT_NICE_URL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            }

            @Override
            public void onFailure(HttpException e, String s) {
                //点赞失败，恢复原状态
                if (TextUtils.equals("p", nice)) {
                    if (holder.ivPraise == iv) {
                        vo.setIsNice("0");
                        holder.ivPraise.setImageResource(R.drawable.ic_like_before);
                        vo.setNiceSize(vo.getNiceSize() - 1);
                        holder.tvPraiseNum.setText("" + vo.getNiceSize());
                    } else {
                        vo.setReplyIsNice("0");
                        holder.ivPraiseExt.setImageResource(R.drawable.ic_like_before);
                        vo.setReplyNiceSize(vo.getReplyNiceSize() - 1);
                        holder.tvPraiseNumExt.setText("" + vo.getReplyNiceSize());
                    }
                } else {
                    if (holder.ivPraise == iv) {
                        vo.setIsNice("1");
                        holder.ivPraise.setImageResource(R.drawable.ic_like_after);
                        vo.setNiceSize(vo.getNiceSize() + 1);
                    } else {
                        vo.setReplyIsNice("1");
                        holder.ivPraiseExt.setImageResource(R.drawable.ic_like_after);
                        vo.setReplyNiceSize(vo.getReplyNiceSize() + 1);
                    }
                }
            }
        });
    }

    /****************************有偿互动相关end************************************************/

    /**
     * @desc接收总线消息
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInteractEvent(Message message) {
        int how = message.what;
    }

    /**
     * @desc追加报酬
     * @param task
     */
    private void showAddMoneyDialog(final AsopTaskExt task){
        // Empty input keeps this dialog open with a hint. Otherwise the raw text is passed to the
        // payment-way sheet.
        AlertDialog.Builder builder = new AlertDialog.Builder(TaskDetailInteractActivity.this);
        View web_dialogView = getLayoutInflater().inflate(R.layout.dialog_add_money, null);
        final AlertDialog alertDialog = builder.setView(web_dialogView).show();
        final EditText et_web_link = (EditText) web_dialogView.findViewById(R.id.et_web_link);
        web_dialogView.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String money = et_web_link.getText().toString();
                if(TextUtils.isEmpty(money)){
                    toastForTip("请输入报酬");
                }else{
                    alertDialog.dismiss();
                    showPayWayDialog(task, money);
                }
            }
        });
        web_dialogView.findViewById(R.id.tv_dialog_web_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * @desc追加报酬时选择支付方式
     * @param task
     */
    private void showPayWayDialog(final AsopTaskExt task, final String payMoney){
        // Stored in the shared dialog field, replacing the like/share sheet reference; the dismiss
        // calls in bindPayWayDialog and handleAddMoneyResponse act on it.
        dialog = new BottomSheetDialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_publish_pay_way, null);
        bindPayWayDialog(dialogView, task, payMoney);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Amount of the last top-up entered, read by submitTaskPay and refreshRewardBalance; it is 0.0
     * until a top-up amount is entered. payType follows the click handlers below: "0" wallet, "1"
     * Alipay, "2" WeChat.
     */
    double payMoney;
    String payType = "1";
    private void bindPayWayDialog(View dialogView, final AsopTaskExt task, String eachMoney) {
        TextView title = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView totalMoney = (TextView) dialogView.findViewById(R.id.tv_eache_share);
        TextView price = (TextView) dialogView.findViewById(R.id.tv_times);
        TextView allMoney = (TextView) dialogView.findViewById(R.id.tv_pay_money);
        final TextView myMoney = (TextView) dialogView.findViewById(R.id.tv_my_money);
        final ImageView wallet = (ImageView) dialogView.findViewById(R.id.radio_wallet);
        final ImageView alipay = (ImageView) dialogView.findViewById(R.id.radio_alipay);
        final ImageView wxpay = (ImageView) dialogView.findViewById(R.id.radio_wxpay);

        canSubmit = true;

        title.setText(task.getTitle());
        totalMoney.setText("追加报酬");
        price.setText("¥" + eachMoney);
        allMoney.setText("共¥" + eachMoney);


        price.setTextColor(getResources().getColor(R.color.task_money_color));
        allMoney.setTextColor(getResources().getColor(R.color.task_money_color));

        Double balance = userInfo.getBalance();
        // The entered text must parse as a number. A null or negative user balance counts as 0.
        payMoney = Double.parseDouble(eachMoney);
        final Double availableBalance = balance == null || balance < 0 ? 0 : balance;

        // The wallet is preselected only when the balance covers the amount. Example: balance 10.0
        // and amount "5" gives payType "0"; balance 3.0 gives payType "1".
        if (payMoney > availableBalance) {
            myMoney.setText("余额 ¥" + availableBalance);
            wallet.setImageResource(R.drawable.ic_select_fail);
            wxpay.setImageResource(R.drawable.ic_select_success);
            alipay.setImageResource(R.drawable.ic_select);
            payType = "1";
        } else {
            myMoney.setText("余额 ¥" + availableBalance + " " + "支付 ¥" + payMoney);
            wallet.setImageResource(R.drawable.ic_select_success);
            wxpay.setImageResource(R.drawable.ic_select);
            alipay.setImageResource(R.drawable.ic_select);
            payType = "0";
        }

        dialogView.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canSubmit = true;
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.rl_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "0";
                myMoney.setText("余额 ¥" + availableBalance + " " + "支付 ¥" + payMoney);
                wallet.setImageResource(R.drawable.ic_select_success);
                alipay.setImageResource(R.drawable.ic_select);
                wxpay.setImageResource(R.drawable.ic_select);
            }
        });
        dialogView.findViewById(R.id.rl_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "1";
                myMoney.setText("余额 ¥" + availableBalance);
                wallet.setImageResource(R.drawable.ic_select_fail);
                alipay.setImageResource(R.drawable.ic_select_success);
                wxpay.setImageResource(R.drawable.ic_select);
            }
        });
        dialogView.findViewById(R.id.rl_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "2";
                myMoney.setText("余额 ¥" + availableBalance);
                wallet.setImageResource(R.drawable.ic_select_fail);
                alipay.setImageResource(R.drawable.ic_select);
                wxpay.setImageResource(R.drawable.ic_select_success);
            }
        });
        // Sends the payment before dismissing the sheet.
        dialogView.findViewById(R.id.bt_publish_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTaskPay(task);
                dialog.dismiss();
            }
        });
    }

    /**
     * Part of the payment charged to a third party: 0.0 for a wallet payment, otherwise the full
     * amount. handleAddMoneyResponse checks it to decide whether to start a payment SDK.
     */
    private Double payAmount;
    private IWXAPI wxApi;
    boolean canSubmit = true;
    /**
     * The task object is changed in place: the publisher becomes the current user, the total
     * becomes payMoney, and the price is split by payType. Example: 5.0 by WeChat gives wallet
     * 0.0, third party 5.0, payAmount 5.0, and payType is sent; 5.0 by wallet gives payAmount 0.0,
     * and no payType is sent.
     */
    private void submitTaskPay(AsopTaskExt task) {
        RequestParams params = new RequestParams();
        task.setPublisherId(userInfo.getId());
        task.setAllPrice(payMoney);
        switch (payType) {
            case "2":
            case "1":
                task.setWalletPrice(0.0);
                task.setThirdpartyPrice(payMoney);
                payAmount = payMoney;
                break;
            case "0":
                task.setWalletPrice(payMoney);
                task.setThirdpartyPrice(0.0);
                payAmount = 0.0;
                break;
            default:
                break;
        }
        if (payAmount > 0) {
            params.addBodyParameter("payType", payType);
        }
        String taskstr = JSON.toJSONString(task);
        params.addBodyParameter("task", taskstr);
        params.addBodyParameter("source", "android");
        if (isLogin()) {
            params.addBodyParameter("token", userInfo.getToken());
        }
        HttpUtils utils = new HttpUtils();
        showDialog();
        utils.send(HttpRequest.HttpMethod.POST, ApiConfig.WEB2_ADD_PAY_URL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                handleAddMoneyResponse(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissDialog();
            }
        });
    }

    /**
     * @desc处理追加报酬回调结果
     * @param response
     */
    final void handleAddMoneyResponse(String response) {
        // A success with a third-party amount decrypts the payload and hands it to Alipay for "1"
        // or, parsed as a PayReq, to WeChat. A wallet payment, or a success without data,
        // refreshes the balance and reports success right away. Error 403 and the generic case
        // show messages; 1000 starts the automatic re-login.
        Map map = JSON.parseObject(response);
        String errorCode = "";
        if (map.containsKey("errorCode")) {
            errorCode = map.get("errorCode").toString();
        }
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            String data = "";
            if (map.containsKey("data") && map.get("data") != null) {
                data = map.get("data").toString();
            }
            if (!TextUtils.isEmpty(data)) {
                String content = CryptUtils.decrypt(data);
                //第三方支付（支付宝，微信）
                if (payAmount > 0) {
                    if ("1".equals(payType)) {
                        startAlipayPay(content);
                    } else {
                        wxApi = WXAPIFactory.createWXAPI(this, null);
                        PayReq req = JSON.parseObject(content, PayReq.class);
                        sendWxPayRequest(req);
                    }
                } else {
                    canSubmit = true;
                    refreshRewardBalance();

                    ToastUtil.showShort(getApplicationContext(), "追加报酬成功");
                    dialog.dismiss();
                }
            }else {
                canSubmit = true;
                refreshRewardBalance();
                ToastUtil.showShort(getApplicationContext(), "追加报酬成功");
                dialog.dismiss();
            }
        } else {
            canSubmit = true;
            if ("403".equals(errorCode)) {
                toastForTip(getResources().getString(R.string.code403));
            } else if (StringUtils2.parseIntOrZero(errorCode) == 1000) {
                autoLoginForCheckSession(new HashMap<String, Object>());
            } else {
                toastForTip(getResources().getString(R.string.code500));
            }
        }
    }

    /**
     * @desc微信支付
     * @param req
     */
    private void sendWxPayRequest(PayReq req) {
        // App.initialized is cleared before the request leaves. The app is registered with the
        // WeChat API before sendReq; the payment result is not handled in this method.
        App.initialized = false;
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.sendReq(req);
    }

    /**
     * @desc支付宝支付
     * @param info
     */
    private void startAlipayPay(final String info) {
        // PayTask.pay blocks until the user finishes paying, so it runs on its own thread. Its
        // result is posted as message 6 to handler, which runs on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(TaskDetailInteractActivity.this);
                String result = alipay.pay(info, true);
                Message msg = new Message();
                msg.what = 6;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * dialog is shared by the like/share sheet and the payment-way sheet, and onResume also
     * dismisses it.
     */
    BottomSheetDialog rewardDialog, dialog, reportDialog;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //支付宝支付结果
            if (msg.what == 6) {
                canSubmit = true;
                refreshRewardBalance();
            }
        }
    };

    /**
     * @desc分享
     */
    private void showShareDialog() {
        // The share uses the task title as both title and text, the first task image when there is
        // one, and a link from buildShareUrl. The window is dimmed to 0.5 while the popup sits at
        // the bottom of contentLayout.
        share = new Share();
        share.setType("1");
        share.setShareType("1");
        String content = task.getTitle();
        share.setTitle(task.getTitle());
        share.setContent(content);
        share.setId("" + task.getId());
        List<String> imgIcon = task.getImgUrls();
        if (imgIcon != null && imgIcon.size() > 0) {
            share.setImgSrc(imgIcon.get(0));
        }
        String url = buildShareUrl();
        share.setUrl(url);
        //显示分享窗口
        select = new ShareDialog(this, shareListener, share, R.layout.friend_share_dialog);
        backgroundAlpha(0.5f);//0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        select.setOnDismissListener(new poponDismissListener());
        select.showAtLocation(contentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * @desc组装分享的合法链接
     * @return
     */
    private String buildShareUrl() {
        // An empty task or user id is passed as "" so the link can still be built.
        String taskId = task.getId();
        taskId = StringUtils2.isEmpty(taskId) ? "" : taskId;
        String userId = userInfo.getId();
        userId = StringUtils2.isEmpty(userId) ? "" : userId;
        return ImageUtil.buildArticleShareUrl(taskId, userId);
    }

    protected View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any click in the share popup closes it.
            select.dismiss();
        }
    };

    @Override
    public void processCallBackResult(View view, String type, String state, String msg, String content, String option) {
        // Type "3" is the favorite toggle. "add" raises the count and "remove" lowers it with a
        // floor of 0 (1 becomes 0, and 0 stays 0). The sheet label and isCollected follow the
        // change.
        if("3".equals(type)){
            int collectdSize = task.getMarkSize(); //收藏数量
            if ("add".equals(option)) {
                collectdSize++;
                collectTextView.setText("取消收藏");
                ToastUtil.showShort(getApplicationContext(), "收藏成功");
                task.setIsCollected("1");
            }else if("remove".equals(option)){
                collectdSize--;
                if(collectdSize < 1){
                    collectdSize = 0;
                }
                collectTextView.setText("收藏");
                ToastUtil.showShort(getApplicationContext(), "取消收藏成功");
                task.setIsCollected("0");
            }
            task.setMarkSize(collectdSize);
        }else if("5".equals(option)){

        }
    }


    /**
     * @desc举报
     */
    private AsopFeedback feedback;
    /**
     * The user id is filled only when known. The type, object id and fixed report text go into
     * feedback, which sendFeedbackRequest then posts.
     */
    public void reportInteract(String type, String objId) {
        feedback = new AsopFeedback();
        if (userInfo != null && !StringUtils2.isEmpty(userInfo.getId())) {
            feedback.setUserId(userInfo.getId());
        }
        feedback.setType(type);
        feedback.setObjId(objId);
        feedback.setContent("举报");
        sendFeedbackRequest();
    }

    private void sendFeedbackRequest() {
        // Nothing is sent when ImageUtil.isRecentAction(2000L) reports a repeat, or when no feedback
        // has been built.
        if (ImageUtil.isRecentAction(2000L) || feedback == null) {
            return;
        }
        // The feedback JSON is sent as the "feedBackInfo" condition of the "feedBack" method; the
        // reply returns under FEED_BACK_REQUEST_TAG.
        String feedBackInfo = JSON.toJSONString(feedback);
        HttpRequestBean bean = new HttpRequestBean();
        bean.setMethod("feedBack");
        bean.setHttpUrl(ApiConfig.MSG_PATH);
        bean.setCondition(feedBackInfo);
        bean.setConditionName("feedBackInfo");
        httpRequest(bean, FEED_BACK_REQUEST_TAG);
    }

    @Override
    protected void processHttpResponse(String result, String tag) {
        // The loading dialog closes before routing. Replies with other tags get only the base
        // handling.
        super.processHttpResponse(result, tag);
        dismissDialog();
        if (tag.equals(FEED_BACK_REQUEST_TAG)) {
            handleFeedbackResponse(result);
        }
        if(tag.equals(LOAD_TASK_REQUEST_TAG)){
            handleTaskResponse(result);
        }
    }

    @Override
    protected void processOnFailure(String tag) {
        // Only a failed report shows a message; a failed task-detail request is silent.
        super.processOnFailure(tag);
        dismissDialog();
        if (tag.equals(FEED_BACK_REQUEST_TAG)) {
            ToastUtil.showShort(getApplicationContext(), "网络错误，举报失败");
        }
    }

    private void handleFeedbackResponse(String result) {
        Map map = JSON.parseObject(result);
        String error = "";
        if (map.containsKey("error")) {
            error = map.get("error").toString();
        }
        // Error "0" confirms the report; 1000 starts the automatic re-login, and other codes only
        // close the dialog.
        if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
            dismissDialog();
            toastForTip("举报成功！");
        } else {
            if (StringUtils2.parseIntOrZero(error) == 1000) {
                autoLoginForCheckSession(new HashMap<String, Object>());
            } else {
                dismissDialog();
            }
        }
    }

    /**
     * 获取打赏剩余奖金
     */
    public void refreshRewardBalance() {
        // Before the request, the header shows rewardMoney plus payMoney as a provisional figure;
        // for example, "3.5" plus 5.0 shows 8.5. rewardMoney must be numeric when non-empty. The
        // reply later overwrites both the figure and rewardMoney.
        if(!TextUtils.isEmpty(rewardMoney)) {
            leavePayView.setText("剩余奖金 ¥" + (Double.parseDouble(rewardMoney) + payMoney));
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("taskId", task.getId());
        params.addBodyParameter("source", "android");
        if (isLogin()) {
            params.addBodyParameter("token", userInfo.getToken());
        }
        HttpUtils utils = new HttpUtils();
        params.addBodyParameter("ver", "2.3.0");
        utils.send(HttpRequest.HttpMethod.POST, ApiConfig.PAID_INTERACT_REAL_MONEY_URL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                handleBalanceResponse(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissDialog();
            }
        });
    }

    /**
     * 刷新余额
     *
     * @param result
     */
    final void handleBalanceResponse(String result) {
        // On success the decrypted data becomes the new rewardMoney and the prize line. Error
        // codes are handled as in handleAddMoneyResponse.
        Map map = JSON.parseObject(result);
        String errorCode = "";
        if (map.containsKey("errorCode")) {
            errorCode = map.get("errorCode").toString();
        }
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            String balanceValue = "";
            if (map.containsKey("data") && map.get("data") != null) {
                balanceValue = map.get("data").toString();
            }
            if (!TextUtils.isEmpty(balanceValue)) {
                balanceValue = CryptUtils.decrypt(balanceValue);
                rewardMoney = balanceValue;
                leavePayView.setText("剩余奖金 ¥" + balanceValue);
            }
        } else {
            if ("403".equals(errorCode)) {
                toastForTip(getResources().getString(R.string.code403));
            } else if (StringUtils2.parseIntOrZero(errorCode) == 1000) {
                autoLoginForCheckSession(new HashMap<String, Object>());
            } else {
                toastForTip(getResources().getString(R.string.code500));
            }
        }
    }

    private void initToolbarLayout(){
        // Measuring with 0, 0 gives the natural height before layout has run. The status bar
        // height comes from preferences, with ScreenUtils used when the stored value is 0 or less.
        mRlTooler.measure(0, 0);
        int toolbarHeight = mRlTooler.getMeasuredHeight();
        int statusHeight = PreferenceUtils.getInt(getApplicationContext(), "status_height");
        statusHeight = statusHeight <= 0 ? ScreenUtils.getStatusBarHeight(this) : statusHeight;
        // The combined height is applied to the outer toolbar, the header spacer and the color
        // background, so all three line up.
        toolbarHeight += statusHeight;
        RelativeLayout.LayoutParams toolbarParams = (RelativeLayout.LayoutParams) mRlToolerOut.getLayoutParams();
        toolbarParams.height = toolbarHeight;
        mRlToolerOut.setLayoutParams(toolbarParams);

        ViewGroup.LayoutParams statusBarParams = statusBarView.getLayoutParams();
        statusBarParams.height = toolbarHeight;
        statusBarView.setLayoutParams(statusBarParams);

        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) mRlColorBg.getLayoutParams();
        bgParams.height = toolbarHeight;
        mRlColorBg.setLayoutParams(bgParams);

        headerLayout.measure(0, 0);
        // The header image is sized to the measured header body so it fills behind it.
        int headerHeight = headerLayout.getMeasuredHeight();
        ViewGroup.LayoutParams params = headerImage.getLayoutParams();
        params.height = headerHeight;
        headerImage.setLayoutParams(params);

        mVToolbar.setAlpha(0);

        // The fade distance is 120 dp in pixels, 240 px at density 2.
        final int minHeaderTranslation = DensityUtils.dip2px(this, 120f);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mRecyclerView.invalidate();
                if (mRecyclerView.getChildAt(0) != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    // While the header is first visible, the toolbar, spacer and background are
                    // hidden. Once it scrolls away, the clamped ratio lies in [-1, 0], so 1 -
                    // ratio is at least 1. Example: row 1's top at -60 px with a 240 px distance
                    // gives a ratio of -0.25 and a background alpha of 1.25.
                    if (layoutManager.findFirstVisibleItemPosition() > 1) {
                        float ratio = Math.min(Math.max(headerLayout.getTranslationY(), -minHeaderTranslation), 0) / (float) minHeaderTranslation;
                        float alpha = 1 - ratio;
                        mVToolbar.setAlpha(alpha * 1.00f);
                        statusBarView.setAlpha(alpha * 1.00f);
                    } else if (layoutManager.findFirstVisibleItemPosition() == 1) {
                        float ratio = Math.min(Math.max(headerLayout.getTranslationY(), -minHeaderTranslation), 0) / (float) minHeaderTranslation;
                        float alpha = 1 - ratio;
                        mVToolbar.setAlpha(alpha * 1.00f);
                        statusBarView.setAlpha(alpha * 1.00f);
                        ratio = (float) Math.min(Math.max(layoutManager.findViewByPosition(1).getTop(), -minHeaderTranslation), 0) / (float) minHeaderTranslation;
                        mRlColorBg.setAlpha(1 - ratio);
                    } else {
                        mVToolbar.setAlpha(0);
                        statusBarView.setAlpha(0);
                        mRlColorBg.setAlpha(0);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Thumbnails from smallUrls. A tap opens ScanPicActivity at the same position within bigUrls,
     * so the two lists are used index for index.
     */
    class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = View.inflate(TaskDetailInteractActivity.this, R.layout.detail_show_pic, null);
            return new PicViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
        {

            if(null != smallUrls) {
                String url = smallUrls.get(position);
                bitmapUtils.display(((PicViewHolder) holder).imageView, url);
                ((PicViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(TaskDetailInteractActivity.this, ScanPicActivity.class);
                        intent.putExtra("current_position",position);
                        intent.putStringArrayListExtra("imgurls", (ArrayList<String>) bigUrls);
                        startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount()
        {
            // The strip's length follows smallUrls only.
            return smallUrls == null ? 0 : smallUrls.size();
        }

        class PicViewHolder extends RecyclerView.ViewHolder
        {
            ImageView imageView;
            PicViewHolder(View view)
            {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.img_showpic_item);
            }
        }
    }
}
