/*
 * Shows one task's details. onStart reads the task id from the intent, shows any cached copy, then
 * requests the task and its reward records. processHttpResponse routes each reply by its purpose
 * string to a parser that decrypts the payload and fills the views. Fields set while binding, such
 * as task, status, isSubmit and imageUrl, are later read by onClick, which handles executing,
 * collecting, sharing, reporting, copying the link and saving the image. The reward list cycles
 * through its records in a recycler capped at five rows.
 */
package com.ixvivo.activity.detail;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopFeedback;
import com.obsator.cms6.dbtask.exchange.common.AsopShare;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.mine.PersonalCenterActivity;
import com.ixvivo.activity.publish.HtmlLinkTestActivity;
import com.ixvivo.activity.taskExecute.ExecuteTaskActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.ExecuteReward;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecuteReward;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.LogUtils;
import com.ixvivo.util.SpaceItemDecoration;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.ixvivo.view.AtuoRecyclerView;
import com.ixvivo.view.CircleImageView;
import com.ixvivo.view.ObservableScrollView;
import com.ixvivo.view.ScrollSpeedLinearLayoutManger;
import com.ixvivo.view.ShareDialog;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 任务详情界面
 */
public class TaskDetailActivity extends HttpActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private static final String TAG = "TaskDetailActivity";

    /**
     * 加载网络任务标识
     */
    private static final String LOAD_TASK_ACTION = "loadTaskFromNetwork";

    /**
     * Purpose tag that processHttpResponse routes to parseWebLinkResponse.
     */
    private static final String WEB_LINK_CLICK_ACTION = "weblinkclick";


    /**
     * 滚动视图
     */
    @ViewInject(R.id.task_detail_scrollView)
    ObservableScrollView scrollView;

    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * 是否第一次加载
     */
    private boolean firstLoad = true;

    /**
     * Purpose tag for the report request sent by sendFeedback; processHttpResponse routes its
     * reply to parseReportResponse.
     */
    private static final String FEEDBACK_ACTION = "SEND_FEED_BACK";

    private LinearLayout rewardLayout;

    /**
     * 奖励记录列表
     */
    AtuoRecyclerView rewardRecycler;

    /**
     * 标题
     */
    private TextView headText;

    /**
     * 奖励金额
     */
    private TextView tagText;

    /**
     * 头像
     */
    private CircleImageView avatarView;

    /**
     * 昵称
     */
    private TextView usernameText;

    /**
     * 任务类型图标
     */
    private ImageView labelImage;

    /**
     * Small variant of the task type icon; bindTaskInfo sets it together with labelImage.
     */
    private ImageView labelSmallImage;

    /**
     * 蓝v
     */
    private ImageView vipImage;

    /**
     * 任务截至时间
     */
    private TextView timeText;

    /**
     * 任务内容
     */
    TextView contentText;

    /**
     * 图片列表
     */
    private LinearLayout imageLayout;

    /**
     * 剩余次数或结束状态
     */
    private TextView wayText;

    /**
     * Horizontal thumbnail list inside imageLayout, filled by initImageList.
     */
    private RecyclerView imageRecycler;

    /**
     * 图片数据
     */
    private List<String> imgUrls;
    /**
     * Full-size image urls matched by index with imgUrls. The image row is shown only when both
     * lists have the same size.
     */
    private List<String> titleImgUrls;
    /**
     * 完成按钮
     */
    private TextView submitButton;

    /**
     * 是否已提交
     */
    private String isSubmit;

    /**
     * Report built by report and serialized to JSON by sendFeedback; sendFeedback sends nothing
     * while it is null.
     */
    AsopFeedback feedback;

    /**
     * 当前任务
     */
    AsopTaskExt task;
    /**
     * 分享的对象
     */
    Share share;


    /**
     * 任务ID
     */
    private String taskId;

    /**
     * 收藏、分享、举报的对话框
     */
    private BottomSheetDialog shareDialog;
    /**
     * Collect label of the most recently built bottom sheet. processCallBackResult switches its
     * text after an add or remove result.
     */
    private TextView likeText;
    /**
     * Feedback type used when the task is reported from the bottom sheet.
     */
    private static final String REPORT_TASK = "1";

    private static final int REQUEST_CODE_STORAGE_WRITE = 101;

    /**
     * 保存图片
     */
    private static final int REQUEST_CODE_SAVE_IMAGE = 102;

    /**
     * 网页链接
     */
    private LinearLayout webLinkLayout;

    /**
     * Shows the task's html link when showWebLink makes the link row visible.
     */
    private TextView webLinkText;

    /**
     * 已奖励人数
     */
    private TextView payNumText;

    /**
     * 图片
     */
    private ImageView taskImage;

    /**
     * Action label under the link or image. onClick compares its text to choose between saving the
     * image and copying the link.
     */
    private TextView imageDesText;

    /**
     * Image url that showWebLink takes from the task description; downloadImage loads and saves
     * it.
     */
    private String imageUrl;

    /**
     * Task status from the last bound task. Values "4" and "5" count as ended in both bindTaskInfo
     * and onClick.
     */
    private String status;

    /**
     * Set once a cached copy has been shown and never reset. While true, requests skip the loading
     * dialog and showTask does not rewrite the cache.
     */
    private boolean fromCache = false;

    Handler handler = new Handler();

    /**
     * 分享弹窗的点击事件
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        // Handed to ShareDialog in share; it closes the popup held in select and does nothing
        // before any popup exists.
        @Override
        public void onClick(View v) {
            if (select != null) {
                select.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        int color = ContextCompat.getColor(getApplication(), R.color.status_bar_color);
        StatusBarUtil.setColor(this, color, 30);
        ViewUtils.inject(this);
        initViews(this);
        // firstLoad controls both caching in showTask and the spacing passed to the decoration in
        // initImageList.
        firstLoad = true;
    }

    /**
     * Loading runs on every start, so coming back from another screen reloads the task and its
     * rewards.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }

    /**
     * context is this activity. The header title and buttons are set up here, and the header
     * buttons, avatar, link row, task image, action label and submit button all report to onClick.
     */
    private void initViews(TaskDetailActivity context) {
        mTvMiddle = context.findViewById(R.id.tv_base_middle);
        mIvLeft = context.findViewById(R.id.iv_base_left);
        mIvRight = context.findViewById(R.id.iv_base_right_ext);
        // The right header button opens the collect, share and report sheet.
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setOnClickListener(this);
        mIvLeft.setOnClickListener(this);
        mTvMiddle.setText("任务详情");

        refreshLayout = context.findViewById(R.id.srl);
        headText = context.findViewById(R.id.tv_mission_head);
        tagText = context.findViewById(R.id.tv_mission_tag);
        wayText = context.findViewById(R.id.tv_mission_way);
        avatarView = context.findViewById(R.id.id_user_avatar);
        avatarView.setOnClickListener(this);
        usernameText = context.findViewById(R.id.tv_mission_username);
        labelImage = context.findViewById(R.id.iv_task_label);
        labelSmallImage = context.findViewById(R.id.iv_task_label_little);
        vipImage = context.findViewById(R.id.blueVip);
        timeText = context.findViewById(R.id.tv_task_time);
        contentText = context.findViewById(R.id.tv_task_content);
        imageLayout = context.findViewById(R.id.ll_rv_image);
        imageRecycler = context.findViewById(R.id.rv_task_image);
        rewardRecycler = context.findViewById(R.id.rv);
        webLinkLayout = context.findViewById(R.id.ll_pt_web_link);
        webLinkLayout.setOnClickListener(this);
        webLinkText = context.findViewById(R.id.tv_pt_web_link);
        taskImage = context.findViewById(R.id.iv_task_image);
        taskImage.setOnClickListener(this);
        imageDesText = context.findViewById(R.id.tv_image_web_des);

        imageDesText.setOnClickListener(this);
        payNumText = context.findViewById(R.id.tv_pay_num);
        rewardLayout = context.findViewById(R.id.ll_task_reward);
        submitButton = context.findViewById(R.id.tv_submit_task);
        submitButton.setOnClickListener(this);

    }

    /**
     * Without a "taskid" extra the screen closes at once. Otherwise the cached task is shown
     * first, so content appears before the network replies.
     */
    private void initData() {
        taskId = getIntent().getStringExtra("taskid");
        if (taskId == null) {
            finish();
            return;
        }
        initRefresh();
        // Must run before the two requests: it sets fromCache, which decides whether they show the
        // loading dialog.
        loadCachedTask();
        requestTask();
        requestTaskReward();
    }

    /**
     * 初始化刷新组件
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        // The spinner scales in and travels from 20 px above the top down to 100 px.
        refreshLayout.setProgressViewOffset(true, -20, 100);
        refreshLayout.setColorSchemeResources(R.color.main_yellow);
    }

    /**
     * 加载缓存里面的任务
     */
    private void loadCachedTask() {
        // The cache key is the prefix plus the task id; for example, id 42 gives
        // "task_detail_distribute_cache42". An empty entry shows the loading dialog instead.
        String cacheJson = mACache.getAsString("task_detail_distribute_cache" + taskId);
        if (!TextUtils.isEmpty(cacheJson)) {
            fromCache = true;
            showTask(cacheJson);
        } else {
            showDialog();
        }
    }

    private void requestTask() {
        // Calls the "load" method on the task path with this task id and login required. The reply
        // arrives in processHttpResponse under LOAD_TASK_ACTION.
        HttpRequestBean taskRequestBean = new HttpRequestBean();
        taskRequestBean.setHttpUrl(ApiConfig.TASK_PATH);
        taskRequestBean.setMethod("load");
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        taskRequestBean.setParamMap(params);
        taskRequestBean.setLogin(true);
        httpRequest(taskRequestBean, LOAD_TASK_ACTION);
        if (!fromCache) {
            showDialog();
        }
    }

    private void requestTaskReward() {
        // Reward record request. Its purpose string also serves as the cache key prefix in
        // parseRewardResponse.
        HttpRequestBean taskRequestBean = new HttpRequestBean();
        taskRequestBean.setHttpUrl(ApiConfig.WEB2_EXECUTE_REWARD_URL);
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        taskRequestBean.setParamMap(params);
        taskRequestBean.setLogin(true);
        httpRequest(taskRequestBean, "web2Task/findTaskExecuteReward");
        if (!fromCache) {
            showDialog();
        }
    }

    @Override
    protected void processHttpResponse(String states, String purpose) {
        // Each reply hides the dialog and stops the refresh spinner before the parser for its
        // purpose runs. Unknown purposes are ignored.
        super.processHttpResponse(states, purpose);

        dismissDialog();
        refreshLayout.setRefreshing(false);
        if (purpose.equals(LOAD_TASK_ACTION)) {
            parseTaskResponse(states);
        } else if (purpose.equals(WEB_LINK_CLICK_ACTION)) {
            parseWebLinkResponse(states);
        } else if (purpose.equals("web2Task/findTaskExecuteReward")) {
            parseRewardResponse(states);
        } else if (purpose.equals(FEEDBACK_ACTION)) {
            parseReportResponse(states);
        }
    }

    /**
     * 解析任务奖励记录
     */
    private void parseRewardResponse(String states) {
        // The reward reply uses "errorCode" and "data" keys, unlike the task reply's "error" and
        // "content". Any exception from parsing or decrypting is caught here and leaves the views
        // unchanged.
        try {
            Map head = (Map) JSON.parseObject(states);
            String error = null;
            if (head.containsKey("errorCode") && (head.get("errorCode") != null)) {
                error = head.get("errorCode").toString();
            } else {
                error = "";
            }

            if (!StringUtils2.isEmpty(error) && ("0").equals(error)) {

                // The raw reply is cached for three days, 3*24*60*60 = 259200 seconds, under the
                // purpose string plus the task id.
                mACache.put("web2Task/findTaskExecuteReward" + taskId, states, 3 * 24 * 60 * 60);

                String content = "";
                if (head.containsKey("data") && (head.get("data") != null)) {
                    content = head.get("data").toString();
                } else {
                    content = "";
                }
                if (!StringUtils2.isEmpty(content)) {
                    // The data is encrypted, so it is decrypted before being mapped to
                    // TaskExecuteReward.
                    TaskExecuteReward task = JSON.parseObject(CryptUtils.decrypt(content), TaskExecuteReward.class);
                    if (task != null) {
                        showRewards(task);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private void showRewards(TaskExecuteReward executeReward) {
        int rewardCounts = executeReward.getRewardCounts();
        // A negative count is shown as 0.
        payNumText.setText("已奖励" + (rewardCounts >= 0 ? rewardCounts : 0) + "人");
        List<ExecuteReward> executeRewards = executeReward.getExecuteRewards();
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_task_execute_reward, null, false);
        // measure(0, 0) measures with UNSPECIFIED on both axes, so the detached row reports its
        // natural height.
        itemView.measure(0, 0);
        int itemHeight = itemView.getMeasuredHeight();
        ViewGroup.LayoutParams params = rewardRecycler.getLayoutParams();
        int size = executeRewards != null ? executeRewards.size() : 0;
        // The list height is row height times record count, capped at five rows. With 60 px rows,
        // 3 records give 180 px and 8 records give 300 px.
        if (size > 5) {
            params.height = 5 * itemHeight;
        } else {
            if (size >= 0) {
                params.height = size * itemHeight;
            }
        }

        if (executeRewards != null) {
            // The adapter reports Integer.MAX_VALUE items and wraps positions, so the short list
            // can keep scrolling through the records.
            RewardAdapter rewardAdapter = new RewardAdapter(this, executeRewards);
            ScrollSpeedLinearLayoutManger linearLayoutManger = new ScrollSpeedLinearLayoutManger(this);
            linearLayoutManger.setSpeedSlow();
            linearLayoutManger.setOrientation(LinearLayoutManager.VERTICAL);
            rewardRecycler.setLayoutManager(linearLayoutManger);
            rewardRecycler.setAdapter(rewardAdapter);
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // 这回进来 就可以拿到view的宽高了
                }
            });
        }

    }

    private void parseWebLinkResponse(String states) {

        // Like the other parsers, it treats only an "error" value of "0" as success.
        Map head = (Map) JSON.parseObject(states);
        String error = null;
        if (head.containsKey("error")) {
            error = head.get("error").toString();
        } else {
            error = "";
        }

        if (!StringUtils2.isEmpty(error) && ("0").equals(error)) {

        }
    }

    @Override
    protected void processOnFailure(String purpose) {
        // Each failed request, whatever its purpose, hides the dialog, stops the spinner and shows
        // a network error toast.
        super.processOnFailure(purpose);
        dismissDialog();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShort(getApplicationContext(), "网络错误");
        if (purpose.equals(LOAD_TASK_ACTION)) {

        } else if (purpose.equals(WEB_LINK_CLICK_ACTION)) {

        } else if (purpose.equals("web2Task/findTaskExecuteReward")) {

        }
    }

    private void parseTaskResponse(String states) {
        // Content is decrypted and shown only when "error" is "0"; otherwise the screen keeps what
        // it already shows, such as the cached copy.
        Map head = (Map) JSON.parseObject(states);
        String error = null;
        if (head.containsKey("error")) {
            error = head.get("error").toString();
        } else {
            error = "";
        }
        if (!StringUtils2.isEmpty(error) && ("0").equals(error)) {
            String content = "";
            if (head.containsKey("content")) {
                content = head.get("content").toString();
            } else {
                content = "";
            }
            if (!StringUtils2.isEmpty(content)) {
                setCryptPassword();//设置解密
                showTask(CryptUtils.decrypt(content));
            }
        }
    }

    /**
     * 展示任务
     *
     * @param jsonString
     */
    private void showTask(String jsonString) {
        // Null or empty input is normalized to "" before caching and parsing.
        if (TextUtils.isEmpty(jsonString)) {
            jsonString = "";
        }
        // Only the first network copy is cached, for seven days (604800 seconds). A screen that
        // started from cache never rewrites it, and once initImageList has cleared firstLoad,
        // refreshes do not rewrite it either.
        if (firstLoad && !fromCache) {
            mACache.put("task_detail_distribute_cache" + taskId, jsonString, 7 * 24 * 60 * 60);
        }
        // The parsed task replaces the field that onClick, share and processCallBackResult read
        // later.
        task = JSON.parseObject(jsonString, AsopTaskExt.class);
        // 展示内容
        showTaskContent(task);
        bindTaskInfo(task, this);
    }

    /**
     * 展示任务内容
     *
     * @param task
     */
    private void showTaskContent(AsopTaskExt task) {
        String detail = task.getDetail();
        // A missing detail is shown as empty text.
        if (StringUtils2.isEmpty(detail)) {
            detail = "";
        }
        contentText.setText(detail);
        contentText.setText(detail);
        contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
        titleImgUrls = task.getTitleImgUrls();
        imgUrls = task.getImgUrls();
        // The thumbnail row shows only when both url lists exist, match in size and are non-empty.
        // For example, 3 thumbnails with 3 full urls show the row; 3 with 2 hide it.
        if ((imgUrls != null) && (titleImgUrls != null) && (imgUrls.size() == titleImgUrls.size())) {
            if (imgUrls.size() > 0) {
                imageLayout.setVisibility(View.VISIBLE);
                initImageList(task);
            } else {
                imageLayout.setVisibility(View.GONE);
            }
        } else {
            imageLayout.setVisibility(View.GONE);
        }
        // The link and image area is decided separately, after the text and thumbnails.
        showWebLink(task);
    }

    /**
     * 绑定任务的内容
     *
     * @param task
     */
    private void bindTaskInfo(AsopTaskExt task, TaskDetailActivity context) {
        // Fills the header, badge, reward tag, type icons, remaining count, submit button and end
        // time from task. It also stores status and isSubmit for onClick.
        Double allPrice = task.getAllPrice();
        Double price = task.getPrice();
        String rewardType = task.getRewardType();
        Integer allScore = task.getAllScore();
        // A null or non-positive total becomes 0, so the tag reads 0 instead of a negative amount.
        allPrice = (allPrice == null) || (allPrice <= 0) ? 0 : allPrice;
        allScore = (allScore == null) || (allScore <= 0) ? 0 : allScore;
        // Reward types 1, 2 and 6 show a money total, and 4 and 5 show a points total. Other types
        // leave tagText unchanged here, though task types 2, 5 and 6 overwrite it below.
        if (("1").equals(rewardType) || ("2").equals(rewardType) || "6".equals(rewardType)) {
            context.tagText.setText("总额 ￥" + allPrice + "元");
        } else if (("4").equals(rewardType) || ("5").equals(rewardType)) {
            context.tagText.setText("总额 " + allScore + "积分");
        }
        String publisherType = task.getPublisherType();
        // A missing publisher type counts as "3", which gets the blue badge. Types "1" and "2" get
        // the yellow badge, and other values leave the badge unchanged.
        publisherType = TextUtils.isEmpty(publisherType) ? "3" : publisherType;
        switch (publisherType) {
            case "3":
                context.vipImage.setImageResource(R.drawable.ic_blue_vip);
                break;
            case "2":
            case "1":
                context.vipImage.setImageResource(R.drawable.ic_yellow_vip);
                break;
        }

        String title = task.getTitle();
        title = TextUtils.isEmpty(title) ? "" : title;
        context.headText.setText(title);
        String publisher = task.getPublisher();
        publisher = TextUtils.isEmpty(publisher) ? "" : publisher;
        context.usernameText.setText(publisher);
        String avatarUrl = task.getPublisherAvatar();
        if (StringUtils2.isNotEmpty(avatarUrl)) {
            bitmapUtils.display(context.avatarView, avatarUrl);
        }
        Double price_base_cost = task.getShareBaseNumber();
        // A null or negative base price becomes 0; negative remaining counts are clamped to 0 the
        // same way below.
        price_base_cost = (price_base_cost == null) || (price_base_cost < 0) ? 0 : price_base_cost;
        Integer leaveDistributeCounts = task.getLeaveDistributeCounts();
        leaveDistributeCounts = leaveDistributeCounts == null || leaveDistributeCounts < 0 ? 0 : leaveDistributeCounts;
        Integer leaveCouldSubmitCounts = task.getLeaveCouldSubmitCounts();
        leaveCouldSubmitCounts = leaveCouldSubmitCounts == null || leaveCouldSubmitCounts < 0 ? 0 : leaveCouldSubmitCounts;
        status = task.getStatus();
        String taskType = task.getType();
        // A missing task type is treated as "2".
        taskType = TextUtils.isEmpty(taskType) ? "2" : taskType;
        isSubmit = task.getIsSubmit();
        isSubmit = TextUtils.isEmpty(isSubmit) ? "" : isSubmit;
        context.wayText.setVisibility(View.VISIBLE);
        // Case "2" has no break, so type 2 also runs case "5". Its icons and wayText from the
        // first branch are replaced by the case-5 values, and both types show the submit button
        // and the per-submit price.
        switch (taskType) {
            case "2":
                context.labelImage.setImageResource(R.drawable.ic_home_others);
                context.labelSmallImage.setImageResource(R.drawable.ic_home_others_little);
                if (("4".equals(status)) || ("5".equals(status))) {
                    context.wayText.setText("已结束");
                    context.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
                }
                // 类型2继续执行下面的提交按钮设置
            case "5":
                // The button turns grey when the task was already submitted, has ended (status 4
                // or 5) or has no submits left. Each later check overrides the yellow set before
                // it.
                submitButton.setVisibility(View.VISIBLE);
                if ("1".equals(isSubmit)) {
                    submitButton.setBackgroundColor(getResources().getColor(R.color.province_line_border));
                } else {
                    submitButton.setBackgroundColor(getResources().getColor(R.color.main_yellow));
                }
                if (("4".equals(status)) || ("5".equals(status))) {
                    submitButton.setBackgroundColor(getResources().getColor(R.color.province_line_border));
                }
                if (leaveCouldSubmitCounts.intValue() <= 0) {
                    submitButton.setBackgroundResource(R.color.province_line_border);
                }
                context.labelImage.setImageResource(R.drawable.ic_home_distrobute);
                context.labelSmallImage.setImageResource(R.drawable.ic_home_distrobute_litte);
                // Shows the per-submit price; for example, a base of 0.5 shows "每次¥0.5".
                context.tagText.setText("每次¥" + price_base_cost);
                if (("4".equals(status)) || ("5".equals(status))) {
                    context.wayText.setText("已结束");
                    context.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
                } else {
                    context.wayText.setText("剩余" + leaveCouldSubmitCounts + "次");
                    context.wayText.setTextColor(getResources().getColor(R.color.task_money_color));
                }
                break;
            // Type 6 shows remaining distributions rather than remaining submits.
            case "6":
                context.labelImage.setImageResource(R.drawable.ic_home_distrobute);
                context.labelSmallImage.setImageResource(R.drawable.ic_home_distrobute_litte);
                context.tagText.setText("每次点击¥" + price_base_cost);
                if (("4".equals(status)) || ("5".equals(status))) {
                    context.wayText.setText("已结束");
                    context.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
                } else {
                    context.wayText.setText("剩余" + leaveDistributeCounts + "次");
                    context.wayText.setTextColor(getResources().getColor(R.color.task_money_color));
                }
                break;
            case "7":
                context.labelImage.setImageResource(R.drawable.ic_home_interact);
                context.labelSmallImage.setImageResource(R.drawable.ic_home_interact_little);
                if (("4".equals(status)) || ("5".equals(status))) {
                    context.wayText.setText("已结束");
                    context.wayText.setTextColor(getResources().getColor(R.color.main_home_view));
                }
                break;
            // Types 8 and 9 only change the icons, so wayText keeps its earlier text.
            case "8":
                context.labelImage.setImageResource(R.drawable.ic_home_distrobute);
                context.labelSmallImage.setImageResource(R.drawable.ic_home_distrobute_litte);
                break;
            case "9":
                context.labelImage.setImageResource(R.drawable.ic_home_interact);
                context.labelSmallImage.setImageResource(R.drawable.ic_home_interact_little);
                break;
            default:
                context.labelImage.setImageResource(R.drawable.ic_home_others);
                context.labelSmallImage.setImageResource(R.drawable.ic_home_others_little);
                break;
        }

        String endTime = task.getEndTime();
        endTime = TextUtils.isEmpty(endTime) ? "" : endTime;
        endTime = DateUtil.toDashedDateTime(endTime);
        // An empty end time is passed to DateUtil as "".
        timeText.setText("截止时间：" + endTime);
    }

    private void showWebLink(AsopTaskExt task) {
        // The description image wins over the link. When a description url is set, the link row
        // hides and the label becomes "保存至相册". Otherwise the link row shows and the image hides,
        // even if the link is empty.
        String htmlLink = task.getHtmlLink();
        if (!TextUtils.isEmpty(htmlLink)) {
            webLinkLayout.setVisibility(View.VISIBLE);
            webLinkText.setText(htmlLink);
            imageDesText.setText("复制分发链接");
        } else {
            webLinkLayout.setVisibility(View.GONE);
            taskImage.setVisibility(View.VISIBLE);
        }
        imageUrl = task.getDescription();
        if (!TextUtils.isEmpty(imageUrl)) {
            webLinkLayout.setVisibility(View.GONE);
            taskImage.setVisibility(View.VISIBLE);
            bitmapUtils.display(taskImage, imageUrl);
            imageDesText.setText("保存至相册");
        } else {
            webLinkLayout.setVisibility(View.VISIBLE);
            taskImage.setVisibility(View.GONE);
        }
    }

    private ImageAdapter imageAdapter;

    /**
     * 图片列表设置
     */
    private void initImageList(AsopTask task) {

        LogUtils.log(TAG, "mListimage:" + imgUrls);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecycler.setLayoutManager(layoutManager);
        imageRecycler.setItemAnimator(new DefaultItemAnimator());
        imageAdapter = new ImageAdapter();
        // A new spacing decoration is added on every call. 14 is passed on the first call only and
        // 0 afterwards; this call also clears firstLoad.
        if (firstLoad) {
            imageRecycler.addItemDecoration(new SpaceItemDecoration(this, imageAdapter, 14));

            firstLoad = false;
        } else {
            imageRecycler.addItemDecoration(new SpaceItemDecoration(this, imageAdapter, 0));
        }
        imageRecycler.setAdapter(imageAdapter);
    }

    /**
     * 加载图片适配器
     */
    class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(TaskDetailActivity.this, R.layout.layout_imageview, null);
            ImageViewHolder imageViewHolder = new ImageViewHolder(view);
            return imageViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Reads the activity's imgUrls and titleImgUrls at bind time, so both lists must stay
            // the same size while the adapter is attached.
            String url = imgUrls.get(position);
            ((ImageViewHolder) holder).smallImage.setVisibility(View.VISIBLE);
            ((ImageViewHolder) holder).image.setVisibility(View.GONE);
            if (url != null) {
                bitmapUtils.display(((ImageViewHolder) holder).smallImage, url);
            }
            // A tap opens the full-screen viewer with the url at the same index in titleImgUrls.
            // The listener is only attached when that url is non-empty.
            if (!TextUtils.isEmpty(titleImgUrls.get(position))) {
                ((ImageViewHolder) holder).smallImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TaskDetailActivity.this, ShowPerfectlyImgActivity.class);
                        intent.putExtra("taskExecuteImgSrcs", titleImgUrls.get(position));
                        startActivity(intent);
                        TaskDetailActivity.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return imgUrls.size();
        }

        /**
         * The row layout has a small and a large image; this adapter only shows the small one.
         */
        class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView smallImage, image;

            ImageViewHolder(View itemView) {
                super(itemView);
                smallImage = itemView.findViewById(R.id.iv_task_item_small);
                image = itemView.findViewById(R.id.iv_task_item);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns both requests. When a cached copy was shown, fromCache keeps the
        // loading dialog hidden.
        requestTask();
        requestTaskReward();
    }

    /**
     * 响应点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // One handler serves the header, the body views and the bottom sheet rows that
        // showLikeShareDialog wires here. The body cases read task, so they depend on showTask
        // having run.
        switch (v.getId()) {
            case R.id.ll_pt_web_link:
                String htmlLink = task.getHtmlLink();
                if (!TextUtils.isEmpty(htmlLink)) {
                    Intent intent = new Intent(this, HtmlLinkTestActivity.class);
                    intent.putExtra("intentTranslateObject", htmlLink);
                    intent.putExtra("task_detail_link", "网页链接");
                    startActivity(intent);
                    TaskDetailActivity.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                }
                break;
            case R.id.iv_base_left:
                finish();
                break;
            case R.id.tv_submit_task:
                // An ended status takes priority over the submitted and quota checks.
                if (("4".equals(status)) || ("5".equals(status))) {
                    ToastUtil.showShort(this, "任务已经结束");
                    break;
                }
                if ("1".equals(isSubmit)) {
                    ToastUtil.showShort(getApplicationContext(), "任务已经执行过了");
                } else {
                    // Reads the count from task rather than the clamped local in bindTaskInfo. A
                    // null or zero count shows the full-quota toast.
                    Integer leaveCouldSubmitCounts = task.getLeaveCouldSubmitCounts();
                    if (leaveCouldSubmitCounts != null && leaveCouldSubmitCounts > 0) {
                        executeTask();
                    } else {
                        ToastUtil.showShort(this, "任务名额已满");
                    }

                }
                break;
            case R.id.id_user_avatar:
                UserInfo publisherInfo = new UserInfo();
                publisherInfo.setId(task.getPublisherId());
                publisherInfo.setUserType(task.getPublisherType());
                jump2Page(PersonalCenterActivity.class, publisherInfo);
                break;
            case R.id.iv_task_image:
                Intent intent = new Intent(this, ShowPerfectlyImgActivity.class);
                intent.putExtra("taskExecuteImgSrcs", task.getDescription());
                startActivity(intent);
                TaskDetailActivity.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.tv_image_web_des:
                String link = task.getHtmlLink();
                // The label text set by showWebLink chooses the action: save the image or copy the
                // link.
                if (TextUtils.equals(imageDesText.getText().toString(), "保存至相册")) {
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // Without storage permission, EasyPermissions asks with
                    // REQUEST_CODE_SAVE_IMAGE, and onPermissionsGranted resumes the save.
                    if (EasyPermissions.hasPermissions(this, perms)) {
                        downloadImage(taskImage);
                    } else {
                        EasyPermissions.requestPermissions(this, "保存图片，需要SD卡的读写权限",
                                REQUEST_CODE_SAVE_IMAGE, perms);
                    }
                } else {
                    // For type 6, the copied text is a share-page address carrying the task id,
                    // the user id when logged in, and the original link encoded with Uri.encode.
                    // Other types copy the link unchanged.
                    if (TextUtils.equals("6", task.getType())) {
                        if (isLogin()) {
                            String id = userInfo.getId();
                            link = "http://www.share-link.example/s.html?t=" + task.getId() + "&u=" + id
                                    + "&url=" + Uri.encode(link);
                        } else {
                            link = "http://www.share-link.example/s.html?t=" + task.getId()
                                    + "&url=" + Uri.encode(link);
                        }

                    }
                    ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    myClipboard.setText(link);
                    ToastUtil.showShort(this, "网页链接已复制");
                }

                break;
            case R.id.iv_base_right_ext:
                showLikeShareDialog();
                break;
            case R.id.tv_dialog_cancel:
                shareDialog.dismiss();
                break;
            case R.id.tv_like:
                shareDialog.dismiss();
                // Collecting needs login. A collect state of "1" removes and "0" adds, with "3" as
                // the object type; any other state does nothing. The result arrives in
                // processCallBackResult.
                if ((userInfo == null) || !userInfo.isLogin()) {
                    jump2Page(LoginActivity.class);
                } else {
                    if ("1".equals(task.getIsCollected())) {
                        callInvokeFunctionByRemove("3", task.getId(), v, userInfo);
                    } else if ("0".equals(task.getIsCollected())) {
                        callInvokeFunctionByAdd("3", task.getId() + "", "", v, userInfo);
                    }
                }
                break;
            case R.id.tv_share:
                share();
                shareDialog.dismiss();
                break;
            case R.id.tv_report:
                // Reports the id from the intent, with REPORT_TASK as the type.
                report(REPORT_TASK, taskId);
                shareDialog.dismiss();
                break;
        }
    }

    /**
     * 显示收藏、分享、举报对话框
     */
    private void showLikeShareDialog() {
        // Builds a new sheet each time, with a label that follows the current collect state; every
        // row reports to onClick. Nothing opens before a task has been loaded.
        if (task == null) {
            return;
        }
        shareDialog = new BottomSheetDialog(this);
        View contanerView = getLayoutInflater().inflate(R.layout.dialog_like_share, null);
        likeText = contanerView.findViewById(R.id.tv_like);
        if ("1".equals(task.getIsCollected())) {
            likeText.setText("取消收藏");
        } else {
            likeText.setText("收藏");
        }
        likeText.setOnClickListener(this);
        contanerView.findViewById(R.id.tv_share).setOnClickListener(this);
        contanerView.findViewById(R.id.tv_report).setOnClickListener(this);
        contanerView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        shareDialog.setContentView(contanerView);
        shareDialog.show();
    }

    /**
     * Result text that saveBitmap writes and downloadImage's callback shows right after.
     */
    String saveMessage = "";

    /**
     * 保存图片到本地
     */
    private void downloadImage(ImageView imageView) {
        // Loads imageUrl into the view through bitmapUtils, then saves the bitmap and shows the
        // result once loading completes.
        bitmapUtils.display(imageView, imageUrl, new DefaultBitmapLoadCallBack<ImageView>() {
            @Override
            public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                saveBitmap(TaskDetailActivity.this, bitmap);
                ToastUtil.showShort(TaskDetailActivity.this, saveMessage);
            }
        });
    }

    public void saveBitmap(Context context, Bitmap bitmap) {
        String root = Environment.getExternalStorageDirectory().getPath();
        // Files go to a folder under external storage root, which is created first if missing.
        String savePath = root + "/ixvivo/";
        File saveDir = new File(savePath);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        // The file name is the current time in milliseconds, so each save gets a new file.
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(saveDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Compressed at quality 100 and then closed. An IOException is caught below and
            // switches the message to the failure text.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            saveMessage = "成功保存到" + savePath + "文件夹下";
        } catch (IOException e) {
            e.printStackTrace();
            saveMessage = "保存失败";
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
    }

    /**
     * 构建任务分享的URL
     *
     * @return
     */
    private String buildShareUrl() {
        // A missing task or user id becomes "" before ImageUtil builds the share URL.
        String taskId = task.getId();
        taskId = StringUtils2.isEmpty(taskId) ? "" : taskId;
        // userInfo is read without a null check, so sharing needs userInfo to be present.
        String userId = userInfo.getId();
        userId = StringUtils2.isEmpty(userId) ? "" : userId;
        return ImageUtil.buildArticleShareUrl(taskId, userId);
    }

    private String buildShareContent() {
        String rewardType = task.getRewardType();
        rewardType = StringUtils2.isEmpty(rewardType) ? "2" : rewardType;
        String rewardValue;
        if (!("1").equals(rewardType) && !("2").equals(rewardType)) {
            rewardValue = (task.getAllPrice() == null ? 0 : task.getAllPrice().intValue()) + "积分";
        } else {
            rewardValue = task.getAllPrice() + "元";
        }
        // The returned content is the task title, which share also uses as its title.
        return task.getTitle();
    }

    @Override
    protected void processAddShareReusltCallBack(AsopShare shareInfo) {

    }

    @Override
    public void processCallBackResult(View view, String objId, String collectId, String num, String markSize, String function) {
        // For object type "3", updates the local mark count and collect state after an add or
        // remove. Add turns 4 into 5. Remove turns 1 into 0 and keeps 0 at 0 through the floor
        // below.
        if (("3").equals(objId)) {
            int mSize = task.getMarkSize();
            if ("add".equals(function)) {
                mSize++;
                likeText.setText("取消收藏");
                ToastUtil.showShort(getApplicationContext(), "收藏成功");
                task.setIsCollected("1");
            } else if ("remove".equals(function)) {
                mSize--;
                mSize = mSize < 1 ? 0 : mSize;
                likeText.setText("收藏");
                ToastUtil.showShort(getApplicationContext(), "取消收藏成功");
                // The updated flag also sets the sheet's label the next time showLikeShareDialog
                // builds it.
                task.setIsCollected("0");
            }
            task.setMarkSize(mSize);
        } else if (("5").equals(function)) {

        }

    }

    private void executeTask() {
        // Needs login. Properties with matching names are copied into a Task, then type, id,
        // display flag and execution mode are set explicitly before the Task is passed to
        // ExecuteTaskActivity.
        if ((userInfo == null) || !userInfo.isLogin()) {
            jump2Page(LoginActivity.class);
        } else {
            Task taskBean = new Task();
            Intent intent = new Intent(this, ExecuteTaskActivity.class);
            BeanUtils.copyProperties(task, taskBean);
            taskBean.setType(task.getType());
            taskBean.setId(task.getId());
            taskBean.setIsDisplay(task.getIsDisplay());
            taskBean.setTaskExecuteMode(task.getTaskExecuteMode());
            intent.putExtra("intentTranslateObject", taskBean);
            startActivity(intent);
            TaskDetailActivity.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    }

    /**
     * 收藏任务
     *
     * @param view
     */
    @OnClick(R.id.tv_collect)
    private void onCollectClick(View view) {
        // Same collect toggle as the sheet's collect row, wired by xUtils through @OnClick.
        if ((userInfo == null) || !userInfo.isLogin()) {
            jump2Page(LoginActivity.class);
        } else {
            if ("1".equals(task.getIsCollected())) {
                callInvokeFunctionByRemove("3", task.getId(), view, userInfo);
            } else if ("0".equals(task.getIsCollected())) {
                callInvokeFunctionByAdd("3", task.getId() + "", "", view, userInfo);
            }
        }
    }

    /**
     * 分享
     *
     * @param v
     */
    @OnClick(R.id.tv_share)
    private void onShareClick(View v) {
        // Scrolls to the top first. share runs only when ImageUtil.isRecentAction(2000 ms) is
        // false; otherwise the tap is ignored.
        scrollView.fullScroll(View.FOCUS_UP);
        if (!ImageUtil.isRecentAction(2 * 1000L)) {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                share();
            } else {
                // Request code 105 resumes share in onPermissionsGranted.
                EasyPermissions.requestPermissions(this, "需要SD读写权限,保存分享时的图片",
                        105, perms);
            }
        }
    }

    /**
     * 分享入口
     */
    private void share() {
        // Builds a Share from the task, using the first image as its picture and buildShareUrl as
        // its url. It then shows ShareDialog at the bottom over a dimmed window, and clickListener
        // dismisses it.
        share = new Share();
        share.setType("1");
        share.setShareType("1");
        String shareContent = buildShareContent();
        share.setTitle(task.getTitle());
        share.setContent(shareContent);
        share.setId(task.getId() + "");
        List<String> shareImages = task.getImgUrls();
        if ((shareImages != null) && (shareImages.size() > 0)) {
            share.setImgSrc(shareImages.get(0));
        }
        String shareUrl = buildShareUrl();
        share.setUrl(shareUrl);
        Double shareLeavePrice = task.getShareLeavePrice();
        select = new ShareDialog(this, clickListener, share, R.layout.friend_share_dialog);
        // Dims the activity to half alpha while the popup is open.
        backgroundAlpha(0.5f);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        select.setOnDismissListener(new poponDismissListener());
        /**
         * 弹窗参数分别为：
         * 1.parent view ，用该view来得到windowTocken
         * 2.主窗口要放置的位置，这里为下方居中
         * 3、4:x,y坐标偏移量
         */
        select.showAtLocation((View) findViewById(R.id.ll_pt_web_link), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 举报
     *
     * @param type
     * @param objId
     */
    public void report(String type, String objId) {
        // A user id is added only when userInfo has one, so reporting does not require login.
        feedback = new AsopFeedback();
        if ((userInfo != null) && !StringUtils2.isEmpty(userInfo.getId())) {
            feedback.setUserId(userInfo.getId());
        }
        feedback.setType(type);
        feedback.setObjId(objId);
        feedback.setContent("举报");
        sendFeedback();
    }

    private void sendFeedback() {
        // Skips when ImageUtil.isRecentAction(2000 ms) holds or when no feedback was built.
        // Otherwise it sends the feedback JSON as "feedBackInfo" to the message path's feedBack
        // method.
        if (ImageUtil.isRecentAction(2 * 1000L)) {
            return;
        }
        if (feedback == null) {
            return;
        }
        String toJsonStr = JSON.toJSONString(feedback);
        HttpRequestBean feedbackRequest = new HttpRequestBean();
        feedbackRequest.setMethod("feedBack");
        feedbackRequest.setHttpUrl(ApiConfig.MSG_PATH);
        feedbackRequest.setCondition(toJsonStr);
        feedbackRequest.setConditionName("feedBackInfo");
        httpRequest(feedbackRequest, FEEDBACK_ACTION);
    }


    private void parseReportResponse(String states) {
        Map head = (Map) JSON.parseObject(states);
        String error = null;
        if (head.containsKey("error")) {
            error = head.get("error").toString();
        } else {
            error = "";
        }

        if (!StringUtils2.isEmpty(error) && ("0").equals(error)) {
            dismissDialog();
            toastForTip("举报成功！");
        } else {
            // Error 1000 triggers autoLoginForCheckSession with empty params. Any other code,
            // including non-numeric ones that parse to 0, just hides the dialog.
            if (1000 == StringUtils2.parseIntOrZero(error)) {
                autoLoginForCheckSession(new HashMap<String, Object>());
            } else {
                dismissDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 105 is the share request; REQUEST_CODE_SAVE_IMAGE saves the task image.
        switch (requestCode) {
            case 105:
                share();
                break;
            case REQUEST_CODE_SAVE_IMAGE:
                downloadImage(taskImage);
                break;
        }
    }

    /**
     * Reward row holder. Butter Knife binds its four text views through the generated binding
     * class.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_pd_username)
        TextView mTvUserName;
        @BindView(R.id.tv_pd_usersex)
        TextView tvPdUsersex;
        @BindView(R.id.tv_pd_university)
        TextView mTvUniversity;
        @BindView(R.id.tv_pd_time)
        TextView mTvTime;


        public BaseViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * 活动详情中奖励滚动
     */
    public class RewardAdapter extends RecyclerView.Adapter {


        private final Context context;
        /**
         * Reward records shown cyclically. The list is held directly, so later changes to the same
         * list show on the next bind.
         */
        private final List<ExecuteReward> rewards;


        public RewardAdapter(Context context, List<ExecuteReward> rewards) {

            this.context = context;
            this.rewards = rewards;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindRewardHolder((BaseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRewardHolder(parent, viewType);
        }

        public BaseViewHolder createRewardHolder(ViewGroup parent, int viewType) {
            //这就是getItemViewType传过来的值
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_task_execute_reward, parent, false);
            BaseViewHolder viewHolder = new BaseViewHolder(itemView);
            return viewHolder;
        }


        public void bindRewardHolder(BaseViewHolder holder, int position) {

            // Positions wrap modulo the list size; with 3 records, position 7 shows record 1 (7 %
            // 3).
            bindReward(rewards.get(position % rewards.size()), holder);

        }

        private void bindReward(ExecuteReward reward, BaseViewHolder holder) {

            String nickName = reward.getNickName();
            nickName = TextUtils.isEmpty(nickName) ? "" : nickName;
            holder.mTvUserName.setText(nickName);

            Double money = reward.getMoney();
            // A null or negative amount shows as "¥0.0".
            money = money == null || money < 0 ? 0 : money;
            holder.mTvUniversity.setText("¥" + money);
            if (!TextUtils.isEmpty(reward.getCreateTime())) {
                String createTime = reward.getCreateTime();
                // Joins characters 4–5 and 6–7 with a dash, so createTime needs at least 8
                // characters; for example, "ab12cd34" shows "cd-34".
                String execyteTime = createTime.substring(4, 6) + "-" + createTime.substring(6, 8);
                holder.mTvTime.setText(execyteTime);
            }
        }

        @Override
        public int getItemCount() {
            // An effectively endless count; bindRewardHolder wraps each position back into the
            // records.
            return Integer.MAX_VALUE;
        }
    }
}
