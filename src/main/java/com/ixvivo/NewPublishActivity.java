/*
 * Lets a user fill in a new task draft and checks it before opening PublishNewPreviewActivity. The
 * draft covers the title, detail, pictures, start and end time, address, links, submission mode
 * and reward. The draft comes from App.getTaskExt() and is read again in onStart, submitTask and
 * loadDraft, so the screen shows what the draft holds each time it comes back to the front.
 * Pictures arrive from the camera or album through onActivityResult and are saved and uploaded one
 * at a time. Each upload answer goes through handleUploadResponse into loadDraft, which keeps the
 * shared icon list, the draft's URL list and pendingUploads in step.
 */
package com.ixvivo;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.activity.picker.DateTimePicker;
import com.ixvivo.activity.util.ImagePathUtils;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.config.AppConstants;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.util.DialogHelper;
import com.ixvivo.util.LogUtils;
import com.ixvivo.util.SpaceItemDecoration;
import com.ixvivo.util.StringUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * The title-bar views mTvMiddle, mIvLeft and mTvRight, along with userInfo, isLogin, showDialog,
 * httpRequest and the processHttpResponse callback, are inherited through HttpActivity and not
 * declared here.
 */
public class NewPublishActivity extends HttpActivity implements View.OnClickListener {

    private static final String TAG = "NewPublishActivity";
    /**
     * Tag passed to httpRequest by deleteImage, so processHttpResponse can tell the delete answer
     * apart from other requests.
     */
    private static final String DELETE_IMAGE_TAG = "Smessage_detele_image";

    private DialogHelper fileHelper;

    // 活动ID
    private String taskId;

    private EditText titleEditText;
    private EditText detailEditText;
    private RecyclerView imageRecyclerView;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView addressText;
    private RelativeLayout linkContainer;
    private LinearLayout htmlLinkLayout;
    private LinearLayout videoLinkLayout;
    private TextView htmlLinkText;
    private TextView videoLinkText;
    private TextView rewardText;
    private TextView executeModeText;

    // 任务草稿对象
    private AsopTaskExt taskExt;
    /**
     * Ops the shop the task is published for. It is filled from the launching intent, then
     * userInfo, then an empty string.
     */
    private AsopTaskExt taskExtBackup;
    // 店铺id
    private String shopId;

    public static final String FROM_EXTRA = "from";
    public static final String IMAGE_URI_EXTRA = "iamge_uri";

    private PublishImageAdapter imageAdapter;
    /**
     * True until the first setupImageList call, so the spacing decoration is added to the
     * RecyclerView only once even though loadDraft rebuilds the list repeatedly.
     */
    private boolean decorationAdded = true;
    int REQUEST_CODE_CROP = 600;
    private String currentImagePath;
    private static final int REQUEST_CODE_PERMISSION = 103;
    public Uri currentImageUri;
    private Uri tempUri;
    private String pendingValue;
    // 是否是安卓4.4以上的版本
    boolean isKitKatOrLater = Build.VERSION.SDK_INT >= 19;

    /**
     * 初始化数据
     */
    private void initData() {
        Intent taskDataIntent = getIntent();
        shopId = taskDataIntent.getStringExtra("intentTranslateObject");
        taskId = taskDataIntent.getStringExtra("taskid");
        StringUtils.isEmpty(taskId);
        // Falls back to the logged-in user's shop, then to an empty string, so setShopId never
        // receives null from this path.
        if (StringUtils2.isEmpty(shopId)) {
            if (userInfo != null) {
                shopId = userInfo.getShopId();
            } else {
                shopId = "";
            }
        }
        if (fileHelper == null) {
            fileHelper = new DialogHelper(this);
        }
        // 清空缓存
        App.defaultIcons = null;
        App.taskExt = null;
        taskExt = App.getTaskExt();
        taskExt.setShopId(shopId);
        initTitleBar();
        // Needs imageRecyclerView, so initViews must already have run.
        loadImages();
    }

