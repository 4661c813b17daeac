/*
 * Shows a read-only preview of the task held in App's shared task, works out how its cost splits
 * between wallet balance and a third-party payment, and submits it. onCreate binds the views, then
 * loadTaskData takes the task and refreshPriceViews fills in the title, totals, range, deadline,
 * images, links and reward rules. Along the way it writes the reward type, the wallet/third-party
 * split and the rule text back onto the task. Submitting serializes and encrypts the task and
 * posts it under the "saveTask" tag, and processHttpResponse then either finishes or fetches
 * payment data under "getPay" for a payment thread or the WeChat SDK. The fields task, rewardVos,
 * payType, taskId and walletEnabled carry state between these steps, and a successful publish
 * resets App.asopTask and App.defaultImages.
 */
package com.ixvivo.activity.publish;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.VideoPlayTestActivity;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.store.StoreDetailActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.TaskInfo;
import com.ixvivo.bean.TaskRewardVo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.config.ShareKeys;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.SpaceItemDecoration;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.ixvivo.wxapi.HttpPostUtils;
import com.ixvivo.wxapi.Md5Utils;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

/**
 * description： 预览页面
 */

public class PublishNewPreviewActivity extends HttpActivity implements View.OnClickListener {

    /**
     * Holds the same text as SAVE_TASK_TAG, so responses to saveTaskAction and doSubmitTask both
     * land in the same branch of processHttpResponse.
     */
    private final static String SAVE_TASK_KEY = "saveTask";
    private final static String PUBLISH_TASK_TAG = "publishTask";

    private RecyclerView imageRecycler;
    /**
     * Starts true so setupRecycler adds the spacing decoration on the first setup only; it is
     * cleared right after.
     */
    private boolean firstLoad = true;


    private TextView titleText;
    private TextView allPayText;
    private TextView shareText;
    private TextView endTimeText;
    private TextView rangeText;
    private TextView shareLeaveText;
    private TextView contentText;

    private RelativeLayout videoWebLayout;
    private LinearLayout webLinkLayout;
    private LinearLayout videoLayout;
    private TextView webLinkText;

    private LinearLayout ruleLayout;
    private LinearLayout integralLayout;
    private LinearLayout moneyLayout;

    private TextView integerText;
    private TextView moneyText;
    private TextView taskOverText;

    private LinearLayout walletLayout;
    private ImageView walletIcon;
    private TextView myMoneyText;

    private TextView moneyDesText;
    @ViewInject(R.id.radio_alipay)
    ImageView alipayRadio;

    @ViewInject(R.id.radio_wxpay)
    ImageView wxpayRadio;

    private RelativeLayout wechatLayout;
    private RelativeLayout alipayLayout;

    private LinearLayout moneyDetailLayout;

    /**
     * Built at field initialisation with this activity as context and a null app id; sendWxPay and
     * PrepayTask register the app id on it before every send.
     */
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(PublishNewPreviewActivity.this, null);
    /**
     * Created in onCreate and filled in by buildWxPayRequest once a prepay result arrives.
     */
    PayReq payReq;
    Map<String, String> prepayResult;
    /**
     * The reward list taken from the task in loadTaskData; showRewardRules may drop its first
     * entry, and doSubmitTask numbers the entries before sending.
     */
    private ArrayList<TaskRewardVo> rewardVos;

    private final static int TYPE_ONE = 1;
    private final static int TYPE_TWO = 2;

    private final static int MAX_IMAGES = 10;
    ArrayList<Object> imageList;

    private AsopTaskExt task;

    private static final String SAVE_TASK_TAG = "saveTask";
    private TaskImageAdapter imageAdapter;
    /**
     * Static, so the last action passed to saveTaskAction outlives this activity instance and is
     * read by processHttpResponse to decide whether to keep the progress dialog up.
     */
    private static String actionType;
    /**
     * Set from the id the server returns after saving, then sent with the payment request so the
     * payment is tied to that task.
     */
    private String taskId;



