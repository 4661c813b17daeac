/*
 * Shows a read-only preview of the task draft held in App, then saves or submits it to the task
 * service and, for cash rewards, drives payment. onCreate injects views, loads the draft in
 * initData, renders it in showTaskInfo and wires listeners. The save button and a non-points
 * submit call submitTask, whose reply arrives in processHttpResponse under the saveTask tag. A
 * submit of a cash reward then calls requestPay, whose getPay reply either starts a prepay order
 * thread or sends a PayReq straight to the WeChat SDK. The chosen pay type lives in payType, the
 * last action in the static currentAction and the draft in taskExt; delayed handler messages
 * finish save and submit and are cleared in onDestroy.
 */
package com.ixvivo.activity.publish;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.store.StoreDetailActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.TaskInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.config.ShareKeys;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtil;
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
 * userInfo, mIvLeft, mTvRight, bitmapUtils, httpRequest, showDialog and dismissDialog are not
 * declared here and come from HttpActivity or its ancestors.
 */
public class TaskPreviewActivity extends HttpActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView topicView,contentView, lineView,rangeView,tagView,shareCountView,timeView,webLinkView;
    private TextView rule1View;
    /**
     * Starts as the application-wide draft from App and is replaced by the task parsed from each
     * successful save reply, so later steps see the server's id and reward type.
     */
    private AsopTaskExt taskExt;

    private static final String SAVE_TASK_ACTION = "saveTask";
    private static final String PUBLISH_TASK_ACTION = "publishTask";

    /**
     * Empty until a save reply sets it from the parsed task; submitTask copies it into a draft
     * with no id, and requestPay sends it as the TaskInfo id.
     */
    private String taskId = "";
    public static final int TYPE_REWARD_SHARE = 7;

    private static final int MODE_ONLINE = 1;

    private static final int MODE_OFFLINE = 2;

    private RecyclerView imageRecycler;
    ArrayList<Object> imageList;
    private ImageAdapter imageAdapter;
    private LinearLayout webLinkLayout;
    private RelativeLayout integralLayout;
    private LinearLayout moneyLayout;
    private TextView scoreView;
    /**
     * Never reassigned here, so every submitTask request, save or submit, is tagged saveTask and
     * its reply lands in the SAVE_TASK_ACTION branch of processHttpResponse.
     */
    private String requestTag = SAVE_TASK_ACTION;
    /**
     * Static, so it is shared by every instance of this activity; holds "save" or "submit" from
     * the last submitTask call and steers which reply branches run.
     */
    private static String currentAction;


    @ViewInject(R.id.player)
    VideoView videoView;

    @ViewInject(R.id.player_img)
    ImageView coverImage;

    @ViewInject(R.id.player_progressbar)
    ProgressBar progressBar;

    @ViewInject(R.id.player_layout)
    LinearLayout playerLayout;
    MediaController mediaController;

    @ViewInject(R.id.tv_pay_content)
    TextView payContent;

    @ViewInject(R.id.task_detail_scrollView)
    ScrollView scrollView;
    public static final int MSG_TASK_DONE = 8;

    public static final int PAY_TYPE_NONE = 0;
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WECHAT = 2;

    public static final int PAY_TYPE_INTEGRAL = 3;
    /**
     * Compared only as the strings "1", "2" and "3"; null means nothing is chosen, which blocks
     * submit and requestPay.
     */
    private String payType;

    @ViewInject(R.id.radio_integral)
    ImageView integralRadio;
    @ViewInject(R.id.radio_alipay)
    ImageView alipayRadio;

    @ViewInject(R.id.radio_wxpay)
    ImageView wxpayRadio;

    private static final int MSG_SAVE_DONE = 101;

    private Button saveButton, submitButton;

    /**
     * Built in a field initializer with no app id; registerApp is called right before each sendReq
     * instead.
     */
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

    /**
     * Allocated in onCreate and filled by buildPayRequest before PrepayTask sends it.
     */
    PayReq payReq;

    /**
     * Parsed unified-order reply; buildPayRequest reads prepay_id from it, so it must be set
     * first, as onPrepayResult does.
     */
    Map<String, String> prepayResult;

    private static final int MAX_RETRY_COUNT = 10;
    int retryCount;

    /**
     * Used as the delay before MSG_TASK_DONE reaches finishHandler.
     */
    private long retryDelayMs = 1000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_preview);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        // Injection must run before bindListeners and showTaskInfo, which use the injected
        // scrollView, videoView, playerLayout and payContent.
        ViewUtils.inject(this);
        payReq = new PayReq();
        findViews();
        // initData needs titleView and mIvLeft from findViews for setTitleBar, and showTaskInfo
        // needs the taskExt that initData loads, so this order matters.
        initData();

        showTaskInfo();
        bindListeners();
    }

    private void bindListeners() {
        scrollView.setOnTouchListener(new ScrollTouchListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
    }

    @OnClick(R.id.btn_publish_save)
    private void onSaveClick(View view) {
        submitTask("save");
    }

    @OnClick(R.id.btn_publish_submit)
    private void onSubmitClick(View view) {
        // Points payment asks for confirmation first; the amount shown is allPrice cut to a long,
        // so 99.9 shows as 99.
        if("3".equals(payType)){
            showConfirmDialog("发布任务《"+taskExt.getTitle()+"》消费积分"+taskExt.getAllPrice().longValue()+"。请确认");
        }else {
            submitTask("submit");
        }
    }

    @OnClick(R.id.radio_integral)
    private void onIntegralPayClick(View view){
        ImageView integral = (ImageView)view;
        // Selection state is read from the drawable itself: if the current image shares the
        // selected icon's constant state, the tap deselects and clears payType.
        if(integral.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.ic_select_success).getConstantState())){
            integral.setImageResource(R.drawable.ic_select);
            payType = null;
        }else {
            // PAY_TYPE_INTEGRAL + "" yields "3", the code checked by onSubmitClick and
            // processHttpResponse; unlike the other two radios, this one leaves the others and
            // taskExt's type as they are.
            payType = PAY_TYPE_INTEGRAL + "";
            integral.setImageResource(R.drawable.ic_select_success);
        }
    }

    @OnClick(R.id.radio_alipay)
    private void onAlipayClick(final View v){
        ImageView alipay = (ImageView)v;
        if(alipay.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.ic_select_success).getConstantState())){
            alipay.setImageResource(R.drawable.ic_select);
            payType = null;
        }else {
            alipay.setImageResource(R.drawable.ic_select_success);
            payType = "2";
            // The pay code is also written into the draft's type, so it is sent with the task JSON
            // on the next submitTask.
            taskExt.setType(payType);
            wxpayRadio.setImageResource(R.drawable.ic_select);
        }

    }

    @OnClick(R.id.radio_wxpay)
    private void onWxPayClick(final View v){
        ImageView wxpay =(ImageView)v;
        if(wxpay.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.ic_select_success).getConstantState())){
            wxpay.setImageResource(R.drawable.ic_select);
            payType = null;
        }else {
            wxpay.setImageResource(R.drawable.ic_select_success);
            payType = "1";
            taskExt.setType(payType);
            // Selecting one cash option resets the other cash radio's icon, so only one of the two
            // shows as selected.
            alipayRadio.setImageResource(R.drawable.ic_select);
        }

    }


    private void findViews() {
        titleView = (TextView)findViewById(R.id.tv_base_middle);
        // The title bar's back and right controls route to this activity's onClick.
        mIvLeft = (ImageView)findViewById(R.id.iv_base_left);
        mIvLeft.setOnClickListener(this);
        mTvRight = (TextView)findViewById(R.id.tv_base_right);
        mTvRight.setOnClickListener(this);
        topicView = (TextView)findViewById(R.id.tv_task_topic);
        contentView = (TextView)findViewById(R.id.tv_task_content);
        lineView = (TextView)findViewById(R.id.tv_task_line);
        rangeView = (TextView)findViewById(R.id.tv_task_range);
        tagView = (TextView)findViewById(R.id.tv_task_tag);
        shareCountView = (TextView)findViewById(R.id.tv_mission_share_count);
        timeView = (TextView)findViewById(R.id.tv_task_time);
        webLinkView = (TextView)findViewById(R.id.tv_task_web_link);
        rule1View = (TextView)findViewById(R.id.tv_task_rule1);
        imageRecycler = (RecyclerView)findViewById(R.id.rv_task_image);

        webLinkLayout = (LinearLayout)findViewById(R.id.ll_task_weblink);
        moneyLayout = (LinearLayout)findViewById(R.id.ll_money);
        integralLayout = (RelativeLayout)findViewById(R.id.rl_integral);
        saveButton = (Button)findViewById(R.id.btn_publish_save);
        submitButton = (Button)findViewById(R.id.btn_publish_submit);
        scoreView = (TextView)findViewById(R.id.tv_user_score);
    }

    private void initData() {
        taskExt = App.getAsopTask();
        // Falls back to an empty publisher id when no user is logged in.
        taskExt.setPublisherId(userInfo != null ? userInfo.getId() : "");
        setTitleBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick(R.id.player_layout)
    private void onPlayVideoClick(View view) {
        coverImage.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        mediaController = new MediaController(this, false);

        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        String path = taskExt.getVedioLink();
        // Playback uses the draft's video link as given; the cover is hidden and a new
        // MediaController is built on every tap.
        videoView.setVideoPath(path);
        videoView.start();
        progressBar.setVisibility(View.VISIBLE);
        // Started on its own thread right after playback starts, while the progress bar is
        // visible.
        new Thread(new VideoProgressRunnable(this)).start();
    }




    private void showTaskInfo() {

        String topic = taskExt.getTitle();
        if (!TextUtils.isEmpty(topic)) {
            topicView.setText(topic);
        }
        String ss =taskExt.getAddress();
        // An empty address shows a fixed label instead of a blank.
        String line = TextUtils.isEmpty(ss) ? "全国" : ss;
        rangeView.setText(line);
        String time = DateUtil.toDashedDateTime(taskExt.getEndTime());
        timeView.setText(time);

        String detail = taskExt.getDetail();
        if(StringUtils2.isEmpty(detail)){
            detail = "";
        }
        String content = taskExt.getDescription();
        // Bulleted text is flattened: "◆.a\n◆.b" loses the first two chars to "a\n◆.b", drops
        // newlines to "a◆.b", then each remaining marker becomes a newline, giving "a\nb".
        if(StringUtils2.isNotEmpty(content) && content.startsWith("◆.")){
            content = content.substring(2).replace("\n", "").replace("◆.", "\n");
        }
        if(StringUtils2.isNotEmpty(content)) {
            // With an empty detail the shown text starts with a newline before the description.
            detail += "\n" + content;
        }
        contentView.setText(detail);

        String rule = taskExt.getRule();
        if(StringUtils2.isNotEmpty(rule) && rule.startsWith("◆.")){
            rule = rule.substring(2).replace("\n", "").replace("◆.", "\n");
        }
        rule1View.setText(rule);

        String link = taskExt.getHtmlLink();
        if (TextUtils.isEmpty(link)) {
            webLinkLayout.setVisibility(View.GONE);
        } else {
            webLinkView.setText(link);
        }

        String videoLink = taskExt.getVedioLink();
        if(StringUtils2.isNotEmpty(videoLink)){
            playerLayout.setVisibility(View.VISIBLE);
        }else {
            playerLayout.setVisibility(View.GONE);
        }

        String taskMode = taskExt.getExecutionMode();
        // A missing execution mode counts as "1"; only "1" shows the online label and every other
        // value shows offline.
        if(StringUtils2.isEmpty(taskMode)){
            taskMode = "1";
        }


        if("1".equals(taskMode)){
            lineView.setText("线上");
        }else {
            lineView.setText("线下");
        }

        showRewardInfo();
        loadExtras();
    }

    private void loadExtras() {
        loadImageList();
        setupImageList();
    }

    private void showRewardInfo() {
        String type =taskExt.getRewardType();
        // Types "1" and "2" are cash rewards shown in moneyLayout; "4" and "5" are points shown in
        // integralLayout; any other type leaves both layouts as the layout file sets them.
        if("1".equals(type) || "2".equals(type)) {

            moneyLayout.setVisibility(View.VISIBLE);

            double sharePrice = taskExt.getSharePice();
            integralLayout.setVisibility(View.GONE);
            if ("1".equals(type)) {
                // Type "1" shows price divided by the required head count, parsed with a zero
                // fallback for non-numeric text.
                tagView.setText("每人 ￥" + taskExt.getPrice() / StringUtils2.parseIntOrZero(taskExt.getRequirePersonNum()) + "元");
            } else {
                tagView.setText("总额 ￥" + taskExt.getAllPrice() + "元");
                if(sharePrice > 0){
                    shareCountView.setText("分享剩余" + sharePrice + "元");
                    shareCountView.setVisibility(View.VISIBLE);
                }
            }

            Double amt = taskExt.getAllPrice();
            payContent.setText("￥" + amt);
            moneyLayout.setVisibility(View.VISIBLE);
            integralLayout.setVisibility(View.GONE);

        }else if("4".equals(type) || "5".equals(type)) {
            integralLayout.setVisibility(View.VISIBLE);
            moneyLayout.setVisibility(View.GONE);
            if ("4".equals(type)) {
                // Per-person points are allPrice over head count cut to int, e.g. 100 over "20"
                // shows 5; a count that parses to 0 makes the double division Infinity, which the
                // int cast turns into Integer.MAX_VALUE.
                tagView.setText("每人 " + (int)(taskExt.getAllPrice() / StringUtils2.parseIntOrZero(taskExt.getRequirePersonNum())) + "积分");
            } else {
                tagView.setText("总额 " + taskExt.getAllPrice().intValue() + "积分");
            }

            payContent.setText(taskExt.getAllPrice().intValue() + "积分");
            moneyLayout.setVisibility(View.GONE);
            integralLayout.setVisibility(View.VISIBLE);

            // A negative balance is shown as 0.
            long score = userInfo.getScore();
            if(score < 0){
                score = 0;
            }
            scoreView.setText(score+"");
        }

    }


    private void setTitleBar() {
        titleView.setText("任务预览");
        mIvLeft.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_left:
                finish();
                break;
            case R.id.tv_base_right:
                shareTask();
                break;
        }
    }

    private void shareTask() {
        String s = JSON.toJSONString(taskExt);
        Map<String, Object> params = new TreeMap<>();
        params.put("HttpConstant.TASK_NAME", s);
        HttpRequestBean requestBean = new HttpRequestBean();
        requestBean.setCondition(s);
        requestBean.setConditionName("task");
        requestBean.setHttpUrl(ApiConfig.TASK_PATH);
        requestBean.setMethod("publish");
        requestBean.setLogin(true);

    }


    private void loadImageList(){
        List<String> imageList0 = App.getStringList();
        // Needs at least two entries because the first is dropped, e.g. ["a","b","c"] yields
        // ["b","c"]; entries are appended to any list already held.
        if(imageList0 != null && imageList0.size()>=2){
            imageList = imageList == null ? new ArrayList<Object>() : imageList;
            // the first entry is skipped
            for(int i=1;i<imageList0.size(); i++) {
                imageList.add(imageList0.get(i));
            }
        }

    }

    private void setupImageList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecycler.setLayoutManager(manager);
        imageRecycler.setItemAnimator(new DefaultItemAnimator());
        imageAdapter = new ImageAdapter();
        // firstDecoration starts true, so the first setup adds a 5-unit spacer; any later call
        // takes the else branch.
        if(firstDecoration){
            imageRecycler.addItemDecoration(new SpaceItemDecoration(this, imageAdapter, 5));
            firstDecoration = false;
        }else {
            imageRecycler.removeItemDecoration(new SpaceItemDecoration(this, imageAdapter, 0));
        }
        imageRecycler.setAdapter(imageAdapter);
    }

    class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = View.inflate(TaskPreviewActivity.this, R.layout.layout_imageview, null);
            RecyclerView.ViewHolder holder = new ImageViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {

            // Entries are stored as Object but must be String paths or URLs, as the cast assumes.
            Object obj = imageList.get(i);
            bitmapUtils.display(((ImageViewHolder) v).thumbView, (String) obj);

            ImageView thumbView = ((ImageViewHolder) v).thumbView;
            // The adapter position is stored as the view tag for ImageClickListener to read back.
            thumbView.setTag(i);

            thumbView.setOnClickListener(new ImageClickListener(TaskPreviewActivity.this));


        }

        @Override
        public int getItemCount() {
            // Reports zero items when loadImageList found fewer than two entries and never created
            // the list.
            return imageList == null ? 0 : imageList.size();
        }


        class ImageViewHolder extends RecyclerView.ViewHolder {

            ImageView thumbView;
            ImageView deleteView;

            ImageViewHolder(View itemView) {
                super(itemView);
                thumbView = (ImageView) itemView.findViewById(R.id.iv_task_item);
                deleteView = (ImageView) itemView.findViewById(R.id.iv_task_delete);
            }
        }

    }

    private boolean firstDecoration = true;

    Handler saveHandler = new SaveDoneHandler(this);

    private void requestPay(){
        // Only title, id and total price are sent, encrypted as one JSON string; the id comes from
        // the last save reply.
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.setTitle(taskExt.getTitle());
        taskInfo.setId(taskId);
        taskInfo.setAllPrice(taskExt.getAllPrice());
        String taskInfoStr = JSON.toJSONString(taskInfo);

        String content = CryptUtils.encrypt(taskInfoStr);

        HttpRequestBean requestBean = new HttpRequestBean();
        requestBean.setTaskInfo(content);
        requestBean.setHttpUrl(ApiConfig.SECURITY_PATH);
        requestBean.setMethod("taskPay");
        // Without a pay type no request is sent and any open progress dialog is closed.
        if(StringUtils2.isEmpty(payType)){
            toastForTip("请选择支付方式！");
            dismissDialog();
        }else {
            requestBean.setType(payType);
            // The reply returns under the getPay tag handled in processHttpResponse.
            httpRequest(requestBean, "getPay");
            showDialog();
        }
    }

    void submitTask(String ac) {
        // Stored before validation, so even a rejected submit changes what the next reply handler
        // sees.
        currentAction = ac;
        if("submit".equals(currentAction)) {
            // Only submit needs a pay type; save goes ahead without one.
            if (StringUtils2.isEmpty(payType)) {
                toastForTip("请选择支付方式！");
                dismissDialog();
                return;
            }
        }

        if(TextUtils.isEmpty(taskExt.getId())) {
            taskExt.setId(taskId);
        }

        if(StringUtils2.isEmpty(taskExt.getStartTime())) {
            taskExt.setStartTime(DateUtil.currentTimestamp());
        }

        // A saved points reward (type "4" or "5") gets status "1"; every other save and every
        // submit gets "2".
        if("save".equals(currentAction) && ("4".equals(taskExt.getRewardType()) || "5".equals(taskExt.getRewardType()))){
            taskExt.setStatus("1");
        }else {
            taskExt.setStatus("2");
        }
        // Always sent as "1", whatever mode the preview displayed.
        taskExt.setExecutionMode("1");

        RequestParams params = new RequestParams();
        String task = JSON.toJSONString(taskExt);
        params.addBodyParameter("task", task);

        HttpRequestBean requestBean = new HttpRequestBean();
        requestBean.setCondition(task);
        requestBean.setConditionName("task");
        requestBean.setHttpUrl(ApiConfig.TASK_PATH);
        requestBean.setMethod("publish");
        requestBean.setLogin(true);
        // Tagged with requestTag, so the reply comes back as saveTask for both actions.
        httpRequest(requestBean, requestTag);
        showDialog();
    }




    @Override
    protected void processHttpResponse(String result, String msg) {
        // The progress dialog stays up only when submitting a cash reward ("1" or "2"), since a
        // payment request follows; every other reply closes it here.
        if (!"submit".equals(currentAction) || (!"1".equals(taskExt.getRewardType()) && !"2".equals(taskExt.getRewardType()))) {
            dismissDialog();
        }
        if (msg.equals(PUBLISH_TASK_ACTION)) {
            String data = result;

            Map<String, Object> map = JSON.parseObject(data);
            String error = "";
            if (map.containsKey("error")) {
                error = map.get("error").toString();
            }

            // Error "0" is success; "403" shows the forbidden message; 1000 triggers a session
            // re-login; anything else, including a missing key that leaves "", parses to 0 and
            // shows the server-error message.
            if (!StringUtils2.isEmpty(error) && error.equals("0")) {
                    String content = "";
                    if (map.containsKey("content")) {
                        content = map.get("content").toString();
                    }
                    if (!StringUtils2.isEmpty(content)) {
                        setCryptPassword();
                        String task = CryptUtils.decrypt(content);
                        final AsopTask asopTask = JSON.parseObject(task, AsopTask.class);
                    }

            } else if ("403".equals(error)) {
                toastForTip(getResources().getString(R.string.code403));
            } else if (1000 == StringUtils2.parseIntOrZero(error)) {
                Map<String, Object> parammap = new HashMap<String, Object>();
                autoLoginForCheckSession(parammap);
            } else {

                toastForTip(getResources().getString(R.string.code500));
            }
        } else if(msg.equals("getPay")){
            // Closes the dialog left open for cash submits before payment begins.
            dismissDialog();
            String data = result;

            Map<String, Object> map = JSON.parseObject(data);
            String error = "";
            if (map.containsKey("error")) {
                error = map.get("error").toString();
            }

            if (!StringUtils2.isEmpty(error) && error.equals("0")) {
                String content = "";
                if (map.containsKey("content")) {
                    content = map.get("content").toString();
                }
                if (!StringUtils2.isEmpty(content)) {
                    setCryptPassword();
                    String task = CryptUtils.decrypt(content);
                    // With pay type "2" the decrypted payload goes to requestWxPrepay as XML on a
                    // worker thread; otherwise it is parsed as a ready PayReq and sent at once.
                    if("2".equals(payType)) {
                        requestWxPrepay(task);
                    }else {
                        PayReq req = JSON.parseObject(task, PayReq.class);
                        sendWxPayRequest(req);
                    }
                }

            } else if ("403".equals(error)) {
                toastForTip(getResources().getString(R.string.code403));
            } else if (1000 == StringUtils2.parseIntOrZero(error)) {
                Map<String, Object> parammap = new HashMap<String, Object>();
                autoLoginForCheckSession(parammap);
            } else {
                toastForTip(getResources().getString(R.string.code500));
            }
        }else if(msg.equals(SAVE_TASK_ACTION)){
            String data = result;

            Map<String, Object> map = JSON.parseObject(data);
            String error = "";
            if (map.containsKey("error")) {
                error = map.get("error").toString();
            }

            if (!StringUtils2.isEmpty(error) && error.equals("0")) {
                String content = "";
                if (map.containsKey("content")) {
                    content = map.get("content").toString();
                }
                if (!StringUtils2.isEmpty(content)) {
                    setCryptPassword();
                    String task = CryptUtils.decrypt(content);
                    // The draft is replaced by the server's copy, so later checks read the reward
                    // type the server returned.
                    this.taskExt = JSON.parseObject(task, AsopTaskExt.class);
                    this.taskId = this.taskExt.getId();

                    // Pay types "1" and "2" both call requestPay; the server tells them apart by
                    // the type field.
                    if("submit".equals(currentAction) && ("1".equals(taskExt.getRewardType()) || "2".equals(taskExt.getRewardType()))){
                        if("2".equals(payType)){
                            requestPay();
                        }else if("1".equals(payType)){
                            requestPay();
                        }
                    }
                    // Points submits finish here, as no separate payment call is made.
                    if("3".equals(payType) && "submit".equals(currentAction)){
                        onTaskSubmitted();
                    }
                    if("save".equals(currentAction)){
                        // After a save the shared draft and default images are reset and
                        // MSG_SAVE_DONE is posted to saveHandler 500 ms later.
                        ToastUtil.showShort(getApplicationContext(), "保存成功");
                        App.asopTask = new AsopTaskExt();
                        App.defaultImages = null;
                        saveHandler.sendEmptyMessageDelayed(MSG_SAVE_DONE, 500);
                    }

                }

            } else if ("403".equals(error)) {
                // Error branches close the dialog themselves, since the check at the top leaves it
                // open for cash submits.
                dismissDialog();
                toastForTip(getResources().getString(R.string.code403));
            } else if (1000 == StringUtils2.parseIntOrZero(error)) {
                dismissDialog();
                Map<String, Object> parammap = new HashMap<String, Object>();
                autoLoginForCheckSession(parammap);
            } else {

                dismissDialog();
                toastForTip(getResources().getString(R.string.code500));
            }
        }else if("paysucceed".equals(msg)){

        }

    }

    final void onTaskSubmitted(){
        // Resets the shared draft and images so the next publish starts empty, then posts
        // MSG_TASK_DONE after retryDelayMs (1000 ms).
        App.asopTask = new AsopTaskExt();
        App.defaultImages = null;
        toastForTip("任务提交成功!");
        android.os.Message message =  android.os.Message.obtain();
        message.what = MSG_TASK_DONE;
        finishHandler.sendMessageDelayed(message, retryDelayMs);
    }

    final void onPaySucceeded(){
        // Subtracts the total price from the cached score, e.g. 500 with allPrice 120 leaves 380.
        userInfo.setScore(userInfo.getScore() - taskExt.getAllPrice().longValue());
        // App.pendingMessage picks the next screen: "store" opens the store detail for the task's
        // shop, "mine" opens MainActivity with 4; any other value leaves this activity open.
        if("store".equals(App.pendingMessage)){
                jump2Page(StoreDetailActivity.class, taskExt.getShopId(), AppConstants.movieShopIdKey);
                finish();

        }else if("mine".equals(App.pendingMessage)){
            jump2Page(MainActivity.class, 4, "intent_translate_int");
            finish();
        }

    }
    private void sendWxPayRequest(PayReq req){
        // Sends an already-filled PayReq as received from the server, without re-signing it.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.sendReq(req);
    }

    private void requestWxPrepay(String prepayXml) {
        // Runs PayOrderRunnable on a new thread with the decrypted server payload.
        Runnable prepayRunable = new PayOrderRunnable(this, prepayXml);
        Thread prepayThread = new Thread(prepayRunable);
        prepayThread.start();
    }

    protected void showConfirmDialog(String message) {
        // The title is set to an empty string; the confirm and cancel listeners get this activity.
        Dialog dialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setTitle("")
                .setPositiveButton("确定",new ConfirmOkListener(this) )
                .setNegativeButton("取消",new ConfirmCancelListener(this))
                .create();
        dialog.show();
    }

    /**
     * Runs the unified-order call off the UI thread: onPreExecute shows a progress dialog,
     * doInBackground builds, posts and parses the order, and onPostExecute hands the map back on
     * the UI thread.
     */
    private class PrepayTask extends AsyncTask<Void, Void, Map<String, String>> {
        private ProgressDialog progressDialog;

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(TaskPreviewActivity.this,
                    getString(R.string.app_tip),getString(R.string.getting_prepayid));
        }

        @Override
        protected Map<String, String> doInBackground(Void... params) {
            String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
            String entity = buildUnifiedOrderXml();
            // A null order body means building failed; returning null makes onPrepayResult show
            // the server-error message.
            if (entity == null) {
                return null;
            }
            Log.e("orion",entity);
            byte[] buf = HttpPostUtils.post(url, entity);
            // The reply bytes are decoded with the platform default charset before parsing.
            String content = new String(buf);
            Log.e("orion", content);
            Map<String, String> xmlMap = parsePrepayXml(content);
            return xmlMap;
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            onPrepayResult(result);
        }

        protected void onPrepayResult(Map<String, String> result) {
            dismissDialog();
            // Closes both the activity's dialog and this task's own progress dialog before
            // checking the result.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (result == null) {
                toastForTip(getResources().getString(R.string.code500));
                return;
            }
            prepayResult = result;
            // prepayResult must be stored before buildPayRequest reads prepay_id from it.
            buildPayRequest();
            sendPayRequest();
        }

        private void sendPayRequest(){
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            wxApi.sendReq(payReq);
        }

    }

    /**
     * Reads a flat XML reply into a map of tag name to text, e.g.
     * "<xml><return_code>SUCCESS</return_code><prepay_id>wx1</prepay_id></xml>" gives
     * {return_code=SUCCESS, prepay_id=wx1}; a repeated tag keeps its last value.
     */
    public Map<String, String> parsePrepayXml(String xml) {
        try {
            Map<String, String> xmlMap = new HashMap<String, String>();
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(new StringReader(xml));
            int event = pullParser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                String nodeName = pullParser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        // The root element is skipped; nextText requires a text-only element, so a
                        // nested element throws and the catch returns null.
                        if (!"xml".equals(nodeName)) {
                            xmlMap.put(nodeName, pullParser.nextText());
                        }
                        break;
                    default:
                        break;
                }
                // After nextText the parser sits on the element's end tag, so next moves on to the
                // following sibling.
                event = pullParser.next();
            }
            return xmlMap;
        } catch (Exception e) {
            Log.e("orion", e.toString());
            return null;
        }
    }

    /**
     * Builds the signed unified-order body; any exception is logged and null is returned, which
     * PrepayTask treats as failure.
     */
    private String buildUnifiedOrderXml() {
        StringBuffer xml = new StringBuffer();
        String entity = null;
        try {
            String nonceStr = createNonceStr();
            xml.append("</xml>");
            // Parameters are added in ascending key order because signOrderParams joins them in
            // list order, as the payment signing rules require sorted keys.
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams.add(new BasicNameValuePair("appid", "YOUR_WECHAT_APP_ID"));
            packageParams.add(new BasicNameValuePair("body", taskExt.getTitle()));
            packageParams.add(new BasicNameValuePair("mch_id", "YOUR_WECHAT_MCH_ID"));
            packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
            packageParams.add(new BasicNameValuePair("notify_url", ApiConfig.PAY_ACCOUNT_URL));
            // Order numbers are "1-" plus the task id, e.g. id "57" gives "1-57".
            packageParams.add(new BasicNameValuePair("out_trade_no", buildOutTradeNo()));
            packageParams.add(new BasicNameValuePair("spbill_create_ip", ImageUtil.getLocalIpAddress()));

            double amount = taskExt.getAllPrice();
            double wxAmount = Math.round((amount / 0.994 - amount) * 100.0) / 100.0 + amount;
            // total_fee is in cents: amount 12.5 gives 1250, with Math.round absorbing
            // floating-point error.
            long total = Math.round(amount * 100.0);
            packageParams.add(new BasicNameValuePair("total_fee", "" + total));
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));
            String sign = signOrderParams(packageParams);
            // The signature is added after signing, so it is not part of its own input.
            packageParams.add(new BasicNameValuePair("sign", sign));
            entity = buildOrderXml(packageParams);
        } catch (Exception e) {
            Log.e("orion", e.toString());
        }
        return entity;
    }

    public String buildOutTradeNo(){
        return "1-" + taskExt.getId();
    }

    private String buildOrderXml(List<NameValuePair> params) {
        StringBuilder orderXml = new StringBuilder();
        orderXml.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            orderXml.append("<" + params.get(i).getName() + ">");
            String value = params.get(i).getValue();
            // Values are HTML-escaped so characters such as & and < cannot break the XML; a null
            // value appends the text "null".
            orderXml.append(value == null ? null : TextUtils.htmlEncode(value));
            orderXml.append("</" + params.get(i).getName() + ">");
        }
        orderXml.append("</xml>");
        Log.e("orion", orderXml.toString());
        String xml = "";
        try {
            // Encodes with the default charset (UTF-8 on Android) and re-reads each byte as one
            // ISO-8859-1 char, so a non-ASCII title becomes several chars per character.
            xml = new String(orderXml.toString().getBytes(), "ISO8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return xml;
    }

    /**
     * Joins pairs as "name=value&" in list order, appends "key=" and ShareKeys.weiboAppSecret,
     * then upper-cases the MD5; with pairs a=1,b=2 the input is "a=1&b=2&key=" plus the secret.
     */
    private String signOrderParams(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(ShareKeys.weiboAppSecret);
        String signStr = Md5Utils.md5(sb.toString().getBytes()).toUpperCase();
        Log.e("orion", signStr);
        return signStr;
    }

    private String createNonceStr() {
        Random random = new Random();
        // MD5 of a random integer from 0 to 9999 written as decimal text.
        return Md5Utils.md5(String.valueOf(random.nextInt(10000)).getBytes());
    }

    private long createTimestamp() {
        // Seconds since the epoch, as the PayReq timestamp field takes.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Fills payReq from fixed ids, the server's prepay_id, a fresh nonce and the current second,
     * then signs it.
     */
    private void buildPayRequest() {
        payReq.appId = "YOUR_WECHAT_APP_ID";
        payReq.partnerId = "YOUR_WECHAT_MCH_ID";
        payReq.prepayId = prepayResult.get("prepay_id");
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = createNonceStr();
        payReq.timeStamp = String.valueOf(createTimestamp());

        // The signing keys are the lower-case names the payment API expects, not the PayReq field
        // names, listed in ascending order for signPayParams.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", payReq.appId));
        signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", payReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
        payReq.sign = signPayParams(signParams);
        Log.e("orion",signParams.toString());
    }

    private String signPayParams(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(ShareKeys.weiboAppSecret);
        String signStr = Md5Utils.md5(sb.toString().getBytes()).toUpperCase();
        Log.e("orion", signStr);
        return signStr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending save and finish messages so the 500 ms and 1000 ms delayed messages are
        // not handled after the activity is destroyed.
        saveHandler.removeCallbacksAndMessages(null);
        finishHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Receives MSG_TASK_DONE from onTaskSubmitted.
     */
    Handler finishHandler = new TaskDoneHandler(this);
}
