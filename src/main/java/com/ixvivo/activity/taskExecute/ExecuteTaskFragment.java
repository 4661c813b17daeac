/*
 * Collects one user's submission for a task and hands it to a preview screen. The task's execute
 * mode decides which inputs are shown: text, images, a video link, or a mix. Each picked image is
 * cropped, then added to selectedImages at once while a background ImageUploadTask reports back
 * through the handler. Successful uploads append the returned URL to uploadedUrls, so submitTask
 * can compare the two lists to tell when uploads are done. A one-shot location fix, started once
 * location permission is held, supplies the coordinates. On submit the inputs are checked, copied
 * with the user's profile into an AsopTaskExecuteLBS, and passed to ExecuteTaskPreviewActivity.
 */
package com.ixvivo.activity.taskExecute;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.ixvivo.activity.auth.BaseAuthFragment;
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

/**
 * Needs a host activity that is an ExecuteTaskActivity, because initData casts hostActivity to it
 * to read the task. Click events for the upload button, clause checkbox, clause link and submit
 * button all go to onClick below.
 */
public class ExecuteTaskFragment extends BaseAuthFragment   implements  View.OnClickListener{

    /**
     * Request codes that onPermissionsGranted and onPermissionsDenied use to tell the
     * camera/storage request from the location request.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 0x6b;
    private static final int REQUEST_LOCATION_PERMISSION = 0x6c;

    private LinearLayout titleLayout;
    private LinearLayout picLayout;
    private LinearLayout textLayout;
    private LinearLayout videoLayout;

    private EditText themeEdit;
    private EditText videoLinkEdit;
    private EditText descEdit;
    TextView descCounter;
    private ImageView imageHint;

    private RecyclerView imageList;
    ImageAdapter imageAdapter;
    private View rootView;
    /**
     * Local paths of every image the user has added, in display order. The adapter's item count
     * and positions come from this list, and submitTask compares its size with uploadedUrls.
     */
    ArrayList<String> selectedImages;
    /**
     * Starts true, so submitting works until the user unticks the commitment checkbox.
     */
    private boolean clauseAgreed = true;
    /**
     * Built up across submitTask calls; fields for modes that are not active are never set.
     */
    private AsopTaskExecuteLBS executeBean;
    /**
     * Server URLs returned by successful uploads, appended in the order responses arrive rather
     * than the order images were picked.
     */
    ArrayList<String> uploadedUrls;
    private Task task;
    Activity hostActivity;
    /**
     * Reused when already set, so showDialog calls during uploads all share one instance.
     */
    private FileUtils loadingDialog;
    private static final String LOG_TAG = "ExecuteTaskActivity";

    /**
     * Tag passed to httpRequest for delete calls, and matched in handleHttpResult to pick out
     * their responses.
     */
    private static final String DELETE_IMAGE_MESSAGE = "message_detele_image";
    private String draftText;
    private ImageView checkIcon;

    public static ExecuteTaskFragment newInstance() {
        ExecuteTaskFragment fragment = new ExecuteTaskFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity =(Activity) context;
    }

