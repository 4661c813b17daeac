/*
 * Shows the details of one task, whose id comes from the launching intent. A cached response for
 * that id is rendered at once. The task is then requested from the server, and the reply is
 * re-rendered when it arrives; if the request fails, the cached copy is rendered instead. A
 * response counts only when its error field is "0", and its content field is decrypted into an
 * AsopTaskExt kept in taskExt, which the binding methods, the click handlers and the share dialog
 * all read afterwards. The bottom bar of like, share, comment, works and take buttons slides out
 * of view when the user scrolls down and back when scrolling up.
 */
package com.ixvivo.activity.detail;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopShare;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.comment.CommentActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.mine.PersonalCenterActivity;
import com.ixvivo.activity.publish.HtmlLinkTestActivity;
import com.ixvivo.VideoPlayTestActivity;
import com.ixvivo.activity.taskExecute.ExecuteTaskActivity;
import com.ixvivo.activity.taskExecute.TaskExecuteShowActivity;
import com.ixvivo.TaskPublicityActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskRewardVo;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.LogUtils;
import com.ixvivo.util.SpaceItemDecoration;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.ObservableScrollView;
import com.ixvivo.view.ShareDialog;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class TaskDetailActivityold extends HttpActivity implements View.OnClickListener {

    public static final int DEFAULT_SPAN_COUNT = 7;
    private static final String LOG_TAG = "TaskDetailActivity";
    /**
     * These two tags are passed to httpRequest and compared again in processHttpResponse and
     * processOnFailure, so each reply or failure reaches the handler for the request that caused
     * it.
     */
    private static final String LOAD_TASK_FROM_NETWORK = "loadTaskFromNetwork";
    private static final String WEB_LINK_CLICK = "weblinkclick";
    private TextView titleView;
    private TextView dateView;
    /**
     * 发布人
     */
    private TextView nameView;
    private ImageView avatarView;
    private TextView tagView;
    private TextView executeCountView;
    TextView productionView;
    private TextView allPayView;
    /**
     * 阅读量
     */
    private TextView readCountView;
    private TextView shareCountView;
    private TextView overView;
    private TextView shareView;
    private TextView shareLeaveView;
    private TextView timeView;
    private TextView rangeView;
    private LinearLayout ruleLayout;
    private LinearLayout webLinkLayout;
    private LinearLayout videoLayout;
    private RelativeLayout videoWebLayout;
    private TextView webLinkView;
    private RecyclerView imageList;
    /**
     * Parallel to imgUrls: entry i here belongs to image i there. The adapter displays imgUrls and
     * uses the matching entry here only to decide whether the image can be tapped.
     */
    private List<String> titleImgUrls;
    private List<String> imgUrls;
    TextView contentView;
    private TaskImageAdapter imageAdapter;
    int unusedCounter;
    @ViewInject(R.id.player)
    VideoView player;
    @ViewInject(R.id.player_img)
    ImageView playerImage;
    @ViewInject(R.id.player_progressbar)
    ProgressBar playerProgress;
    @ViewInject(R.id.player_layout)
    LinearLayout playerLayout;
    MediaController mediaController;
    /**
     * Set by loadCache when a cached response was rendered. requestTaskFromNetwork then skips the
     * loading dialog because content is already on screen.
     */
    private boolean hasCache = false;
    /**
     * The scroll listener animates the bottom bar only while this is true.
     */
    boolean canShowDialog = true;
    boolean canLoad = true;


    @ViewInject(R.id.task_detail_scrollView)
    ObservableScrollView scrollView;

    @ViewInject(R.id.iv_task_take)
    TextView takeButton;

    @ViewInject(R.id.iv_task_comment)
    ImageView commentButton;

    @ViewInject(R.id.iv_task_share)
    ImageView shareButton;

    @ViewInject(R.id.iv_task_like)
    ImageView likeButton;

    @ViewInject(R.id.tv_pay_content)
    TextView payContentView;


    private double price;
    // 是否第一次加载界面
    private boolean firstLayout = true;
    AsopTaskExt taskExt;
    private TextView unusedLayout;
    private RelativeLayout extraLayout;
    /**
     * Copied from taskExt by bindStatusButton and read again by the take-button case in onClick,
     * which decides there whether to open the publicity screen.
     */
    private String paidState;
    Share shareInfo;

    // 视频开始播放后隐藏加载进度
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            playerProgress.setVisibility(View.GONE);
        }
    };

    /**
     * Handed to every ShareDialog built in showShareDialog; any click inside the dialog only
     * dismisses it, using the inherited select field that showShareDialog assigns.
     */
    protected View.OnClickListener shareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            select.dismiss();
        }
    };
    /**
     * 任务ID
     */
    private String taskId;
    private String sharedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ViewUtils.inject must come after setContentView, because the annotated fields are looked
        // up in the inflated layout. initViews then fills the fields that have no annotation. Task
        // data is loaded in onStart, not here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail_old);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        ViewUtils.inject(this);
        initViews();
        // 是第一次加载界面
        firstLayout = true;
    }

    @Override
    protected void onStart() {
        // Runs on every start, so returning to this screen renders the cache and asks the server
        // again.
        super.onStart();
        initData();
    }

    private void initViews() {
        mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
        mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
        mTvRight = (TextView) findViewById(R.id.tv_base_right);
        mIvLeft.setOnClickListener(this);
        mTvMiddle.setText("任务详情");
        titleView = (TextView) findViewById(R.id.tv_task_title);
        allPayView = (TextView) findViewById(R.id.tv_task_all_pay);
        shareView = (TextView) findViewById(R.id.tv_task_share);
        overView = (TextView) findViewById(R.id.tv_task_over);

        timeView = (TextView) findViewById(R.id.tv_task_time);
        rangeView = (TextView) findViewById(R.id.tv_task_range);
        shareLeaveView = (TextView) findViewById(R.id.tv_task_share_leave);
        contentView = (TextView) findViewById(R.id.tv_task_content);

        imageList = (RecyclerView) findViewById(R.id.rv_task_image);
        videoWebLayout = (RelativeLayout) findViewById(R.id.rl_pt_video_web);
        webLinkLayout = (LinearLayout) findViewById(R.id.ll_pt_web_link);
        videoLayout = (LinearLayout) findViewById(R.id.ll_pt_video);
        webLinkLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        webLinkView = (TextView) findViewById(R.id.tv_pt_web_link);
        ruleLayout = (LinearLayout) findViewById(R.id.ll_task_rule);

        nameView = (TextView) findViewById(R.id.tv_task_name);
        avatarView = (ImageView) findViewById(R.id.iv_task_avatar);
        productionView = (TextView) findViewById(R.id.iv_task_production);
        readCountView = (TextView) findViewById(R.id.tv_task_count);
        shareCountView = (TextView) findViewById(R.id.tv_task_share_count);
        executeCountView = (TextView) findViewById(R.id.tv_task_around);
    }

    private void initData() {

        taskId = getIntent().getStringExtra("taskid");
        if (taskId == null) {
            finish();
        }
        loadCache();
        requestTaskFromNetwork();
        setupScrollListener();
    }

    /**
     * 先从缓存中获取数据
     */
    private void loadCache() {
        // Uses the same key that parseTaskResponse writes, "task_detail_cache" followed by the id,
        // so each task has its own entry. A hit is rendered before the network request is sent; a
        // miss shows the loading dialog instead.
        String taskCache = mACache.getAsString("task_detail_cache" + taskId);
        if (!TextUtils.isEmpty(taskCache)) {
            hasCache = true;
            parseTaskResponse(taskCache);
        } else {
            showDialog();// 先显示对话框，后可以关闭
        }
    }

    /**
     * 从网络中加载任务
     */
    private void requestTaskFromNetwork() {
        // Sends method "load" with the task id to ApiConfig.TASK_PATH as a logged-in request. The
        // reply comes back through processHttpResponse under LOAD_TASK_FROM_NETWORK.
        HttpRequestBean requestBean = new HttpRequestBean();
        requestBean.setHttpUrl(ApiConfig.TASK_PATH);
        requestBean.setMethod("load");
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("taskId", taskId);
        requestBean.setParamMap(paramMap);
        requestBean.setLogin(true);
        this.httpRequest(requestBean, LOAD_TASK_FROM_NETWORK);

        // The dialog is shown only when nothing cached is on screen; dismissDialog in both
        // response callbacks closes it.
        if (!hasCache) {
            showDialog();
        }
    }

    @Override
    protected void processHttpResponse(String response, String tag) {
        // The dialog is dismissed for every tag before the reply is dispatched, so a web-link
        // reply also closes it.
        super.processHttpResponse(response, tag);
        dismissDialog();
        if (tag.equals(LOAD_TASK_FROM_NETWORK)) {// 加载网络任务响应
            parseTaskResponse(response);
        } else if (tag.equals(WEB_LINK_CLICK)) {
            handleWebLinkResponse(response);
        }
    }

    private void handleWebLinkResponse(String response) {
        Map<String, Object> parseObject = JSON.parseObject(response);
        String error = "";
        if (parseObject.containsKey("error")) {
            error = parseObject.get("error").toString();
        }
        if (!StringUtils2.isEmpty(error)) {
            if ("0".equals(error)) {
            }
        }
    }

    @Override
    protected void processOnFailure(String tag) {
        super.processOnFailure(tag);
        dismissDialog();
        // After a failed load, the cached entry is bound again; loadCache may already have
        // rendered it. bindTaskDetail clears ruleLayout before adding rows, so the rule lines are
        // not duplicated.
        if (tag.equals(LOAD_TASK_FROM_NETWORK)) {
            String taskCache = mACache.getAsString("task_detail_cache" + taskId);
            if (taskCache != null) {
                parseTaskResponse(taskCache);
            }
        } else if (tag.equals(WEB_LINK_CLICK)) {
        }
    }

    /**
     * 解析网络任务获取响应，并存入缓存
     *
     * @param response
     */
    private void parseTaskResponse(String response) {
        // A reply counts only when its error field is present and equals "0". For example,
        // {"error":"0","content":"…"} is cached and rendered, while {"error":"1"} is neither
        // cached nor shown, which leaves whatever was already displayed.
        Map<String, Object> parseObject = JSON.parseObject(response);
        String error = "";
        if (parseObject.containsKey("error")) {
            error = parseObject.get("error").toString();
        }
        if (!StringUtils2.isEmpty(error)) {
            if ("0".equals(error)) {
                // The raw response is stored with its content still encrypted. A cached copy
                // therefore goes through the same decrypt path when it is read back.
                mACache.put("task_detail_cache" + taskId, response, 172800);
                String content = "";
                if (parseObject.containsKey("content")) {
                    content = parseObject.get("content").toString();
                }
                if (!StringUtils2.isEmpty(content)) {
                    // setCryptPassword is called before each decrypt, so CryptUtils.decrypt runs
                    // with the key set for this screen.
                    setCryptPassword();
                    String decryptContent = CryptUtils.decrypt(content);
                    taskExt = JSON.parseObject(decryptContent, AsopTaskExt.class);
                    // bindTaskInfo accepts null and closes the screen in that case. That is why
                    // only bindTaskDetail is guarded.
                    bindTaskInfo(taskExt);
                    if (taskExt != null) {
                        bindTaskDetail(taskExt);
                    }
                }
            }
        }
    }

    /**
     * 绑定任务
     *
     * @param taskExt
     */
    private void bindTaskInfo(AsopTaskExt taskExt) {
        // A content field that decrypts to nothing usable ends the screen here, before any view is
        // touched.
        if (taskExt == null) {
            finish();
            return;
        }
        bindStatusButton(taskExt);
        titleImgUrls = taskExt.getTitleImgUrls();
        imgUrls = taskExt.getImgUrls();
        // The two lists must have equal, non-zero length, because the adapter reads both at the
        // same position. For example, 3 images with 2 title entries hides the strip.
        if (imgUrls != null && titleImgUrls != null && imgUrls.size() == titleImgUrls.size() && imgUrls.size() > 0) {
            imageList.setVisibility(View.VISIBLE);
            setupImageList(taskExt);
        } else {
            imageList.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(taskExt.getPublisher())) {
            nameView.setText(taskExt.getPublisher());
        }
        if (!TextUtils.isEmpty(taskExt.getPublisherAvatar())) {
            bitmapUtils.display(avatarView, taskExt.getPublisherAvatar());
        }
        String readSize = taskExt.getReadSize();
        if (!TextUtils.isEmpty(readSize)) {
            readCountView.setText("阅读 " + readSize);
        } else {
            readCountView.setText("阅读 0");
        }
        // Negative counts are clamped to 0 and written back into taskExt, so later readers see the
        // clamped value. For example, a share size of -1 is shown as "分享 0".
        if (taskExt.getShareSize() < 0) {
            taskExt.setShareSize(0);
        }
        if (taskExt.getSubmittedNum() < 0) {
            taskExt.setSubmittedNum(0);
        }
        // processAddShareReusltCallBack parses this text back by stripping "分享 ", so the prefix
        // here and there must stay in step.
        shareCountView.setText("分享 " + taskExt.getShareSize());
        executeCountView.setText("执行 " + taskExt.getSubmittedNum());

        String isCollected = taskExt.getIsCollected();
        // Only "1" shows the pressed icon; any other value, including null, shows the plain one.
        if ("1".equals(isCollected)) {
            likeButton.setImageResource(R.drawable.ic_task_like_press);
        } else {
            likeButton.setImageResource(R.drawable.ic_task_like);
        }
    }

    /**
     * 绑定任务详情
     *
     * @param taskExt
     */
    private void bindTaskDetail(AsopTaskExt taskExt) {
        String title = taskExt.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        titleView.setText(title);
        Double allPrice, singlePrice, feePrice;
        Integer allScore;
        allPrice = taskExt.getAllPrice();
        singlePrice = taskExt.getSharePice();
        feePrice = taskExt.getShareLeavePrice();
        allScore = taskExt.getAllScore();
        taskExt.getPrice();
        String rewardType = taskExt.getRewardType();

        String isDisplay = taskExt.getIsDisplay();// 作品是否可见.   0:不可见，1：可见。
        // An empty visibility flag is treated as "1", visible.
        if (TextUtils.isEmpty(isDisplay)) {
            isDisplay = "1";
        }
        // When the logged-in user is the publisher, the works button is always dark and clickable,
        // whatever the flag says. "0" gives a gray button that only shows a toast. Values other
        // than "0" and "1" leave the background and listener from the layout or an earlier bind.
        if (isLogin() && userInfo.getId().equals(taskExt.getPublisherId())) {
            productionView.setBackgroundResource(R.drawable.bg_task_detail_black);
            productionView.setOnClickListener(this);
        } else if ("0".equals(isDisplay)) {
            productionView.setBackgroundResource(R.drawable.bg_task_detail_gray);
            productionView.setTextColor(getResources().getColor(R.color.home_inform_font));
            productionView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toastForTip("作品不可见");
                }
            });
        } else if ("1".equals(isDisplay)) {
            productionView.setBackgroundResource(R.drawable.bg_task_detail_black);
            productionView.setOnClickListener(this);
        }
        productionView.setVisibility(View.VISIBLE);

        // A missing or non-positive total price becomes 0. A missing or non-positive score falls
        // back to the price cut to an int; for example, a price of 12.8 with no score gives 12
        // points.
        if (allPrice == null || allPrice <= 0) {
            allPrice = 0D;
        }
        if (allScore == null || allScore <= 0) {
            allScore = 0;
            if (allPrice > 0) {
                allScore = (int) allPrice.doubleValue();
            }
        }

        // Types "1", "2" and "6" show money and "4" and "5" show points; any other type leaves the
        // text unchanged. Double concatenation keeps a decimal, so a total of 100 reads "总额
        // ￥100.0元".
        if ("1".equals(rewardType) || "2".equals(rewardType) || "6".equals(rewardType)) {

            allPayView.setText("总额 ￥" + allPrice + "元");

        } else if ("4".equals(rewardType) || "5".equals(rewardType)) {

            allPayView.setText("总额 " + allScore + "积分");

        }

        String status = taskExt.getStatus();
        // Status "4" or "5" shows the over marker; every other status hides it.
        if ("4".equals(status) || "5".equals(status)) {
            overView.setVisibility(View.VISIBLE);
        } else {
            overView.setVisibility(View.GONE);
        }

        // The share row and the remaining-pool row appear only when the share price is positive. A
        // missing remaining pool is shown as 0; for example, share price 5.0 with no pool value
        // reads "分享奖池剩余： ¥0.0".
        if (singlePrice != null && singlePrice > 0) {
            shareView.setVisibility(View.VISIBLE);
            shareLeaveView.setVisibility(View.VISIBLE);
            if (feePrice == null) {
                feePrice = 0D;
            }
            shareLeaveView.setText("分享奖池剩余： " + "\u00a5" + feePrice);
        } else {
            shareView.setVisibility(View.GONE);
            shareLeaveView.setVisibility(View.GONE);
        }
        String address = taskExt.getAddress();
        // An empty address is shown as "全国".
        if (TextUtils.isEmpty(address)) {
            address = "全国";
        }
        rangeView.setText("执行范围：" + address);
        timeView.setText("截止时间：" + DateUtil.toDashedDateTime(taskExt.getEndTime()));

        bindLinks(taskExt);

        ArrayList<TaskRewardVo> taskRewardVos = taskExt.getTaskRewardVos();
        // Cleared before new rows are added, so binding the cached task and then the network reply
        // does not stack the rule or reward lines twice.
        ruleLayout.removeAllViews();

        bindDescription(taskExt);

        // A non-empty reward list replaces the plain rule text entirely.
        if (taskRewardVos != null && taskRewardVos.size() > 0) {
            bindRewards(taskRewardVos, taskExt);
        } else {
            bindRule(taskExt);
        }
    }

    private void bindLinks(AsopTaskExt taskExt) {
        String htmlLink = taskExt.getHtmlLink();
        String videoLink = taskExt.getVedioLink();// 视频链接

        // When both links are empty, the container's visibility is not changed here, so it keeps
        // whatever the layout or an earlier bind set.
        if (!TextUtils.isEmpty(htmlLink) || !TextUtils.isEmpty(videoLink)) {
            videoWebLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(htmlLink)) {
                webLinkLayout.setVisibility(View.VISIBLE);
                webLinkView.setText(htmlLink);
            } else {
                webLinkLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(videoLink)) {
                videoLayout.setVisibility(View.VISIBLE);
            } else {
                videoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定分享报酬
     *
     * @param taskRewardVos
     */
    private void bindRewards(ArrayList<TaskRewardVo> taskRewardVos, AsopTaskExt taskExt) {
        // Adds one styled TextView per reward to ruleLayout, in list order. Only the first entry
        // gets special handling.
        for (int i = 0; i < taskRewardVos.size(); i++) {
            TaskRewardVo taskReward = taskRewardVos.get(i);
            TextView tv = new TextView(getApplicationContext());
            int px2dip = DensityUtils.dip2px(getApplicationContext(), 2);
            tv.setPadding(0, px2dip, 0, px2dip);
            tv.setTextColor(getResources().getColor(R.color.home_inform_font));
            tv.setTextSize(15);

            String rewardTxt = "";
            String rewardType = taskReward.getRewardType();
            // 第一条不是分享报酬时，先补一条0元的分享报酬
            if (i == 0 && !"1".equals(rewardType)) {
                rewardTxt = "分享报酬奖励：0元";
                tv.setText(rewardTxt);
                ruleLayout.addView(tv);
                tv = new TextView(getApplicationContext());
                tv.setPadding(0, px2dip, 0, px2dip);
                tv.setTextColor(getResources().getColor(R.color.home_inform_font));
                tv.setTextSize(15);
            }
            String displayTxt = rewardTxt;
            // For a first entry of type "1", the per-read price comes from the task's share base
            // number, falling back to the reward's perMoney when that is missing or not positive.
            // For example, share price 50.0, no base and perMoney 0.2 give "分享报酬奖励  单次阅读奖励0.2元
            // 共50.0元". With no positive share price, the row text stays empty.
            if (i == 0 && "1".equals(rewardType)) {// 分享赏
                Double sharePice = taskExt.getSharePice();
                Double taskShareRead = taskExt.getShareBaseNumber();
                if (sharePice != null && sharePice > 0) {
                    if (taskShareRead == null || taskShareRead <= 0) {
                        taskShareRead = taskReward.getPerMoney();// 每个阅读奖励的价格（数字）
                        if (taskShareRead == 0) {
                            taskShareRead = 0D;
                        }
                    }
                    displayTxt = "分享报酬奖励  " + "单次阅读奖励" + taskShareRead + "元   共" + sharePice + "元";
                }
            } else {
                // Every other entry starts from its description. Type "2" appends a points
                // breakdown and "3" appends a money breakdown, with negative numbers clamped to 0.
                // Type "5" keeps the description alone, and any other type is replaced by
                // rewardTxt, which is empty except on a first entry.
                displayTxt = taskReward.getRewardDesc();
                if (TextUtils.isEmpty(displayTxt)) {
                    displayTxt = "";
                }
                if ("2".equals(rewardType)) {
                    Integer scorePersons = taskReward.getScorePersons();
                    if (scorePersons < 0) {
                        scorePersons = 0;
                    }
                    Integer sumRewardScore = taskReward.getSumRewardScore();
                    if (sumRewardScore < 0) {
                        sumRewardScore = 0;
                    }
                    Integer perScore = taskReward.getPerScore();
                    if (perScore < 0) {
                        perScore = 0;
                    }
                    // For example, description "一等奖" with 3 people, 10 each and 30 in total gives
                    // "一等奖  3名  每人10积分   合计30积分".
                    displayTxt += "  " + scorePersons + "名  " + "每人" + perScore + "积分   " + "合计" + sumRewardScore + "积分";
                } else if ("3".equals(rewardType)) {
                    Integer moneyPersons = taskReward.getMoneyPersons();
                    if (moneyPersons < 0) {
                        moneyPersons = 0;
                    }
                    double sumRewardMoney = taskReward.getSumRewardMoney();
                    if (sumRewardMoney < 0) {
                        sumRewardMoney = 0;
                    }
                    double perMoney = taskReward.getPerMoney();
                    if (perMoney < 0) {
                        perMoney = 0;
                    }
                    // For example, 2 people, 5.0 each and 10.0 in total append "  2名  每人5.0元
                    // 合计10.0元奖励".
                    displayTxt += "  " + moneyPersons + "名  " + "每人" + perMoney + "元   " + "合计" + sumRewardMoney + "元奖励";
                } else if (!"5".equals(rewardType)) {
                    displayTxt = rewardTxt;
                }

            }
            tv.setText(displayTxt);
            ruleLayout.addView(tv);
        }
    }

    /**
     * 绑定规则
     *
     * @param taskExt
     */
    private void bindRule(AsopTaskExt taskExt) {
        String rule = taskExt.getRule();
        // A rule that starts with the "◆." marker is treated as a bullet list. The leading marker
        // is dropped, existing newlines are removed, and each remaining marker becomes a line
        // break. For example, "◆.A\n◆.B" becomes "A◆.B" and then "A\nB". Rules without the leading
        // marker are shown unchanged.
        if (StringUtils2.isNotEmpty(rule) && rule.startsWith("◆.")) {
            rule = rule.substring(2);
            rule = rule.replace("\n", "").replace("◆.", "\n");
        }
        TextView tv = new TextView(getApplicationContext());
        // Gives 2 dp of vertical padding, converted to pixels, with 15-unit text and a 1.2
        // line-spacing multiplier. The styling matches the reward rows.
        int px2dip = DensityUtils.dip2px(getApplicationContext(), 2);
        tv.setPadding(0, px2dip, 0, px2dip);
        tv.setTextColor(getResources().getColor(R.color.home_inform_font));
        tv.setTextSize(15);
        tv.setLineSpacing(2, 1.2f);
        tv.setText(rule);
        ruleLayout.addView(tv);
    }

    private void bindDescription(AsopTaskExt taskExt) {
        String detail = taskExt.getDetail();
        if (StringUtils2.isEmpty(detail)) {
            detail = "";
        }
        String description = taskExt.getDescription();
        // Uses the same "◆." decoding as bindRule. For example, detail "X" with description
        // "◆.a◆.b" becomes "X\na\nb". An empty description leaves the detail alone with no
        // trailing newline.
        if (StringUtils2.isNotEmpty(description) && description.startsWith("◆.")) {
            description = description.substring(2);
            description = description.replace("\n", "").replace("◆.", "\n");
        }
        String content = detail;
        if (StringUtils2.isNotEmpty(description)) {
            content += "\n" + description;
        }
        contentView.setText(content);
        contentView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // 长按复制内容到剪切板
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever text contentView currently shows, so the copy reflects the
                // latest bind.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, contentView.getText().toString()));
                toastForTip("粘贴板已经复制内容");
                return true;
            }
        });
    }

    private void bindStatusButton(final AsopTaskExt taskExt) {
        // Without user info the take button is hidden. Nothing below runs, and no label is chosen
        // when the paid state is empty.
        if (userInfo == null) {
            takeButton.setVisibility(View.GONE);
            return;
        }

        paidState = taskExt.getPaid();
        String status = taskExt.getStatus();// 任务状态
        if (!TextUtils.isEmpty(paidState)) {
            // The later checks overwrite the label, colour and listener set by the earlier ones,
            // so the order of these ifs decides the final button. For user type "1" with status
            // "4", paid "3" and nothing submitted, the button first becomes "结果公示" with this as
            // its listener, then is relabelled "支付中". Tapping it then reaches onClick, which does
            // nothing because paid is neither "1" nor "2".
            if ("1".equals(userInfo.getUserType())) {
                if ("1".equals(taskExt.getIsSubmit())) {// 已提交
                    if ("1".equals(paidState) || "2".equals(paidState) ||

                            "4".equals(status)) {

                        takeButton.setText("结果公示");
                        takeButton.setBackgroundResource(R.drawable.bg_task_detail_yellow);
                        takeButton.setVisibility(View.VISIBLE);
                        takeButton.setOnClickListener(this);
                    } else {
                        takeButton.setText("执行任务");
                        takeButton.setBackgroundResource(R.drawable.bg_task_detail_gray);
                        takeButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if ("1".equals(paidState) || "2".equals(paidState) || "4".equals(status)) {
                        takeButton.setText("结果公示");
                        takeButton.setBackgroundResource(R.drawable.bg_task_detail_yellow);
                        takeButton.setVisibility(View.VISIBLE);
                        takeButton.setOnClickListener(this);
                    }
                    // Status "3" for an unsubmitted task gives a yellow execute button that calls
                    // startExecuteTask, overriding the publicity label if both conditions held.
                    if ("3".equals(status)) {
                        takeButton.setText("执行任务");
                        takeButton.setVisibility(View.VISIBLE);
                        takeButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                startExecuteTask();
                            }
                        });
                        takeButton.setBackgroundResource(R.drawable.bg_task_detail_yellow);
                    }

                }
                if ("4".equals(status) && "3".equals(paidState)) {
                    takeButton.setText("支付中");
                    takeButton.setBackgroundResource(R.drawable.bg_task_detail_gray);
                    takeButton.setVisibility(View.VISIBLE);
                }

            } else if ("3".equals(userInfo.getUserType())) {
                // For user type "3", status "3" shows a gray "进行中" label, and a paid state of "1"
                // or "2", or status "4", turns it into the publicity button. Any user type other
                // than "1" or "3" leaves the button as laid out.
                if ("3".equals(status)) {
                    takeButton.setText("进行中");
                    takeButton.setBackgroundResource(R.drawable.bg_task_detail_gray);
                    takeButton.setVisibility(View.VISIBLE);
                }
                if ("1".equals(paidState) || "2".equals(paidState) || "4".equals(status)) {
                    takeButton.setText("结果公示");
                    takeButton.setOnClickListener(this);
                    takeButton.setBackgroundResource(R.drawable.bg_task_detail_yellow);
                    takeButton.setVisibility(View.VISIBLE);
                }
                String userId = userInfo.getId();
                // With status "4" and paid "3", the publisher sees a yellow "作品支付" button, while
                // everyone else sees a gray "支付中".
                if (userId.equals(taskExt.getPublisherId())) {
                    if ("4".equals(status) && "3".equals(paidState)) {
                        takeButton.setText("作品支付");
                        takeButton.setBackgroundResource(R.drawable.bg_task_detail_yellow);
                        takeButton.setVisibility(View.VISIBLE);
                        takeButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AsopTask task = new AsopTask();
                                BeanUtils.copyProperties(taskExt, task);
                            }
                        });
                    }

                } else {
                    if ("4".equals(status) && "3".equals(paidState)) {
                        takeButton.setText("支付中");
                        takeButton.setBackgroundResource(R.drawable.bg_task_detail_gray);
                        takeButton.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }


    private void setupImageList(AsopTask task) {
        LogUtils.log(LOG_TAG, "mListimage:" + imgUrls);
        // Each call builds a fresh horizontal layout manager and adapter. The adapter reads the
        // imgUrls and titleImgUrls fields directly, so it always shows the lists stored by the
        // latest bindTaskInfo.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageList.setLayoutManager(layoutManager);
        imageList.setItemAnimator(new DefaultItemAnimator());//设置默认的动画

        imageAdapter = new TaskImageAdapter();
        if (firstLayout) {
            imageList.addItemDecoration(new SpaceItemDecoration(this, imageAdapter, 14));
            firstLayout = false;
        } else {
            imageList.addItemDecoration(new SpaceItemDecoration(this, imageAdapter, 0));
        }
        imageList.setAdapter(imageAdapter);
    }


    /**
     * Holds no data of its own. Every callback indexes the activity's imgUrls and titleImgUrls by
     * position, which relies on the equal-size check in bindTaskInfo.
     */
    class TaskImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(TaskDetailActivityold.this, R.layout.layout_imageview, null);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            String url = imgUrls.get(position);
            // A null URL leaves the recycled image view as it was. A non-empty title entry at the
            // same position makes the image tappable, opening TaskShowV2Activity with a copy of
            // all image URLs and the tapped position, with no download button.
            if (url != null) {
                bitmapUtils.display(((ImageViewHolder) holder).itemImage, url);
            }
            if (!TextUtils.isEmpty(titleImgUrls.get(position))) {
                // 设置点击监听
                ((ImageViewHolder) holder).itemImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent localIntent = new Intent(TaskDetailActivityold.this, TaskShowV2Activity.class);
                        localIntent.putExtra("images", new ArrayList(imgUrls));
                        localIntent.putExtra("position", position);
                        localIntent.putExtra("showDownLoadButn", false);
                        startActivity(localIntent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The item count follows imgUrls, so titleImgUrls must be at least this long for
            // onBindViewHolder.
            return imgUrls.size();
        }


        class ImageViewHolder extends RecyclerView.ViewHolder {

            ImageView itemImage;

            ImageViewHolder(View view) {
                super(view);
                // Keeps the ImageView from layout_imageview so binding does not search the view
                // tree again.
                itemImage = (ImageView) view.findViewById(R.id.iv_task_item);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The Task is created on every click, but only the publicity and works cases fill it from
        // taskExt before passing it on.
        Task task = new Task();
        switch (v.getId()) {
            case R.id.iv_base_left:// 返回
                finish();
                break;
            case R.id.iv_task_take:// 结果公示
                String paid = paidState;
                // Only paid states "1" and "2" open the publicity screen. A button labelled "结果公示"
                // only because the status is "4" does nothing here when paid is "0" or "3".
                if (!TextUtils.isEmpty(paid)) {
                    if ("1".equals(paid) || "2".equals(paid)) {
                        BeanUtils.copyProperties(taskExt, task);
                        Intent intent = new Intent(this, TaskPublicityActivity.class);
                        intent.putExtra("intentTranslateObject", task);
                        startActivity(intent);
                        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                    }
                }
                break;
            case R.id.ll_pt_web_link:
                // The web-link and video rows each open their own screen with the URL under
                // "intentTranslateObject" and a label under "task_detail_link". An empty link does
                // nothing.
                String htmlLinkUrl = taskExt.getHtmlLink();
                if (!TextUtils.isEmpty(htmlLinkUrl)) {
                    Intent intent = new Intent(this, HtmlLinkTestActivity.class);
                    intent.putExtra("intentTranslateObject", htmlLinkUrl);
                    intent.putExtra("task_detail_link", "网页链接");
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                }
                break;
            case R.id.ll_pt_video:
                String url = taskExt.getVedioLink();// 视频链接
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(this, VideoPlayTestActivity.class);
                    intent.putExtra("intentTranslateObject", url);
                    intent.putExtra("task_detail_link", "video_link");
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                }
                break;
            case R.id.iv_task_production:// 查看作品
                if (userInfo != null && userInfo.isLogin()) {
                    // publisherId is set explicitly after the bulk copy, so the works screen
                    // always receives it. Guests are sent to login instead.
                    BeanUtils.copyProperties(taskExt, task);
                    task.setPublisherId(taskExt.getPublisherId());
                    Intent intent = new Intent(this, TaskExecuteShowActivity.class);
                    intent.putExtra("intentTranslateObject", task);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                } else {
                    jump2Page(LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    private void openWebLink() {
        String link = webLinkView.getText().toString();
        if (link.startsWith(link)) {
            Uri uri = Uri.parse(link);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    }

    /**
     * Reports the task id to ApiConfig.ADD_TASK_CLICK_URL under WEB_LINK_CLICK, so the reply is
     * routed to handleWebLinkResponse.
     */
    private void requestWebLinkClick() {
        HttpRequestBean requestBean = new HttpRequestBean();
        requestBean.setHttpUrl(ApiConfig.ADD_TASK_CLICK_URL);
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("taskId", taskId);
        requestBean.setParamMap(paramMap);
        requestBean.setLogin(true);
        this.httpRequest(requestBean, WEB_LINK_CLICK);
    }

    /**
     * 执行任务
     */
    final void startExecuteTask() {
        // Reached from the take button for unsubmitted tasks with status "3". The id, display flag
        // and execute mode are set explicitly after copyProperties, so the execute screen receives
        // them even if the bulk copy leaves them out. Guests are sent to login.
        if (userInfo != null && userInfo.isLogin()) {
            Task task = new Task();
            Intent intent = new Intent(this, ExecuteTaskActivity.class);
            BeanUtils.copyProperties(taskExt, task);
            task.setId(taskExt.getId());
            task.setIsDisplay(taskExt.getIsDisplay());
            task.setTaskExecuteMode(taskExt.getTaskExecuteMode());
            intent.putExtra("intentTranslateObject", task);
            startActivity(intent);
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        } else {
            jump2Page(LoginActivity.class);
        }
    }

    /**
     * 点击播放按钮
     *
     * @param v
     */
    @OnClick(R.id.player_img)
    private void playVideo(View v) {
        // Replaces the thumbnail with the VideoView, attaches a MediaController anchored to the
        // player, and starts playing taskExt's video link. The progress bar stays visible until
        // the polling thread below reports that playback began.
        playerImage.setVisibility(View.GONE);
        player.setVisibility(View.VISIBLE);
        mediaController = new MediaController(this, false);
        mediaController.setAnchorView(player);
        mediaController.setMediaPlayer(player);
        player.setMediaController(mediaController);
        player.requestFocus();
        player.setVideoPath(taskExt.getVedioLink());
        player.start();
        playerProgress.setVisibility(View.VISIBLE);
        // Polls isPlaying every 10 ms on a worker thread until playback begins, or until the
        // screen is destroyed (a link that never plays, or a screen left first). The progress bar
        // is hidden through the handler, because views may only be changed on the thread that owns
        // them.
        new Thread(new Runnable() {
            @Override
            public void run() {

                while (!isDestroyed()) {
                    if (player.isPlaying()) {
                        handler.sendEmptyMessage(1);
                        break;
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 评论
     */
    @OnClick(R.id.iv_task_comment)
    private void onCommentClick(View view) {
        // Copy errors are caught and printed, so the comment screen still opens with whatever
        // fields were copied, under request code 204. Guests go to login.
        if (userInfo != null && userInfo.isLogin()) {
            Task task = new Task();
            try {
                BeanUtils.copyProperties(taskExt, task);
                task.setId(taskExt.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            jump2Page(CommentActivity.class, task, 204);
        } else {
            // 游客
            jump2Page(LoginActivity.class);
        }
    }

    /**
     * 喜欢（收藏）
     *
     * @param view
     */
    @OnClick(R.id.iv_task_like)
    private void onCollectClick(View view) {
        if (userInfo != null && userInfo.isLogin()) {
            // "1" sends a remove and "0" sends an add, both with object type "3"; any other value,
            // such as null, does nothing. The icon and flag change only later, in
            // processCallBackResult.
            if ("1".equals(taskExt.getIsCollected())) {// 已收藏
                callInvokeFunctionByRemove("3", taskExt.getId(), view, userInfo);
            } else if ("0".equals(taskExt.getIsCollected())) {
                callInvokeFunctionByAdd("3", taskExt.getId() + "", "", view, userInfo);
            }
        } else {// 游客
            jump2Page(LoginActivity.class);
        }
    }


    /**
     * 分享
     */
    @OnClick(R.id.iv_task_share)
    private void onShareClick(View view) {
        // Scrolls to the top before the share flow starts. The flow itself runs only when
        // ImageUtil.isRecentAction(2000) returns false.
        scrollView.fullScroll(View.FOCUS_UP);
        if (!ImageUtil.isRecentAction(2000)) {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

            // Request code 105 ties a later grant to onPermissionsGranted, which then opens the
            // same dialog.
            if (EasyPermissions.hasPermissions(this, perms)) {
                // Already have permission, do the thing
                showShareDialog();
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(this, "需要SD读写权限,保存分享时的图片", 105, perms);
            }
        }
    }

    /**
     * 点击头像
     */
    @OnClick(R.id.iv_task_avatar)
    private void onPublisherClick(View view) {
        if (!isLogin()) {
            jump2Page(LoginActivity.class);
        } else {
            // This local UserInfo hides the inherited field and carries only the publisher's id
            // and type to the profile screen.
            UserInfo userInfo = new UserInfo();
            userInfo.setId(taskExt.getPublisherId());
            userInfo.setUserType(taskExt.getPublisherType());
            jump2Page(PersonalCenterActivity.class, userInfo);
        }

    }

    /**
     * 分享弹框
     */
    private void showShareDialog() {
        // Builds a Share of type "1" from the task's title, id and first image, if there is one,
        // plus the URL from buildShareUrl.
        shareInfo = new Share();
        shareInfo.setType("1");
        shareInfo.setShareType("1");
        String shareContent = buildShareContent();
        String url = buildShareUrl();
        shareInfo.setTitle(taskExt.getTitle());// 绑定默认标题
        shareInfo.setContent(shareContent);// 绑定默认内容
        shareInfo.setId(taskExt.getId() + "");// 绑定任务id
        List<String> imgUrls = taskExt.getImgUrls();
        if (imgUrls != null && imgUrls.size() > 0) {
            shareInfo.setImgSrc(imgUrls.get(0));// 绑定默认图片地址
        }
        shareInfo.setUrl(url);// 绑定网址
        Double feePrice = taskExt.getShareLeavePrice();// 分享剩余金额
        // The fuller share_dialog layout is used only for user type "1" when more than 0.5 is left
        // in the share pool. For example, a pool of 0.5 gets the friend layout and 0.51 gets the
        // full one.
        if (userInfo != null && "1".equals(userInfo.getUserType()) && feePrice != null && feePrice > 0.5) {
            select = new ShareDialog(this, shareClickListener, shareInfo, R.layout.share_dialog);
        } else {
            select = new ShareDialog(this, shareClickListener, shareInfo, R.layout.friend_share_dialog);
        }

        // Dims the window behind the popup. The poponDismissListener set below runs when the
        // dialog closes.
        backgroundAlpha(0.5f);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        select.setOnDismissListener(new poponDismissListener());
        select.showAtLocation((View) findViewById(R.id.op_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 生成分享网页
     *
     * @return
     */
    private String buildShareUrl() {
        // A null or empty task id or user id becomes "" before both go to
        // ImageUtil.buildArticleShareUrl. userInfo itself must be non-null here.
        String id = taskExt.getId();
        if (StringUtils2.isEmpty(id)) {
            id = "";
        }
        String userId = userInfo.getId();
        if (StringUtils2.isEmpty(userId)) {
            userId = "";
        }
        String url = ImageUtil.buildArticleShareUrl(id, userId);
        return url;
    }

    private String buildShareContent() {
        String rewardType = null;
        if (taskExt != null) {
            rewardType = taskExt.getRewardType();
        }
        if (TextUtils.isEmpty(rewardType)) {
            rewardType = "2";
        }
        String prize = "";
        if ("1".equals(rewardType) || "2".equals(rewardType)) {
            prize = taskExt.getAllPrice() + "元";
        } else {
            prize = (taskExt.getAllPrice() == null ? 0 : taskExt.getAllPrice().intValue()) + "积分";
        }
        // The returned text is just the task title.
        String content = taskExt.getTitle();
        return content;
    }

    /**
     * 处理添加分享回调
     *
     * @param result
     */
    @Override
    protected void processAddShareReusltCallBack(AsopShare result) {
        // Raises the shown share count by one, read back from the label's own text: "分享 7" becomes
        // "7", then 8, then "分享 8". Nothing changes for a null result.
        if (result != null) {
            String txt = shareCountView.getText().toString().replace("分享 ", "");
            int stringToInteger = StringUtils2.parseIntOrZero(txt);
            stringToInteger += 1;
            shareCountView.setText("分享 " + stringToInteger);
        }
    }

    /**
     * 执行回调（喜欢/收藏效果）
     *
     * @param view
     * @param fType      对象类型
     * @param fId        对象id
     * @param fAddOn     附加属性1
     * @param fAddOnJson 附加属性2
     * @param type       当前执行动作类型标志
     */

    @Override
    public void processCallBackResult(View view, String fType, String fId, String fAddOn, String fAddOnJson, String type) {
        App app = (App) getApplication();
        // fType "3" matches the calls made in onCollectClick. "add" increases the mark count,
        // shows the pressed icon and sets the flag to "1". "remove" decreases it without going
        // below 0 and resets the flag, so the next tap in onCollectClick takes the opposite
        // action.
        if ("3".equals(fType)) {// 处理任务业务
            int remarkSize = taskExt.getMarkSize();
            if ("add".equals(type)) {
                remarkSize += 1;
                likeButton.setImageResource(R.drawable.ic_task_like_press);
                taskExt.setIsCollected("1");
            } else if ("remove".equals(type)) {
                remarkSize -= 1;
                if (remarkSize < 1) {
                    remarkSize = 0;
                }
                likeButton.setImageResource(R.drawable.ic_task_like);
                taskExt.setIsCollected("0");
            }
            taskExt.setMarkSize(remarkSize);
        } else if ("5".equals(type)) {
        }
    }

    private void setupScrollListener() {
        // Installed from initData on every start, replacing any earlier listener.
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView view, int x, int y, int oldX, int oldY) {
                if (canShowDialog) {
                    // Scrolling up by more than 10 px, or a scroll that started at the top, shows
                    // the bar; scrolling down by more than 20 px hides it. Steps in between change
                    // nothing; for example, 15 px down leaves the bar as it was.
                    if (oldY - y > 10 || oldY == 0) {
                        animateShow(likeButton);
                        animateShow(shareButton);
                        animateShow(commentButton);
                        animateShow(productionView);
                        animateShow(takeButton);
                    } else if (y - oldY > 20) {
                        animateHide(likeButton);
                        animateHide(shareButton);
                        animateHide(commentButton);
                        animateHide(productionView);
                        animateHide(takeButton);
                    }
                }
            }
        });
    }

    /**
     * Moves all five bar views down at once through hideView.
     */
    private void animateFloatingViews() {
        hideView(likeButton);
        hideView(shareButton);
        hideView(commentButton);
        hideView(productionView);
        hideView(takeButton);
    }

    private void hideView(View v) {
        // A 1 ms translation moves the view 120 px down without changing its visibility.
        ObjectAnimator.ofFloat(v, "translationY", 0.0F, 120.0F).setDuration(1L).start();
    }

    final void animateHide(final View targetView) {
        // Slides the view 120 px down over 200 ms, then sets it to GONE at the end so a hidden
        // button cannot be tapped. The animation always starts from 0, so a hide fired mid-show
        // makes the view jump before sliding.
        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(targetView, "translationY", 0.0F, 120.0F);
        hideAnim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                targetView.setVisibility(View.GONE);
            }

        });
        hideAnim.setDuration(200).start();
    }

    final void animateShow(final View targetView) {
        // Sets the view to VISIBLE when the animation starts, so it is drawn while it slides up
        // from 120 to 0 over 200 ms.
        ObjectAnimator showAnim = ObjectAnimator.ofFloat(targetView, "translationY", 120.0F, 0.0F);
        showAnim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                targetView.setVisibility(View.VISIBLE);
            }
        });
        showAnim.setDuration(200).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending progress-bar message, so handleMessage never runs after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            // Code 105 is the storage request made in onShareClick; a grant opens the share
            // dialog, and any other code is ignored.
            case 105:
                showShareDialog();
                break;
            default:
                break;
        }
    }

}
