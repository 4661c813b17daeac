/*
 * Collects a student's name, ID card number, school, department and photos of both ID card sides,
 * then submits them as form parameters. Each photo goes from camera to system crop, then is shown,
 * compressed in place and uploaded. Camera, crop and pick activities are started through the host
 * activity, so their results arrive via handleResult. School and department come back from
 * SearUniversityActivity as serializable beans. Uploaded paths collect in imagePaths by side and
 * local files in uploadedPaths, and submit compares the two to tell a missing photo from one still
 * uploading.
 */
package com.ixvivo.activity.auth;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.College;
import com.ixvivo.bean.University;
import com.ixvivo.util.IdCardUtils;
import com.ixvivo.util.ImageUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link StudentAuthFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StudentAuthFragment extends BaseAuthFragment implements View.OnClickListener, TwoAuthActivity.ActivityResultListener, EasyPermissions.PermissionCallbacks {

    /**
     * Set in onAttach; every intent, toast, permission request and dialog in this form goes
     * through it.
     */
    protected Activity activity;

    private static final int REQUEST_CROP_FRONT = 106;
    private static final int REQUEST_CROP_BACK = 107;

    /**
     * Request codes go to activity.startActivityForResult, so handleResult receives them from
     * TwoAuthActivity.onActivityResult; capture and crop codes differ per side so that the side
     * survives the round trip.
     */
    protected static final int REQUEST_CAPTURE_FRONT = 104;
    protected static final int REQUEST_CAPTURE_BACK = 105;
    private static final int REQUEST_CAMERA_PERMISSION = 109;

    private ImageView backImage;
    private ImageView frontImage;
    private EditText nameInput;
    EditText identityNumInput;
    private TextView universityText;
    private TextView collegeText;
    /* 上传图片需要使用到 */
    private File cameraFile;
    /**
     * The camera writes to cameraFile, which takePhoto sets just before each launch, and this URI
     * is rebuilt from that file when a capture returns.
     */
    public Uri imageUri;
    private String imagePath;
    private Uri cropUri;
    /** The file cropUri names: on Android 7 and later cropUri is a content URI, whose path is no file. */
    private File cropFile;
    private University university;
    private College college;

    private static final int REQUEST_PICK_UNIVERSITY = 1010;
    private static final int REQUEST_PICK_COLLEGE = 1011;

    private TreeMap<String, Object> formParams;
    private View rootView;
    AlertDialog successDialog;

    /**
     * Uploaded image paths by side, filled by onImageUploaded: index 0 is the front and index 1
     * the back, and an empty string at 0 marks a back that was uploaded before any front.
     */
    List<String> imagePaths = new ArrayList<>(); //依次上传用到的集合

    /**
     * Local cropped file paths keyed "1" and "2", recorded in showPhoto when an upload starts, so
     * a size of 2 here while imagePaths holds one entry means the back is still uploading.
     */
    TreeMap<String, String> uploadedPaths = new TreeMap<>(); //打开相机拍照返回的图片路径,保存顺序是按照1,2

    public StudentAuthFragment() {
        // Required empty public constructor
    }


    public static StudentAuthFragment newInstance() {
        StudentAuthFragment fragment = new StudentAuthFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_student_auth, container, false);
        // Order matters: bindViews must run before fillUserInfo, which writes into universityText
        // and collegeText.
        initBitmap();
        initInfo();
        bindViews();
        fillUserInfo();
        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ImageUtil.hideKeyboard(nameInput);
    }

    //绑定各种View
    private void bindViews() {
        backImage = (ImageView) rootView.findViewById(R.id.iv_auth_back);
        frontImage = (ImageView) rootView.findViewById(R.id.iv_auth_front);
        backImage.setOnClickListener(this);
        frontImage.setOnClickListener(this);

        nameInput = (EditText) rootView.findViewById(R.id.et_auth_name);
        identityNumInput = (EditText) rootView.findViewById(R.id.et_auth_identity_num);
        universityText = (TextView) rootView.findViewById(R.id.tv_ia_university);
        collegeText = (TextView) rootView.findViewById(R.id.tv_ia_department);
        universityText.setOnClickListener(this);
        collegeText.setOnClickListener(this);
    }

    //填充用户的信息
    private void fillUserInfo() {
        // Created once per view creation; submit adds to it, and on each later attempt the same
        // keys are overwritten.
        formParams = new TreeMap<String, Object>();
        String university = userInfo.getUniversity();
        university = TextUtils.isEmpty(university) ? "" : university;
        String college = userInfo.getCollege();
        college = TextUtils.isEmpty(college) ? "" : college;

        // The labels show names from the inherited userInfo, but the university and college fields
        // stay null until a pick comes back, so a prefilled school still has to be picked again
        // before a department can be chosen.
        universityText.setText("*学校: " + university);
        collegeText.setText("*院系: " + college);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearUniversityActivity.class);
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        switch (v.getId()) {
            case R.id.tv_ia_university: //选择大学
                // Choosing a new university drops the chosen college, since a college belongs to
                // one university.
                collegeText.setText("*院系");
                college = null;
                // SearUniversityActivity treats this literal value as university mode.
                intent.putExtra("student_university", "student_university");
                activity.startActivityForResult(intent, REQUEST_PICK_UNIVERSITY);
                break;
            case R.id.tv_ia_department:
                if (TextUtils.isEmpty(universityText.getText())) {
                    ToastUtil.showShort(activity, "请先填写大学名称");
                } else {
                    if (university == null) {
                        ToastUtil.showShort(activity, "请重新填写大学名称");
                    } else {
                        // The college search needs the picked university's id, sent as a string
                        // such as "12" for id 12, which SearUniversityActivity uses as the college
                        // query.
                        intent.putExtra("student_university", "" + university.getId());
                        activity.startActivityForResult(intent, REQUEST_PICK_COLLEGE);
                    }
                }
                break;
            case R.id.iv_auth_front: //选择身份证正面照
                // Both camera and storage write are needed; if either is missing, the permission
                // request is made and no photo is taken on this tap.
                if (EasyPermissions.hasPermissions(activity, perms)) {
                    takePhoto(frontImage);
                } else {
                    EasyPermissions.requestPermissions(activity,
                            "需要申请相机权限，使用相机拍照,需要SD读写权限,保存图片",
                            REQUEST_CAMERA_PERMISSION, perms);
                }
                break;
            case R.id.iv_auth_back: //选择身份证背面照
                if (EasyPermissions.hasPermissions(activity, perms)) {
                    takePhoto(backImage);
                } else {
                    EasyPermissions.requestPermissions(activity,
                            "需要申请相机权限，使用相机拍照,需要SD读写权限,保存图片",
                            REQUEST_CAMERA_PERMISSION, perms);
                }
                break;
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops: name, ID number present,
     * ID number valid by IdCardUtils, then the photos, then school and department.
     */
    public void submit() {
        String name = nameInput.getText().toString();
        if (StringUtils2.isEmpty(name)) {
            ToastUtil.showShort(activity, "请填写姓名");
            nameInput.requestFocus();
            return;
        }
        String identityNum = identityNumInput.getText().toString();
        if (StringUtils2.isEmpty(identityNum)) {
            ToastUtil.showShort(activity, "请填写身份证号");
            identityNumInput.requestFocus();
            return;
        }
        if (!IdCardUtils.isValid(identityNum)) {
            ToastUtil.showShort(activity, "身份证号码有误");
            identityNumInput.requestFocus();
            return;
        }
        // Written into formParams before the photo checks, so a later failure leaves these entries
        // in place to be overwritten on the next attempt.
        formParams.put("realName", name);
        formParams.put("idCardCode", identityNum);
        if (imagePaths != null && imagePaths.size() > 0) {
            // Traces: ["", b] means the back was uploaded but not the front, so the front is asked
            // for; [f] with uploadedPaths size 2 means the back is picked but its upload has not
            // returned; [f] with size 1 means no back photo was taken.
            if (imagePaths.size() > 0 && imagePaths.size() == 2) {
                if (TextUtils.isEmpty(imagePaths.get(0))) {
                    ToastUtil.showShort(activity, "请上传身份证正面图片");
                    return;
                }
            } else if (imagePaths.size() > 0 && imagePaths.size() == 1 && uploadedPaths.size() == 2) {
                ToastUtil.showShort(activity, "背面图片正在上传中，请稍后");
                return;
            } else if (imagePaths.size() > 0 && imagePaths.size() == 1 && uploadedPaths.size() == 1) {
                ToastUtil.showShort(activity, "请上传身份证背面图片");
                return;
            }
            // Joined front then back, e.g. "f.jpg,b.jpg".
            String idCardImgUrls = imagePaths.get(0) + "," + imagePaths.get(1);
            formParams.put("idCardImgUrls", idCardImgUrls);
            formParams.put("userAuthType", "1");

            // School and college are required only when the inherited userInfo has no college;
            // otherwise a college, if picked, is still sent as collegeId.
            boolean userCollege = TextUtils.isEmpty(userInfo.getCollege());
            if (userCollege) {
                String universityName = universityText.getText().toString();
                if (university == null) {
                    ToastUtil.showShort(activity, "请选择学校");
                    return;
                }
                if (college == null) {
                    ToastUtil.showShort(activity, "请选择学院");
                    return;
                }
            }
            if (college != null) {
                formParams.put("collegeId", college.getId());
            }
            submitAuthInfo(formParams);
        } else {
            ToastUtil.showShort(activity, "请上传身份证图片");
        }

    }


    //拍摄身份证照片
    private void takePhoto(ImageView imageView) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //首先检查文件夹是否存在，不存在就创建一个
        File dir = new File(Environment.getExternalStorageDirectory(), "/ixvivo/cache/");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Files are named from the current time to the second, so two shots in the same second
        // share a name.
        cameraFile = new File(dir, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
        imageUri = uriForFile(cameraFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // The side is carried only by the request code: the front image gives
        // REQUEST_CAPTURE_FRONT and anything else gives REQUEST_CAPTURE_BACK.
        if (imageView == frontImage) {
            activity.startActivityForResult(intent, REQUEST_CAPTURE_FRONT);
        } else {
            activity.startActivityForResult(intent, REQUEST_CAPTURE_BACK);
        }
    }

    private Uri uriForFile(File file) {
        // Below Android 7 a plain file URI is used; from 7 on, handing a file URI to another app
        // raises FileUriExposedException, so a FileProvider content URI under authority
        // "com.ixvivo" is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        return FileProvider.getUriForFile(activity, "com.ixvivo", file);
    }

    @Override
    public void handleResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAPTURE_FRONT: //从照相机获取照片，返回
                    // The camera wrote to cameraFile, so the URI is rebuilt from it rather than
                    // read from data, which camera apps may leave empty when EXTRA_OUTPUT is set.
                    imageUri = uriForFile(cameraFile);
                    cropForSide(imageUri, 1);

                    break;
                case REQUEST_CAPTURE_BACK: //从照相机获取照片，返回
                    imageUri = uriForFile(cameraFile);
                    cropForSide(imageUri, 2);
                    break;
                case REQUEST_CROP_FRONT:
                    showPhoto(1);
                    break;
                case REQUEST_CROP_BACK:
                    showPhoto(2);
                    break;
                case REQUEST_PICK_UNIVERSITY: //选择大学
                    // The key matches what SearUniversityActivity.returnUniversity puts in its
                    // result; the label updates only when the bean has a name, but the field is
                    // set either way.
                    university = (University) data.getSerializableExtra("student_university");
                    if (university != null && !TextUtils.isEmpty(university.getName())) {
                        universityText.setText("*学校：" + university.getName());
                    }
                    break;
                case REQUEST_PICK_COLLEGE:
                    college = (College) data.getSerializableExtra("student_college");
                    if (college != null && !TextUtils.isEmpty(college.getName())) {
                        collegeText.setText("*院系：" + college.getName());
                    }
                    break;

            }
        }
    }


    //显示裁剪后的图片并上传
    private void showPhoto(int side) {
        // 考虑到裁剪后的图片
        imagePath = cropFile.getPath();
        imagePath = TextUtils.isEmpty(imagePath) ? "" : imagePath;

        switch (side) {
            case 1:
                frontImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bitmapUtils.display(frontImage, imagePath);
                break;
            case 2:
                backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bitmapUtils.display(backImage, imagePath);
                break;
        }
        // Compression overwrites the cropped file in place, so the file recorded and uploaded
        // below is the compressed one.
        Bitmap compressBitmap = ImageUtils.getCompressedBitmap(imagePath);
        ImageUtils.saveBitmap(compressBitmap, imagePath);
        // Recorded before the upload so that submit can tell this side is under way; side 1 is the
        // front and side 2 the back.
        uploadedPaths.put("" + side, imagePath);
        showDialog();
        uploadImage(imagePath, side);

    }

    //裁剪身份证正反面照
    private void cropForSide(Uri imageUri, int side) {
        if (imageUri != null) {
            switch (side) {
                case 1:
                    // Both sides ask the crop screen for an 850 by 540 output.
                    startCrop(imageUri, 850, 540, REQUEST_CROP_FRONT, true);
                    break;
                case 2:
                    startCrop(imageUri, 850, 540, REQUEST_CROP_BACK, true);
                    break;
            }
        }
    }


    //裁剪图片
    private void startCrop(Uri uri, int outputX, int outputY, int requestCode, boolean scale) {
        File file = new File(Environment.getExternalStorageDirectory()
                + "/ixvivo/image", new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date()) + ".jpg");

        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Set before the crop starts and read by showPhoto when the crop result returns, so each
        // crop relies on no other crop having started in between.
        cropFile = file;

        Intent intent;
        // Every caller in this form passes true, so the camera crop action is the one used.
        if (scale) {
            intent = new Intent("com.android.camera.action.CROP");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 10);
        intent.putExtra("aspectY", 7);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);

        //解决 7.0 以上系统的严格模式报错崩溃问题：获取裁剪图片的路径
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            cropUri = Uri.fromFile(file);
        } else {
            cropUri = FileProvider.getUriForFile(activity, "com.ixvivo", file);
            //添加权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The ClipData carries the output URI so that the read and write grants above also
            // reach the crop app, which must write into cropUri.
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, cropUri));
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Given an uploaded image path and its side, it places the path into imagePaths by side,
     * padding index 0 with an empty string when the back arrives first.
     */
    @Override
    public void onImageUploaded(String imagePath, int side) {
        ImageUtil.loading = true;
        if (imagePaths != null && imagePath != null) {
            switch (side) {
                case 1: //用来同步参数imagePaths
                    // Trace: front first turns [] into [f], then back gives [f,b]. Back first
                    // turns [] into ["",b], and a later front replaces index 0, giving [f,b]. A
                    // retaken side replaces its own slot.
                    if (imagePaths != null && imagePaths.size() == 0) {
                        imagePaths.add(0, imagePath);//只添加正面图片
                    } else if (imagePaths.size() == 2 || imagePaths.size() == 1) {
                        imagePaths.set(0, imagePath);
                    }
                    break;
                case 2:
                    if (imagePaths != null && imagePaths.size() == 0) {
                        imagePaths.add(0, "");
                        imagePaths.add(1, imagePath);
                    } else if (imagePaths != null && imagePaths.size() == 1) {
                        imagePaths.add(1, imagePath);
                    } else if (imagePaths != null && imagePaths.size() == 2) {
                        imagePaths.set(1, imagePath);
                    }
                    break;
            }
        }

    }

    /**
     * The parameter holds the server's JSON response, not a path: errorCode "0" shows the success
     * dialog, "316" and "326" show their own messages, and anything else, including a missing
     * errorCode, shows a generic failure.
     */
    @Override
    public void handleAuthResult(String imagePath) {
        Map<String, Object> rets = JSON.parseObject(imagePath);
        String errorCode = "";
        if (rets.containsKey("errorCode")) {
            errorCode = rets.get("errorCode").toString();
        }
        // The progress dialog is closed before any outcome is shown.
        dismissDialog();
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            showSuccessDialog();
        } else if (!TextUtils.isEmpty(errorCode) && "316".equals(errorCode)) {
            ToastUtil.showShort(activity, "机构营业执照号重复");
        } else if (TextUtils.equals("326", errorCode)) {
            ToastUtil.showShort(activity, "手机号码格式非法");
        } else {
            ToastUtil.showShort(activity, "实名认证信息上传失败");
        }
    }


    protected void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_auth_sucess, null);
        // Kept in successDialog, and the confirm button's listener receives this fragment.
        successDialog = builder.setView(view).show();
        view.findViewById(R.id.tv_sure).setOnClickListener(
                new StudentAuthConfirmListener(this));
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