    /**
     * 初始化title
     */
    private void initTitleBar() {
        mTvMiddle.setText("发布任务");
        mTvRight.setText("下一步");

        mIvLeft.setVisibility(View.VISIBLE);
        mIvLeft.setImageResource(R.drawable.btn_ico_back);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mTvMiddle = (TextView) findViewById(R.id.title_bar_title_tv);
        mIvLeft = (ImageView) findViewById(R.id.title_bar_left_iv);
        mTvRight = (TextView) findViewById(R.id.title_bar_right_tv);
        mIvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);

        titleEditText = (EditText) findViewById(R.id.task_publish_title_et);
        titleEditText.setHorizontallyScrolling(true);
        detailEditText = (EditText) findViewById(R.id.task_publish_detail);
        imageRecyclerView = (RecyclerView) findViewById(R.id.task_publish_image_container);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        findViewById(R.id.tv_start_time).setOnClickListener(this);
        findViewById(R.id.tv_end_time).setOnClickListener(this);
        findViewById(R.id.rl_task_address).setOnClickListener(this);
        findViewById(R.id.rl_link).setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.tv_task_address);
        linkContainer = (RelativeLayout) findViewById(R.id.rl_link_container);

        htmlLinkLayout = (LinearLayout) findViewById(R.id.ll_html);
        videoLinkLayout = (LinearLayout) findViewById(R.id.ll_video);
        htmlLinkLayout.setOnClickListener(this);
        videoLinkLayout.setOnClickListener(this);
        htmlLinkText = (TextView) findViewById(R.id.tv_html_link);
        videoLinkText = (TextView) findViewById(R.id.tv_video_link);

        findViewById(R.id.rl_add_reward).setOnClickListener(this);
        findViewById(R.id.rl_execute_type).setOnClickListener(this);
        rewardText = (TextView) findViewById(R.id.tv_reward_money);
        executeModeText = (TextView) findViewById(R.id.tv_execute_type);
    }

    /**
     * 去提交页面
     */
    private void submitTask() {

        taskExt = App.getTaskExt();

        // 任务标题非空校验
        String taskTitle = titleEditText.getText().toString(); // 任务标题
        if (TextUtils.isEmpty(taskTitle)) {
            ToastUtils.show(NewPublishActivity.this, "请填写任务标题");
            titleEditText.requestFocus();
            return;
        } else if (taskTitle.length() > 30) {
            ToastUtils.show(NewPublishActivity.this, "任务介绍不得超过30字");
            titleEditText.requestFocus();
            return;
        } else {
            taskExt.setTitle(taskTitle);
        }

        // 任务详情非空校验
        String detail = detailEditText.getText().toString();
        if (TextUtils.isEmpty(detail)) {
            ToastUtils.show(NewPublishActivity.this, "请填写任务介绍");
            detailEditText.requestFocus();
            return;
        } else if (detail.length() > 500) {
            ToastUtils.show(NewPublishActivity.this, "任务介绍不得超过500字");
            detailEditText.requestFocus();
            return;
        } else {
            taskExt.setDetail(detail);
        }

        // 任务图片校验
        if (App.getDefaultIcons().size() < 2) {
            ToastUtils.show(NewPublishActivity.this, "请上传任务图片");
            return;
        }

        String startTime = startTimeText.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.show(NewPublishActivity.this, "请设置任务起始时间");
            return;
        } else if (!startTime.contains("-") && startTime.contains("时间"))
        {
            ToastUtils.show(NewPublishActivity.this, "请设置任务起始时间");
            return;
        } else {
            // validateTime also stores the normalised time into the draft when it passes.
            if (!validateTime(startTimeText)) {
                return;
            }
        }

        String endTime = endTimeText.getText().toString();
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show(NewPublishActivity.this, "请设置任务截止时间");
            return;
        } else if (!endTime.contains("-") && endTime.contains("时间"))
        {
            ToastUtils.show(NewPublishActivity.this, "请设置任务截止时间");
            return;
        } else {
            if (!validateTime(endTimeText)) {
                return;
            }
        }

        // Compares the raw picker texts as strings, which orders them correctly only because both
        // come from the same picker format.
        if (endTime.compareTo(startTime) <= 0) {
            ToastUtils.show(NewPublishActivity.this, "任务结束时间必须大于任务开始时间");
            return;
        }

        if (TextUtils.isEmpty(taskExt.getTaskExecuteMode())) {
            ToastUtils.show(NewPublishActivity.this, "请填写任务提交方式");
            return;
        }

        Double allPrice = taskExt.getAllPrice();
        Integer allScore = taskExt.getAllScore();
        if (allPrice == null) {
            allPrice = 0d;
        }

        if (allScore == null) {
            allScore = 0;
        }

        // A null price or score counts as zero, and a reward passes if either the price or the
        // score is positive.
        if (allPrice <= 0 && allScore <= 0) {
            ToastUtils.show(NewPublishActivity.this.getApplicationContext(), "请添加任务报酬");
            return;
        }

        Intent intent = new Intent(this, PublishNewPreviewActivity.class);
        startActivity(intent);
    }

    /**
     * 校验所选时间
     */
    private boolean validateTime(TextView taskPublishTimeTv) {
        boolean success = false;
        // The three spaces in the pattern are removed on the next line, which leaves the 14 digits
        // yyyyMMddHHmmss.
        String currenttime = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss").format(new Date());
        currenttime = currenttime.replaceAll("-", "").replaceAll(":", "")
                .replaceAll(" ", "");
        String taskTime = taskPublishTimeTv.getText().toString()
                .replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
        // Only the 12-digit case is padded. Any other length is compared as it is.
        if (taskTime.length() != (new String("yyyyMMddhhmmss")).length()
                && taskTime.length() == ((new String("yyyyMMddhhmm")))
                .length()) {
            taskTime += "00";
        }

        int result = 0;
        // 时间必须大于当前时间
        result = taskTime.compareTo(currenttime);
        if (result <= 0) {
            // Compared by identity, because the same method serves both the start and end
            // TextViews.
            if (taskPublishTimeTv == startTimeText) {
                ToastUtils.show(this, "任务起始时间必须大于当前时间");

            } else {
                ToastUtils.show(this, "任务截止时间必须大于当前时间");
            }
        } else//　因为 这是两个不同类型的textview 所以需要判断 那个textView 出现问题
        {
            if (taskPublishTimeTv == startTimeText) {
                taskExt.setStartTime(taskTime);
            } else {
                taskExt.setEndTime(taskTime);
            }
            success = true;
        }
        return success;
    }

    /**
     * 加载图片
     */
    private void loadImages() {
        // images is the App-wide icon list shared with the adapter, and imageUrls is the draft's
        // list of uploaded URLs, created here if the draft has none.
        images = App.getDefaultIcons();
        imageUrls = (ArrayList<String>) taskExt.getTitleImgUrls();
        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
        }
        setupImageList();
    }

    /**
     * Builds a horizontal list with a fresh PublishImageAdapter on every call. It runs on first
     * load and again from loadDraft after each upload answer.
     */
    private void setupImageList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecyclerView.setLayoutManager(layoutManager);
        imageRecyclerView.setItemAnimator(new DefaultItemAnimator());
        imageAdapter = new PublishImageAdapter(this);
        if (decorationAdded) {
            imageRecyclerView.addItemDecoration(new SpaceItemDecoration(this, imageAdapter, 5));
            decorationAdded = false;
        } else {
            imageRecyclerView.removeItemDecoration(new SpaceItemDecoration(this, imageAdapter, 0));
        }
        imageRecyclerView.setAdapter(imageAdapter);
    }

    ArrayList<Object> images;
    ArrayList<String> imageUrls;
    /** Pictures picked whose upload has not answered yet: in images, not yet in imageUrls. */
    int pendingUploads;

    /**
     * Keeps the icon list and the draft's URL list in step. The icon list holds one add-button
     * drawable plus one entry per uploaded image or upload still unanswered. When the URL count
     * plus one plus the unanswered uploads equals the icon count, the list is shown as it is. For
     * example, 2 URLs and 3 icons are kept, but 2 URLs and 4 icons with no upload pending reset
     * both lists to just the add button.
     */
    protected void loadDraft() {
        // 活动草稿
        final AsopTaskExt taskExtTemp = App.getTaskExt();
        // 活动详情
        String tdetail = taskExtTemp.getDetail();
        if (!TextUtils.isEmpty(tdetail)) {
            detailEditText.setText(tdetail);
        }
        imageUrls = (ArrayList<String>) taskExtTemp.getTitleImgUrls();
        images = App.getDefaultIcons();
        if (images != null && imageUrls != null) {
            // pendingUploads is raised in handleImageUri and lowered in handleUploadResponse
            // before this runs. A successful answer adds its URL, so the sum still matches. A
            // failed answer leaves one icon too many, so both lists are reset.
            if (imageUrls.size() + 1 + pendingUploads == images.size()) {
                setupImageList();
            } else {
                images.clear();
                images.add(R.drawable.btn_gen4_add_n);
                setupImageList();
                imageUrls.clear();
            }
        }

        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
        }

    }

    /**
     * 添加任务图片
     */
    protected void uploadImage(final String imagePath, final int index, final int retryTimes) {
        try {
            RequestParams params = new RequestParams();
            params.addBodyParameter("taskImage" + index, new File(imagePath));
            params.addQueryStringParameter("method", "publishTaskImg");
            HttpUtils httpUtils = new HttpUtils(30 * 1000);
            httpUtils.configTimeout(30 * 1000);

            if (isLogin()) {
                params.addBodyParameter("token", userInfo.getToken());
            }

            // The progress dialog is shown before send, so it is already up while the request
            // runs.
            this.showDialog();
            httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.BASE_URL + "taskImg", params, new ImageUploadCallback(this,retryTimes,imagePath,index));
        } catch (Exception e) {
            LogUtils.log(TAG, "upload image error " + e);
            ToastUtils.show(this, "图片上传失败");
        }
    }

    public void showImageChooser() {
        isKitKatOrLater = ImageUtil.isModernDevice();
        final String[] mCameraInfo = new String[]{"拍照", "相册"};
        // PhotoPickerDialogListener receives this activity and handles the camera or album choice.
        new AlertDialog.Builder(this).setItems(mCameraInfo, new PhotoPickerDialogListener(this)).show();
    }


    /**
     * Request codes compared in onActivityResult. REQUEST_CODE_CROP is the instance field set to
     * 600.
     */
    public static final int REQUEST_CODE_PICK = 101;
    public static final int REQUEST_CODE_ALBUM = 202;
    public static final int REQUEST_CODE_CAMERA = 204;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Only RESULT_OK is handled. Every other result code falls through without effect.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == REQUEST_CODE_ALBUM) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        handleImageUri(uri);
                    }
                } else if (requestCode == REQUEST_CODE_CROP) {
                    Uri uri = data.getData();
                    // Converts the returned content Uri into a file path and then a file Uri
                    // before it goes through the same save-and-upload path.
                    String path = ImagePathUtils.getPath(this, uri, isKitKatOrLater);
                    currentImageUri = Uri.fromFile(new File(path));
                    if (currentImageUri != null) {
                        handleImageUri(currentImageUri);
                    }
                } else if (requestCode == REQUEST_CODE_CAMERA) {
                    // The camera writes to cameraFile, so its Uri is rebuilt from that field
                    // rather than read from data.
                    currentImageUri = Uri.fromFile(cameraFile);
                    handleImageUri(currentImageUri);
                }
                break;
        }
    }

    /**
     * Saves the picture under a millisecond-timestamp PNG name in the img folder, then starts its
     * upload. The index is images.size() - 1, taken before the new path is appended, so with only
     * the add button present the first picture gets index 0. pendingUploads is raised first so
     * loadDraft's count stays balanced until the answer arrives.
     */
    private void handleImageUri(Uri imageUri) {
        if (imageUri != null) {
            // 根据uri获取file路径
            currentImagePath = ImageUtil.saveRotatedImage(imageUri, this, fileHelper, System.currentTimeMillis() + ".png",
                    "/img");
            // 上传图片并加入列表
            pendingUploads++;
            uploadImage(currentImagePath, images.size() - 1, 0);
            images.add(currentImagePath);
            imageAdapter.d();
        }
    }

    /**
     * The file name is fixed when the activity instance is created, at minute precision, so every
     * camera shot from this instance targets the same file.
     */
    File cameraFile = new File(Environment.getExternalStorageDirectory(),
            "ixvivo/cache/" + (new SimpleDateFormat("yyyyMMddHHmm").format(new Date())) + "taskImage.jpg");

    public Uri tempImageUri = Uri.fromFile(new File(AppConstants.IMAGE_CACHE_DIR, new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date())
            + "taskImage.jpg"));

    @Override
    public void onClick(View v) {
        // A new picker is created on every click but is only used by the two time rows.
        DateTimePicker timePicker = new DateTimePicker(this, null);
        switch (v.getId()) {
            case R.id.tv_start_time:
                timePicker.show(startTimeText, "任务发布时间");
                break;
            case R.id.tv_end_time:

                timePicker.show(endTimeText, "任务结束时间");

                break;
            case R.id.rl_task_address://　选择任务地点
                Intent intentPublishAddress = new Intent(this, PublishAreaActivity.class);
                startActivity(intentPublishAddress);
                break;
            case R.id.rl_link://　选择链接
                Intent intent = new Intent(this, VideoTestActivity.class);
                startActivity(intent);
                break;
            // The html and video rows open their viewers only when the draft holds a non-empty
            // link, passing the link and a type marker as extras.
            case R.id.ll_html:
                String htmlLink = taskExt.getHtmlLink();
                if (!TextUtils.isEmpty(htmlLink)) {
                    Intent htmlIntent = new Intent(this, HtmlLinkTestActivity.class);
                    htmlIntent.putExtra("intentTranslateObject", htmlLink);
                    htmlIntent.putExtra("task_detail_link", "html_link");
                    startActivity(htmlIntent);
                }
                break;
            case R.id.ll_video:
                String videoLink = taskExt.getVedioLink();
                if (!TextUtils.isEmpty(videoLink)) {
                    Intent videoIntent = new Intent(this, VideoPlayTestActivity.class);
                    videoIntent.putExtra("intentTranslateObject", videoLink);
                    videoIntent.putExtra("task_detail_link", "video_link");
                    startActivity(videoIntent);
                }
                break;
            case R.id.rl_add_reward://　添加任务报酬
                Intent payIntent = new Intent(this, PublishPayActivity.class);
                startActivity(payIntent);
                break;
            case R.id.rl_execute_type://　任务提交方式
                Intent executeModeIntent = new Intent(this, ChooseExecuteTypeActivity.class);
                startActivity(executeModeIntent);
                break;
            case R.id.title_bar_left_iv:
                finish();
                break;
            case R.id.title_bar_right_tv:
                submitTask();
                break;
        }
    }

    /**
     * 处理图片上传结果
     */
    private void handleUploadResponse(ResponseInfo<String> responseInfo) {
        pendingUploads--;
        Map<String, Object> resultMap = JSON.parseObject(responseInfo.result);
        String errorCode;
        if (resultMap.containsKey("errorCode")) {
            errorCode = resultMap.get("errorCode").toString();
        } else {
            errorCode = "";
        }
        if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
            String imageUrl;
            if (resultMap.containsKey("data")) {
                imageUrl = resultMap.get("data").toString();
            } else {
                imageUrl = "";
            }
            if (!StringUtils2.isEmpty(imageUrl)) {
                LogUtils.log(TAG, "success" + imageUrl);
                imageUrls.add(imageUrl);
                taskExt.setTitleImgUrls(imageUrls);
            }
        } else if ("403".equals(errorCode)) {
            ToastUtils.show(this, getResources().getString(R.string.code403));
        } else if (1000 != StringUtils2.parseIntOrZero(errorCode)) {
            ToastUtils.show(this, getResources().getString(R.string.code500));
        }
        loadDraft();
    }

    /**
     * Asks the server to delete an uploaded image by its path. The answer comes back to
     * processHttpResponse under DELETE_IMAGE_TAG.
     */
    private void deleteImage(String path) {
        HttpRequestBean requestBean = new HttpRequestBean();
        Map<String, String> paramMap = new TreeMap<String, String>();
        paramMap.put("path", path);
        requestBean.setParamMap(paramMap);
        requestBean.setHttpUrl(ApiUrls.BASE_URL + "delImgByPath");
        httpRequest(requestBean, DELETE_IMAGE_TAG);

    }

    @Override
    protected void processHttpResponse(String response, String tag) {
        // Only a body of exactly 1 for the delete tag is logged. Other answers are ignored.
        if (DELETE_IMAGE_TAG.equals(tag)
                && "1".equals(response)) {
            LogUtils.log(TAG, "delete image success");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_publish_new_ext);
        // 初始化控件
        initViews();
        // 初始化数据
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        taskExt = App.getTaskExt();

        // 链接部分
        String videoLink = taskExt.getVedioLink();
        String htmlLink = taskExt.getHtmlLink();

        // When either link is null, the link rows are left exactly as they were.
        if (videoLink != null && htmlLink != null) {
            if (!"".equals(htmlLink) && !"".equals(videoLink)) {
                linkContainer.setVisibility(View.VISIBLE);

                htmlLinkLayout.setVisibility(View.VISIBLE);
                videoLinkLayout.setVisibility(View.VISIBLE);

                htmlLinkText.setText(htmlLink);
            } else if (!"".equals(htmlLink) && "".equals(videoLink)) {
                linkContainer.setVisibility(View.VISIBLE);

                htmlLinkLayout.setVisibility(View.VISIBLE);
                videoLinkLayout.setVisibility(View.GONE);

                htmlLinkText.setText(htmlLink);
            } else if ("".equals(htmlLink) && !"".equals(videoLink)) {
                linkContainer.setVisibility(View.VISIBLE);
                htmlLinkLayout.setVisibility(View.GONE);
                // Unlike the html row, the video row's text is never set, so only its visibility
                // changes.
                videoLinkLayout.setVisibility(View.VISIBLE);
            } else {
                linkContainer.setVisibility(View.GONE);
            }
        }

        String address = taskExt.getAddress();
        if (!TextUtils.isEmpty(address)) {
            addressText.setText(address);
        }


        // "1" 文字 "2" 图片 "3" 视频
        String type = taskExt.getTaskExecuteMode();
        if (type == null) {
            type = "";
        }
        String reward = "";
        // Codes are matched as substrings, so a combined mode such as 13 gives 文字、视频、, and the
        // trailing separator is cut on the next step to give 文字、视频.
        if (type.contains("1")) {
            reward += "文字、";
        }
        if (type.contains("2")) {
            reward += "图片、";
        }
        if (type.contains("3")) {
            reward += "视频、";
        }
        if (reward.length() > 0) {
            reward = reward.substring(0, reward.length() - 1);
        }
        executeModeText.setText(reward);

        String moneyReward = "";
        Double allPrice = taskExt.getAllPrice();
        Integer allScore = taskExt.getAllScore();
        // Only positive values are shown, so with no reward the row is set to an empty string. A
        // price of 5.0 and a score of 20 display as 总计¥5.0元 followed by two spaces and 20积分.
        if (allPrice != null && allPrice > 0) {
            moneyReward += "总计¥" + allPrice + "元";
        }
        if (allScore != null && allScore > 0) {
            moneyReward += ("  " + allScore + "积分");
        }

        rewardText.setText(moneyReward);
    }

}
