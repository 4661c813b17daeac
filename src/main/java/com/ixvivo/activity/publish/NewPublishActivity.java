/*
 * Screen for composing a new task: title, description, images, start and end time, area, web and
 * video links, execution type and payment, then moving on to a preview. Most values live in the
 * shared task from App.getAsopTask, which onStart and submitTask re-read, so values set on the
 * sub-screens opened from onClick appear here. Images go from the source dialog or the camera to
 * onActivityResult, then to addImage, which saves a rotated copy, starts its upload and appends
 * the local path. handleUploadResponse records each returned server URL on the task, and
 * refreshData checks that the local list still matches those URLs. submitTask checks the fields in
 * a fixed order and opens the preview only when every check passes.
 */
package com.ixvivo.activity.publish;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.VideoPlayTestActivity;
import com.ixvivo.VideoTestActivity;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.picker.DateTimePicker;
import com.ixvivo.activity.util.ImagePathUtils;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.FileUtils;
import com.ixvivo.util.LogUtils;
import com.ixvivo.util.SpaceItemDecoration;
import com.ixvivo.util.StringUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 发布任务
 */
public class NewPublishActivity extends HttpActivity implements View.OnClickListener {

    public static final String extraFrom = "from";
    public static final String extraImageUri = "iamge_uri";
    public static final int requestCodeLegacy = 101;
    private static final String logTag = "NewPublishActivity";
    static final int requestCodeTakePhoto = 107;
    // 从相册选择图片时请求码
    public static final int requestCodePickImage = 202;
    // 拍照"onActivityResult"的请求码
    public static final int requestCodeCamera = 204;
    private static final String deleteImageTag = "Smessage_detele_image";
    // 拍照时照片存放地址
    public Uri imageUri;
    private FileUtils imageHelper;
    private String shopId;
    private String taskId;
    // 任务标题、任务描述
    private EditText titleInput, descriptionInput;
    private RecyclerView imageRecycler;
    private TextView textStartTime, textEndTime, textArea, textWebLink, textVideo, textPay, textType;
    // 界面对应的Task
    private AsopTaskExt task, draftTask;
    private String uploadedPath;
    private String pendingPath;
    private Uri pendingUri;
    /**
     * Number of uploads sent but not yet answered; handleUploadResponse lowers it and never takes
     * it below zero.
     */
    int pendingUploads;
    PublishImageAdapter imageAdapter;
    /**
     * Item 0 is an Integer drawable id for the add button and every later item is a String local
     * file path; the adapter and refreshData both depend on this layout.
     */
    ArrayList<Object> imageList;
    /**
     * Server URLs returned by successful uploads, in the order the responses arrive; the list is
     * stored back on the task after each success.
     */
    ArrayList<String> titleImgUrls;
    // 外链+链接
    private LinearLayout layoutWebLink, layoutVideo;
    private RelativeLayout layoutVideoWeb;
    // 拍照后照片存放的临时文件
    private File cameraFile = new File(
            Environment.getExternalStorageDirectory(),
            "ixvivo/cache/" + new SimpleDateFormat("yyyyMMddHHmm").format(new Date()) + "taskImage.jpg");
    static final int requestCodeChoosePhoto = 105;
    // 相册requestCode
    int requestCodeGallery = 600;
    private static final int requestCodeStorage = 103;
    public Uri cacheImageUri = Uri.fromFile(new File(AppConstants.imageCacheDir, new SimpleDateFormat("yyyyMMdd-HHmmss")
            .format(new Date()) + "taskImage.jpg"));
    // 是否是4.4以上手机
    boolean kitKatOrLater = (Build.VERSION.SDK_INT >= 19);
    /**
     * Lets setupImageList add the spacing decoration only on its first call, because decorations
     * added to a RecyclerView stack up.
     */
    private boolean needsDecoration = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_publish);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        // Views must be bound before loadIntentExtras runs, because it sets the title bar text and
        // builds the image list on them.
        bindViews();
        loadIntentExtras();
    }

    // 加载传递来的Intent
    private void loadIntentExtras() {
        // The shop id comes from the intent extra when one is given; otherwise it falls back to
        // the logged-in user's shop id, or to an empty string when no user is known.
        shopId = getIntent().getStringExtra("intentTranslateObject");
        taskId = getIntent().getStringExtra("taskid");

        if (!StringUtils.isEmpty(taskId)) {
        }

        shopId = StringUtils2.isEmpty(shopId) ? (userInfo != null ? userInfo.getShopId() : "") : shopId;

        imageHelper = imageHelper != null ? imageHelper : new FileUtils(this);

        // Both shared App fields are cleared before the task is fetched, so this screen does not
        // pick up images or task data left from an earlier visit through these fields.
        App.defaultImages = null;
        App.asopTask = null;

        task = App.getAsopTask();
        task.setShopId(shopId);

        setTitleBar();
        loadTaskData();
    }

    // 标题栏
    private void setTitleBar() {
        mTvMiddle.setText("发布任务");
        mTvRight.setText("下一步");
        mIvLeft.setVisibility(View.VISIBLE);
    }

    private void bindViews() {
        mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
        mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
        mTvRight = (TextView) findViewById(R.id.tv_base_right);
        mIvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);

        titleInput = (EditText) findViewById(R.id.et_pt_title);
        titleInput.setHorizontallyScrolling(true);
        descriptionInput = (EditText) findViewById(R.id.et_pt_task_des);

        imageRecycler = (RecyclerView) findViewById(R.id.rv_pt_image);

        textStartTime = (TextView) findViewById(R.id.tv_pt_time_start);
        textEndTime = (TextView) findViewById(R.id.tv_pt_time_end);

        findViewById(R.id.tv_pt_time_start).setOnClickListener(this);
        findViewById(R.id.tv_pt_time_end).setOnClickListener(this);
        findViewById(R.id.ll_pt_area).setOnClickListener(this);
        findViewById(R.id.ll_pt_video_web).setOnClickListener(this);

        textArea = (TextView) findViewById(R.id.tv_pt_area);
        //外链+链接
        layoutVideoWeb = (RelativeLayout) findViewById(R.id.rl_pt_video_web);
        layoutWebLink = (LinearLayout) findViewById(R.id.ll_pt_web_link);
        layoutVideo = (LinearLayout) findViewById(R.id.ll_pt_video);
        layoutWebLink.setOnClickListener(this);
        layoutVideo.setOnClickListener(this);
        //显示链接后的标题
        textWebLink = (TextView) findViewById(R.id.tv_pt_web_link);
        textVideo = (TextView) findViewById(R.id.tv_pt_video);
        //支付方式
        findViewById(R.id.rl_pt_pay).setOnClickListener(this);
        findViewById(R.id.rl_pt_type).setOnClickListener(this);
        textPay = (TextView) findViewById(R.id.tv_pt_pay);
        textType = (TextView) findViewById(R.id.tv_pt_type);
    }

    @Override
    protected void onStart() {
        super.onStart();
        task = App.getAsopTask();
        String videoLink = task.getVedioLink();
        String htmlLink = task.getHtmlLink();
        // The link row is updated only when both links are non-null. It stays visible if either
        // link is non-empty and is hidden when both are empty; only the web link's text is shown,
        // the video row shows no text.
        if (videoLink != null && htmlLink != null) {
            if (!"".equals(htmlLink) && !"".equals(videoLink)) {
                layoutVideoWeb.setVisibility(View.VISIBLE);
                layoutWebLink.setVisibility(View.VISIBLE);
                layoutVideo.setVisibility(View.VISIBLE);
                textWebLink.setText(htmlLink);
            } else if (!"".equals(htmlLink) && "".equals(videoLink)) {
                layoutVideoWeb.setVisibility(View.VISIBLE);
                layoutWebLink.setVisibility(View.VISIBLE);
                layoutVideo.setVisibility(View.GONE);
                textWebLink.setText(htmlLink);
            } else if ("".equals(htmlLink) && !"".equals(videoLink)) {
                layoutVideoWeb.setVisibility(View.VISIBLE);
                layoutWebLink.setVisibility(View.GONE);
                layoutVideo.setVisibility(View.VISIBLE);
            } else {
                layoutVideoWeb.setVisibility(View.GONE);
            }
        }
        String address = task.getAddress();
        if (!TextUtils.isEmpty(address)) {
            textArea.setText(address);
        }
        // Expects a non-null mode string made of the digits 1 to 3. For example, "13" becomes
        // "文字、视频" once the trailing separator is cut off.
        String TaskExecuteMode = task.getTaskExecuteMode();
        String PublishActivitytaskExecuteMode = "";
        if (TaskExecuteMode.contains("1")) {
            PublishActivitytaskExecuteMode += "文字、";
        }
        if (TaskExecuteMode.contains("2")) {
            PublishActivitytaskExecuteMode += "图片、";
        }
        if (TaskExecuteMode.contains("3")) {
            PublishActivitytaskExecuteMode += "视频、";
        }
        if (PublishActivitytaskExecuteMode.length() > 0) {
            PublishActivitytaskExecuteMode = PublishActivitytaskExecuteMode.substring(0, PublishActivitytaskExecuteMode.length() - 1);
        }
        textType.setText(PublishActivitytaskExecuteMode);

        String textPayString = "";
        // A null or non-positive value drops that part of the text. A price of 12.5 with a score
        // of 30 gives "总计¥12.5元  30积分", and a score alone gives "  30积分" with its leading spaces.
        Double pay = task.getAllPrice();
        Integer score = task.getAllScore();
        if (pay == null || pay <= 0) {

        } else {
            textPayString = "总计" + "\u00A5" + pay + "元";
        }
        if (score == null || score <= 0) {

        } else {
            textPayString += "  " + score + "积分";

        }
        textPay.setText(textPayString);
    }

    @Override
    public void onClick(View v) {
        // The picker receives the target TextView and a title; validateTime later reads the chosen
        // value back from that view's text.
        DateTimePicker timePicker = new DateTimePicker(this, null);
        switch(v.getId()) {
            case R.id.tv_pt_time_start:
                timePicker.show(textStartTime, "任务发布时间");
                break;
            case R.id.tv_pt_time_end:
                timePicker.show(textEndTime, "任务结束时间");
                break;
            case R.id.ll_pt_area:
                startActivity(new Intent(this, PublishAreaActivity.class));
                break;
            case R.id.ll_pt_video_web:
                startActivity(new Intent(this, VideoTestActivity.class));
                break;
            case R.id.ll_pt_web_link: {
                String htmlString = task.getHtmlLink();
                if (!TextUtils.isEmpty(htmlString)) {
                    Intent intent = new Intent(this, HtmlLinkTestActivity.class);
                    intent.putExtra("intentTranslateObject", htmlString);
                    intent.putExtra("task_detail_link", "网页链接");
                    startActivity(intent);
                }
                break;
            }
            case R.id.ll_pt_video: {
                String videoString = task.getVedioLink();
                if (!TextUtils.isEmpty(videoString)) {
                    Intent intent = new Intent(this, VideoPlayTestActivity.class);
                    intent.putExtra("intentTranslateObject", videoString);
                    intent.putExtra("task_detail_link", "video_link");
                    startActivity(intent);
                }
                break;
            }
            case R.id.rl_pt_pay:
                startActivity(new Intent(this, PublishPayActivity.class));
                break;
            case R.id.rl_pt_type:
                startActivity(new Intent(this, ChooseExecuteTypeActivity.class));
                break;
            case R.id.iv_base_left://返回
                this.finish();
                break;
            case R.id.tv_base_right://发布详情页
                submitTask();
                break;
        }
    }

    // 验证时间
    private boolean validateTime(TextView textView) {
        // Strips "-", ":" and spaces so that display text in the form yyyy-MM-dd HH:mm becomes 12
        // digits; the next step appends "00" seconds to make the 14-digit yyyyMMddHHmmss form. The
        // current time is flattened the same way, so a plain string comparison orders the two in
        // time.
        String replace = textView.getText().toString().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
        if (replace.length() != 14 && replace.length() == 12) {
            replace += "00";
        }
        final String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()).replaceAll("-", "")
                .replaceAll(":", "").replaceAll(" ", "");
        // The time must be strictly later than now. Only then is it written to the task, as start
        // or end depending on which view was passed; otherwise a toast is shown and false is
        // returned.
        if (replace.compareTo(format) > 0) {
            if (textView == textStartTime) {
                task.setStartTime(replace);
            } else {
                task.setEndTime(replace);
            }
        } else {
            if (textView == textStartTime) {
                ToastUtil.showShort(this, "任务起始时间必须大于当前时间");
            } else {
                ToastUtil.showShort(this, "任务截止时间必须大于当前时间");
            }
            return false;
        }
        return true;
    }

    // 校验是否符合要求
    private void submitTask() {
        // Checks run in a fixed order, and the first failure shows a toast (focusing the field for
        // the text inputs) and returns without going further.
        task = App.getAsopTask();
        final String title = titleInput.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showShort(this, "请填写任务标题");
            titleInput.requestFocus();
            return;
        }
        if (title.length() > 30) {
            ToastUtil.showShort(this, "任务介绍不得超过30字");
            titleInput.requestFocus();
            return;
        }
        task.setTitle(title);
        final String detail = descriptionInput.getText().toString();
        if (TextUtils.isEmpty(detail)) {
            ToastUtil.showShort(this, "请填写任务介绍");
            descriptionInput.requestFocus();
            return;
        }
        if (detail.length() > 500) {
            ToastUtil.showShort(this, "任务介绍不得超过500字");
            descriptionInput.requestFocus();
            return;
        }
        task.setDetail(detail);
        //判断图片数量，至少有一张图片（第一项是添加图片的按钮）
        if (App.getDefaultImages().size() < 2) {
            ToastUtil.showShort(this, "请上传任务图片");
            return;
        }
        String startTimeText = textStartTime.getText().toString();
        if(TextUtils.isEmpty(startTimeText)) {
            ToastUtil.showShort(this, "请设置任务起始时间");
            return;
        } else if (!startTimeText.contains("-") && startTimeText.contains("时间")) {
            ToastUtil.showShort(this, "请设置任务起始时间");
            return;
        }else if (!validateTime(textStartTime)) {
            return;
        }
        final String endTimeText = textEndTime.getText().toString();
        if (TextUtils.isEmpty(endTimeText)) {
            ToastUtil.showShort(this, "请设置任务截止时间");
            return;
        } else if (!endTimeText.contains("-") && endTimeText.contains("时间")) {
            ToastUtil.showShort(this, "请设置任务截止时间");
            return;
        }else if (!validateTime(textEndTime)) {
            return;
        }
        // Compares the displayed strings rather than the flattened digits; this matches time order
        // only while both views use the same zero-padded layout.
        if (endTimeText.compareTo(startTimeText) <= 0) {
            ToastUtil.showShort(this, "任务结束时间必须大于任务开始时间");
            return;
        }
        String TaskExecuteMode = task.getTaskExecuteMode();
        if (TextUtils.isEmpty(TaskExecuteMode)) {
            ToastUtil.showShort(this, "请填写任务提交方式");
            return;
        }
        //判断支付方式
        Double pay = task.getAllPrice();
        Integer score = task.getAllScore();
        Double allPricea;
        Integer allScorea;
        // A missing price or score counts as zero, and at least one of the two must be positive.
        if (pay == null) {
            allPricea = 0.0;
        } else {
            allPricea = pay;
        }
        if (score == null) {
            allScorea = 0;
        } else {
            allScorea = score;
        }
        if (allPricea <= 0 && allScorea <= 0) {
            ToastUtil.showShort(getApplicationContext(), "请添加任务报酬");
            return;
        }
        // No extras are attached; the preview has to find the task through the shared App state.
        Intent intent = new Intent(this, PublishNewPreviewActivity.class);
        startActivity(intent);
    }

    class PublishImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            ImageView deleteButton;

            ImageViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.iv_task_item);
                deleteButton = (ImageView) view.findViewById(R.id.iv_task_delete);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = View.inflate(NewPublishActivity.this, R.layout.layout_imageview_small, null);
            RecyclerView.ViewHolder holder = new ImageViewHolder(root);
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // 更新每一个控件所对应的数据
            Object data = imageList.get(position);
            ((ImageViewHolder) holder).deleteButton.setVisibility(View.VISIBLE);
            // Position 0 is the add button. It shows its drawable with no delete icon and opens
            // the image source flow through ImageClickListener; the other positions load the file
            // path with bitmapUtils.
            if (position == 0) {
                ((ImageViewHolder) holder).imageView.setImageResource((Integer) data);
                ((ImageViewHolder) holder).deleteButton.setVisibility(View.GONE);
                ((ImageViewHolder) holder).imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ((ImageViewHolder) holder).imageView.setOnClickListener(new ImageClickListener(NewPublishActivity.this));
            } else {
                bitmapUtils.display(((ImageViewHolder) holder).imageView, (String) data);
            }
            ((ImageViewHolder) holder).deleteButton.setOnClickListener(new NewPublishImageDeleteListener(NewPublishActivity.this, position));
        }

        @Override
        public int getItemCount() {
            // Includes the add button, so an empty task still shows one item.
            return imageList.size();
        }
    }

    /**
     * 显示选择图片来源的对话框
     */
    public void showImageSourceDialog() {
        kitKatOrLater = ImageUtil.isModernDevice();
        // Item 0 is "拍照" (camera) and item 1 is "相册" (gallery); ImageSourceListener receives the
        // chosen index.
        AlertDialog dialog = new AlertDialog.Builder(this).setItems(new String[]{"拍照", "相册"},
                new ImageSourceListener(this)).show();
    }

    /**
     * 启动相机
     */
    final void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageUri = Uri.fromFile(cameraFile);
        // With EXTRA_OUTPUT set, the photo is written to cameraFile; the camera branch of
        // onActivityResult therefore rebuilds the URI from that file instead of reading the result
        // intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, requestCodeCamera);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 同时拿到拍照功能和相册--》都从onActivityResult拿结果
        if (resultCode == 0) {
            return;
        } else if (resultCode == RESULT_OK) {
            // The pick request uses the returned URI as it is, while the gallery request first
            // resolves it to a file path with the kitKatOrLater flag.
            if (requestCode == requestCodePickImage) {
                Uri uri = intent.getData();
                if (uri != null) {
                    addImage(uri);
                }
            } else if (requestCode == requestCodeGallery) {
                // 获取图片文件的绝对路径
                String newPath = ImagePathUtils.getPath(this, intent.getData(), kitKatOrLater);
                File tempFile = new File(newPath);
                imageUri = Uri.fromFile(tempFile);
                if (imageUri != null) {
                    addImage(imageUri);
                }
            } else if (requestCode == requestCodeCamera) {
                imageUri = Uri.fromFile(cameraFile);
                addImage(imageUri);
            }
        }
    }

    /**
     * 添加图片
     */
    private void addImage(Uri uri) {
        if (uri != null) {
            // Saves a rotated copy named with the current milliseconds under /img, and that copy
            // is what gets uploaded and listed.
            uploadedPath = ImageUtil.saveRotatedImage(uri, this, imageHelper, System.currentTimeMillis() + ".png", "/img");
            // Called before the path is appended, so count is the number of images already present
            // without the add button. The first image is therefore sent as field taskImage0 and
            // the second as taskImage1.
            uploadTaskImg(uploadedPath, imageList.size() - 1, 0);
            // 把文件路径保存到控件上
            imageList.add(uploadedPath);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除任务图片
     */
    void deleteImage(final String url) {
        // Sends the path to the delete endpoint under deleteImageTag; processHttpResponse only
        // logs when the reply is "1".
        HttpRequestBean bean = new HttpRequestBean();
        Map<String, String> paramMap = new TreeMap<String, String>();
        paramMap.put("path", url);
        bean.setParamMap(paramMap);
        bean.setHttpUrl("http://image.tasks.example:7002/uploadweb/imgUpload/delImgByPath");
        httpRequest(bean, deleteImageTag);
    }

    @Override
    public void uploadTaskImg(String url, int count, int index) {
        try {
            RequestParams params = new RequestParams();
            // The file goes up as a multipart body part whose field name carries the count. The
            // login token is attached only when isLogin is true, and the 30 second timeout is set
            // both in the constructor and again through configTimeout.
            params.addBodyParameter("taskImage" + count, new File(url));
            params.addQueryStringParameter("method", "publishTaskImg");
            HttpUtils hu = new HttpUtils(30 * 1000);
            hu.configTimeout(30 * 1000);
            if (isLogin()) {
                params.addBodyParameter("token", userInfo.getToken());
            }
            showDialog();
            params.addBodyParameter("ver", "2.3.0");
            hu.send(HttpRequest.HttpMethod.POST, "http://image.tasks.example:7002/uploadweb/imgUpload/taskImg", params, new UploadCallback(this, index, url, count));
            // Raised only after send returns without an exception; if setup throws, the catch
            // block logs and toasts, and the counter stays unchanged.
            pendingUploads++;
        } catch (Exception e) {
            LogUtils.log(logTag, "upload image error " + e);
            ToastUtil.showShort(this, "图片上传失败");
        }
    }

    void handleUploadResponse(final ResponseInfo<String> result, String path) {
        // Runs once per upload reply, whether the upload succeeded or failed.
        if (pendingUploads > 0) {
            pendingUploads--;
        }
        Map map = JSON.parseObject(result.result);
        String errorCode = map.containsKey("errorCode") ? map.get("errorCode").toString() : "";
        // A missing errorCode or any value other than "0" counts as failure and takes the local
        // path out of the list. A 403 shows code403, 1000 shows nothing, and any other code,
        // including an empty one, shows code500.
        if (StringUtils2.isEmpty(errorCode) || !"0".equals(errorCode)) {
            // The refused picture leaves the list, so the list and titleImgUrls stay in step
            imageList.remove(path);
            if ("403".equals(errorCode)) {
                ToastUtil.showShort(NewPublishActivity.this, getResources().getString(R.string.code403));
            } else if (1000 != StringUtils2.parseIntOrZero(errorCode)) {
                ToastUtil.showShort(NewPublishActivity.this, getResources().getString(R.string.code500));
            }
        } else {
            String data = map.containsKey("data") ? map.get("data").toString() : "";
            if (!StringUtils2.isEmpty(data)) {
                LogUtils.log(logTag, "success" + data);
                titleImgUrls.add(data);
                task.setTitleImgUrls(titleImgUrls);
            }
        }
        // refreshData then checks the list against the URLs, with this reply no longer counted as
        // pending.
        refreshData();
    }

    /**
     * 处理网络回调
     */
    @Override
    protected void processHttpResponse(String message, String tag) {
        if (deleteImageTag.equals(tag) && "1".equals(message)) {
            LogUtils.log(logTag, "delete image success");
        }
    }

    /**
     * 刷新界面或对象
     */
    protected void refreshData() {
        // This local task reads the shared task and hides the field of the same name.
        AsopTaskExt task = App.getAsopTask();
        String detail = task.getDetail();
        if (!TextUtils.isEmpty(detail)) {
            descriptionInput.setText(detail);
        }
        titleImgUrls = (ArrayList<String>) task.getTitleImgUrls();
        imageList = App.getDefaultImages();
        if (imageList != null && titleImgUrls != null) {
            // The expected size is one add button plus each uploaded URL plus each pending upload.
            // With 2 URLs and 1 upload pending the list must hold 4 entries; on any mismatch the
            // list is reset to the add button alone and the URLs are cleared.
            if (titleImgUrls.size() + 1 + pendingUploads == imageList.size()) {
                setupImageList();
            } else {
                imageList.clear();
                imageList.add(R.drawable.img_add_image);
                setupImageList();
                titleImgUrls.clear();
            }
        }
        // Leaves the field non-null even when the task has no URL list yet.
        titleImgUrls = (titleImgUrls != null) ? titleImgUrls : new ArrayList<String>();
    }

    /**
     * 加载任务的数据
     */
    private void loadTaskData() {
        imageList = App.getDefaultImages();
        // The URLs already saved on the task are kept; the image list itself comes from
        // App.getDefaultImages.
        titleImgUrls = (ArrayList<String>) task.getTitleImgUrls();
        if (titleImgUrls == null) {
            titleImgUrls = new ArrayList<String>();
        }
        setupImageList();
    }

    private void setupImageList() {
        LinearLayoutManager layout = new LinearLayoutManager(this);
        // 设置布局管理器
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecycler.setLayoutManager(layout);
        imageRecycler.setItemAnimator(new DefaultItemAnimator());
        // A new layout manager and adapter are built on every call, so the list shows the
        // imageList field's contents at that moment.
        imageAdapter = new PublishImageAdapter();
        if (needsDecoration) {
            imageRecycler.addItemDecoration(new SpaceItemDecoration(this, imageAdapter, 5));
            needsDecoration = false;
        } else {
            imageRecycler.removeItemDecoration(new SpaceItemDecoration(this, imageAdapter, 0));
        }
        imageRecycler.setAdapter(imageAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Request 105 reopens the source dialog and request 107 goes straight to the camera once
        // permission is granted; any other code is ignored.
        switch(requestCode) {
            case requestCodeChoosePhoto:
                showImageSourceDialog();
                break;
            case requestCodeTakePhoto:
                launchCamera();
                break;
            default:
                break;
        }
    }

}
