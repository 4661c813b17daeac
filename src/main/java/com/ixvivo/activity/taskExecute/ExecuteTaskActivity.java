/*
 * Lets a user carry out a task: it shows text, picture and video inputs according to the task's
 * execute mode, collects picked and cropped images, uploads each one, asks for a location fix, and
 * passes the filled record to a preview screen. The Task arrives as an intent extra, and initData
 * sets up the shared state: the list of local image paths, the list of uploaded image addresses
 * and the record being filled. Each cropped image is added to localImagePaths at once and uploaded
 * in the background; a successful reply appends its address to uploadedImageUrls, and a failed one
 * drops the last local path. validateAndPreview only continues once both lists are the same size,
 * then copies the inputs, the location and the user's data into the record.
 */
package com.ixvivo.activity.taskExecute;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.UserProtocolActivity;
import com.ixvivo.bean.AsopTaskExecuteLBS;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.location.LocationListener;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.FileUtils;
import com.ixvivo.util.LogUtils;
import com.ixvivo.util.SpaceItemDecoration;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pub.devrel.easypermissions.EasyPermissions;

public class ExecuteTaskActivity extends HttpActivity implements View.OnClickListener {

    /**
     * Created once in initData and reused if it is already set.
     */
    private FileUtils dialogHelper;

    /**
     * Bound to the description counter view and handed to the title watcher, which updates it as
     * the title changes.
     */
    TextView descCounter;

    private LinearLayout titleLayout, picLayout, textLayout, videoLayout;

    private EditText videoLinkEdit;
    private EditText titleEdit;
    private EditText descEdit;
    private RecyclerView imageRecycler;
    private ImageView checkClauseIcon, ivTaskImage;
    private static final String LOG_TAG = "ExecuteTaskActivity";
    private static final int DELETE_IMAGE_CODE = 109;
    private static final String DELETE_IMAGE_TAG = "message_detele_image";
    private static final int STORAGE_PERMISSION_CODE = 107;
    private static final int CAMERA_PERMISSION_CODE = 107;
    private static final int LOCATION_PERMISSION_CODE = 108;

    ImageAdapter imageAdapter;
    /**
     * Server addresses of the images whose upload succeeded, in reply order. It can lag behind
     * localImagePaths while uploads are still running.
     */
    ArrayList<String> uploadedImageUrls;
    /**
     * Paths of the cropped images the user picked. The adapter, the nine-image limit and
     * validation all read this list, and a path is added before its upload finishes.
     */
    ArrayList<String> localImagePaths;


    /**
     * Starts as agreed, so the preview can open without touching the checkbox. Each tap on the
     * checkbox flips it.
     */
    private boolean agreeClause = true;
    public LocationClient locationClient = null;
    public LocationListener locationListener = new LocationListener();
    /**
     * Passed to every upload worker. onDestroy clears its queued messages.
     */
    Handler handler = new UploadImageHandler(this);

