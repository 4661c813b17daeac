/*
 * Collects the first step of student authentication: an avatar plus gender, real name, phone and
 * pay account, all written onto the shared userInfo object. onCreateView inflates and injects the
 * views, pre-fills the phone from userInfo and restores gender highlighting from the static flags.
 * Tapping the avatar opens a camera/album chooser, and onActivityResult routes every returned
 * image through the system crop intent. When the crop returns, the cropped file is decoded, saved
 * as avatar.png and recorded as the avatar path. validateAndSave checks and copies the fields in a
 * fixed order and persists them; submit then advances through IAuthStep, while skip saves
 * unchecked and opens IdentityAuthTypeActivity.
 */
package com.ixvivo.activity.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.activity.util.ImagePathUtils;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 学生认证的第一步，检查上传头像,完善基本的个人信息
 */
public class StudentFragmentStepOne extends BaseFragement {

    private View rootView;

    @ViewInject(R.id.avatar_img)
    ImageView avatarImage;
    @ViewInject(R.id.gender_radiogroup)
    RadioGroup genderGroup;
    @ViewInject(R.id.realname_edit)
    EditText realNameEdit;
    @ViewInject(R.id.student_phone_edit)
    EditText phoneEdit;
    @ViewInject(R.id.paycount_edit)
    EditText payAccountEdit;
    @ViewInject(R.id.cancel_btn)
    Button cancelButton;
    @ViewInject(R.id.submit_btn)
    Button submitButton;
    @ViewInject(R.id.tab_title_text)
    TextView titleText;
    @ViewInject(R.id.male_icon)
    ImageView maleIcon;
    @ViewInject(R.id.male_text)
    TextView maleLabel;
    @ViewInject(R.id.female_icon)
    ImageView femaleIcon;
    @ViewInject(R.id.female_text)
    TextView femaleLabel;

    /**
     * Holds "男", "女" or "" from the gender handlers, and validateAndSave copies it into userInfo
     * as the sex.
     */
    String genderText;
    String imagePath;
    /**
     * Static, so these flags are shared by every instance in the process and a gender choice
     * outlives a recreated fragment; after a click handler runs, at most one of them is true.
     */
    static boolean male = false;
    static boolean female = false;
    public static final String TAG = "StudentFragmentStepOne";

    public static final String CAMERA_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera";
    public static final String IAMGE_URI = "iamge_uri";
    public static final String CROP_IMAGE_URI = "crop_image_uri";
    /**
     * onActivityResult dispatches on these codes; galleryRequestCode (600) is a separate path that
     * first resolves a file path.
     */
    public static final int REQUEST_CAMERA = 203;
    public static final int REQUEST_CROP = 102;
    public static final int REQUEST_PICK = 201;
    public Uri mCameraImageUri;
    int PICTURE_WIDTH = 200;
    int galleryRequestCode = 600;
    /**
     * Fixed once per fragment instance, so every crop in this fragment writes to the same file,
     * named with the pattern yyyyMMdd-HHmmss plus "_0.jpg" under ixvivo/cache on external storage;
     * REQUEST_CROP reads the result back from here.
     */
    public Uri mCropImageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/ixvivo/cache", new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + "_0.jpg"));
    /**
     * Starts from the SDK level but is overwritten by ImageUtil.isModernDevice() each time the
     * avatar is tapped; it is passed to ImagePathUtils.getPath when resolving album results.
     */
    boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    /**
     * Returns null instead of throwing when the content resolver cannot decode the URI.
     */
    public static Bitmap loadBitmap(Uri imageUri, Context context) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * A null URI is ignored; otherwise the crop is requested as a 240x240 square with result code
     * REQUEST_CROP.
     */
    private void cropImage(Uri uri) {
        if (uri != null) {
            launchCrop(uri, 240, 240, REQUEST_CROP, true);
        }
    }

