/*
 * Form fragment for the verification step. It collects company name, position, email and the
 * university and college chosen in search screens, and writes each into userInfo. A submit click
 * runs validateInput, which requires company name and position, saves userInfo to preferences and
 * App.currentUser, and only then calls the StepDoneListener set by the host through
 * setAuthListener. Search results and picked images come back through onActivityResult, which
 * updates the fields and userInfo. The host activity reads and clears tipPopup and confirmPopup
 * when handling back.
 */
package com.ixvivo.activity.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.activity.search.SearchCollegeActivity;
import com.ixvivo.activity.search.SearchUniversityActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.College;
import com.ixvivo.bean.University;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SchoolFriendFragmentAuth extends BaseFragement {

    @ViewInject(value = R.id.etCompanyName)
    EditText companyNameEdit;

    @ViewInject(value = R.id.etPosition)
    EditText positionEdit;

    @ViewInject(value = R.id.etEmail)
    EditText emailEdit;

    @ViewInject(value = R.id.etUniversity)
    EditText universityEdit;

    @ViewInject(value = R.id.etCollege)
    EditText collegeEdit;

    @ViewInject(value = R.id.ivCodeImage)
    ImageView codeImage;

    /**
     * Holds the last university search result; onCollegeClick requires it with an id above 0
     * before opening the college search.
     */
    University university;
    College college;

    /**
     * onSubmitClick calls this listener directly, so setAuthListener must be called before a
     * submit click.
     */
    StepDoneListener authListener;

    private LayoutInflater inflater;

    private View rootView;

    /**
     * The request codes below are passed to startActivityForResult and matched in
     * onActivityResult.
     */
    public final static int REQUEST_PICK_IMAGE = 201;

    /**
     * Camera results read this field rather than the intent, so it must hold the capture target
     * before the camera returns; a gallery pick overwrites it with the returned data URI.
     */
    public Uri cameraImageUri;

    public final static int REQUEST_CAMERA = 203;

    public final static int REQUEST_UNIVERSITY = 301;
    public final static int REQUEST_COLLEGE = 302;

    /**
     * Package-visible so SchoolFriendAuthActivity can dismiss and null them on back; showHintPopup
     * sets tipPopup and showRoundCornerDialog sets confirmPopup.
     */
    PopupWindow tipPopup;
    PopupWindow confirmPopup;

    /**
     * Passes the uri to ImageUtil.saveAndShowAvatar with codeImage, "code.png" and "/userinfo";
     * only a non-empty returned path becomes the student code image source. A null uri does
     * nothing.
     */
    private void handleImageResult(Uri uri) {
        if (uri != null) {
            String path = ImageUtil.saveAndShowAvatar(uri, context, fileUtils, codeImage, "code.png", "/userinfo", true);
            if (!StringUtils2.isEmpty(path)) {
                userInfo.setStudentCodeImgSrc(path);
            }
        }
    }

    @OnClick(R.id.btnDone)
    private void onSubmitClick(View view) {
        if (validateInput()) {
            authListener.onStepDone();
        }
    }

    /**
     * 验证前端数据
     */
    private boolean validateInput() {
        // Checks run in order and stop at the first empty field, which gets focus; email and
        // university are optional. Newlines are stripped, e.g. "Acme\nLtd" becomes "AcmeLtd". The
        // company name is already written to userInfo when a missing position then fails the
        // check.
        boolean result = false;

        String name = companyNameEdit.getText().toString();
        if (StringUtils2.isEmpty(name)) {
            toastForDebug("请填写公司名称");
            companyNameEdit.requestFocus();
        } else {
            name = name.replaceAll("\n", "");
            userInfo.setCompanyName(name);

            String position = positionEdit.getText().toString();
            if (StringUtils2.isEmpty(position)) {
                toastForDebug("请填写职位");
                positionEdit.requestFocus();
            } else {
                position = position.replaceAll("\n", "");
                // The position text is stored through setOrgContacter.
                userInfo.setOrgContacter(position);

                String email = emailEdit.getText().toString();
                email = email.replaceAll("\n", "");
                userInfo.setOrgEmail(email);

                // The field's input type is TYPE_NULL, so this text comes from the university
                // search result set in onActivityResult.
                userInfo.setUniversity(universityEdit.getText().toString());

                // Saved as JSON under the userInfo key and published to App.currentUser before
                // returning true, so the host's submitUserInfo sends these edits.
                PreferenceUtils.putString(context, "userInfo", JSON.toJSONString(userInfo));

                App.currentUser = userInfo;

                result = true;
            }
        }
        return result;
    }

    @OnClick(R.id.etUniversity)
    private void onUniversityClick(View view) {
        jump2Page(SearchUniversityActivity.class, REQUEST_UNIVERSITY);
    }

    @OnClick(R.id.etCollege)
    private void onCollegeClick(View view) {
        if (university != null && university.getId() > 0) {
            Intent intent = new Intent(getActivity(), SearchCollegeActivity.class);
            intent.putExtra("intentTranslateObject", university);
            startActivityForResult(intent, REQUEST_COLLEGE);
        } else {
            toast("请先选择学校名称！");
        }
    }

    @OnClick(R.id.ivCodeImage)
    private void onCodeImageClick(View view) {
    }

    /**
     * Shows schoolfriend_pop_code at the bottom, lifted by px86, at 90% of the screen width and
     * non-focusable; rlCodeCancel goes to SchoolFriendCancelListener. The popup is kept in
     * tipPopup for the host's back handling.
     */
    public void showHintPopup(Context context, View view) {
        LayoutInflater layoutInflater
                = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mPopWindow = layoutInflater.inflate(R.layout.schoolfriend_pop_code, null, false);
        mPopWindow.setBackgroundResource(R.drawable.round_corner_dialog);
        setBackgroundAlpha(0.5f);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = (int) (dm.widthPixels * 0.9); // 宽度
        int height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度

        tipPopup = new PopupWindow(mPopWindow, width, height, false);
        tipPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_corner_bg));
        RelativeLayout layout = (RelativeLayout) mPopWindow.findViewById(R.id.rlCodeCancel);
        layout.setOnClickListener(new SchoolFriendCancelListener(this));
        tipPopup.showAtLocation(view, Gravity.BOTTOM, 0, (int) (getResources().getDimension(R.dimen.px86)));
    }

    public void setAuthListener(StepDoneListener authListener) {
        this.authListener = authListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_CANCELED is ignored. For RESULT_OK, a gallery pick uses data.getData() and a
        // camera capture uses the stored cameraImageUri.
        if (Activity.RESULT_CANCELED == resultCode) {
        } else if (Activity.RESULT_OK == resultCode) {
            // 相册调用
            if (requestCode == REQUEST_PICK_IMAGE) {
                cameraImageUri = null;
                cameraImageUri = data.getData();
                if (cameraImageUri != null) {
                    handleImageResult(cameraImageUri);
                }
            } else if (requestCode == REQUEST_CAMERA) {
                logger("mCameraImageUri:" + cameraImageUri);
                handleImageResult(cameraImageUri);
            }
        } else if (resultCode != Activity.RESULT_CANCELED) {
            // Search replies are matched by result code (301 or 302) rather than request code, and
            // carry the chosen item as JSON in the intentTranslateObject extra.
            if (resultCode == REQUEST_UNIVERSITY) {
                String intentTranslateObject = data.getStringExtra("intentTranslateObject");
                if (!StringUtils2.isEmpty(intentTranslateObject)) {
                    university = JSON.parseObject(intentTranslateObject, University.class);
                    if (university != null) {
                        universityEdit.setText(university.getName());
                        userInfo.setCity(university.getCity());
                        userInfo.setUniversity(university.getName());

                        // Choosing a university clears the college in the field and in userInfo,
                        // so a college from an earlier university is not kept.
                        college = null;
                        collegeEdit.setText("");
                        userInfo.setCollege("");
                        userInfo.setCollegeId("");
                    }
                }
            } else if (resultCode == REQUEST_COLLEGE) {
                String intentTranslateObject = data.getStringExtra("intentTranslateObject");
                if (!StringUtils2.isEmpty(intentTranslateObject)) {
                    college = JSON.parseObject(intentTranslateObject, College.class);
                    if (college != null) {
                        collegeEdit.setText(college.getName());
                        userInfo.setCollege(college.getName());
                        // The numeric college id is stored as a string, e.g. id 17 gives "17".
                        userInfo.setCollegeId(college.getId() + "");
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.schoolfriend_fragment_auth, container, false);
        ViewUtils.inject(this, rootView);

        // TYPE_NULL keeps the keyboard from editing these fields; the click handlers open the
        // search screens instead.
        universityEdit.setInputType(InputType.TYPE_NULL);
        collegeEdit.setInputType(InputType.TYPE_NULL);

        initInfo();

        return rootView;
    }

    @Override
    public void showRoundCornerDialog(Context context, View view) {
        LayoutInflater layoutInflater
                = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mPopWindow = layoutInflater.inflate(R.layout.schoolfriend_include_head, null, false);
        mPopWindow.setBackgroundResource(R.drawable.round_corner_dialog);
        setBackgroundAlpha(0.5f);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        int width = (int) (dm.widthPixels * 0.9); // 宽度
        int height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度

        confirmPopup = new PopupWindow(mPopWindow, width, height, true);
        confirmPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_corner_bg));
        RelativeLayout layout = (RelativeLayout) mPopWindow.findViewById(R.id.rlCameraOffice);
        layout.setOnClickListener(new SchoolFriendCameraListener(this));
        RelativeLayout layout2 = (RelativeLayout) mPopWindow.findViewById(R.id.rlMobile);

        layout2.setOnClickListener(new SchoolFriendPickImageListener(this));

        confirmPopup.setFocusable(true);
        // This pop_bg background replaces the round_corner_bg set just after the popup was
        // created.
        confirmPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
        confirmPopup.setOutsideTouchable(true);
        confirmPopup.setOnDismissListener(new SchoolFriendPopupDismissListener(this));

        confirmPopup.showAtLocation(view, Gravity.BOTTOM, 0, (int) (getResources().getDimension(R.dimen.px163)));
    }
}
