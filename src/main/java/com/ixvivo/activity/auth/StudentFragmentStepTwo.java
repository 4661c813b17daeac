/*
 * Collects the second authentication step: real name, university, college, student card number,
 * intake year and up to two student card photos. University and college are chosen through the
 * AuthResultCallback set by the host, and the choices are pushed back with setSelectedUniversity
 * and setSelectedCollege. Tapping a card image records the slot, hides the keyboard and shows two
 * popups; a camera result is saved, shown and uploaded by HTTP POST, with CodeUploadCallback
 * receiving the response. setStudentCodeImage keeps imgList and the comma-joined photo source in
 * step. Confirm is throttled to one accepted tap per 2000 ms, validates, persists userInfo and
 * calls the submit listener.
 */
package com.ixvivo.activity.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.College;
import com.ixvivo.bean.University;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StudentFragmentStepTwo extends BaseFragement {

    public static final String TAG = "StudentFragmentStepTwo";

    public static final String CAMERA_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera";
    public static final String IAMGE_URI = "iamge_uri";
    public static final String CROP_IMAGE_URI = "crop_image_uri";
    public static final int REQUEST_CAMERA = 203;
    public static final int REQUEST_CROP = 102;
    public static final int REQUEST_PICK = 201;
    @ViewInject(R.id.code_img1)
    ImageView codeImageView1;
    @ViewInject(R.id.code_img2)
    ImageView codeImageView2;

    University selectedUniversity;
    College selectedCollege;
    /**
     * Uploaded photo paths by slot: index 0 for slot 1 and index 1 for slot 2, joined with a comma
     * into userInfo's photo source.
     */
    List<String> imgList = new ArrayList<String>();

    int screenHeight;
    int listHeight;

    @ViewInject(R.id.text_identity_auth_name_school)
    EditText realNameEdit;
    @ViewInject(R.id.iwant_to_study_edit)
    EditText universityEdit;
    @ViewInject(R.id.study_yuan_edit)
    EditText collegeEdit;
    @ViewInject(R.id.student_code_edit)
    EditText studentCodeEdit;
    @ViewInject(R.id.intake_time_edit)
    EditText yearEdit;
    @ViewInject(R.id.clear_btn)
    Button clearButton;
    @ViewInject(R.id.confirm_btn)
    Button confirmButton;
    @ViewInject(R.id.tab_title_text)
    TextView titleText;
    @ViewInject(R.id.step_title_text)
    TextView stepHint;
    @ViewInject(R.id.optional_text)
    TextView optionalHint;
    private View rootView;

    PopupWindow roundCornerPopup;
    PopupWindow pickPopup;

    private ReloadCallback navigationListener;
    private RetryCallback submitListener;
    /**
     * Photo slot (1 or 2) chosen by the last card-image tap; onActivityResult passes it to
     * handleCodeImage.
     */
    private int dialogImgPos;
    private String code1Src = "";
    private String code2Src = "";
    /**
     * Host callback used for picking: onDismiss asks for a university and onResult receives the
     * selected university id to pick a college.
     */
    AuthResultCallback collegePicker;

    String collegeName;
    public Uri mCameraImageUri;

    public void setCollegePicker(AuthResultCallback collegePicker) {
        this.collegePicker = collegePicker;
    }

    public void setNavigationListener(ReloadCallback navigationListener) {
        this.navigationListener = navigationListener;
    }

    public void setSubmitListener(RetryCallback submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * Stores the raw text but shows "" for an empty one; validateAndSave later overwrites
     * collegeName with the selected university's name.
     */
    public void setCollegeName(String text) {
        this.collegeName = text;
        if (StringUtils2.isEmpty(text)) {
            text = "";
        }
        universityEdit.setText(text);
    }

    public College getSelectedCollege() {
        return selectedCollege;
    }

    public University getSelectedUniversity() {
        return selectedUniversity;
    }

    /**
     * An empty college name keeps the edit text's previous content, but the college object is
     * stored either way.
     */
    public void setSelectedCollege(College college) {
        if (!StringUtils2.isEmpty(college.getName())) {
            collegeEdit.setText(college.getName());
        }
        selectedCollege = college;
    }

    public void setSelectedUniversity(University university) {
        if (university != null) {
            universityEdit.setText(university.getName());
        }
        selectedUniversity = university;
    }

    @OnClick(R.id.iwant_to_study_edit)
    public void onUniversityClick(View v) {
        if (collegePicker != null) {
            collegePicker.onDismiss();
        }
    }

    /**
     * Colleges depend on the university, so one must be chosen first; its id goes to the picker as
     * a string.
     */
    @OnClick(R.id.study_yuan_edit)
    public void onCollegeClick(View v) {
        if (selectedUniversity == null) {
            toastForDebug("请先填写学校名称！");
            universityEdit.requestFocus();
        } else {
            if (collegePicker != null) {
                collegePicker.onResult(selectedUniversity.getId() + "");
            }
        }
    }

    public void clearCollege() {
        selectedCollege = null;
        collegeEdit.setText("");
    }

    @OnClick(R.id.code_img1)
    public void onCodeClick1(View v) {
        // Reset here and set back to true by setStudentCodeImage.
        ImageUtil.loading = false;
        ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(codeImageView1.getWindowToken(), 0);

        // Remembered so the camera result is attached to the first photo.
        dialogImgPos = 1;
        // Both popups are anchored to the confirm button and shown together with different
        // vertical offsets.
        showRoundCornerDialog(getActivity(), rootView.findViewById(R.id.confirm_btn));
        showPickDialog(getActivity(), rootView.findViewById(R.id.confirm_btn));
        setBackgroundAlpha(0.3f);
    }

    @OnClick(R.id.code_img2)
    public void onCodeClick2(View v) {
        ImageUtil.loading = false;
        ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(codeImageView2.getWindowToken(), 0);

        dialogImgPos = 2;
        showRoundCornerDialog(getActivity(), rootView.findViewById(R.id.confirm_btn));
        showPickDialog(getActivity(), rootView.findViewById(R.id.confirm_btn));
        setBackgroundAlpha(0.3f);
    }

    @OnClick(R.id.clear_btn)
    public void onClearClick(View v) {
    }

    @OnClick(R.id.confirm_btn)
    public void onConfirmClick(View v) {
        // opTime is stamped only when a tap gets through, so the 2000 ms window is measured from
        // the last accepted submission.
        if (!ImageUtil.elapsedLessThan(opTime, 2000L)) {
            opTime = System.currentTimeMillis();
            if (validateAndSave(true) && submitListener != null) {
                submitListener.onRetry();
            }
        }
    }

    /**
     * Checks in the order name, university, college, card number, year and photo, writing each
     * passing field onto userInfo before the next; the university's name and city and the
     * college's name and id are copied from the selected objects.
     */
    private boolean validateAndSave(boolean validate) {
        boolean step = false;
        String realname = realNameEdit.getText().toString();
        if (validate && StringUtils2.isEmpty(realname)) {
            toastForDebug("请填写真实姓名！");
        } else {
            userInfo.setRealName(realname);
            if (validate && selectedUniversity == null) {
                toastForDebug("请填写学校名称！");
                universityEdit.requestFocus();
            } else {

                collegeName = selectedUniversity.getName();
                if (validate && StringUtils2.isEmpty(collegeName)) {
                    toastForDebug("请填写学校名称！");
                    universityEdit.requestFocus();
                } else {
                    userInfo.setUniversity(collegeName);
                    userInfo.setCity(selectedUniversity.getCity());
                    if (validate && (selectedCollege == null || StringUtils2.isEmpty(selectedCollege.getName()))) {
                        toastForDebug("请填写院系名称！");
                        collegeEdit.requestFocus();
                    } else {
                        userInfo.setCollege(selectedCollege.getName());
                        userInfo.setCollegeId(selectedCollege.getId() + "");
                        String studentCode = studentCodeEdit.getText().toString();
                        if (validate && StringUtils2.isEmpty(studentCode)) {
                            toastForDebug("请填写学生证号码！");
                            studentCodeEdit.requestFocus();
                        } else {
                            userInfo.setStudentCode(studentCode);
                            String year = yearEdit.getText().toString();
                            if (validate && StringUtils2.isEmpty(year)) {
                                toastForDebug("请填入学年份！");
                                yearEdit.requestFocus();
                            } else {
                                userInfo.setYear(year);
                                // Photo checks apply only when the source is non-empty; they
                                // compare it against imgList, which setStudentCodeImage fills.
                                if (validate && StringUtils2.isEmpty(userInfo.getStudentCodeImgSrc())) {
                                    toastForDebug("请上传学生证照片！");
                                    codeImageView1.requestFocus();
                                } else {
                                    String codeSrcs = userInfo.getStudentCodeImgSrc();
                                    String[] srcs = codeSrcs.split(",");
                                    if (!StringUtils2.isEmpty(codeSrcs)) {
                                        // With two entries it blocks only when both differ from
                                        // imgList; for example, source "a,b" with imgList
                                        // ["a","x"] passes.
                                        if (srcs.length > 1) {
                                            if (!srcs[0].equals(imgList.get(0)) && !srcs[1].equals(imgList.get(1))) {
                                                toastForDebug("学生证照片上传中，请稍后！");
                                                codeImageView1.requestFocus();
                                                return step;
                                            }
                                        } else {
                                            // A single entry must equal imgList's first path or
                                            // the save is refused as still uploading.
                                            if (!srcs[0].equals(imgList.get(0))) {
                                                toastForDebug("学生证照片上传中，请稍后！");
                                                codeImageView1.requestFocus();
                                                return step;
                                            }
                                        }
                                    }
                                    // Persists as JSON under "userInfo" and mirrors the object
                                    // into App.currentUser.
                                    PreferenceUtils.putString(context, "userInfo", JSON.toJSONString(userInfo));
                                    App.currentUser = userInfo;
                                    step = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return step;
    }

    @OnClick(R.id.step_title_text)
    private void onOptionalClick(View view) {
        // Dereferenced without a null check, so setStepCallback must have been called before this
        // title can be tapped.
        stepCallback.onLoaded();
    }

    @OnClick(R.id.skip_text)
    private void onNextStepClick(View view) {
        if (navigationListener != null) {
            navigationListener.onReload();
        }
    }

    /**
     * The slot chooses the file name (code.png or code2.png) and the image view; the saved local
     * path is then uploaded. Other slot numbers and a null URI do nothing.
     */
    private void handleCodeImage(Uri uri, int bitmapId) {
        if (uri != null) {
            if (1 == bitmapId) {
                code1Src = ImageUtil.saveAndShowAvatar(uri, context, fileUtils, codeImageView1, "code.png", "/userinfo", false);
                uploadCodeImage(code1Src, bitmapId);
            } else if (2 == bitmapId) {
                code2Src = ImageUtil.saveAndShowAvatar(uri, context, fileUtils, codeImageView2, "code2.png", "/userinfo", false);
                uploadCodeImage(code2Src, bitmapId);
            }
        }
    }

    /**
     * A null path changes nothing. Slot 1 fills index 0. Slot 2 first holds an empty index 0 when
     * slot 1 has no path yet, then appends when the list has exactly one entry and otherwise
     * overwrites index 1. Example: "p1" then "p2" gives the source "p1,p2".
     */
    final void setStudentCodeImage(String uploadPath, int position) {
        ImageUtil.loading = true;
        if (uploadPath != null) {
            if (1 == position) {
                if (imgList.size()==0) {
                    imgList.add(uploadPath);
                }else {
                    imgList.set(0, uploadPath);
                }
            }

            if (2 == position) {
                if (imgList.size() == 0) {
                    imgList.add("");
                }
                if (imgList.size() == 1) {
                    imgList.add(uploadPath);
                }else {
                    imgList.set(1, uploadPath);
                }
            }
            // The comma join here is what validateAndSave splits back apart when checking upload
            // progress.
            if (imgList.size()>1) {
                userInfo.setStudentCodeImgSrc(imgList.get(0)+","+imgList.get(1));
            }else  {
                userInfo.setStudentCodeImgSrc(imgList.get(0));
            }
            
        }
    }

    /**
     * 上传学生证图片
     */
    private void uploadCodeImage(String fileName, final int count) {
        try {
            RequestParams params = new RequestParams();
            // The part name carries the slot, giving codeImg1 or codeImg2, and the file is the
            // local copy saved by handleCodeImage.
            params.addBodyParameter("codeImg" + count, new File(fileName));
            params.addQueryStringParameter("method", "publishTaskImg");

            // The 30000 ms timeout is set both in the constructor and by configTimeout.
            HttpUtils httpUtils = new HttpUtils(30000);
            httpUtils.configTimeout(30000);
            // The token is attached only for a logged-in user.
            if (isLogin()) {
                params.addBodyParameter("token", userInfo.getToken());
            }
            httpUtils.send(HttpMethod.POST, ApiUrls.imgUploadUrl + "codeImg", params, new CodeUploadCallback(this, count));

        } catch (Exception e) {
            logger("uploadCodeImage:" + e);
            toastForDebug("学生证照片上传失败，请重试！");
        }
    }

    public void showPickDialog(Context context, View v) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View spinnerView = inflater.inflate(R.layout.spinner_view, null, false);
        spinnerView.setBackgroundResource(R.drawable.optionbox_bg);
        View parentView = spinnerView;
        setBackgroundAlpha(0.5f);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Get the width of the screen
        int width = dm.widthPixels;
        // The popup is 90% of the screen width, e.g. 1080 px gives 972 px, and is not focusable,
        // unlike the camera popup.
        pickPopup = new PopupWindow(spinnerView, (int) (width * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pickPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
        RelativeLayout pickLayout = (RelativeLayout) parentView.findViewById(R.id.rel_picker);
        // Tapping the picker row is handled by StudentClosePopupsClickListener.
        pickLayout.setOnClickListener(new StudentClosePopupsClickListener(this));

        pickPopup.showAtLocation(v, Gravity.BOTTOM, 0, (int) getResources().getDimension(R.dimen.dialog_picker_offset_y));
    }

    /**
     * Depth-first search that returns the first DatePicker among nested children, or null when
     * none exists or the group is null.
     */
    DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    PageCallback stepCallback;

    public void setStepCallback(PageCallback callback) {
        stepCallback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reduces to RESULT_OK with REQUEST_CAMERA; pick results are not handled here.
        if (resultCode != Activity.RESULT_CANCELED && resultCode == Activity.RESULT_OK
                && requestCode != REQUEST_PICK && requestCode == REQUEST_CAMERA) {
            logger("mCameraImageUri:" + mCameraImageUri);
            // Filling the first slot reveals the second image view so a second photo can be added.
            if (dialogImgPos == 1) {
                codeImageView2.setVisibility(View.VISIBLE);
            }
            handleCodeImage(mCameraImageUri, dialogImgPos);
        }
    }

    private void initScreenSize() {
        // listHeight is always four less than screenHeight.
        screenHeight = DateUtils.currentYear();
        listHeight = screenHeight - 4;
    }

    @Override
    public void showRoundCornerDialog(Context context, View v) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View spinnerView = inflater.inflate(R.layout.spinner_view_two, null, false);
        spinnerView.setBackgroundResource(R.drawable.optionbox_bg);
        setBackgroundAlpha(0.5f);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Get the width of the screen
        int width = dm.widthPixels;
        // Focusable and outside-touchable, so a tap outside dismisses it and
        // StudentPopupDismissListener runs.
        roundCornerPopup = new PopupWindow(spinnerView, (int) (width * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        roundCornerPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));

        RelativeLayout cameraLayout = (RelativeLayout) spinnerView.findViewById(R.id.camera_rel);
        cameraLayout.setBackgroundResource(R.drawable.optionbox_bg);
        // Tapping the camera row is handled by StudentCameraClickListener.
        cameraLayout.setOnClickListener(new StudentCameraClickListener(this));

        roundCornerPopup.setFocusable(true);
        // Replaces the rounded_corners_pop background set above, so tishi_bg is the one shown.
        roundCornerPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.tishi_bg));
        roundCornerPopup.setOutsideTouchable(true);

        roundCornerPopup.setOnDismissListener(new StudentPopupDismissListener(this));
        roundCornerPopup.showAtLocation(v, Gravity.BOTTOM, 0, (int) getResources().getDimension(R.dimen.dialog_carmera_offset_y));
    }

    private void bindListeners() {

        // The intake year is set through StudentDatePickerClickListener when the field is tapped.
        yearEdit.setOnClickListener(new StudentDatePickerClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.auth_start_page_two_new, container, false);
        ViewUtils.inject(this, rootView);
        // Views are injected first because the title, hint and listener setup below all use them.
        titleText.setText(getActivity().getResources().getString(R.string.auth_step_two_hint));
        optionalHint.setVisibility(View.GONE);
        initScreenSize();
        initInfo();
        bindListeners();

        stepHint.setVisibility(View.VISIBLE);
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