    private static final int MSG_SAVE_DONE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_new_preview);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        // Injection runs before bindViews so the annotated radio fields and @OnClick handlers are
        // wired before any view is touched.
        ViewUtils.inject(PublishNewPreviewActivity.this);
        payReq = new PayReq();
        // Views must be bound before loadTaskData, because refreshPriceViews writes to every one
        // of these fields.
        bindViews();
        loadTaskData();
    }
    private void bindViews() {
        // mTvMiddle, mIvLeft and mTvRight are fields inherited from the base activity; only the
        // left icon gets a click listener, which onClick turns into finish().
        mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
        mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
        mTvRight = (TextView) findViewById(R.id.tv_base_right);
        mIvLeft.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_task_title);
        allPayText = (TextView) findViewById(R.id.tv_task_all_pay);
        shareText = (TextView) findViewById(R.id.tv_task_share);
        endTimeText = (TextView) findViewById(R.id.tv_task_time);
        rangeText = (TextView) findViewById(R.id.tv_task_range);
        shareLeaveText = (TextView) findViewById(R.id.tv_task_share_leave);
        contentText = (TextView) findViewById(R.id.tv_task_content);

        imageRecycler = (RecyclerView) findViewById(R.id.rv_task_image);

        videoWebLayout = (RelativeLayout) findViewById(R.id.rl_pt_video_web);
        webLinkLayout = (LinearLayout) findViewById(R.id.ll_pt_web_link);
        videoLayout = (LinearLayout) findViewById(R.id.ll_pt_video);
        webLinkLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        webLinkText = (TextView) findViewById(R.id.tv_pt_web_link);

        ruleLayout = (LinearLayout) findViewById(R.id.ll_task_rule);
        integralLayout = (LinearLayout) findViewById(R.id.ll_pb_integral);
        moneyLayout = (LinearLayout) findViewById(R.id.ll_pb_money);

        integerText = (TextView) findViewById(R.id.tv_pb_integral);
        moneyText = (TextView) findViewById(R.id.tv_pb_money);
        taskOverText = (TextView) findViewById(R.id.tv_task_over);

        walletLayout = (LinearLayout) findViewById(R.id.rl_pb_wallet);
        // Tapping the wallet row toggles walletEnabled in onClick and recomputes the payment
        // split.
        walletLayout.setOnClickListener(this);
        walletIcon = (ImageView) findViewById(R.id.iv_pb_wallet);
        myMoneyText = (TextView) findViewById(R.id.tv_pb_mymoney);
        moneyDesText = (TextView) findViewById(R.id.tv_pb_money_des);

        wechatLayout  = (RelativeLayout)findViewById(R.id.rl_pt_wechat);
        alipayLayout = (RelativeLayout)findViewById(R.id.rl_pt_alipay);

        moneyDetailLayout = (LinearLayout)findViewById(R.id.ll_money);
    }

    /**
     * 加载任务数据
     */
    private void loadTaskData() {
        // The task comes from the app-wide holder rather than the Intent, so it must already be
        // set before this screen opens; a null task fails on the next line.
        task = App.getAsopTask();
        rewardVos = task.getTaskRewardVos();
        initTitleBar();
        //价格相关view
        refreshPriceViews();
    }

    private void initTitleBar() {
        mTvMiddle.setText("预览");
        mTvRight.setVisibility(View.GONE);
        mIvLeft.setVisibility(View.VISIBLE);
    }

    /**
     * 加载相关价格view
     */
    private void refreshPriceViews() {
        Double allPrice = task.getAllPrice();
        Double sharePice = task.getSharePice();
        Double shareLeavePrice = task.getShareLeavePrice();

        // The score total and the money total decide together which reward type the task is given
        // below.
        Integer allScore = task.getAllScore();
        Double currentPrice = task.getPrice();
        Double balance = userInfo.getBalance();
        // A negative balance is shown as 0.0, so the label never shows a debt.
        Double myBalance = balance < 0.0 ? 0.0 : balance;
        myMoneyText.setText("余额\u00a5" + myBalance);
        // Example: allPrice 20.0 and allScore 0 give type "2"; 0.0 and 50 give "5"; 20.0 and 50
        // give "6". When both totals are zero or less, the task keeps whatever type it already
        // had.
        if (allPrice != null && allScore != null){
            //设置获取类型reward_type
            if (allPrice > 0 && allScore <= 0){
                task.setRewardType("2");
            }
            if (allPrice <= 0 && allScore > 0){
                task.setRewardType("5");
            }
            if (allPrice > 0 && allScore > 0){
                task.setRewardType("6");
            }
        }
        // Runs after the reward type is set and before allPrice is clamped below; it reads the raw
        // total from the task itself.
        updateWalletPayment();

        // A null or non-positive total is shown as 0.0 from here on, and that also hides the money
        // rows further down.
        allPrice = (allPrice != null && allPrice > 0) ? allPrice : 0.0;
        String title = task.getTitle();
        title = TextUtils.isEmpty(title) ? "" : title;
        titleText.setText(title);
        String rewardType = task.getRewardType();
        //总额
        if ("1".equals(rewardType) || "2".equals(rewardType) || "6".equals(rewardType)) {//搜索、分享、搜索和分享 合计人数总额
            allPayText.setText("总额 ￥" + allPrice + "元");
        } else if ("4".equals(rewardType) || "5".equals(rewardType)) {//限时悬赏
            allPayText.setText("总额 " + allScore + "积分");
        }
        String status = task.getStatus();
        // Status "4" or "5" shows the task-over banner; any other status hides it.
        if ("4".equals(status) || "5".equals(status)) {
            taskOverText.setVisibility(View.VISIBLE);
        }else{
            taskOverText.setVisibility(View.GONE);
        }

        //分享奖池
        if (sharePice != null && sharePice > 0.0) {
            shareText.setVisibility(View.VISIBLE);
            shareLeaveText.setVisibility(View.VISIBLE);
            shareLeaveText.setText("分享奖池剩余： \u00a5" + sharePice);

        } else {
            shareText.setVisibility(View.GONE);
            shareLeaveText.setVisibility(View.GONE);
        }

        String address = task.getAddress();
        // An empty address is shown as nationwide scope.
        address = TextUtils.isEmpty(address) ? "全国" : address;
        rangeText.setText("执行范围：" + address);
        String endTimeStr =  DateUtil.toDashedDateTime(task.getEndTime());
        endTimeText.setText("截止时间：" + endTimeStr);

        String content = task.getDetail();
        content = StringUtils2.isEmpty(content) ? "" : content;
        contentText.setText(content);

        // The score is clamped to zero here for display and visibility only; the reward type above
        // was chosen from the unclamped value.
        allScore = (allScore == null || allScore < 0) ? 0 :allScore;
        integerText.setText(allScore + "积分");
        moneyText.setText("\u00a5" + allPrice);

        // These visibility settings run after updateWalletPayment, so on this first pass they
        // replace whatever that method set on moneyDetailLayout.
        if (allPrice <= 0.0) {
            moneyDetailLayout.setVisibility(View.GONE);
            walletLayout.setVisibility(View.GONE);
            moneyLayout.setVisibility(View.GONE);
        }else{
            moneyDetailLayout.setVisibility(View.VISIBLE);
            walletLayout.setVisibility(View.VISIBLE);
            moneyLayout.setVisibility(View.VISIBLE);
        }

        if (allScore <= 0) {
            integralLayout.setVisibility(View.GONE);
        }else{
            integralLayout.setVisibility(View.VISIBLE);
        }

        // Images, links and rules are filled last, once the price views are set; showRewardRules
        // also writes the rule text onto the task.
        setupImageList();
        showLinks();
        showRewardRules();
    }

    /**
     * 更新钱包支付与第三方支付的金额
     */
    private void updateWalletPayment() {
        Double balance = userInfo.getBalance();
        Double allPrice = task.getAllPrice();
        Double myBalance = balance < 0.0 ? 0.0 : balance;
        // A null or negative total counts as 0.0, so a free task never produces a positive
        // third-party amount.
        if (allPrice == null || allPrice < 0.0) {
            allPrice = 0.0;
        }
        if (walletEnabled) {
            if (myBalance > allPrice) {
                moneyDesText.setText("默认优先使用钱包余额");
                task.setWalletPrice(allPrice);
                task.setThirdpartyPrice(0.0);
                moneyDetailLayout.setVisibility(View.GONE);
            } else {
                // The numbers go to StringUtils2.calculate as strings, so the amount is computed
                // from their decimal text rather than from double arithmetic done here.
                Double thirdAmount = StringUtils2.calculate(true, allPrice + "", myBalance + "");
                moneyDesText.setText("默认优先使用钱包余额，仍需支付\u00a5" + thirdAmount + "元");
                task.setWalletPrice(myBalance);
                task.setThirdpartyPrice(thirdAmount);
                moneyDetailLayout.setVisibility(View.VISIBLE);
            }
        } else {
            moneyDesText.setText("不使用使用钱包支付");
            task.setWalletPrice(0.0);
            task.setThirdpartyPrice(allPrice);
            moneyDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 奖励规则
     */
    private void showRewardRules() {
        StringBuilder sb = new StringBuilder();
        // Without a positive share pool, a leading share-type reward ("1") is removed from
        // rewardVos, so it is neither shown nor submitted.
        if ((task.getSharePice() == null || task.getSharePice() <= 0) && !rewardVos.isEmpty() && "1".equals(rewardVos.get(0).getRewardType())) {
            rewardVos.remove(0);

        }
        for (int i = 0; i < rewardVos.size(); i++) {
            TaskRewardVo rewardVo = rewardVos.get(i);
            TextView textView = new TextView(getApplicationContext());
            int padding = DensityUtils.dip2px(getApplicationContext(), 5);
            textView.setPadding(0, padding, 0, padding);
            textView.setTextColor(getResources().getColor(R.color.home_inform_font));
            textView.setTextSize(15);
            String rewardType = rewardVo.getRewardType();
            String rewardFraction = "";
            // Only a share reward at index 0 gets the share sentence, which uses the base read
            // price (0.0 when null) and the pool total. A type "1" reward at any other index falls
            // through to the else branch and ends up as an empty line.
            if (i == 0 && "1".equals(rewardType)) {
                Double sharePice = task.getSharePice();
                Double basePrice = task.getShareBaseNumber();
                if (sharePice != null && sharePice > 0) {
                    rewardFraction = "分享报酬奖励  单次阅读奖励" + (basePrice == null ? 0.0 : basePrice) + "元   共" + sharePice + "元";
                }
            } else {
                rewardFraction = rewardVo.getRewardDesc();
                rewardFraction = TextUtils.isEmpty(rewardFraction) ? "" : rewardFraction;
                // Example: a description of "Top readers" with 3 persons, 10 points each and 30 in
                // total gives "Top readers  3名  每人10积分   合计30积分奖励"; negative counts are shown as
                // 0.
                if ("2".equals(rewardType)) {
                    Integer scorePersons = rewardVo.getScorePersons();
                    scorePersons = scorePersons < 0 ? 0 : scorePersons;
                    Integer sumRewardScore = rewardVo.getSumRewardScore();
                    sumRewardScore = sumRewardScore < 0 ? 0 : sumRewardScore;
                    Integer perScore = rewardVo.getPerScore();
                    perScore = perScore < 0 ? 0 : perScore;
                    rewardFraction = rewardFraction + "  " + scorePersons + "名  每人" + perScore + "积分   合计" + sumRewardScore + "积分奖励";
                } else if ("3".equals(rewardType)) {
                    Integer moneyPersons = rewardVo.getMoneyPersons();
                    moneyPersons = moneyPersons < 0 ? 0 : moneyPersons;
                    double sumRewardMoney = rewardVo.getSumRewardMoney();
                    sumRewardMoney = sumRewardMoney < 0 ? 0.0 : sumRewardMoney;
                    double perMoney = rewardVo.getPerMoney();
                    perMoney = perMoney < 0 ? 0.0 : perMoney;
                    rewardFraction = rewardFraction + "  " + moneyPersons + "名  每人" + perMoney + "元   合计" + sumRewardMoney + "元奖励";
                } else if ("5".equals(rewardType)) {

                } else {
                    rewardFraction = "";
                }
            }
            sb.append(rewardFraction + "\n");
            textView.setText(rewardFraction);
            ruleLayout.addView(textView);
        }
        task.setRule(sb.toString());
    }

    /**
     * 选中的支付方式：1 微信，2 支付宝，3 积分
     */
    private String payType;

    /**
     * The outer block runs only when there is at least one link, and each row is shown only for a
     * non-empty link. With no links at all, the visibility of the container is left as the layout
     * sets it.
     */
    private void showLinks() {
        String htmlLink = task.getHtmlLink();
        String vedioLink = task.getVedioLink();
        if (!TextUtils.isEmpty(htmlLink) || !TextUtils.isEmpty(vedioLink)) {
            videoWebLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(htmlLink)) {
                webLinkLayout.setVisibility(View.VISIBLE);
                webLinkText.setText(htmlLink);
            } else {
                webLinkLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(vedioLink)) {
                videoLayout.setVisibility(View.VISIBLE);
            } else {
                videoLayout.setVisibility(View.GONE);
            }
        }
    }

    /*配图列表设置*/
    private void setupImageList() {
        loadImageList();
        setupRecycler();
    }

    /**
     * Copies App's default images from index 1 onward, so the entry at index 0 is never shown. A
     * list of 4 yields 3 preview images, and fewer than 2 entries yields none. It adds to any
     * existing imageList, so a second call would add the same images again.
     */
    private void loadImageList() {
        List defaultImages = App.getDefaultImages();
        imageList = imageList == null ? new ArrayList<Object>() : imageList;
        if (defaultImages != null && defaultImages.size() >= 2) {
            for (int i = 1; i < defaultImages.size(); i++) {
                imageList.add(defaultImages.get(i));
            }
        }
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(PublishNewPreviewActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecycler.setLayoutManager(layoutManager);
        imageRecycler.setItemAnimator(new DefaultItemAnimator());
        imageAdapter = new TaskImageAdapter();
        // The spacing decoration is added only on the first setup; later setups install a fresh
        // adapter on the same RecyclerView.
        if (firstLoad) {
            imageRecycler.addItemDecoration(new SpaceItemDecoration(PublishNewPreviewActivity.this, imageAdapter, 5));
            firstLoad = false;
        } else {
            imageRecycler.removeItemDecoration(new SpaceItemDecoration(PublishNewPreviewActivity.this, imageAdapter, 0));
        }
        imageRecycler.setAdapter(imageAdapter);
    }

    class TaskImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            View contentView = View.inflate(PublishNewPreviewActivity.this, R.layout.layout_imageview, null);
            ImageViewHolder imageViewHolder = new ImageViewHolder(contentView);
            return imageViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each item is cast to String and handed to the shared bitmapUtils as an image source,
            // so imageList must hold only strings.
            Object o = imageList.get(position);
            PublishNewPreviewActivity.bitmapUtils.display(((ImageViewHolder) holder).imageView, (String) o);
            ImageView deleteView = ((ImageViewHolder) holder).imageView;
            // The adapter position is stored as the view's tag so the click listener can tell
            // which image was tapped.
            deleteView.setTag(position);
            deleteView.setOnClickListener(new ShowHideClickListener(PublishNewPreviewActivity.this));

        }

        @Override
        public int getItemCount() {
            // Reads imageList directly; loadImageList must run before the adapter is attached or
            // this throws on a null list.
            return imageList.size();
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            ImageView deleteView;

            ImageViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.iv_task_item);
                deleteView = (ImageView) itemView.findViewById(R.id.iv_task_delete);
            }
        }
    }

    /**
     * Starts true, so the first split computed in refreshPriceViews uses the wallet balance first.
     */
    private boolean walletEnabled = true;

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_pt_web_link:
                String htmlLink = task.getHtmlLink();
                // Each link opens its own screen only when the task still has that link; an empty
                // link makes the tap do nothing.
                if (!TextUtils.isEmpty(htmlLink)) {
                    intent = new Intent(this, HtmlLinkTestActivity.class);
                    intent.putExtra("intentTranslateObject", htmlLink);
                    intent.putExtra("task_detail_link", "网页链接");
                    startActivity(intent);
                }
                break;
            case R.id.ll_pt_video:
                String vedioLink = task.getVedioLink();
                if (!TextUtils.isEmpty(vedioLink)) {
                    intent = new Intent(this, VideoPlayTestActivity.class);
                    intent.putExtra("intentTranslateObject", vedioLink);
                    intent.putExtra("task_detail_link", "video_link");
                    startActivity(intent);
                }
                break;
            case R.id.iv_base_left:
                finish();
                break;
            case R.id.rl_pb_wallet: {
                // Flips the flag and the check icon together, then recomputes the split so the
                // task's wallet and third-party amounts follow the new choice.
                if (walletEnabled) {
                    walletIcon.setImageResource(R.drawable.ic_select);
                    walletEnabled = false;
                } else {
                    walletIcon.setImageResource(R.drawable.ic_select_success);
                    walletEnabled = true;
                }
                updateWalletPayment();
            }
            break;
            default:
                break;
        }
    }
    @OnClick(R.id.bt_publish)
    private void onSubmitClick(View v) {
        // Payment type "3" first asks for confirmation, quoting the total as a whole number (for
        // example 120.7 shows as 120). Every other type submits right away.
        if ("3".equals(payType)) {
            showConfirmDialog("发布任务《" + task.getTitle() + "》消费积分" + task.getAllPrice().longValue() + "。请确认");
        } else {
            doSubmitTask();
        }
    }
    private void doSubmitTask() {
        Double allPrice = task.getAllPrice();
        String payType = task.getType();
        Double thirdPrice = task.getThirdpartyPrice();
        // Submission is blocked only when a third-party amount is due and the task has no payment
        // type; a fully wallet-paid or free task goes through without one.
        if (thirdPrice != null && thirdPrice > 0.0 && StringUtils2.isEmpty(payType)) {
            toastForTip("请选择支付方式！");
        } else {
            task.setExecutionMode("1");
            task.setPublisherVip(userInfo.getVip());
            task.setPublisherId(userInfo.getId());
            // Reward positions are set to 1, 2, 3... in list order just before serialization, so
            // removals made in showRewardRules are reflected in the numbering.
            for (int i = 0; i < rewardVos.size(); i++) {
                TaskRewardVo item = rewardVos.get(i);
                item.setPos(i + 1);
            }
            String taskInfo = JSON.toJSONString(task);
            taskInfo = CryptUtils.encrypt(taskInfo);
            // A TreeMap keeps the request parameters sorted by key.
            Map keyValueMap = new TreeMap();
            keyValueMap.put("task", taskInfo);
            HttpRequestBean httpRequestBean = new HttpRequestBean();
            httpRequestBean.setParamMap(keyValueMap);
            httpRequestBean.setHttpUrl(ApiConfig.PUBLISH_TASK_URL);
            httpRequestBean.setLogin(true);
            // The response returns to processHttpResponse with this tag, where the saved task
            // replaces the local one and payment or finish follows.
            httpRequest(httpRequestBean, SAVE_TASK_TAG);
            showDialog();
        }
    }

    /**
     * 选择支付宝支付
     *
     * @param v
     */
    @OnClick(R.id.radio_alipay)
    private void onAlipaySelected(View v) {
        ImageView radioBtn = (ImageView) v;
        // The button counts as checked when its current drawable shares a constant state with
        // ic_select_success. A checked button is just unchecked, and payType and the task's type
        // are left as they were. Checking it sets type "2" and unchecks the other radio.
        Drawable.ConstantState selectedDrawableState = radioBtn.getDrawable().getCurrent().getConstantState();
        Drawable.ConstantState resourceDrawableState = getResources().getDrawable(R.drawable.ic_select_success).getConstantState();
        if (selectedDrawableState.equals(resourceDrawableState)) {
            radioBtn.setImageResource(R.drawable.ic_select);
        } else {
            radioBtn.setImageResource(R.drawable.ic_select_success);
            payType = "2";
            task.setType(payType);
            wxpayRadio.setImageResource(R.drawable.ic_select);
        }
    }

    /**
     * 选择微信支付
     *
     * @param v
     */
    @OnClick(R.id.radio_wxpay)
    private void onWxpaySelected(View v) {
        ImageView radioBtn = (ImageView) v;
        // Same check as onAlipaySelected: checking this button sets type "1" and unchecks the
        // other radio.
        Drawable.ConstantState selectedDrawableState = radioBtn.getDrawable().getCurrent().getConstantState();
        Drawable.ConstantState resourceDrawableState = getResources().getDrawable(R.drawable.ic_select_success).getConstantState();
        if (selectedDrawableState.equals(resourceDrawableState)) {
            radioBtn.setImageResource(R.drawable.ic_select);
        } else {
            radioBtn.setImageResource(R.drawable.ic_select_success);
            payType = "1";
            task.setType(payType);
            alipayRadio.setImageResource(R.drawable.ic_select);
        }
    }
    /**
     * 获取支付宝或微信支付信息
     */
    private void requestTaskPay() {
        TaskInfo info = new TaskInfo();
        info.setTitle(task.getTitle());
        info.setId(taskId);
        Double allPrice = task.getAllPrice();
        // The amount sent for payment is the third-party part of the split, not the task total.
        Double payPrice = task.getThirdpartyPrice();
        info.setAllPrice(payPrice);
        String content = JSON.toJSONString(info);
        String taskCnt = CryptUtils.encrypt(content);
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean.setTaskInfo(taskCnt);
        httpRequestBean.setHttpUrl(ApiConfig.SECURITY_PATH);
        httpRequestBean.setMethod("taskPay");
        // The request object is built first but is sent only when a payment type is chosen;
        // otherwise the progress dialog is closed and the user is asked to pick one.
        if (StringUtils2.isEmpty(payType)) {
            toastForTip("请选择支付方式！");
            dismissDialog();
        } else {
            httpRequestBean.setType(payType);
            httpRequest(httpRequestBean, "getPay");
            showDialog();
        }
    }
    void saveTaskAction(String action) {
        actionType = action;
        // A "submit" with no payment type chosen stops here; "save" needs no payment type.
        if ("submit".equals(actionType) && StringUtils2.isEmpty(payType)) {
            toastForTip("请选择支付方式！");
            dismissDialog();
        } else {
            // Reuses the id from an earlier save when the task has none, so a later save or
            // publish targets the same task.
            if (TextUtils.isEmpty(task.getId())) {
                task.setId(taskId);
            }
            if (StringUtils2.isEmpty(task.getStartTime())) {
                task.setStartTime(DateUtil.currentTimestamp());
            }
            // Saving a score-based task (reward type "4" or "5") stores it with status "1"; every
            // other combination uses status "2".
            if ("save".equals(actionType) && ("4".equals(task.getRewardType()) || "5".equals(task.getRewardType()))) {
                task.setStatus("1");//保存任务
            } else {
                task.setStatus("2");//发布任务
            }
            task.setExecutionMode("1");

            RequestParams params = new RequestParams();
            String taskStr = JSON.toJSONString(task);
            params.addBodyParameter("task", taskStr);

            HttpRequestBean httpRequestBean = new HttpRequestBean();
            httpRequestBean.setCondition(taskStr);
            httpRequestBean.setConditionName("task");
            httpRequestBean.setHttpUrl(ApiConfig.TASK_PATH);
            httpRequestBean.setMethod("publish");
            httpRequestBean.setLogin(true);
            // SAVE_TASK_KEY has the same value as SAVE_TASK_TAG, so this response is handled by
            // the save branch of processHttpResponse.
            httpRequest(httpRequestBean, SAVE_TASK_KEY);
            showDialog();
        }
    }

    @Override
    protected void processHttpResponse(String response, String tag) {
        Map jsonObject;
        String errorCode;

        // The dialog stays open only for a "submit" whose reward type is "1" or "2"; in that case
        // the save result leads to a payment request that shows its own dialog.
        if (!"submit".equals(actionType) || (!"1".equals(task.getRewardType()) && !"2".equals(task.getRewardType()))) {
            dismissDialog();
        }
        if ("getPay".equals(tag)) {
            dismissDialog();
            jsonObject = JSON.parseObject(response);
            // The payment response reports its result under "error", unlike the save response
            // below, which uses "errorCode".
            errorCode = (jsonObject.containsKey("error") ? jsonObject.get("error").toString() : "");
            // An empty code or anything but "0" is a failure: "403" shows the 403 message, 1000
            // triggers automatic re-login, and every other value shows the generic server error.
            if (StringUtils2.isEmpty(errorCode) || !"0".equals(errorCode)) {
                if ("403".equals(errorCode)) {
                    toastForTip(getResources().getString(R.string.code403));
                } else if (1000 == StringUtils2.parseIntOrZero(errorCode)) {
                    autoLoginForCheckSession(new HashMap<String, Object>());
                } else {
                    toastForTip(getResources().getString(R.string.code500));
                }
            } else {
                String content = jsonObject.containsKey("content") ? jsonObject.get("content").toString() : "";
                if (!StringUtils2.isEmpty(content)) {
                    // The key is set before decrypting, because the content arrives encrypted like
                    // the task data that was sent.
                    setCryptPassword();
                    content = CryptUtils.decrypt(content);
                    // Type "2" passes the decrypted text to a background payment thread; any other
                    // type parses it into a PayReq for the WeChat SDK.
                    if ("2".equals(payType)) {// 支付宝
                        startPayThread(content);
                    } else {// 微信
                        sendWxPay(JSON.parseObject(content, PayReq.class));
                    }

                }
            }
        } else if (SAVE_TASK_TAG.equals(tag)) {
            jsonObject = JSON.parseObject(response);
            errorCode = (jsonObject.containsKey("errorCode") ? jsonObject.get("errorCode").toString() : "");
            if (StringUtils2.isEmpty(errorCode) || !"0".equals(errorCode)) {
                if ("403".equals(errorCode)) {
                    toastForTip(getResources().getString(R.string.code403));
                } else if (1000 == StringUtils2.parseIntOrZero(errorCode)) {
                    autoLoginForCheckSession(new HashMap<String, Object>());
                } else {
                    toastForTip(getResources().getString(R.string.code500));
                }
            } else {
                String data = jsonObject.containsKey("data") ? jsonObject.get("data").toString() : "";
                if (!StringUtils2.isEmpty(data)) {
                    setCryptPassword();
                    data = CryptUtils.decrypt(data);
                    // The server's copy replaces the local task, so the payment amount checked
                    // next is the one the server returned.
                    task = JSON.parseObject(data, AsopTaskExt.class);
                    taskId = task.getId();
                    Double payPrice = task.getThirdpartyPrice();
                    // The app-wide draft and images are cleared once the server has accepted the
                    // task, before any payment starts.
                    App.defaultImages = null;
                    App.asopTask = null;
                    // A positive third-party amount with type "1" or "2" leads to requestTaskPay;
                    // without a positive amount the publish finishes at once.
                    if (payPrice > 0) {
                        if ("2".equals(payType)) {//支付宝
                            requestTaskPay();
                        } else if ("1".equals(payType)) {//微信
                            requestTaskPay();
                        }
                    } else {//非第三方支付
                        finishPublish();
                    }

                    if ("3".equals(payType) && "submit".equals(actionType)) {//积分支付
                        finishPublish();
                    }

                    // After a plain save, the app-wide draft is reset and the screen is notified
                    // through uiHandler 500 ms later.
                    if ("save".equals(actionType)) {
                        ToastUtil.showShort(getApplicationContext(), "保存成功");
                        App.asopTask = new AsopTaskExt();
                        App.defaultImages = null;
                        uiHandler.sendEmptyMessageDelayed(MSG_SAVE_DONE, 500L);
                    }
                }
            }
        } else if ("paysucceed".equals(tag)) {

        }
    }

    /**
     * Resets the app-wide draft, shows success and posts MSG_FINISH_DELAY to finishHandler after
     * delayMillis (1000 ms). The delayed message is cleared in onDestroy if the activity goes away
     * first.
     */
    final void finishPublish() {
        App.asopTask = new AsopTaskExt();
        App.defaultImages = null;
        toastForTip("任务提交成功!");
        Message message = Message.obtain();
        message.what = MSG_FINISH_DELAY;
        finishHandler.sendMessageDelayed(message, delayMillis);
    }
    final void jumpAfterPublish() {
        // App.pendingMessage picks where to go: "store" opens the store detail for the task's
        // shop, "mine" goes home, and any other value leaves the user on this screen.
        if ("store".equals(App.pendingMessage)) {
            jump2Page(StoreDetailActivity.class, task.getShopId(), AppConstants.movieShopIdKey);
            finish();
        } else if ("mine".equals(App.pendingMessage)) {
            jump2HomePage();
            finish();
        }
    }

    private void sendWxPay(PayReq req) {
        wxApi.registerApp("YOUR_WX_APP_ID");
        wxApi.sendReq(req);
    }

    public static final int STATUS_NONE = 0;
    public static final int STATUS_RELEASED = 1;
    public static final int STATUS_PAID = 2;
    public static final int STATUS_SCORE_PAID = 3;
    public static final int MSG_PAY_DONE = 7;

    /**
     * Runs the payment step on a new thread so the main thread is not blocked while payInfo is
     * handled.
     */
    private void startPayThread(String payInfo) {
        ResponseCallback payRunnable = new ResponseCallback(this, payInfo);
        new Thread(payRunnable).start();
    }

    public final static int MSG_FINISH_DELAY = 8;
    /**
     * The delay in milliseconds before finishHandler receives the finish message from
     * finishPublish.
     */
    private long delayMillis = 1000;
    private Handler uiHandler = new SaveResultHandler(this);
    Handler finishHandler = new ReportDismissListener(this);

    /**
     * 确认对话框
     *
     * @param message
     */
    protected void showConfirmDialog(String message) {
        // The confirm button gets a DescExpandTask and the cancel button a CancelClickListener,
        // both built with this activity.
        new AlertDialog.Builder(this).setMessage(message).setTitle("").setPositiveButton
                ("确定", new DescExpandTask(PublishNewPreviewActivity.this))
                .setNegativeButton("取消", new CancelClickListener(PublishNewPreviewActivity.this)).create().show();
    }

    /**
     * Task to obtain prepay_id
     */
    private class PrepayTask extends AsyncTask<Void, Void, Map<String, String>> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(PublishNewPreviewActivity.this, getString(R.string.app_tip),
                    getString(R.string.getting_prepayid));
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            // Both the base dialog and this task's own progress dialog are closed before the
            // result is checked.
            dismissDialog();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // A null map means the XML could not be built or the reply could not be parsed; either
            // way the generic error is shown and no pay request is sent.
            if (result == null) {
                toastForTip(getResources().getString(R.string.code500));
                return;
            }
            // prepayResult must be set before buildWxPayRequest, which reads the prepay_id from
            // it.
            prepayResult = result;
            buildWxPayRequest();
            sendPayRequest();
        }

        private void sendPayRequest() {
            wxApi.registerApp("YOUR_WX_APP_ID");
            wxApi.sendReq(payReq);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Map<String, String> doInBackground(Void... params) {
            String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
            String entity = buildUnifiedOrderXml();
            // A null body means building or signing the order failed, so no request is sent.
            if (entity == null) {
                return null;
            }
            Log.e("wxpay", entity);

            byte[] buf = HttpPostUtils.httpPost(url, entity);
            // The reply bytes are decoded with the platform's default charset before parsing.
            String content = new String(buf);
            Log.e("wxpay", content);
            Map<String, String> xml = parseXmlResponse(content);
            return xml;
        }
    }

    private void buildWxPayRequest() {
        payReq.appId = "YOUR_WX_APP_ID";
        payReq.partnerId = "YOUR_WX_MCH_ID";
        // The prepay id from the unified-order reply ties this client request to that order.
        payReq.prepayId = prepayResult.get("prepay_id");
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = genNonceStr();
        payReq.timeStamp = String.valueOf(currentTimestamp());

        // The pairs are listed in ascending key order because signParams joins them in list order.
        // Reordering them would change the signature.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", payReq.appId));
        signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", payReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
        payReq.sign = signParams(signParams);
        Log.e("wxpay", signParams.toString());
    }

    /**
     * Returns the Md5Utils digest of a random integer from 0 to 9999 written in decimal; a draw of
     * 42 gives the digest of "42".
     */
    private String genNonceStr() {
        Random random = new Random();
        return Md5Utils.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
    }

    private long currentTimestamp() {
        // Converts milliseconds to whole seconds by integer division, so 5250 ms gives 5.
        long currentTime = System.currentTimeMillis() / 1000;
        return currentTime;
    }

    /**
     * Joins the pairs as name=value& in list order, appends key= and the secret, and upper-cases
     * the Md5Utils digest. Example: appid A and noncestr N give the digest of
     * "appid=A&noncestr=N&key=" plus the secret.
     */
    private String signParams(List<NameValuePair> params) {
        String appSecret = ShareKeys.weiboAppSecret;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=").append(appSecret);
        String appSign = Md5Utils.getMessageDigest(sb.toString().getBytes());
        appSign = appSign.toUpperCase();
        Log.e("wxpay", appSign);
        return appSign;
    }

    private String toXmlString(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        // Each pair becomes a tag named after the key, with the value HTML-escaped so characters
        // like < and & cannot break the XML.
        for (int i = 0; i < params.size(); i++) {
            sb.append("<" + params.get(i).getName() + ">");
            String value = params.get(i).getValue();
            sb.append(value == null ? null : TextUtils.htmlEncode(value));
            sb.append("</" + params.get(i).getName() + ">");
        }
        sb.append("</xml>");
        Log.e("wxpay", sb.toString());
        String xmlString = "";
        try {
            // Turns the default-charset bytes back into a String read as ISO8859-1, so each byte
            // becomes one char. If the charset is unsupported, the result stays "".
            xmlString =  new String(sb.toString().getBytes(), "ISO8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return xmlString;
    }

    /**
     * Returns a map of every child element's name to its text, skipping the root "xml" element.
     * For example, "<xml><return_code>SUCCESS</return_code></xml>" gives {return_code=SUCCESS}.
     * Any parse failure returns null rather than a partial map.
     */
    public Map<String,String> parseXmlResponse(String str) {
        Map<String,String> xmlMap = null;
        try {
            xmlMap = new HashMap<String, String>();
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput( new StringReader(str));
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT){
                String nodeName = pullParser.getName();
                switch (eventType){
                    case XmlPullParser.START_TAG:
                        if (!"xml".equals(nodeName)){
                            // nextText reads the element's text and moves to its end tag, so the
                            // next() below continues with the following element.
                            xmlMap.put(nodeName, pullParser.nextText());
                        }
                        break;
                }
                eventType = pullParser.next();
            }
        }catch (Exception e){
            Log.e("wxpay", e.toString());
            xmlMap = null;
        }
        return xmlMap;
    }
    /**
     * 生成统一下单接口字符串
     * @return
     */
    private String buildUnifiedOrderXml() {
        StringBuffer sb = new StringBuffer();
        String xmlString = null;
        try {
            String nonceStr = genNonceStr();
            sb.append("</xml>");
            // The order fields are added in ascending key order, because signUnifiedOrder joins
            // them in list order.
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams.add(new BasicNameValuePair("appid", "YOUR_WX_APP_ID"));
            packageParams.add(new BasicNameValuePair("body", task.getTitle()));
            packageParams.add(new BasicNameValuePair("mch_id", "YOUR_WX_MCH_ID"));
            packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
            packageParams.add(new BasicNameValuePair("notify_url", ApiConfig.PAY_ACCOUNT_URL));
            packageParams.add(new BasicNameValuePair("out_trade_no", outTradeNo()));
            packageParams.add(new BasicNameValuePair("spbill_create_ip", ImageUtil.getLocalIpAddress()));
            double allPrice = task.getAllPrice();
            double priceT = Math.round((allPrice / 0.994 - allPrice) * 100) / 100.0;
            priceT += allPrice;
            // total_fee is the task total in whole cents, rounded: 12.5 becomes 1250 and 0.015
            // becomes 2.
            long cents = Math.round(allPrice * 100);
            packageParams.add(new BasicNameValuePair("total_fee", cents+""));
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));

            // Generate the signature
            String sign = signUnifiedOrder(packageParams);
            packageParams.add(new BasicNameValuePair("sign", sign));

            xmlString = toXmlString(packageParams);
        }catch (Exception e){
            Log.e("wxpay", e.toString());
        }
        return xmlString;
    }

    /**
     * 生成订单号
     * @return
     */
    public String outTradeNo() {
        // The trade number is the task id with a "1-" prefix, so id "88" gives "1-88".
        return "1-"+ task.getId();
    }

    /**
     * Uses the same name=value& join, key suffix, digest and upper-casing as signParams, applied
     * to the order fields.
     */
    private String signUnifiedOrder(List<NameValuePair> params) {
        String appSecret = ShareKeys.weiboAppSecret;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=").append(appSecret);
        String appSign = Md5Utils.getMessageDigest(sb.toString().getBytes());
        appSign = appSign.toUpperCase();
        Log.e("wxpay", appSign);
        return appSign;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed finish message so finishHandler does not act after the
        // activity is destroyed.
        finishHandler.removeCallbacksAndMessages(null);
    }
}