    /**
     * With code true the intent uses the camera CROP action, otherwise a GET_CONTENT picker; both
     * carry the same crop extras, a 1:1 aspect and the width/height as output size.
     */
    private void launchCrop(Uri uri, int width, int height, int request, boolean code) {
        Intent intent;
        String IMAGE_UNSPECIFIED = "image/*";
        if (code) {
            intent = new Intent("com.android.camera.action.CROP");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        }
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropImageUri);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // Replaces the earlier "return-data" true, so the crop result is read from the file at
        // mCropImageUri rather than from the returned intent.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, request);
    }

    private void initEvents() {
    }

    /**
     * Re-applies the icons, colours and bold text for whichever static flag is set; if neither is
     * set, genderText and the views are left unchanged.
     */
    private void applyGenderSelection() {
        if (male) {
            genderText = "男";
            maleIcon.setImageResource(R.drawable.male_checked);
            maleLabel.setTextColor(getResources().getColor(R.color.pink));
            maleLabel.getPaint().setFakeBoldText(true);
            femaleIcon.setImageResource(R.drawable.female_default);
            femaleLabel.setTextColor(getResources().getColor(R.color.student_gender_text_color));
            femaleLabel.getPaint().setFakeBoldText(false);
        }
        if (female) {
            genderText = "女";
            maleIcon.setImageResource(R.drawable.male_normal);
            maleLabel.setTextColor(getResources().getColor(R.color.student_gender_text_color));
            maleLabel.getPaint().setFakeBoldText(false);
            femaleIcon.setImageResource(R.drawable.female_checked);
            femaleLabel.setTextColor(getResources().getColor(R.color.pink));
            femaleLabel.getPaint().setFakeBoldText(true);
        }
    }

    private void initViews() {
    }

    @OnClick(R.id.skip_text)
    private void onSkipClick(View v) {
        // Saves without field checks, but the avatar check still applies; the jump happens whether
        // or not the save succeeded.
        validateAndSave(false);
        jump2Page(IdentityAuthTypeActivity.class);
    }

    @OnClick(R.id.male_checkbox)
    private void onMaleClick(View v) {
        // Tapping an already-selected male clears the choice to ""; otherwise it selects male,
        // clears female and resets the female styling so only one appears checked.
        if (male) {
            male = false;
            genderText = "";
            maleIcon.setImageResource(R.drawable.male_normal);
            maleLabel.setTextColor(getResources().getColor(R.color.student_gender_text_color));
            maleLabel.getPaint().setFakeBoldText(false);
        } else {
            male = true;
            female = false;
            genderText = "男";
            maleIcon.setImageResource(R.drawable.male_checked);
            maleLabel.setTextColor(getResources().getColor(R.color.pink));
            maleLabel.getPaint().setFakeBoldText(true);
            femaleIcon.setImageResource(R.drawable.female_default);
            femaleLabel.setTextColor(getResources().getColor(R.color.student_gender_text_color));
            femaleLabel.getPaint().setFakeBoldText(false);
        }

    }

    @OnClick(R.id.female_checkbox)
    private void onFemaleClick(View v) {
        // Mirror of the male handler: a second tap deselects, and a first tap selects female and
        // unstyles male.
        if (female) {
            female = false;
            genderText = "";
            femaleIcon.setImageResource(R.drawable.female_default);
            femaleLabel.setTextColor(getResources().getColor(R.color.student_gender_text_color));
            femaleLabel.getPaint().setFakeBoldText(false);
        } else {
            female = true;
            male = false;
            genderText = "女";
            maleIcon.setImageResource(R.drawable.male_normal);
            maleLabel.setTextColor(getResources().getColor(R.color.student_gender_text_color));
            maleLabel.getPaint().setFakeBoldText(false);

            femaleIcon.setImageResource(R.drawable.female_checked);
            femaleLabel.setTextColor(getResources().getColor(R.color.pink));
            femaleLabel.getPaint().setFakeBoldText(true);
        }

    }

    /**
     * Only the phone is pre-filled, and only when userInfo has a non-empty phone, so an existing
     * edit text is not overwritten with an empty one.
     */
    public void fillUserInfo() {
        titleText.setText(getActivity().getResources().getString(R.string.auth_step_one_hint));
        if (userInfo != null) {
            StringUtils2.isEmpty(userInfo.getAvatarSrc());
        }
        if (userInfo != null) {
            if (!StringUtils2.isEmpty(userInfo.getPhone())) {
                phoneEdit.setText(userInfo.getPhone());
            }
        }
    }

    @OnClick(R.id.avatar_img)
    public void onAvatarClick(View v) {
        // The dialog items are camera then album, in that order; StudentPhotoSourceListener
        // receives the tapped index.
        isKitKat = ImageUtil.isModernDevice();
        new AlertDialog.Builder(getActivity()).setItems(new String[]{"拍照", "相册"}, new StudentPhotoSourceListener(this)).show();
    }

    /**
     * Checks in the order avatar, gender, name, phone, pay account, and writes each passing field
     * onto userInfo before testing the next, so a failure leaves earlier fields set in memory but
     * not persisted; with validate false every empty value is written and only the avatar can stop
     * it.
     */
    public boolean validateAndSave(boolean validate) {
        boolean step = false;
        // The avatar is required even when validate is false.
        if (StringUtils2.isEmpty(userInfo.getAvatarSrc())) {
            toastForDebug("请上传头像！");
        } else {
            if (validate && StringUtils2.isEmpty(genderText)) {
                toastForDebug("请填写性别！");
                genderGroup.requestFocus();
            } else {
                userInfo.setSex(genderText);
                String realname = realNameEdit.getText().toString();
                if (validate && StringUtils2.isEmpty(realname)) {
                    toastForDebug("请填写真实姓名！");
                    realNameEdit.requestFocus();
                } else {
                    // Strips line breaks, so an entry of "Li\nMing" is stored as "LiMing".
                    realname = realname.replaceAll("\n", "");
                    userInfo.setRealName(realname);
                    String phone = phoneEdit.getText().toString();
                    if (validate && StringUtils2.isEmpty(phone)) {
                        toastForDebug("请填写手机号！");
                        phoneEdit.requestFocus();
                    } else {
                        userInfo.setPhone(phone);
                        String payCount = payAccountEdit.getText().toString();
                        if (validate && StringUtils2.isEmpty(payCount)) {
                            toastForDebug("请填写支付宝账号！");
                            payAccountEdit.requestFocus();
                        } else {
                            userInfo.setPayCount(payCount);
                            // Persists as JSON under "userInfo" and mirrors the object into
                            // App.currentUser so both hold the same state.
                            PreferenceUtils.putString(context, "userInfo", JSON.toJSONString(userInfo));
                            App.currentUser = userInfo;
                            step = true;
                        }
                    }
                }
            }
        }
        return step;
    }

    @OnClick(R.id.cancel_btn)
    public void onCancelClick(View v) {

    }

    @OnClick(R.id.submit_btn)
    public void onSubmitClick(View v) {
        // Advances only when the save succeeded and the host activity implements IAuthStep;
        // otherwise the user stays on this step.
        if (validateAndSave(true) && getActivity() instanceof IAuthStep) {
            IAuthStep stepAction = (IAuthStep) getActivity();
            stepAction.nextStep();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // Only RESULT_OK is acted on; cancels and any other codes are ignored.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_PICK) {
                    mCameraImageUri = null;
                    // The picked content URI goes straight to cropping and is kept in
                    // mCameraImageUri.
                    mCameraImageUri = data.getData();
                    if (mCameraImageUri != null) {
                        cropImage(mCameraImageUri);
                    }
                } else if (requestCode == galleryRequestCode) {
                    // The album result is resolved to a file path first and then wrapped as a file
                    // URI for the crop intent.
                    path = ImagePathUtils.getPath(getActivity().getApplicationContext(), data.getData(), isKitKat);
                    mCameraImageUri = Uri.fromFile(new File(path));
                    if (mCameraImageUri != null) {
                        cropImage(mCameraImageUri);
                    }
                } else if (requestCode == REQUEST_CAMERA) {
                    logger("mCameraImageUri:" + mCameraImageUri);
                    // The camera result carries no data that is read here; the URI already held in
                    // mCameraImageUri is cropped.
                    cropImage(mCameraImageUri);

                } else if (requestCode == REQUEST_CROP) {
                    if (mCropImageUri != null) {
                        // Decodes the cropped file, saves it as avatar.png under /userinfo and
                        // shows it; the returned saved path becomes the avatar that
                        // validateAndSave requires.
                        Bitmap bitmap = ImageUtil.decodeBitmapFromUri(mCropImageUri, getActivity());
                        try {
                            String avatar = fileUtils.saveBitmap("avatar.png", "/userinfo", bitmap);
                            avatarImage.setImageBitmap(bitmap);
                            userInfo.setAvatarSrc(avatar);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.auth_start_page_one, container, false);
        // Injection must come before the init calls because they use the injected views.
        ViewUtils.inject(this, rootView);
        initViews();
        initInfo();
        initBitmap();
        fillUserInfo();
        // Runs after fillUserInfo so the static gender flags restore both the styling and
        // genderText on a recreated view.
        applyGenderSelection();
        initEvents();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