    public ExecuteTaskFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are looked up before initData runs, because initData's mode handling and list
        // setup act on these fields.
        rootView = inflater.inflate(R.layout.fragment_execute_task, container, false);
        initViews();
        initData();
        return rootView;
    }

    private void initViews() {
        titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_task_title);
        picLayout = (LinearLayout) rootView.findViewById(R.id.ll_exe_pic);
        textLayout = (LinearLayout) rootView.findViewById(R.id.ll_exe_text);
        videoLayout = (LinearLayout) rootView.findViewById(R.id.ll_exe_video);
        themeEdit = (EditText) rootView.findViewById(R.id.theme_editext);
        videoLinkEdit = (EditText) rootView.findViewById(R.id.task_video_link);
        descEdit = (EditText) rootView.findViewById(R.id.taskDesc);
        descCounter = (TextView) rootView.findViewById(R.id.desc_counters);
        imageList = (RecyclerView) rootView.findViewById(R.id.rv_pt_image);
        rootView.findViewById(R.id.btn_upload_img).setOnClickListener(this);
        checkIcon = (ImageView) rootView.findViewById(R.id.check_clause);
        checkIcon.setOnClickListener(this);
        rootView.findViewById(R.id.task_view).setOnClickListener(this);
        rootView.findViewById(R.id.app_clause).setOnClickListener(this);
    }
    private void initData() {
        // Has to run first, since updateModeViews and submitTask both read the task.
        task =   ((ExecuteTaskActivity)hostActivity).getTask() ;
        loadingDialog = loadingDialog != null ? loadingDialog : new FileUtils(hostActivity);
        selectedImages = null;
        // The list is taken from App rather than created here.
        selectedImages = App.getStringList();
        uploadedUrls = new ArrayList<>();
        executeBean = new AsopTaskExecuteLBS();
        updateModeViews();
        bindTitleWatcher();
        initImageList();
        // If the permission is already held, location starts at once; otherwise
        // onPermissionsGranted starts it after the user grants it.
        String LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;
        if(   EasyPermissions.hasPermissions(hostActivity ,LOCATION_PERMISSION ) ){
            startLocation();
        }else {
            EasyPermissions.requestPermissions(
                    hostActivity ,
                     "需要使用定位,保存执行任务时的地理位置" ,
                     REQUEST_LOCATION_PERMISSION , LOCATION_PERMISSION
            );
        }

    }
    /**
     * All three input sections are hidden first, then shown for each digit found in the mode
     * string. For example, mode "13" shows the text and video sections and leaves images hidden.
     * Only in image mode is the task type checked: an empty type counts as "2", and type "5" hides
     * the title row.
     */
    private void updateModeViews() {
        picLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        String mode = task.getTaskExecuteMode();
        if (mode.contains("1")) {
            textLayout.setVisibility(View.VISIBLE);
        }
        if (mode.contains("2")) {
            picLayout.setVisibility(View.VISIBLE);
            String prime = task.getType();
            if (TextUtils.isEmpty(prime)) {
                prime = "2";
            }
            if (prime.equals("5")) {
                titleLayout.setVisibility(View.GONE);
            }

        }
        if (mode.contains("3")) {
            videoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_upload_img:
                // At most nine images: a tenth tap shows a toast and does not open the picker.
                if (selectedImages.size() >= 9) {
                    ToastUtil.showShort(hostActivity, "上传图片的数量不能大于9张");
                } else {
                    String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    String CAMERA = Manifest.permission.CAMERA;
                    String[] perms = {WRITE_EXTERNAL_STORAGE, CAMERA};
                    // With both permissions held the picker opens directly; otherwise it opens
                    // from onPermissionsGranted once they are granted.
                    if (EasyPermissions.hasPermissions(hostActivity, perms)) {
                        CropImage.startPickImageActivity(hostActivity);
                    } else {
                        EasyPermissions.requestPermissions(
                                hostActivity,
                                "需要使用相机权限和SD读写权限,拍照并保存图片",
                                REQUEST_CAMERA_PERMISSION, perms);
                    }
                }
                break;
            case R.id.app_clause:
                startActivity(new Intent(hostActivity, UserProtocolActivity.class));
                break;
            case R.id.check_clause:
                // Tapping toggles the agreement and its icon. Turning it off also warns the user,
                // because submit is blocked while it is off.
                if(clauseAgreed){
                    checkIcon.setImageResource(R.drawable.ic_select);
                    clauseAgreed = false;
                    ToastUtil.showShort(hostActivity , "请同意作品发布承诺");
                }else {
                    checkIcon.setImageResource(R.drawable.ic_select_success);
                    clauseAgreed = true;
                }
                break;
            case R.id.task_view:
                if (clauseAgreed) {
                    submitTask();
                } else {
                    ToastUtil.showShort(hostActivity, "请先同意作品发布承诺");
                }
                break;

        }

    }
    /**
     * Shared listener that keeps the last fix; submitTask reads latitude and longitude from it at
     * submit time.
     */
    public LocationClient locationClient = null;
    public LocationListener locationListener = new LocationListener();
    private void startLocation(){
        // Any earlier client is stopped and unregistered first, so starting again, for example
        // after a late permission grant, leaves only one client running.
        stopLocation();
        locationClient = new LocationClient(hostActivity );
        locationClient.registerLocationListener(locationListener);
        configureLocation();
        locationClient.start();
    }

    private void stopLocation() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
        }
    }

    /**
     * Options must be set before locationClient.start(), which is why startLocation calls this
     * between creating and starting the client.
     */
    private void configureLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setScanSpan(0);//0即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setOpenGps(true);//设置是否使用gps
        option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(true);//定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果
        locationClient.setLocOption(option);
    }
    private void bindTitleWatcher() {
        // The watcher is on the title field but is given the description counter view.
        themeEdit.addTextChangedListener(new TitleTextWatcher(descCounter));
    }
    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns without opening
     * the preview. Title is required unless the type is "5", with empty again counting as "2".
     * Text, images and video link are required only when their digit is in the mode.
     */
    private void submitTask() {
        String prime = task.getType();
        if (TextUtils.isEmpty(prime)) {
            prime = "2";
        }
        if (!prime.equals("5")) {
            String title = themeEdit.getText().toString();
            if (TextUtils.isEmpty(title)) {
                ToastUtil.showShort(hostActivity, "标题不能为空");
                return;
            }
            executeBean.setTitle(title);
        }
        String mode = task.getTaskExecuteMode();
        if (mode.contains("1")) {
            String content = descEdit.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showShort(hostActivity, "文字描述不能为空");
                return;
            }
            executeBean.setContent(content);
        }
        if (mode.contains("2")) {
            // Uploads can still be running here. For example, with 3 images selected and 2 URLs
            // returned, the user is told to wait and nothing is submitted.
            int max = selectedImages.size();
            int commitable = uploadedUrls.size();
            if (max <= 0) {
                ToastUtil.showShort(hostActivity, "图片不能为空");
                return;
            } else if (commitable < max) {
                ToastUtil.showShort(hostActivity, "图片正在上传中，请稍后");
                return;
            }
            executeBean.setImgUrl(joinImageUrls(uploadedUrls));
        }
        if (mode.contains("3")) {
            String videoLink = videoLinkEdit.getText().toString();
            if (TextUtils.isEmpty(videoLink)) {
                ToastUtil.showShort(hostActivity, "视频链接不能为空");
                return;
            }
            executeBean.setVideoLink(videoLink);
        }
        // Coordinates are whatever the listener holds now; the single-shot request may not have
        // answered yet.
        executeBean.setLat(locationListener.getLatitude());
        executeBean.setLng(locationListener.getLongitude());
        executeBean.setTaskExecuteMode(task.getTaskExecuteMode());
        executeBean.setTaskTitle(task.getTitle());
        executeBean.setTaskId(task.getId());
        executeBean.setUserId(userInfo.getId());
        executeBean.setUserAvatar(userInfo.getAvatarSrc());
        executeBean.setUserNickName(userInfo.getNickName());
        executeBean.setUserType(userInfo.getUserType());
        executeBean.setUserVip(userInfo.getVip());
        executeBean.setUniversity(userInfo.getUniversity());
        executeBean.setSex(userInfo.getSex());
        executeBean.setEnrollTime(DateUtil.currentTimestamp());
        // The bean and task go to the preview screen, which continues from here.
        ExecuteTaskPreviewActivity.start2(hostActivity, executeBean, task);
    }
    /**
     * Comma-joins the URLs in list order, so ["a","b"] becomes "a,b". A null or empty list gives
     * null instead of an empty string.
     */
    private String joinImageUrls(ArrayList<String> urls) {
        String result = null;
        if (urls != null && urls.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String url : urls) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(url);
            }
            result = builder.toString();
        }
        return result;
    }
    private boolean firstDecoration = true;
    private void initImageList() {
        LinearLayoutManager manager = new LinearLayoutManager(hostActivity );
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageList.setLayoutManager(manager);
        imageList.setItemAnimator(new DefaultItemAnimator());
        imageAdapter = new ImageAdapter();
        // onCreateView can run again for the same fragment instance, and this flag keeps the
        // spacing decoration from being added a second time.
        if(firstDecoration){
            imageList.addItemDecoration(new SpaceItemDecoration(hostActivity, imageAdapter , 5 ) );
            firstDecoration = false;
        }else {
            imageList.removeItemDecoration(new SpaceItemDecoration(hostActivity, imageAdapter , 0 ));
        }
        imageList.setAdapter(imageAdapter);
    }
    /**
     * Sends the path with the delete tag; the reply comes back through handleHttpResult.
     */
    final void deleteImage(String path) {
        HttpRequestBean bean = new HttpRequestBean();
        Map<String, String> params = new TreeMap<>();
        params.put("path", path);
        bean.setParamMap(params);
        bean.setHttpUrl("http://image.example:7002/uploadweb/imgUpload/delImgByPath");
        httpRequest(bean, DELETE_IMAGE_MESSAGE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Image picking takes two steps: the picker result starts the crop screen, and the crop
        // result adds the image. A cancelled crop matches neither result branch and adds nothing.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            startCrop(CropImage.getPickImageResultUri(hostActivity, data));
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                addImage(result.getUri().getPath());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                ToastUtil.showShort(hostActivity, "Cropping failed: " + result.getError());
            }
        }
    }
    /**
     * The loading dialog shows and the path goes to an ImageUploadTask on a new thread with the
     * handler. The path is added to selectedImages at once, so submitTask counts it as pending
     * until a URL comes back.
     */
    private void addImage(String path) {
        showDialog();
        new Thread(new ImageUploadTask(handler, path)).start();
        selectedImages.add(path);
        imageAdapter.notifyDataSetChanged();
    }

    private void startCrop(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(hostActivity);
    }
    /**
     * Sends the file as a multipart POST with a 30-second timeout. The field name is "taskImage"
     * plus start, and the token is added only when logged in. UploadCallback gets the position,
     * path and start along with this fragment.
     */
    public void uploadImage(String path, int start, int position) {
        try {
            RequestParams params = new RequestParams();
            params.addBodyParameter("taskImage" + start, new File(path));
            params.addQueryStringParameter("method", "publishTaskImg");
            HttpUtils httpUtils = new HttpUtils(30 * 1000);
            httpUtils.configTimeout(30 * 1000);
            showDialog();
            if (isLogin()) {
                params.addBodyParameter("token", userInfo.getToken());
            }
            params.addBodyParameter("ver", "2.3.0");
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://image.example:7002/uploadweb/imgUpload/taskImg", params, new UploadCallback(this, position, path, start));
        } catch (Exception e) {
        }
    }
    /**
     * Success means errorCode is exactly "0". In that case a non-empty data value is taken as the
     * image URL. For example, {"errorCode":"0","data":"u1"} appends "u1" to uploadedUrls.
     */
    void handleUploadResponse(ResponseInfo<String> responseInfo) {
        String error = "";
        Map map = JSON.parseObject(responseInfo.result);
        if (map.containsKey("errorCode")) {
            error = map.get("errorCode").toString();
        }
        if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
            String code = "";
            if (map.containsKey("data")) {
                code = map.get("data").toString();
            }
            if (!StringUtils2.isEmpty(code)) {
                LogUtils.debug("ExecuteTaskActivity", "success" + code);
                uploadedUrls.add(code);
            }
        } else {
            // On failure the most recently added path is dropped and the list is redrawn, so the
            // pending count in submitTask goes back down.
            if (selectedImages.size() > 0) {
                selectedImages.remove(selectedImages.size() - 1);
                imageAdapter.notifyDataSetChanged();
            }
            // Error 403 gets its own message. Any other failure shows the generic message unless
            // the code parses to 1000, which shows nothing.
            if ("403".equals(error)) {
                ToastUtil.showShort(hostActivity, getResources().getString(R.string.code403));
            } else if (1000 != StringUtils2.parseIntOrZero(error)) {
                ToastUtil.showShort(hostActivity, getResources().getString(R.string.code500));
            }
        }
    }

    /**
     * Only replies tagged as image deletes are handled, and only a result of "1" is logged.
     */
    protected void handleHttpResult(String result, String mType) {
        if (DELETE_IMAGE_MESSAGE.equals(mType)) {
            if ("1".equals(result)) {
                LogUtils.debug("ExecuteTaskActivity", "delete image success");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passed on to the superclass, which presumably passes the result to the EasyPermissions
        // callbacks below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Continues the action that was waiting on the permission: opens the picker for the camera
        // code, or starts location for the location code.
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                CropImage.startPickImageActivity(hostActivity);
                break;
            case REQUEST_LOCATION_PERMISSION:
                startLocation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                showPermissionRationale(perms, "申请手机拍照功能");
                break;
            case REQUEST_LOCATION_PERMISSION:
                showPermissionRationale(perms, "申请定位功能");
                break;
        }
    }
    private void showPermissionRationale(List<String> perms, String content) {
        // The settings dialog appears only when some permission was permanently denied. After an
        // ordinary denial nothing more is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, content)
                    .setTitle("权限申请")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", null)
                    .setRequestCode(REQUEST_CAMERA_PERMISSION)
                    .build()
                    .show();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the location client and clears queued handler messages so that upload results are
        // not delivered after the fragment is destroyed.
        stopLocation();
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Receives messages from the background upload thread started in addImage.
     */
    Handler handler = new FragmentUploadImageHandler(this);

    /**
     * Shows selectedImages as a horizontal strip. Every item shows its delete button.
     */
    class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ImageAdapter() {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(hostActivity, R.layout.item_imageview, null);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each bind gives new delete and preview listeners the position current at bind time,
            // which is why the list is redrawn after every add or remove.
            String image = selectedImages.get(position);
            ((ImageViewHolder) holder).deleteView.setVisibility(View.VISIBLE);
            bitmapUtils.display(((ImageViewHolder) holder).image, image);
            ((ImageViewHolder) holder).deleteView.setOnClickListener(new ImageDeleteListener(ExecuteTaskFragment.this, position));
            ((ImageViewHolder) holder).image.setOnClickListener(new ImagePreviewListener(ExecuteTaskFragment.this, position));
        }

        @Override
        public int getItemCount() {
            return selectedImages.size();
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            ImageView deleteView;

            ImageViewHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.iv_task_item);
                deleteView = (ImageView) view.findViewById(R.id.iv_task_delete);
            }
        }
    }
}
