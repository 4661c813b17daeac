/*
 * Hosts two real-name verification forms, a student form and an organisation form, as fragments
 * stacked in one container, and sends the title bar's submit tap to whichever form's radio button
 * is checked. Results of activities started here or by the student form arrive in
 * onActivityResult, which runs the library's pick-then-crop flow and then forwards every result to
 * the student form. Camera and storage permissions are checked before the picker opens; a grant
 * opens it, and a permanent denial offers the app settings. A handler tied to this activity is
 * handed to the organisation form and cleared on destroy.
 */
package com.ixvivo.activity.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class TwoAuthActivity extends HttpActivity implements View.OnClickListener {

    @BindView(R.id.iv_base_left)
    ImageView mIvBaseLeft;
    @BindView(R.id.tv_base_middle)
    TextView mTvBaseMiddle;
    @BindView(R.id.tv_base_right)
    TextView mTvBaseRight;
    @BindView(R.id.V_left)
    View VLeft;
    @BindView(R.id.V_right)
    View VRight;
    @BindView(R.id.rb_auth_student)
    RadioButton mRbAuthStudent;
    @BindView(R.id.rb_auth_org)
    RadioButton mRbAuthOrg;
    @BindView(R.id.activity_two_auth)
    ScrollView activityTwoAuth;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;


    /*实名认证方式*/
    @BindView(R.id.rg_auth)
    RadioGroup mRgAuth;
    //实名认证类型
    StudentAuthFragment studentFragment;
    OrgAuthFragment orgFragment;
    private final static int REQUEST_CAMERA_PERMISSION = 102;

    /**
     * Made once per activity and given to the OrgAuthFragment as it attaches; onDestroy removes
     * its pending messages.
     */
    private Handler handler = new TwoAuthHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_auth);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        initListeners();
        setupFragments();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // Also runs for fragments the manager restores after recreation, so a restored
        // organisation form gets this activity's new handler as well.
        if (fragment instanceof OrgAuthFragment) {
            ((OrgAuthFragment) fragment).setHandler(handler);
        }
    }

    private void initListeners() {
        mIvBaseLeft.setOnClickListener(this);
        mTvBaseRight.setOnClickListener(this);
        mRgAuth.setOnCheckedChangeListener(new AuthTypeCheckListener(this));
    }

    private void setupFragments() {
        setupTitleBar();
        // Looked up by tag so that after recreation the restored fragments are reused instead of
        // new copies being stacked in fl_content; the method returns early only when both are
        // found.
        studentFragment = (StudentAuthFragment) getSupportFragmentManager().findFragmentByTag("student");
        orgFragment = (OrgAuthFragment) getSupportFragmentManager().findFragmentByTag("org");
        if (studentFragment != null && orgFragment != null) {
            return;
        }
        studentFragment = StudentAuthFragment.newInstance();
        orgFragment = OrgAuthFragment.newInstance();
        // Both forms live in the same container at once; the student form starts visible and the
        // organisation form hidden.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, studentFragment, "student").add(R.id.fl_content, orgFragment, "org").
                show(studentFragment).hide(orgFragment).commit();
    }

    protected void setupTitleBar() {
        mTvBaseMiddle.setText("实名认证");
        mTvBaseMiddle.setVisibility(View.VISIBLE);
        mTvBaseRight.setText("提交");
        mTvBaseRight.setVisibility(View.VISIBLE);
        mTvBaseRight.setTextColor(getResources().getColor(R.color.task_money_color));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_left: //点击返回按钮
                finish();
                break;
            case R.id.tv_base_right: //点击提交
                // Each checked form's submit runs; with one radio checked, only that form submits.
                if (mRbAuthStudent.isChecked()) {
                    studentFragment.submit();
                }
                if (mRbAuthOrg.isChecked()) {
                    orgFragment.submit();
                }

                break;
        }
    }

    public void pickImage() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Both storage write and camera are needed; if either is missing, the request uses
        // REQUEST_CAMERA_PERMISSION, whose grant in onPermissionsGranted opens the picker.
        if (EasyPermissions.hasPermissions(context, perms)) {
            CropImage.startPickImageActivity(this);
        } else {
            EasyPermissions.requestPermissions(context,
                    "需要使用相机权限和SD读写权限,拍照并保存图片",
                    REQUEST_CAMERA_PERMISSION, perms);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker result: the chosen image's URI goes straight into the crop screen.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(context, data);
            cropImage(imageUri);
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                // The cropped file's path is compressed by SaveImageRunnable on a new thread, off
                // the main thread.
                compressImage(resultUri.getPath());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                ToastUtil.showShort(context, "Cropping failed: " + result.getError());
            }
        }

        // The student form launches its camera, crop and pick activities through this activity, so
        // their results land here; the check fails only when studentFragment is null, and the form
        // ignores codes it does not know.
        if (studentFragment instanceof ActivityResultListener) {
            studentFragment.handleResult(requestCode, resultCode, data);
        }
    }

    private void cropImage(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    /**
     * 压缩图片
     *
     * @param originalPath 原始图片
     */
    private void compressImage(final String originalPath) {
        new Thread(new SaveImageRunnable(this, originalPath)).start();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                CropImage.startPickImageActivity(this);
                break;
            default:
                break;

        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        super.onPermissionsDenied(requestCode, list);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                showPermissionRationale(list, "申请手机拍照功能");
                break;
            default:
                break;
        }
    }

    private void showPermissionRationale(List<String> perms, String message) {
        // Only a permanent denial shows the dialog that sends the user to the app settings; an
        // ordinary denial shows nothing here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, message)
                    .setTitle("权限申请")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", null)
                    .setRequestCode(1)
                    .build()
                    .show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every queued callback and message, so none is delivered to this
        // activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    public interface ActivityResultListener {
        void handleResult(int requestCode, int resultCode, Intent data);
    }
}