    private String tempPath;
    /**
     * One record reused across preview attempts. Fields set on an earlier attempt remain unless a
     * later one sets them again.
     */
    private AsopTaskExecuteLBS executeLbs;
    private Task task;
    /**
     * Guards setupRecycler so the spacing decoration is added on the first call only.
     */
    private boolean isFirstDecoration = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_execute_task_old);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);

        // Views must be bound before initData, because initData changes their visibility and
        // attaches the watcher and the adapter.
        initViews();
        initData();
    }



    private void initViews() {
        mTvMiddle = findViewById(R.id.tv_base_middle);
        mIvLeft = findViewById(R.id.iv_base_left);
        mTvRight = findViewById(R.id.tv_base_right);
        mIvLeft.setOnClickListener(this);

        titleLayout = findViewById(R.id.ll_task_title);
        picLayout = findViewById(R.id.ll_exe_pic);
        textLayout = findViewById(R.id.ll_exe_text);
        videoLayout = findViewById(R.id.ll_exe_video);
        titleEdit = findViewById(R.id.theme_editext);

        videoLinkEdit = findViewById(R.id.task_video_link);
        descEdit = findViewById(R.id.taskDesc);
        descCounter = findViewById(R.id.desc_counters);


        imageRecycler = findViewById(R.id.rv_pt_image);

        findViewById(R.id.btn_upload_img).setOnClickListener(this);
        checkClauseIcon = findViewById(R.id.check_clause);
        checkClauseIcon.setOnClickListener(this);
        findViewById(R.id.task_view).setOnClickListener(this);
        findViewById(R.id.app_clause).setOnClickListener(this);
    }

    private void initData() {
        // With no task there is nothing to show, so the screen closes before any state below is
        // built. Later code assumes task is set.
        task = (Task) getIntent().getSerializableExtra("intentTranslateObject");
        if (task == null) {
            finish();
            return;
        }
        dialogHelper = dialogHelper != null ? dialogHelper : new FileUtils(this);
        // The static list is cleared before localImagePaths is taken from App.getStringList(), the
        // list every image step here reads.
        App.stringList = null;
        localImagePaths = App.getStringList();
        uploadedImageUrls = new ArrayList<>();
        executeLbs = new AsopTaskExecuteLBS();

        updateModeVisibility();
        initTitleBar();
        bindTitleTextWatcher();
        setupRecycler();
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        // Location is started at once if already granted; otherwise the request's result reaches
        // onPermissionsGranted under LOCATION_PERMISSION_CODE.
        if (EasyPermissions.hasPermissions(this, perms)) {
            startLocation();
        } else {
            EasyPermissions.requestPermissions(this, "需要使用定位,保存执行任务时的地理位置", LOCATION_PERMISSION_CODE, perms);
        }
    }

    public Task getTask() {
        return task;
    }

    /**
     * 执行模式显示
     */
    private void updateModeVisibility() {
        // All three input sections are hidden first, so only the modes named in the mode string
        // become visible.
        picLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        // The mode is a string of digits checked with contains, so one task can need several
        // inputs. For example "13" shows the text and video sections and keeps pictures hidden.
        String executeMode = task.getTaskExecuteMode();
        // 1->文字, 2->图片, 3->视频
        if (executeMode.contains("1")) {
            textLayout.setVisibility(View.VISIBLE);
        }
        if (executeMode.contains("2")) {
            picLayout.setVisibility(View.VISIBLE);
            String type = task.getType();
            // A missing type counts as "2". Only type "5" hides the title row, and only when the
            // picture mode is present.
            if (TextUtils.isEmpty(type)) type = "2";
            if (type.equals("5")) {
                titleLayout.setVisibility(View.GONE);
            }
        }
        if (executeMode.contains("3")) {
            videoLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initTitleBar() {
        mTvMiddle.setText("执行任务");
        mTvRight.setVisibility(View.GONE);
        mIvLeft.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_left:
                finish();
                break;
            case R.id.btn_upload_img:
                // The count includes images still uploading, because addImagePath adds a path
                // before its reply arrives.
                if (localImagePaths.size() >= 9) {
                    ToastUtil.showShort(this, "上传图片的数量不能大于9张");
                    return;
                }
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    // The picked image comes back through onActivityResult and is then sent to the
                    // cropper.
                    CropImage.startPickImageActivity(this);
                } else {
                    EasyPermissions.requestPermissions(this, "需要使用相机权限和SD读写权限,拍照并保存图片", CAMERA_PERMISSION_CODE, perms);
                }
                break;
            case R.id.app_clause://协议
                startActivity(new Intent(this, UserProtocolActivity.class));
                break;
            case R.id.check_clause://同意协议
                // Here true means currently agreed, so a tap shows the unchecked icon and a
                // prompt. A second tap sets the agreed state again.
                if (agreeClause) {
                    checkClauseIcon.setImageResource(R.drawable.ic_select);
                    agreeClause = false;
                    ToastUtil.showShort(getApplicationContext(), "请同意作品发布承诺");
                } else {
                    checkClauseIcon.setImageResource(R.drawable.ic_select_success);
                    agreeClause = true;
                }
                break;
            case R.id.task_view:
                if (agreeClause) {
                    // Validation runs only while the clause is agreed. Otherwise the user gets a
                    // prompt and no record fields change.
                    validateAndPreview();
                } else {
                    ToastUtil.showShort(getApplicationContext(), "请先同意作品发布承诺");
                }
                break;
            default:
                break;
        }

    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // A new client is built for each start. onDestroy unregisters the listener and stops the
        // client, if one was created.
        locationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        //注册监听函数
        locationClient.registerLocationListener(locationListener);
        //设置定位参数
        configLocationOption();
        //启动定位
        locationClient.start();
    }

    /**
     * 定位参数
     */
    private void configLocationOption() {
        // Sets high-accuracy mode with GPS, BD-09 latitude and longitude, and address, description
        // and POI data. The fix goes to locationListener, which validateAndPreview reads later.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");//返回经纬度坐标类型
        option.setScanSpan(0);//发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setIsNeedLocationDescribe(true);//需要位置描述信息
        option.setIsNeedLocationPoiList(true);//需要POI结果
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    /**
     * 添加标题监听事件
     */
    private void bindTitleTextWatcher() {
        // The watcher is given the counter view, not the title field, so the counter follows the
        // typed title.
        titleEdit.addTextChangedListener(new TitleTextWatcher(descCounter));
    }

    /**
     * 验证输入的内容 跳转到预览界面
     */
    private void validateAndPreview() {
        String title;
        String type = task.getType();
        // The same default as updateModeVisibility: a missing type counts as "2", and only type
        // "5" skips the title check and leaves the record's title unset.
        if (TextUtils.isEmpty(type)) type = "2";
        if (!type.equals("5")) {
            title = titleEdit.getText().toString();
            if (TextUtils.isEmpty(title)) {
                ToastUtil.showShort(getApplicationContext(), "标题不能为空");
                return;
            }
            executeLbs.setTitle(title);
        }
        // Every mode digit is checked in turn, and the first missing input stops with a toast
        // before the record is passed on. For mode "12", an empty description stops it before the
        // images are checked.
        String executeMode = task.getTaskExecuteMode();
        if (executeMode.contains("1")) {
            String descContent = descEdit.getText().toString();
            if (TextUtils.isEmpty(descContent)) {
                ToastUtil.showShort(getApplicationContext(), "文字描述不能为空");
                return;
            }
            executeLbs.setContent(descContent);
        }

        if (executeMode.contains("2")) {
            // Paths are added before their upload finishes, so fewer addresses than paths means
            // some uploads have not replied yet. With three paths and two addresses, the user is
            // asked to wait.
            int total = localImagePaths.size();
            int uploaded = uploadedImageUrls.size();
            if (total <= 0) {
                ToastUtil.showShort(getApplicationContext(), "图片不能为空");
                return;
            }
            if (uploaded < total) {
                ToastUtil.showShort(getApplicationContext(), "图片正在上传中，请稍后");
                return;
            }
            executeLbs.setImgUrl(compactImageUrls(uploadedImageUrls));
        }
        if (executeMode.contains("3")) {
            String videoLink = videoLinkEdit.getText().toString();
            if (TextUtils.isEmpty(videoLink)) {
                ToastUtil.showShort(getApplicationContext(), "视频链接不能为空");
                return;
            }
            executeLbs.setVideoLink(videoLink);
        }


        // The coordinates are whatever the listener holds at this moment. No check is made that a
        // fix has arrived.
        executeLbs.setLat(locationListener.getLatitude());
        executeLbs.setLng(locationListener.getLongitude());
        executeLbs.setTaskExecuteMode(task.getTaskExecuteMode());
        executeLbs.setTaskTitle(task.getTitle());
        executeLbs.setTaskId(task.getId());
        executeLbs.setUserId(userInfo.getId());
        executeLbs.setUserAvatar(userInfo.getAvatarSrc());
        executeLbs.setUserNickName(userInfo.getNickName());
        executeLbs.setUserType(userInfo.getUserType());
        executeLbs.setUserVip(userInfo.getVip());
        executeLbs.setUniversity(userInfo.getUniversity());
        executeLbs.setSex(userInfo.getSex());
        // Timestamp of the moment the preview was asked for. It is reset on each attempt.
        executeLbs.setEnrollTime(DateUtil.currentTimestamp());

        // The record and the task go to the preview screen. This screen stays open beneath it.
        ExecuteTaskPreviewActivity.start2(this, executeLbs, task);

    }

    /**
     * 合并图片地址
     */
    private String compactImageUrls(ArrayList<String> imgUrlList) {
        // Returns null for a null or empty list, so the record's image address is then null, not
        // "".
        String result = null;
        if (imgUrlList != null && imgUrlList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String url : imgUrlList) {
                // A comma is added only between entries: ["a", "b"] gives "a,b", and a single
                // entry gives it with no comma.
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(url);
            }
            result = sb.toString();
        }
        return result;
    }


    /**
     * 初始化图片列表的RecyclerView
     */
    private void setupRecycler() {
        //创建默认的线性LayoutManager
        LinearLayoutManager mlinearLayoutManager = new LinearLayoutManager(this);
        // Horizontal, so picked images sit in one scrolling row.
        mlinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecycler.setLayoutManager(mlinearLayoutManager);

        imageRecycler.setItemAnimator(new DefaultItemAnimator());

        imageAdapter = new ImageAdapter();
        // On the first call the spacing decoration, given the adapter and 5, is added once. The
        // flag keeps a later call from stacking a second decoration.
        if (isFirstDecoration) {
            imageRecycler.addItemDecoration(new SpaceItemDecoration(ExecuteTaskActivity.this, imageAdapter, 5));
            isFirstDecoration = false;
        } else {
            imageRecycler.removeItemDecoration(new SpaceItemDecoration(ExecuteTaskActivity.this, imageAdapter, 0));
        }
        imageRecycler.setAdapter(imageAdapter);
    }

    /**
     * Package-private, so helpers outside this class can call it. It posts the path with
     * DELETE_IMAGE_TAG, and processHttpResponse matches the reply by that tag.
     */
    void deleteImageByPath(String imgPath) {
        HttpRequestBean bean = new HttpRequestBean();
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("path", imgPath);
        bean.setParamMap(paraMap);
        bean.setHttpUrl("http://image.upload.example:7002/uploadweb/imgUpload/delImgByPath");
        httpRequest(bean, DELETE_IMAGE_TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //选择图片返回，启动裁剪
        if (requestCode == 200
                && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            startCropImage(imageUri);
        }
        //裁剪完成后，上传图片
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {

                String path = result.getUri().getPath();
                addImagePath(path);
            } else if (resultCode == 204) {
                Exception error = result.getError();
                ToastUtil.showShort(this, "Cropping failed: " + error);
            }
        }
    }

    private void addImagePath(String path) {
        // The progress dialog is shown before the worker starts, so the user sees the upload
        // begin.
        showDialog();
        new Thread(new ImageUploadTask(handler, path)).start();
        // The path is added right after the upload starts, so the row shows the image at once, and
        // a failed reply later removes the last entry.
        localImagePaths.add(path);
        imageAdapter.notifyDataSetChanged();
    }

    private void startCropImage(Uri uri) {
        //启动裁剪界面
        CropImage.activity(uri).setGuidelines(CropImageView.Guidelines.ON).setMultiTouchEnabled(true)
                .start(this);
    }

    //上传图片到服务器
    @Override
    public void uploadTaskImg(final String key, final int index, final int position) {

        RequestParams params = null;
        try {
            params = new RequestParams();
            File imgFile = new File(key);
            // The form field name ends with the index, so index 0 sends "taskImage0". The query
            // parameter names the server method.
            params.addBodyParameter("taskImage" + index, imgFile);
            params.addQueryStringParameter("method", "publishTaskImg");

            // Connection and request time out after 30000 ms, that is 30 seconds.
            HttpUtils http = new HttpUtils(30000);
            http.configTimeout(30000);
            showDialog();

            // A token is sent only for a logged-in user. A guest upload goes out without it.
            if (isLogin()) {
                params.addBodyParameter("token", userInfo.getToken());
            }
            params.addBodyParameter("ver", "2.3.0");
            // The callback gets the list position, the file path and the index along with this
            // activity, so its reply can be tied to this image.
            http.send(HttpRequest.HttpMethod.POST, "http://image.upload.example:7002/uploadweb/imgUpload/taskExecuteImg", params, new ImageUploadCallback(this, position, key, index));
        } catch (Exception e) {
        }
    }

    void handleUploadResponse(ResponseInfo<String> respInfo){
        String code = "";
        Map<String, Object> jsonObj = JSON.parseObject(respInfo.result);
        // A reply without errorCode leaves code empty, so it takes the failure branch.
        if (jsonObj.containsKey("errorCode")) {
            code = jsonObj.get("errorCode").toString();
        }

        if (!StringUtils2.isEmpty(code)
                && "0".equals(code)) {
            String errorMessage = "";
            if (jsonObj.containsKey("data")) {
                errorMessage = jsonObj.get("data")
                        .toString();
            }
            if (!StringUtils2.isEmpty(errorMessage)) {
                LogUtils.log(LOG_TAG, "success" + errorMessage);
                uploadedImageUrls.add(errorMessage);
            }

        } else { // 错误处理
            // On failure the most recently added local path is dropped, which keeps the path count
            // in line with the address count that validateAndPreview compares.
            if (localImagePaths.size() > 0) {
                localImagePaths.remove(localImagePaths.size() - 1);
                imageAdapter.notifyDataSetChanged();

            }

            // 403 shows its own message. Any code other than 1000 shows the general error, and
            // 1000 removes the image with no toast.
            if ("403".equals(code)) {
                String msg = getResources().getString(R.string.code403);
                ToastUtil.showShort(ExecuteTaskActivity.this, msg);
            } else if (1000 != StringUtils2.parseIntOrZero(code)) {
                String msg = getResources().getString(R.string.code500);
                ToastUtil.showShort(ExecuteTaskActivity.this, msg);
            }
        }
    }

    @Override
    protected void processHttpResponse(String response, String requestTag) {
        // Only replies tagged as image deletions are handled. A response of "1" is logged, and
        // other responses are ignored.
        if (DELETE_IMAGE_TAG.equals(requestTag)) {
            if ("1".equals(response)) {
                LogUtils.log(LOG_TAG, "delete image success");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // After permission is granted, the action that asked for it runs: the image picker for the
        // camera request, and location for the location request.
        switch (requestCode) {
            case CAMERA_PERMISSION_CODE:
                CropImage.startPickImageActivity(this);
                break;
            case LOCATION_PERMISSION_CODE:
                startLocation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A denied request leads to showPermissionRationale with a label for the feature that
        // asked.
        switch (requestCode) {
            case CAMERA_PERMISSION_CODE:
                showPermissionRationale(perms, "申请手机拍照功能");
                break;
            case LOCATION_PERMISSION_CODE:
                showPermissionRationale(perms, "申请定位功能");
                break;
            default:
                break;
        }
    }

    private void showPermissionRationale(List<String> perms, String rationale) {
        // The settings dialog opens only when some permission is permanently denied. For a plain
        // denial nothing more happens here, and the user can ask again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new pub.devrel.easypermissions.AppSettingsDialog.Builder(this, rationale)
                    .setTitle("权限申请")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", null)
                    .setRequestCode(STORAGE_PERMISSION_CODE)
                    .build()
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any upload messages still queued, so none are handled after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        if (locationClient != null) {
            // Unregisters the listener before stopping the client, so no late fix is delivered to
            // this screen.
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
    }

    /**
     * 图片内置Adapter
     */
    class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item's own root layout parameters are not applied.
            View view = View.inflate(ExecuteTaskActivity.this, R.layout.item_imageview, null);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Each row shows the local path, not the uploaded address, so an image appears before
            // its upload ends.
            final String path = localImagePaths.get(position);

            ((ImageViewHolder) holder).deleteIcon.setVisibility(View.VISIBLE);
            bitmapUtils.display(((ImageViewHolder) holder).itemImage, path);

            ((ImageViewHolder) holder).deleteIcon.setOnClickListener(new ImageDeleteClickListener(ExecuteTaskActivity.this, position));
            ((ImageViewHolder) holder).itemImage.setOnClickListener(new PickedImagePreviewClickListener(ExecuteTaskActivity.this, position));
        }

        @Override
        public int getItemCount() {
            // Rows follow localImagePaths, so the adapter must be notified whenever that list
            // changes, as addImagePath and handleUploadResponse do.
            return localImagePaths.size();
        }

        /**
         * holder类
         */
        class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView itemImage;
            ImageView deleteIcon;

            ImageViewHolder(View view) {
                super(view);
                itemImage = view.findViewById(R.id.iv_task_item);
                deleteIcon = view.findViewById(R.id.iv_task_delete);
            }
        }
    }

}
