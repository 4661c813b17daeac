/*
 * Screen where a user carries out a task. It shows text, image and video inputs according to the
 * task's execute-mode string, checks the title and each shown input on submit, and packs them with
 * the device location and the signed-in user's profile into one bean that is handed to a preview
 * screen. Images go through picker, then crop, then a background upload: each local path is added
 * to imagePaths at once, while server URLs reach uploadedUrls later through handleUploadResponse,
 * and submit waits until the URL count catches up. Location starts on create once fine-location
 * permission is held, and the listener supplies the coordinates read at submit time.
 */
package com.ixvivo.activity.taskExecute;

import android.Manifest;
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

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ExecuteTaskActivityold extends HttpActivity implements View.OnClickListener{
    private static final String TAG = "ExecuteTaskActivity";
    /**
     * Despite its name, this counter is driven by the title field's watcher in bindTitleWatcher,
     * not by the description field.
     */
    TextView descCounter;
    private LinearLayout textLayout;
    private LinearLayout videoLayout;
    private EditText videoLinkEdit;
    private EditText descEdit;
    private LinearLayout picLayout;
    private RecyclerView imageRecycler;
    private ImageView headerImage;
    private EditText titleEdit;
    /**
     * Reads imagePaths directly, so every change to that list must be followed by a notify call
     * for the row to match it.
     */
    ImageAdapter imageAdapter;

    /**
     * Comes from the launching intent; initData finishes the screen when it is absent, so the rest
     * of the code can read it without a null check.
     */
    private Task task;
    /**
     * Reused if already set, otherwise created once in initData.
     */
    private FileUtils helper;

    // 最终上传图片的url列表
    ArrayList<String> uploadedUrls;
    // 选择图片的本地地址
    ArrayList<String> imagePaths;
    private String imageSavePath;

    private static final int REQUEST_LOCATION_PERMISSION    = 108;
    private static final int REQUEST_CAMERA_PERMISSION      = 107; //相机权限
    private static final int REQUEST_STORAGE_PERMISSION     = 107;
    private static final int REQUEST_CODE_EXTRA             = 109;
    private static final String MSG_DELETE_IMAGE            = "message_detele_image";

    /**
     * Starts true, so a user who never touches the checkbox can submit; each tap on the checkbox
     * flips it.
     */
    private boolean clauseAgreed                    = true; // 条款
    /**
     * Lets initImageList add the spacing decoration only on its first run.
     */
    private boolean firstLaunch                     = true; // 首次设置列表时添加间距

    private ImageView clauseCheck;

    /**
     * One instance is kept for the life of the screen and refilled on each submit attempt, so
     * values set before a failed check stay on it until the next attempt overwrites them.
     */
    private AsopTaskExecuteLBS executeBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_execute_task_old);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color),30);
        initViews();
        initData();
    }


    private void initViews() {
        mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
        mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
        mTvRight = (TextView) findViewById(R.id.tv_base_right);
        mIvLeft.setOnClickListener(this);

        picLayout       = (LinearLayout) findViewById(R.id.ll_exe_pic);
        textLayout      = (LinearLayout) findViewById(R.id.ll_exe_text);
        videoLayout     = (LinearLayout) findViewById(R.id.ll_exe_video);
        titleEdit       = (EditText) findViewById(R.id.theme_editext);
        videoLinkEdit   = (EditText) findViewById(R.id.task_video_link); // 视频链接
        descEdit        = (EditText) findViewById(R.id.taskDesc);  // 描述的edittext
        descCounter     = (TextView) findViewById(R.id.desc_counters);
        imageRecycler   = (RecyclerView) findViewById(R.id.rv_pt_image);
        // 设置照片
        findViewById(R.id.btn_upload_img).setOnClickListener(this);

        clauseCheck = (ImageView) findViewById(R.id.check_clause);
        clauseCheck.setOnClickListener(this);
        // 点击之后进入预览
        findViewById(R.id.task_view).setOnClickListener(this);
        // 设置用户协议
        findViewById(R.id.app_clause).setOnClickListener(this);
    }

    private void initData() {
        // A missing extra ends the screen before any list, bean or location setup happens.
        task = (Task) getIntent().getSerializableExtra("intentTranslateObject");
        if(task==null){
            finish();
            return;
        }
        helper =  helper != null ? helper : new FileUtils(this);
        // The app-wide holder's stringList field is cleared before imagePaths is taken from
        // App.getStringList(); the adapter, the nine-image limit and submit all read this same
        // list.
        App.stringList = null; // 单列模事先清空
        // 全局对象单例模式
        imagePaths      = App.getStringList(); // 图像路径数组
        uploadedUrls    = new ArrayList<>();   // 上传图片的数组
        executeBean     = new AsopTaskExecuteLBS();
        // 任务的类型 文字描述 视频，还是图片
        applyTaskModes();
        // 设置标题栏
        initTitleBar();
        // 标题输入监听
        bindTitleWatcher();
        // 设置图片列表
        initImageList();
        // If the permission is already held, location starts now; otherwise the request's result
        // reaches onPermissionsGranted, which starts it under the same request code.
        String[] permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        if(EasyPermissions.hasPermissions(this,permission)){
            startLocation();
        }else{
            EasyPermissions.requestPermissions(this,"需要使用定位,保存执行任务时的地理位置",REQUEST_LOCATION_PERMISSION,permission);
        }



    }
    /**
     * Hides all three sections and then shows each one whose digit appears anywhere in the mode
     * string; for example "1,3" shows text and video but not images.
     */
    private void applyTaskModes() {
        picLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);

        String taskExecuteMode = task.getTaskExecuteMode();
        //  1、文字 2、图片 3、视频
        if(taskExecuteMode.contains("1")) {
            textLayout.setVisibility(View.VISIBLE);
        }
        if(taskExecuteMode.contains("2")){
            picLayout.setVisibility(View.VISIBLE);
        }
        if(taskExecuteMode.contains("3")){
            videoLayout.setVisibility(View.VISIBLE);
        }

    }

    private void initTitleBar() {
        mTvMiddle.setText("执行任务");
        mTvRight.setVisibility(View.GONE);
        mIvLeft.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_left:
                finish();
                break;
            case R.id.app_clause:
                startActivity(new Intent(this, UserProtocolActivity.class));
                break;
            case R.id.check_clause:
                // The flag and the icon change together: agreed shows ic_select_success, not
                // agreed shows ic_select with a reminder toast.
                if (clauseAgreed) {
                    clauseCheck.setImageResource(R.drawable.ic_select);
                    clauseAgreed = false;
                    ToastUtil.showShort(getApplicationContext(), "请同意作品发布承诺");
                } else {
                    clauseCheck.setImageResource(R.drawable.ic_select_success);
                    clauseAgreed = true;
                }
                break;
            case R.id.btn_upload_img: //  点击这里的 时候需要去上传图片
                // Counts local paths, uploaded or not, so nine picked images block a tenth even
                // while some are still uploading.
                if (imagePaths.size() >= 9) {
                    ToastUtil.showShort(this, "上传图片的数量不能大于9张");
                    return;
                }
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
                // With both permissions held the picker opens now; otherwise it opens from
                // onPermissionsGranted after the user grants them.
                if(EasyPermissions.hasPermissions(this,permissions)){
                    CropImage.startPickImageActivity(this);
                }else{
                    EasyPermissions.requestPermissions(this,"需要使用相机权限和SD读写权限,拍照并保存图片", REQUEST_STORAGE_PERMISSION,permissions);
                }
                break;
            case R.id.task_view:
                // 先检测协议是否点击
                if (clauseAgreed) {
                    submitTask();
                } else {
                    ToastUtil.showShort(getApplicationContext(), "请先同意作品发布承诺");
                }
                break;
        }
    }


    private void startLocation() {
        // A new client is made each time this runs, and onDestroy stops the one held in this
        // field.
        locationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        locationClient.registerLocationListener(locationListener);
        //注册监听函数
        configureLocation();
        //配置
        locationClient.start();
        //开始定位
    }
    /**
     * Stays null when location permission is never granted, which is why onDestroy checks it.
     */
    public LocationClient locationClient = null;

    /**
     * Created with the screen, so submitTask can read coordinates from it even when location never
     * started.
     */
    public LocationListener locationListener = new LocationListener();

    private void configureLocation(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式
        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型
        option.setScanSpan(0);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息
        option.setOpenGps(true);
        //可选，设置是否使用gps
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要地址描述
        option.setIsNeedLocationPoiList(true);
        //可选，设置是否需要POI结果
        option.setIgnoreKillProcess(true);
        //可选，设置stop时是否忽略杀死定位进程
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        //可选，设置是否接受gps仿真结果
        locationClient.setLocOption(option);
    }


    private void bindTitleWatcher() {
        titleEdit.addTextChangedListener(new TitleTextWatcher(descCounter));
    }

    /**
     * Checks run in a fixed order (title, then text, images, video for each mode present) and the
     * first failure shows a toast and returns, so the preview opens only when every shown input is
     * filled.
     */
    private void submitTask() {
        String title = titleEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showShort(getApplicationContext(), "标题不能为空");
            return;
        } else {
            executeBean.setTitle(title);
        }
        String taskExecuteMode = task.getTaskExecuteMode();
        if (taskExecuteMode.contains("1")) {
            String desc = descEdit.getText().toString();
            if (TextUtils.isEmpty(desc)) {
                ToastUtil.showShort(getApplicationContext(), "文字描述不能为空");
                return;
            } else {
                executeBean.setContent(desc);
            }
        }

        if (taskExecuteMode.contains("2")){
            // With 3 paths and 2 URLs the upload is treated as unfinished and submit stops; with 3
            // and 3 the URLs are joined and stored.
            int sizePath = imagePaths.size();
            int sizeUrl = uploadedUrls.size();
            if (sizePath <= 0) {
                ToastUtil.showShort(getApplicationContext(), "图片不能为空");
                return;
            }
            // Failed uploads remove their path in handleUploadResponse, so a finished failure does
            // not leave this count waiting forever.
            if(sizeUrl<sizePath){
                ToastUtil.showShort(getApplicationContext(), "图片正在上传中，请稍后");
                return;
            }
            String images = joinUrls(uploadedUrls);
            executeBean.setImgUrl(images);

        }

        if (taskExecuteMode.contains("3")){
            String video = videoLinkEdit.getText().toString();
            if (TextUtils.isEmpty(video)) {
                ToastUtil.showShort(getApplicationContext(), "视频链接不能为空");
                return;
            }else{
                executeBean.setVideoLink(video);
            }
        }

        // Whatever the listener last recorded is used here; submit does not wait for a location
        // fix.
        executeBean.setLat(locationListener.getLatitude());
        executeBean.setLng(locationListener.getLongitude());

        executeBean.setTaskExecuteMode(task.getTaskExecuteMode());
        executeBean.setTaskTitle(task.getTitle());
        executeBean.setTaskId(task.getId());
        //  用户信息
        executeBean.setUserId(userInfo.getId());
        executeBean.setUserAvatar(userInfo.getAvatarSrc());
        executeBean.setUserNickName(userInfo.getNickName());
        executeBean.setUserType(userInfo.getUserType());
        executeBean.setUserVip(userInfo.getVip());
        executeBean.setUniversity(userInfo.getUniversity());
        executeBean.setSex(userInfo.getSex());
        executeBean.setEnrollTime(DateUtil.currentTimestamp());

        // The filled bean and the task go to the preview screen, which this screen hands the
        // submission on to.
        ExecuteTaskPreviewActivity.start2(ExecuteTaskActivityold.this, executeBean, task);

    }

    // 将图片的链接连接成一个字符串
    private String joinUrls(ArrayList<String> images) {
        // Returns null for a null or empty list; for ["a","b"] the builder holds "a" after the
        // first item and "a,b" after the second, which is returned.
        String imageUrl = null;
        if(images!=null&&images.size()>0){
            StringBuilder stringBuilder = new StringBuilder();
            for (String image : images) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(image);
                imageUrl = stringBuilder.toString();
            }
        }
        return imageUrl;
    }

    // 执行任务的图片
    private void initImageList() {
        LinearLayoutManager imageLayoutManager = new LinearLayoutManager(this);
        imageLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecycler.setLayoutManager(imageLayoutManager);
        imageRecycler.setItemAnimator(new DefaultItemAnimator());
        imageAdapter = new ImageAdapter();
        // Only the first run adds a decoration, with a spacing value of 5.
        if(firstLaunch){
            imageRecycler.addItemDecoration(new SpaceItemDecoration(this, imageAdapter,5));
            firstLaunch = false;
        }else{
            imageRecycler.removeItemDecoration(new SpaceItemDecoration(this, imageAdapter,0));
        }
        imageRecycler.setAdapter(imageAdapter);
    }

    class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(ExecuteTaskActivityold.this, R.layout.item_imageview, null);
            ImageViewHolder holder = new ImageViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Holds local file paths, not server URLs, so thumbnails show from the device.
            final String item = imagePaths.get(position);
            ((ImageViewHolder) holder).deleteView.setVisibility(View.VISIBLE);
            // 显示图片
            bitmapUtils.display(((ImageViewHolder)holder).imageView,item);
            ((ImageViewHolder)holder).deleteView.setOnClickListener(new DeleteImageListener(ExecuteTaskActivityold.this, position));
            ((ImageViewHolder)holder).imageView.setOnClickListener(new PreviewImageListener(ExecuteTaskActivityold.this, position));
        }

        @Override
        public int getItemCount() {
            return imagePaths.size();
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


    // 根据路径删除服务器上的图片
    void deleteImageByPath(String path){
        // The request is sent under MSG_DELETE_IMAGE so that processHttpResponse can tell its
        // reply apart from other requests.
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        // A TreeMap keeps the parameters sorted by key.
        Map<String,String> paramMap = new TreeMap<String,String>();
        String url = "http://image.upload.example:7002/uploadweb/imgUpload/delImgByPath";
        paramMap.put("path",path);
        httpRequestBean.setParamMap(paramMap);
        httpRequestBean.setHttpUrl(url);
        httpRequest(httpRequestBean,MSG_DELETE_IMAGE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked image goes on to the crop screen; only a crop result with RESULT_OK reaches the
        // upload step.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            startCrop(imageUri);
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // The local file path of the cropped image is what gets stored and uploaded.
                String path = result.getUri().getPath();
                uploadPickedImage(path);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                ToastUtil.showShort(this, "Cropping failed: " + result.getError());
            }
        }
    }
    // 添加图片并开始上传
    private void uploadPickedImage(String path) {
        // The upload thread starts before the path is appended, and the path joins the list
        // whether or not that upload later succeeds; handleUploadResponse takes it out again on
        // failure.
        showDialog();
        new Thread(new ImageUploadTask(handler,path)).start();
        imagePaths.add(path);
        imageAdapter.notifyDataSetChanged();
    }

    private void startCrop(Uri imageUri) {
        CropImage.ActivityBuilder activity = CropImage.activity(imageUri);
        activity.setGuidelines(CropImageView.Guidelines.ON).setMultiTouchEnabled(true);
        activity.start(this);
    }

    // 上传图片
    @Override
    public void uploadTaskImg(final String path, final int size, final int position){
        try {
            RequestParams params = new RequestParams();
            // The file field name carries the size argument, so size 2 sends the file as
            // "taskImage2".
            params.addBodyParameter("taskImage" + size, new File(path));
            params.addQueryStringParameter("method","publishTaskImg");
            // The 30-second timeout is set both in the constructor and through configTimeout.
            HttpUtils http = new HttpUtils(30 * 1000);
            http.configTimeout(30 * 1000);
            showDialog();
            // The token goes into the body only when a user is logged in; the version field is
            // always sent.
            if (isLogin()) {
                params.addBodyParameter("token", userInfo.getToken());
            }
            params.addBodyParameter("ver","2.3.0");
            http.send(HttpRequest.HttpMethod.POST,
                    "http://image.upload.example:7002/uploadweb/imgUpload/taskImg",
                    params,
                    new OldImageUploadCallback(this,position,path,size));

        } catch (Exception e) {
        }
    }


    @Override
    protected void processHttpResponse(String result, String msgId) {
        // Only replies to the delete request are handled; a "1" body is logged as success and
        // every other reply is ignored.
        if (MSG_DELETE_IMAGE.equals(msgId)) {
            // 操作成功
            if ("1".equals(result)) {
                LogUtils.info(TAG,"delete image success");
            }
        }
    }

    void handleUploadResponse(ResponseInfo<String> responseInfo){
        // The body is parsed as a JSON object; a missing errorCode counts the same as a failure.
        Map map = JSON.parseObject(responseInfo.result);
        String errorCode="";
        if(map.containsKey("errorCode")){
            errorCode = map.get("errorCode").toString();
        }
        // 上传不成功
        if(StringUtils2.isEmpty(errorCode)||!"0".equals(errorCode)){
            // Failure drops the last path in the list, which matches the failed upload only when
            // it was the most recently added image.
            if(imagePaths.size()>0){
                imagePaths.remove(imagePaths.size()-1);
                imageAdapter.notifyDataSetChanged();
            }
            // "403" shows the code403 text, a code that parses to 1000 shows nothing, and any
            // other failure, including a missing code, shows the code500 text.
            if("403".equals(errorCode)){
                ToastUtil.showShort(this, this.getResources().getString( R.string.code403));
            }else if(1000 == StringUtils2.parseIntOrZero(errorCode)){
            }else{
                ToastUtil.showShort(this, this.getResources().getString( R.string.code500));
            }
            return ;
        }

        String data="";
        // 上传成功
        if(map.containsKey(("data"))){
            data = map.get("data").toString();
        }
        // Only a non-empty data value is added as an uploaded URL, so a success reply without data
        // leaves submit reporting that images are still uploading.
        if(!StringUtils2.isEmpty(data)){
            LogUtils.info(TAG,"success" + data);
            uploadedUrls.add(data);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Defers entirely to the base class, which is expected to route results to the two
        // callbacks below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The storage request code opens the image picker the user first tapped for, and the
        // location code starts location.
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                CropImage.startPickImageActivity(this);
                break;
            case REQUEST_LOCATION_PERMISSION:
                // 开始定位
                startLocation();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Each denial passes its own rationale text to the settings-dialog helper.
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                showPermissionRationale(perms, "申请手机拍照功能");
                break;
            case REQUEST_LOCATION_PERMISSION:
                showPermissionRationale(perms, "申请定位功能");
                break;
        }
    }

    private void showPermissionRationale(List<String> perms, String rationale) {
        // The dialog that sends the user to the app settings appears only when at least one
        // permission is permanently denied; for an ordinary denial nothing more is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, rationale)
                    .setTitle("权限申请")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", null)
                    .setRequestCode(REQUEST_CAMERA_PERMISSION)
                    .build()
                    .show();
        }
    }

    /**
     * Built with this activity and passed to each image upload thread.
     */
    Handler handler = new MessageHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending messages so none are handled after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        // Location runs only if permission was granted, so the client may never have been created.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
    }

}
