/*
 * Lets a user enter a real name and ID card number, attach front and back photos of the card, and
 * submit all of it for identity verification. Each photo comes from the album or the camera and
 * goes through the system crop screen. It is then shown in its image view, saved and uploaded on
 * its own. The upload results fill uploadedImageUrls with the front at index 0 and the back at
 * index 1. Request codes carry which side a result belongs to through onActivityResult, and the
 * type values 1 and 2 do the same in the helper methods. submit checks the fields and the two
 * URLs, submitAuthInfo sends everything as JSON, and handleSubmitResult reads the reply.
 */
package com.ixvivo.activity.auth;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.util.ImagePathUtils;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.ImageUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.ixvivo.activity.util.ImageUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pub.devrel.easypermissions.EasyPermissions;

public class RealNameAuthActivity extends HttpActivity implements View.OnClickListener {
    private TextView labelTextView;
    private TextView hintTextView;
    private TextView statusTextView;
    private EditText nameEditText;
    private EditText idNumEditText;
    private ImageView backImageView;
    ImageView frontImageView;
    /**
     * Created in initData; submit puts realName, idCardCode and idCardImgUrls into it before it is
     * serialised.
     */
    private Map<String, Object> authParams;

    /*--------------------------------------------照片选择用的参数begin---------------------------*/
    private File tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "/ixvivo/student"
            + new SimpleDateFormat("yyyyMMddHHmm").format(new Date()) + ".jpg");// 照完相的图片
    private static final int REQUEST_CODE_CROP_FRONT_ALT = 102;
    private static final int REQUEST_CODE_CROP_BACK = 107;

    private static final int REQUEST_CODE_STORAGE_PERMISSION = 103;//获取图片是否获取到了读写SD卡的权限

    /**
     * Crop results come back under 106 for the front and 107 for the back, so showCroppedImage
     * knows which side to fill.
     */
    private static final int REQUEST_CODE_CROP_FRONT = 106;

    /**
     * The DATA codes send the picked item through handleAlbumIntent, which resolves a file path
     * first; the URI codes crop the returned content URI directly.
     */
    protected static final int REQUEST_CODE_FRONT_ALBUM_DATA = 100;
    protected static final int REQUEST_CODE_FRONT_ALBUM_URI = 101;

    protected static final int REQUEST_CODE_BACK_ALBUM_DATA = 102;
    protected static final int REQUEST_CODE_BACK_ALBUM_URI = 103;

    /**
     * Capture results carry no image of their own; the photo is read back from tempPhotoFile
     * through photoUri.
     */
    protected static final int REQUEST_CODE_CAPTURE_FRONT = 104;// 正面拍照
    protected static final int REQUEST_CODE_CAPTURE_BACK = 105;// 反面拍照

    public static final String IMAGE_DIR = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM).getPath()
            + "/Camera";
    public static final String IMAGE_URI_KEY = "iamge_uri";
    public static final String CROP_IMAGE_URI_KEY = "crop_image_uri";
    /**
     * Set to a new timestamped file each time a crop starts and read when the crop returns; since
     * there is one field, only the latest crop's output is shown.
     */
    private Uri cropUri; // 保存裁剪后的uri
    /**
     * Shared by the album, camera and crop steps and overwritten by each.
     */
    public Uri imageUri; // 原始图片
    public Uri defaultImageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/ixvivo/image",
            new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(
            ))
                    + "_" + 0 + ".jpg"));
    /*--------------------------------------------照片选择用的参数end------------------------------*/

    /*--------------------------------------------照片相关用的参数---------------------------------*/
    private String imagePath;// 裁剪后生成的照片的路径
    /**
     * Maps the side, "1" or "2", to the local file sent for upload; submit compares its size with
     * uploadedImageUrls to tell a pending upload from a missing one.
     */
    TreeMap<String, String> uploadedImagePaths = new TreeMap<>();
    int maxImageSize = 600;
    /**
     * Passed to ImagePathUtils when resolving album results.
     */
    boolean isAboveKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /*---------------------------------------------------------------------------------------------*/

    List<String> uploadedImageUrls = new ArrayList<>();// 后台获取的图片的url

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews has to run before initData, which sets text on the title views that initViews
        // looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_auth);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        initViews();
        initData();
    }

    private void initViews() {
        // mTvMiddle, mIvLeft and mTvRight are not declared here, so they come from HttpActivity or
        // its supertypes.
        mTvMiddle = ((TextView) findViewById(R.id.tv_base_middle));
        mIvLeft = ((ImageView) findViewById(R.id.iv_base_left));
        mIvLeft.setOnClickListener(this);
        mTvRight = ((TextView) findViewById(R.id.tv_base_right));
        mTvRight.setOnClickListener(this);

        backImageView = (ImageView) findViewById(R.id.iv_auth_back);
        frontImageView = (ImageView) findViewById(R.id.iv_auth_front);
        backImageView.setOnClickListener(this);
        frontImageView.setOnClickListener(this);

        nameEditText = (EditText) findViewById(R.id.et_auth_name);
        idNumEditText = (EditText) findViewById(R.id.et_auth_identity_num);
    }

    private void initData() {
        authParams = new TreeMap<>();
        mTvMiddle.setText("实名认证");
        mTvRight.setText("提交");
    }

    @Override
    public void onClick(View view) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        switch (view.getId()) {
            case R.id.iv_base_left:
                finish();
                break;
            case R.id.tv_base_right:
                // 提交认证信息
                submit();
                break;
            // Both photo views need external storage write access; the photo dialog opens only if
            // that permission is already held when tapped, otherwise the permission is requested.
            case R.id.iv_auth_back:// 反面
                if (EasyPermissions.hasPermissions(this, perms)) {
                    showPhotoDialog(backImageView);
                } else {
                    EasyPermissions.requestPermissions(this,
                            "需要SD读写权限,保存图片", REQUEST_CODE_STORAGE_PERMISSION,
                            perms);
                }
                break;
            case R.id.iv_auth_front:// 正面
                if (EasyPermissions.hasPermissions(this, perms)) {
                    showPhotoDialog(frontImageView);
                } else {
                    EasyPermissions.requestPermissions(this,
                            "需要SD读写权限,保存图片", REQUEST_CODE_STORAGE_PERMISSION,
                            perms);
                }
                break;
        }
    }

    /**
     * Checks the name, then the ID number, then the uploaded images, stopping with a toast at the
     * first problem. The ID number is rejected only when shorter than 18 characters; longer input
     * is accepted.
     */
    private void submit() {
        // 姓名
        String name = nameEditText.getText().toString();
        if (StringUtils2.isEmpty(name)) {
            ToastUtil.showShort(context, "请填写姓名");
            nameEditText.requestFocus();
            return;
        }
        // 身份证号
        String idNum = idNumEditText.getText().toString();
        if (StringUtils2.isEmpty(idNum)) {
            ToastUtil.showShort(context, "请填写身份证号");
            idNumEditText.requestFocus();
            return;
        } else if (idNum.length() < 18) {
            ToastUtil.showShort(context, "请填写正确的身份证号码");
            idNumEditText.requestFocus();
            return;
        }

        // These two entries are written before the image check, so an aborted submit leaves them
        // in the map; the next submit overwrites them.
        authParams.put("realName", name);
        authParams.put("idCardCode", idNum);
        // 上传的图片
        if (uploadedImageUrls == null || uploadedImageUrls.size() <= 0) {
            ToastUtil.showShort(context, "请上传身份证图片");
            return;
        } else {
            // Example: uploading the back first gives ["", back], so the empty front slot triggers
            // the front prompt. With one URL, two recorded paths mean the back upload has not
            // returned yet, while one path means no back photo was taken.
            if (uploadedImageUrls.size() > 0 && uploadedImageUrls.size() == 2) {
                // 正面图
                if (TextUtils.isEmpty(uploadedImageUrls.get(0))) {
                    ToastUtil.showShort(context, "请上传身份证正面图片");
                    return;
                }
            } else if (uploadedImageUrls.size() > 0 && uploadedImageUrls.size() == 1
                    && uploadedImagePaths.size() == 2) {
                ToastUtil.showShort(context, "背面图片正在上传中，请稍后");
                return;
            } else if (uploadedImageUrls.size() > 0 && uploadedImageUrls.size() == 1
                    && uploadedImagePaths.size() == 1) {
                ToastUtil.showShort(context, "请上传身份证背面图片");
                return;
            }
        }

        // Joins the two URLs front first, e.g. "f.jpg" and "b.jpg" become "f.jpg,b.jpg".
        StringBuilder builder = new StringBuilder();
        builder.append(uploadedImageUrls.get(0));
        builder.append(",");
        builder.append(uploadedImageUrls.get(1));
        String imgUrls = builder.toString();
        authParams.put("idCardImgUrls", imgUrls);

        submitAuthInfo();
    }

    /*--------------------------------------------照片选择相关代码begin---------------------------*/
    private void showPhotoDialog(final ImageView imageView) {
        // The dialog is shown before its content is set, so the window content placed afterwards
        // replaces the AlertDialog's own layout. The second setContentView swaps in a separately
        // inflated view, and the listeners below are attached to that one.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_Fullscreen)
                .create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_auth_photo);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_auth_photo, null);
        dialog.getWindow().setContentView(dialogView);

        // 设置自定义对话框窗口样式
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);// 设置窗口显示在底部
        dialogWindow.setWindowAnimations(R.style.AnimBottom); // 设置动画特效

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Full display width with wrapped height makes the dialog a strip across the bottom of the
        // screen.
        lp.width = display.getWidth(); // 设置宽度
        dialogWindow.setAttributes(lp);

        // 初始化控件
        dialogView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new RealNameDialogCancelListener(this, dialog));
        // The album and camera listeners receive the tapped image view so the later result can be
        // routed to the right side.
        dialogView.findViewById(R.id.tv_dialog_loacl_album).setOnClickListener(new RealNameImagePickListener(this, imageView, dialog));
        dialogView.findViewById(R.id.tv_dialog_take_photo).setOnClickListener(new RealNameCameraListener(this, imageView, dialog));
        dialogView.findViewById(R.id.rl_dialog).setOnClickListener(new RealNameDialogDismissListener(this, dialog));
    }

    /**
     * 拍照
     */
    final void takePhoto(final ImageView imageView_front) {
        // The camera writes the full image to tempPhotoFile through EXTRA_OUTPUT, with read and
        // write grants on the URI; any view other than frontImageView is treated as the back.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageUri = photoUri();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // 判断是正面还是反面
        if (imageView_front == frontImageView) {
            // 正面
            startActivityForResult(intent, REQUEST_CODE_CAPTURE_FRONT);
        } else {
            // 反面
            startActivityForResult(intent, REQUEST_CODE_CAPTURE_BACK);
        }
    }

    private Uri photoUri() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(tempPhotoFile);
        }
        return FileProvider.getUriForFile(this, "com.ixvivo", tempPhotoFile);
    }

    /**
     * Cancelled results and any result code other than RESULT_OK are ignored. Each source result
     * goes on to cropping with its side, 1 for front and 2 for back, and each crop result goes to
     * showCroppedImage.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_CANCELED) {
            return;
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FRONT_ALBUM_DATA:
                    handleAlbumIntent(data, 1);
                    break;
                case REQUEST_CODE_FRONT_ALBUM_URI:
                    imageUri = null;
                    imageUri = data.getData();
                    if (imageUri != null) {
                        startCropByType(imageUri, 1);
                    }
                    break;
                case REQUEST_CODE_BACK_ALBUM_DATA:
                    handleAlbumIntent(data, 2);
                    break;
                case REQUEST_CODE_BACK_ALBUM_URI:
                    imageUri = null;
                    imageUri = data.getData();
                    if (imageUri != null) {
                        startCropByType(imageUri, 2);
                    }
                    break;
                case REQUEST_CODE_CAPTURE_FRONT:
                    imageUri = photoUri();
                    startCropByType(imageUri, 1);
                    break;

                case REQUEST_CODE_CAPTURE_BACK:
                    imageUri = photoUri();
                    startCropByType(imageUri, 2);
                    break;
                case REQUEST_CODE_CROP_FRONT:
                    showCroppedImage(1);
                    break;
                case REQUEST_CODE_CROP_BACK:
                    // 处理裁剪后的图片
                    showCroppedImage(2);
                    break;
            }
        }
    }

    /**
     * Turns the picked item into a file path and then a file URI before cropping.
     */
    private void handleAlbumIntent(Intent data, int type) {
        String path = ImagePathUtils.getPathFromUri(getApplicationContext(),
                data.getData(), isAboveKitKat);
        imageUri = Uri.fromFile(new File(path));
        if (imageUri != null) {
            startCropByType(imageUri, type);
        }
    }

    /**
     * 显示处理的图片
     */
    private void showCroppedImage(int type) {
        // cropUri comes from the most recent startCropIntent; an empty path becomes "".
        imagePath = cropUri.getPath();
        imagePath = TextUtils.isEmpty(imagePath) ? "" : imagePath;
        switch (type) {
            case 1:// 显示在正面
                frontImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bitmapUtils.display(frontImageView, imagePath);
                break;
            case 2:// 显示在反面
                backImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bitmapUtils.display(backImageView, imagePath);
                break;
        }
        // Decodes the cropped image and writes it back to the same path before upload.
        Bitmap bitmap = ImageUtils.decodeBitmap(imagePath);
        // 把该图片保存到本地
        ImageUtils.saveBitmap(bitmap, imagePath);

        // The side is recorded here, before the upload starts, which lets submit detect an upload
        // still in progress.
        uploadedImagePaths.put(type + "", imagePath);
        // 处理上传图片
        uploadImage(imagePath, type);
    }

    /**
     * 开始裁剪,并显示裁剪界面
     */
    private void startCropByType(Uri imageUri, int type) {
        // Both sides use the same 850x540 output; only the request code differs, and it tells
        // onActivityResult which side returned.
        if (imageUri == null)
            return;
        switch (type) {
            case 1:
                // 正面
                startCropIntent(imageUri, 850, 540, REQUEST_CODE_CROP_FRONT,
                        true);
                break;

            case 2:
                // 反面
                startCropIntent(imageUri, 850, 540, REQUEST_CODE_CROP_BACK,
                        true);
                break;
        }
    }

    /**
     * 裁剪
     *
     * @param data        原始图片
     * @param output_x    裁剪的长度
     * @param output_y    裁剪的宽度
     * @param requestCode 请求码
     * @param isCrop      是否是裁剪
     */
    private void startCropIntent(Uri data, int output_x, int output_y,
                                 int requestCode, boolean isCrop) {
        Intent intent;
        // Every caller here passes true, so the crop action is the one used.
        if (isCrop) {
            intent = new Intent("com.android.camera.action.CROP");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        }
        intent.setDataAndType(data, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // The crop box is held to 10:7, and scale lets the crop app resize the selection to
        // outputX by outputY.
        intent.putExtra("aspectX", 10);// x方向上的比例
        intent.putExtra("aspectY", 7); // y方向上的比例
        intent.putExtra("outputX", output_x);// 输出框的 宽度
        intent.putExtra("outputY", output_y);// 输出框的 高度
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true); // no face detection
        // 裁剪后存放在本应用目录中
        cropUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/ixvivo/image"
                , new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(
        ))
                + "userimage.jpg"));
        // The cropped image is written to cropUri, named by the current second, so a crop in a
        // later second gets a new file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, requestCode);
    }

    /**
     * 上传图片
     */
    private void uploadImage(String imagePath, int type) {
        try {
            RequestParams params = new RequestParams();
            // The multipart field name carries the side, e.g. type 2 sends the file as codeImg2.
            params.addBodyParameter("codeImg" + type, new File(imagePath));// codeImg
            params.addQueryStringParameter("method", "publishTaskImg");
            // 30000 ms is given to the constructor and again through configTimeout.
            HttpUtils httpUtils = new HttpUtils(30000);
            httpUtils.configTimeout(30000);
            // The token is sent only when a user is logged in.
            if (isLogin()) {
                params.addBodyParameter("token", userInfo.getToken());
            }
            // The progress dialog is shown before sending; RealNameUploadCallback is given this
            // activity and the side.
            showDialog();
            params.addBodyParameter("ver", "2.3.0");
            httpUtils.send(
                    HttpRequest.HttpMethod.POST,
                    "http://image.upload.example:7002/uploadweb/imgUpload/"
                            + "codeImg",
                    params, new RealNameUploadCallback(this, type)
            );
        } catch (Exception e) {
            // 上传异常时直接忽略
        }
    }

    /**
     * 处理 单张图片的 上传 结果
     */
    @Override
    public void processUploadImg(String imageUrl, int type) {
        // 已经上传图片标志位
        ImageUtil.loading = true;
        // 把图片添加进列表
        if (uploadedImageUrls == null || imageUrl == null) {
            // ImageUtil.loading has already been set to true above, even when this returns early
            // on a null URL.
            return;
        }
        // Keeps the front URL at index 0 and the back at index 1. A back URL arriving first
        // inserts "" at 0 as a placeholder, e.g. back then front gives ["", b] and then [f, b]. A
        // repeat upload for a side replaces its slot.
        switch (type) {
            case 1:
                if (uploadedImageUrls != null && uploadedImageUrls.size() == 0) {
                    // 列表为空
                    uploadedImageUrls.add(0, imageUrl);
                } else if (uploadedImageUrls.size() == 2
                        || uploadedImageUrls.size() == 1) {
                    // 已有图片,直接替换正面
                    uploadedImageUrls.set(0, imageUrl);
                }
                break;
            case 2:
                if (uploadedImageUrls != null && uploadedImageUrls.size() == 0) {
                    // 列表为空,正面留空
                    uploadedImageUrls.add(0, "");
                    uploadedImageUrls.add(1, imageUrl);
                } else if (uploadedImageUrls != null && uploadedImageUrls.size() == 1) {
                    // 已有正面图片,添加背面
                    uploadedImageUrls.add(1, imageUrl);
                } else if (uploadedImageUrls != null && uploadedImageUrls.size() == 2) {
                    uploadedImageUrls.set(1, imageUrl);
                }
                break;
        }
    }

    /*--------------------------------------------照片选择相关代码end-----------------------------*/

    /**
     * 提交实名认证信息
     */
    private void submitAuthInfo() {
        // authParams is sent as one JSON string under the condition name "content", with source,
        // userId and token as plain parameters.
        String jsonStr = JSON.toJSONString(authParams);
        HttpRequestBean requestBean = new HttpRequestBean();
        Map<String, String> paramsMap = new TreeMap<>();
        //公共参数
        paramsMap.put("source", "android");
        paramsMap.put("userId", userInfo.getId());
        paramsMap.put("token", userInfo.getToken());

        /*条件参数:conditionName承载参数*/
        requestBean.setConditionName("content");
        requestBean.setCondition(jsonStr);
        requestBean.setParamMap(paramsMap);
        requestBean.setLogin(true);
        requestBean.setHttpUrl(ApiConfig.REAL_NAME_AUTH_URL);
        showDialog();
        httpRequest(requestBean, null);
    }

    /**
     * ------------网络请求出错-------------
     */
    @Override
    protected void processOnFailure(String httpResponse) {
        // Closes the progress dialog opened before the request and reports failure.
        dismissDialog();
        ToastUtil.showShort(this, "身份证信息上传失败");
    }

    @Override
    protected void processHttpResponse(String http, String text) {
        // Only the first argument is read.
        handleSubmitResult(http);
    }

    /**
     * ---------认证请求执行逻辑----------
     */
    private void handleSubmitResult(String result) {
        // A reply without errorCode leaves it empty and is treated as a failure.
        Map<String, Object> resultMap = JSON.parseObject(result);
        String errorCode = "";
        if (resultMap.containsKey("errorCode")) {
            Object obj = resultMap.get("errorCode");
            errorCode = obj.toString();
        }
        dismissDialog();
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            ToastUtil.showShort(this, "身份证信息上传成功");
            // On success the cached user's auth status is set to "2", and RealNameFinishRunnable
            // is posted on the ID field to run 300 ms later.
            userInfo.setAuthStatus("2");
            idNumEditText.postDelayed(new RealNameFinishRunnable(this), 300);
        } else {
            ToastUtil.showShort(this, "身份证信息上传失败");
        }
    }

    /*-------------------------------------------处理权限----------------------------------------*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only forwards to the superclass; no request code is handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
