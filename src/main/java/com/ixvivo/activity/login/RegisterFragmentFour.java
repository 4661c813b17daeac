/*
 * Runs the final registration step: it collects profile details, handles an optional avatar, and
 * submits a "register" request. Personal accounts enter a nickname, gender, university and
 * college; accountType 3 enters an organisation name and introduction instead. Each validator
 * writes into the inherited userInfo. submitRegister serialises a copy of it, and
 * processHttpResponse decrypts the server's reply back into userInfo and persists it. The avatar
 * path runs from a click through two stacked popups to a camera or gallery activity, then to a
 * crop activity and uploadAvatar, which stores the returned URL in userInfo. That URL is only sent
 * if the upload finishes before the user submits.
 */
package com.ixvivo.activity.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.auth.SearUniversityActivity;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.util.ImagePathUtils;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.bean.College;
import com.ixvivo.bean.University;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class RegisterFragmentFour extends BaseFragement implements View.OnClickListener{
    private LayoutInflater inflater;
    private View rootView;
    ActionListener actionListener;
    /**
     * Flipped by onAgreementClick together with its icon, and read by both validators before they
     * accept input.
     */
    boolean agreementChecked = false;
    /**
     * Starts as male and changes only through the two gender clicks; validatePersonalInfo turns it
     * into the sex string sent to the server.
     */
    private boolean isMale = true;
    int cropSize = 600;
    /**
     * Request codes for the two SearUniversityActivity launches in onClick; onActivityResult uses
     * them to tell a university result from a college result.
     */
    private static final int REQUEST_CODE_UNIVERSITY = 303;
    private static final int REQUEST_CODE_COLLEGE = 304;

    /**
     * Set from onActivityResult extras. Choosing a new university resets college to null, because
     * a college belongs to one university.
     */
    private University university;
    private College college ;

    private TextView universityText;
    private TextView collegeText;

    /**
     * 参考值:201
     * 相册-注册
     */
    public final static int REQUEST_CODE_PICK_PHOTO = 201;


    /**
     * The camera writes to mCameraImageUri through EXTRA_OUTPUT, so the result branch for this
     * code crops that saved URI instead of reading the returned intent.
     */
    public final static int REQUEST_CODE_CAMERA = 203;

    /**
     * Code for the crop activity; its result is read from cropOutputUri.
     */
    public final static int REQUEST_CODE_CROP = 102;
    //相册权限
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 104;

    @ViewInject(R.id.head_phone_img_stuAndFri) ImageView stuAndFriAvatar;
    @ViewInject(R.id.head_phone_img_org) ImageView orgAvatar;
    @ViewInject(R.id.gender_man) ImageView genderManImage;
    @ViewInject(R.id.gender_woman) ImageView genderWomanImage;
    @ViewInject(R.id.set_nick_name) EditText nickNameEdit;
    @ViewInject(R.id.set_org_name) EditText orgNameEdit;
    @ViewInject(R.id.set_org_introduce) EditText orgIntroEdit;

    /**
     * The image waiting to be cropped: set by openCamera before the camera starts, or by the
     * gallery result.
     */
    public Uri mCameraImageUri;
    SelectionListener selectionListener;
    @ViewInject(R.id.textSizeId) TextView textSizeText;
    @ViewInject(R.id.yhxy_choose_img) ImageView yhxyChooseImage;

    /**
     * The window is first set to keep the soft input hidden, and then the nickname field is passed
     * to ImageUtil.showKeyboard; onResume repeats the call after a picker or crop activity
     * returns.
     */
    @Override
    public void onStart() {
        super.onStart();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ImageUtil.showKeyboard(nickNameEdit);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageUtil.showKeyboard(nickNameEdit);
    }

    /**
     * 选择头像 弹出框
     *
     * popupWindow:
     *           图库
     *           相机
     * */
    PopupWindow choosePopup;
    /*选择头像添加---完成*/
    PopupWindow cancelPopup;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_register_four_student_and_friend, container, false);
        ViewUtils.inject(this, rootView);
        initViews();
        initImages();
        initInfo();
        return rootView;
    }

    /**
     * These two labels are found by hand rather than injected, and they route to this fragment's
     * onClick, which opens the search activity.
     */
    private void initViews() {
        universityText = (TextView)rootView.findViewById(R.id.tv_register_university);
        collegeText = (TextView)rootView.findViewById(R.id.tv_register_college);
        collegeText.setOnClickListener(this);
        universityText.setOnClickListener(this);
    }

    /**
     * accountType 3 selects the organisation layout: the cached bitmap goes to orgAvatar, and the
     * introduction field gets a character counter. For example, 12 typed characters show "12/50".
     * Other account types only get the cached bitmap on the personal avatar.
     */
    private void initImages() {
        if(AppConstants.accountType == 3){
            orgAvatar.setImageBitmap(AppConstants.cachedBitmapA);
            orgIntroEdit.addTextChangedListener(new TextWatcher() {
                //添加文本框监听
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    textSizeText.setText(s.length()+"/50");
                }
            });
        }else{
            stuAndFriAvatar.setImageBitmap(AppConstants.cachedBitmapA);
        }
    }
    /**
     * Each tap swaps the icon and flips agreementChecked; nothing else reads the icon.
     */
    @OnClick(R.id.yhxy_choose_img)
    private void onAgreementClick(View v){
        if(!agreementChecked){
            yhxyChooseImage.setBackgroundResource(R.drawable.ic_unselect);
            agreementChecked = true;
        }else{
            yhxyChooseImage.setBackgroundResource(R.drawable.usertduigou);
            agreementChecked = false;
        }
    }
    public void setActionListener(ActionListener listener){
        this.actionListener = listener;
    }

    /**
     * Forwards the agreement link tap to the host. setActionListener must be called first, or this
     * call throws a NullPointerException.
     */
    @OnClick(R.id.yhxy_look)
    private void onConfirmClick(View v){
        actionListener.onConfirm();
    }

    /**
     * Checks run in order: empty name, display length over 12, then allowed characters. The first
     * failure shows a toast and focuses the field. realName and nickName are both written to
     * userInfo before the introduction is checked, so a later failure leaves them already updated.
     */
    private boolean validateOrgInfo(){
        boolean validated = false;
        String orgNameVal = orgNameEdit.getText().toString();
        if(StringUtils2.isEmpty(orgNameVal)){
            toast("请设置机构名称");
            orgNameEdit.requestFocus();
        }else if(StringUtils2.getDisplayLength(orgNameVal)> 12){
            toastForTip("机构名称最多12字符（或6个汉字）！");
            orgNameEdit.requestFocus();
        }else if(!StringUtils2.isValidIdentifier(orgNameVal)){
            toastForTip("机构名称只支持汉字、字母、数字、-和_");
            orgNameEdit.requestFocus();
        }else {
            userInfo.setRealName(orgNameVal);
            userInfo.setNickName(orgNameVal);
            //機構簡介
            String org_introduce = orgIntroEdit.getText().toString();
            if(StringUtils2.isEmpty(org_introduce)){
                toast("请设置机构简介");
                orgIntroEdit.requestFocus();
            }else if(agreementChecked){
                toastForDebug("请勾选用户协议");
            }else{
                userInfo.setOrgIntro(org_introduce);
                validated = true;
            }
        }
        return validated;
    }

    /**
     * Only the nickname is required. University and college names are copied only when chosen, so
     * userInfo keeps any earlier values otherwise.
     */
    private boolean validatePersonalInfo(){
        boolean validated = false;
        String nickNameVal = nickNameEdit.getText().toString();
        if(StringUtils2.isEmpty(nickNameVal)){
            toast("请设置昵称");
            nickNameEdit.requestFocus();
        }else{
            userInfo.setNickName(nickNameVal);
            if(isMale){
                userInfo.setSex("男");
            }else{
                userInfo.setSex("女");
            }
            if(university != null){
                userInfo.setUniversity(university.getName());
            }
            if(college != null){
                userInfo.setCollege(college.getName());
            }

            if(agreementChecked){
                toastForDebug("请勾选用户协议");
            }else {
                validated = true;
            }
        }
        return validated;
    }
    /**
     * Tapping the gender that is already selected does nothing; otherwise both icons are swapped
     * so exactly one shows as selected.
     */
    @OnClick(R.id.gender_man)
    private void onMaleClick(View v){
        if(!isMale){
            genderManImage.setBackgroundResource(R.drawable.huangnan);
            genderWomanImage.setBackgroundResource(R.drawable.bainv);
            isMale = true;
        }
    }
    @OnClick(R.id.gender_woman)
    private void onFemaleClick(View v){
        if(isMale){
            genderManImage.setBackgroundResource(R.drawable.bainan);
            genderWomanImage.setBackgroundResource(R.drawable.huangnv);
            isMale = false;
        }
    }

    public void setSelectionListener(SelectionListener listener){
        this.selectionListener = listener;
    }

    /**
     * Both submit buttons, one per layout, share validateInput and submitRegister; validateInput
     * picks the right checks from accountType.
     */
    @OnClick(R.id.btn_register_now_stf)
    private void onSubmitClick(View v){
        if(validateInput()){
            submitting = true;
            submitRegister();
        }
    }
    @OnClick(R.id.btn_register_now_org)
    private void onOrgSubmitClick(View v){
        if(validateInput()){
            submitting = true;
            submitRegister();
        }
    }

    private boolean validateInput(){
        boolean validated = false;
        if(AppConstants.accountType == 3){
            validated = validateOrgInfo();
        }else{
            validated = validatePersonalInfo();
        }
        return validated;
    }

    boolean submitting = false;
    /**
     * Runs only when ImageUtil.elapsedLessThan(opTime, 2000) is false, and opTime is reset only on
     * that path, so repeat taps inside the window are dropped. userInfo is copied into a plain
     * AsopUser so that only that type's properties are serialised. A failed copy is printed, and
     * the request still goes out with whatever was copied. The reply arrives in
     * processHttpResponse or processOnFailure, and both dismiss the dialog shown here.
     */
    private void submitRegister(){
        if(!ImageUtil.elapsedLessThan(opTime,2000)){
            opTime = System.currentTimeMillis();
            if(college != null){
                // The college id is sent as a string built from the numeric id.
                userInfo.setCollegeId(college.getId()+"");
            }
            AsopUser userInfoTemp = new AsopUser();
            try {
                BeanUtils.copyProperties(userInfo,userInfoTemp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String params = JSON.toJSONString(userInfoTemp);
            HttpRequestBean requestBean = new HttpRequestBean();
            requestBean.setMethod("register");
            requestBean.setHttpUrl(ApiConfig.SECURITY_BASE_PATH);
            requestBean.setCondition(params);
            requestBean.setConditionName("userInfo");
            httpRequest(requestBean, null);
            showDialog();
        }
    }
    /**
     * Unlike the personal avatar path, this one shows the chooser with no storage-permission
     * check. The keyboard is hidden before both popups open over the organisation layout's anchor
     * view.
     */
    @OnClick(R.id.head_phone_img_org)
    private void onOrgAvatarClick(View v){
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(orgAvatar.getWindowToken(), 0);
        showRoundCornerDialog(getActivity(),rootView.findViewById(R.id.come_next_id_org));
        showCancelDialog(getActivity(),rootView.findViewById(R.id.come_next_id_org));
        setBackgroundAlpha(0.3f);
    }

    /**
     * The chooser opens only when WRITE_EXTERNAL_STORAGE is already granted; otherwise
     * EasyPermissions asks for it under REQUEST_CODE_STORAGE_PERMISSION.
     */
    @OnClick(R.id.head_phone_img_stuAndFri)
    private void onStuAvatarClick(View v){
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if(EasyPermissions.hasPermissions(getActivity(),perms)){
            //相册权限通过
            showStuAvatarDialog();
        }else{
            //申请相册权限
            EasyPermissions.requestPermissions(getActivity(),"需要SD读写权限,保存图片", REQUEST_CODE_STORAGE_PERMISSION,perms);
        }
    }

    /**
     * Same sequence as the organisation path, anchored to the personal layout's next button.
     */
    private void showStuAvatarDialog(){
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(stuAndFriAvatar.getWindowToken(), 0);
        showRoundCornerDialog(getActivity(),rootView.findViewById(R.id.come_next_id_stf));
        showCancelDialog(getActivity(),rootView.findViewById(R.id.come_next_id_stf));
        setBackgroundAlpha(0.3f);
    }

    //学生，机构的上传头像
    @Override
    public void showRoundCornerDialog(Context context, View view) {
        kitKatOrAbove = ImageUtil.isModernDevice();
        View layout = null;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = mLayoutInflater.inflate(R.layout.choose_pa_or_pg_dialog,
                null, false);
        layout.setBackgroundResource(R.drawable.rounded_corners_view);
        setBackgroundAlpha(0.5f);
        //get System width
        DisplayMetrics display = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int popwidth = (int) (display.widthPixels * 0.9);
        choosePopup = new PopupWindow(layout, popwidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        choosePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
        RelativeLayout diag_btn_take_picture = (RelativeLayout) layout.findViewById(R.id.choose_phtone);
        RelativeLayout diag_btn_confirm = (RelativeLayout) layout.findViewById(R.id.choose_pictrue);

        diag_btn_take_picture.setOnClickListener(new View.OnClickListener() {
            //点击相机：拍照设置
            @Override
            public void onClick(View v) {
                //拍照
                openCamera();
                choosePopup = null;
            }
        });
        // The gallery option uses ACTION_PICK on external images, so the result's data is a
        // content URI that the REQUEST_CODE_PICK_PHOTO branch crops.
        diag_btn_confirm.setOnClickListener(new View.OnClickListener() {
            //点击图片：打开相册，从相册选择图片
            @Override
            public void onClick(View v) {
                Intent pickPhotoIntent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                );
                startActivityForResult(pickPhotoIntent, REQUEST_CODE_PICK_PHOTO);
                // Each popup is dismissed before its field is nulled, since calling dismiss on a
                // null field would throw. Dismissing choosePopup also runs its OnDismissListener.
                choosePopup.dismiss();
                choosePopup = null;
                cancelPopup.dismiss();
                cancelPopup = null;
                setBackgroundAlpha(1.0f);
            }

        });
        // 需要设置一下此参数，点击外边可消失
        choosePopup.setFocusable(true);
        // 设置点击窗口外边窗口消失
        choosePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
        choosePopup.setOutsideTouchable(true);
        // Covers a dismissal from an outside tap: the field is cleared so the cancel handler's
        // null check skips it, and the dim is removed.
        choosePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                choosePopup = null;
                setBackgroundAlpha(1.0f);
            }
        });

        choosePopup.showAtLocation(view, Gravity.BOTTOM, 0, 250);//设置PopupWindow在底部
    }
    /**
     * Starts from the SDK level and is refreshed by ImageUtil.isModernDevice each time the chooser
     * opens; it is passed on to ImagePathUtils.getPath.
     */
    boolean kitKatOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    /**
     * 相机
     */
    final void openCamera() {
        Intent takePhotoIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE
        );
        mCameraImageUri = Uri.fromFile(new File(
                Environment.getExternalStorageDirectory(),
                new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".jpg")
        );
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraImageUri);
        startActivityForResult(takePhotoIntent, REQUEST_CODE_CAMERA);
        choosePopup.dismiss();
        choosePopup = null;
        cancelPopup.dismiss();
        cancelPopup = null;
        setBackgroundAlpha(1.0f);
    }
    /**
     * Separate cancel popup at the same 90% width. Its cancel button closes both popups and resets
     * the background alpha to 1.0.
     */
    public void showCancelDialog(Context context, View view) {
        View layout = null;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = mLayoutInflater.inflate(R.layout.choose_pe_or_pic_cancel,
                null, false);
        layout.setBackgroundResource(R.drawable.rounded_corners_view);
        //设置窗口透明度
        setBackgroundAlpha(0.5f);
        //get System width
        DisplayMetrics display = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int popwidth = (int) (display.widthPixels * 0.9);
        cancelPopup = new PopupWindow(layout, popwidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        cancelPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
        final RelativeLayout my_pay = (RelativeLayout) layout.findViewById(R.id.cancel_id);
        my_pay.setOnClickListener(new View.OnClickListener() {
            //点击取消
            @Override
            public void onClick(View v) {
                // choosePopup may already be null here after an outside tap triggered its dismiss
                // listener.
                if(choosePopup != null){
                    choosePopup.dismiss();
                }
                choosePopup = null;
                cancelPopup.dismiss();
                cancelPopup = null;
                setBackgroundAlpha(1.0f);
            }
        });

        cancelPopup.showAtLocation(view, Gravity.BOTTOM, 0, 30);//设置PopupWindow在底部
    }
    //活动监听
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_PHOTO) {//相册
                mCameraImageUri = null;
                mCameraImageUri = data.getData();
                if(mCameraImageUri != null){
                    startCrop(mCameraImageUri);
                }
            }else if (requestCode == cropSize) {//相册4.4
                String path = ImagePathUtils.getPath(getActivity().getApplicationContext(), data.getData(),kitKatOrAbove);
                File file = new File(path);
                mCameraImageUri = Uri.fromFile(file);
                if(mCameraImageUri != null){
                    startCrop(mCameraImageUri);
                }
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                logger("mCameraImageUri:" + mCameraImageUri);
                startCrop(mCameraImageUri);
            }else if (requestCode == REQUEST_CODE_CROP) {//裁剪
                // The cropped image is decoded from cropOutputUri and saved as avatar.png under
                // /userinfo through the inherited fileUtils. It is then shown in whichever avatar
                // view matches accountType and uploaded. An IOException from the save skips the
                // display, the upload and the progress dialog.
                if (cropOutputUri != null) {
                    Bitmap value = ImageUtil.decodeBitmapFromUri(cropOutputUri, getActivity());
                    String avatarPath = null;
                    try {
                        avatarPath = fileUtils.saveBitmap("avatar.png", "/userinfo", value);
                        if(AppConstants.accountType == 3){
                            //机构头像
                            orgAvatar.setImageBitmap(value);
                        }else{
                            //学生头像
                            stuAndFriAvatar.setImageBitmap(value);
                        }
                        uploadAvatar(avatarPath);
                        showDialog();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }else if(requestCode == REQUEST_CODE_UNIVERSITY){
                this.university = (University)data.getSerializableExtra("student_university");
                if(university != null && !TextUtils.isEmpty(university.getName())){
                    universityText.setText(university.getName());
                }
            }else if(requestCode == REQUEST_CODE_COLLEGE){
                this.college= (College) data.getSerializableExtra("student_college");
                if(college != null && !TextUtils.isEmpty(college.getName())){
                    collegeText.setText(college.getName());
                }
            }
        }
    }
    /**
     * Sends the saved file as the multipart field codeImg with the query parameter
     * method=publishTaskImg, using a 30-second timeout. The reply is handled in stages: a null
     * response gives the code500 toast, and one exact error string gives code303. Otherwise the
     * body is parsed as a JSON map, and only an "error" value of "0" counts as success; a missing
     * key becomes "" and is treated as failure.
     */
    private void uploadAvatar(String filePath){
        try{
            try{
                RequestParams params = new RequestParams();
                params.addBodyParameter("codeImg", new File(filePath));
                params.addQueryStringParameter("method", "publishTaskImg");
                HttpUtils httpUtils = new HttpUtils(30000);
                httpUtils.configTimeout(30000);
                params.addBodyParameter("ver", "2.3.0");
                httpUtils.send(HttpRequest.HttpMethod.POST, "http://image.upload-host.example:7002/uploadweb/imgUpload/avatarImg", params,new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if(responseInfo == null){
                            dismissDialog();
                            toastForTip(getResources().getString(R.string.code500));
                            return;
                        }
                        String result = responseInfo.result;
                        if("请求错误".equals(result)){
                            dismissDialog();
                            toastForTip(getResources().getString(R.string.code303));
                            return;
                        }

                        Map<String, Object> map = (Map<String, Object>) JSON.parse(result);
                        String error = "";
                        if(map.containsKey("error")){
                            error = map.get("error").toString();
                        }
                        if(!"0".equals(error)){//上传不成功
                            dismissDialog();
                            toastForTip("头像上传失败");
                        }else{
                            String imageUrl = "";
                            // A missing imageUrl key gives "" rather than null, so
                            // onAvatarUploaded still stores a value.
                            if(map.containsKey("imageUrl")){
                                imageUrl = map.get("imageUrl").toString();
                            }
                            onAvatarUploaded(imageUrl);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismissDialog();
                        toast(getResources().getString(R.string.code201));

                    }
                });
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        finally {
        }

    }

    /**
     * Dismisses the upload dialog and stores the URL on userInfo, where the next submitRegister
     * call picks it up.
     */
    private void onAvatarUploaded(String imageUrl) {
        if(imageUrl != null){
            dismissDialog();
            userInfo.setAvatarSrc(imageUrl);
        }
    }
    /**
     * 裁剪图片存放地址-注册
     */
    public Uri cropOutputUri = Uri.fromFile(new File(
            Environment.getExternalStorageDirectory() + "/ixvivo/image",
            new SimpleDateFormat("yyyyMMdd-HHmmss").format(
                    new Date()) + "_" + 0 + ".jpg"));
    /**
     * Every crop asks for a square 240×240 output.
     */
    private void startCrop(Uri uri) {
        if(uri != null){
            startCropIntent(uri, 240, 240, REQUEST_CODE_CROP, true);
        }
    }
    /**
     * The true flag uses the camera CROP action and false uses ACTION_GET_CONTENT. "return-data"
     * is put twice, and since later extras replace earlier ones under the same key, false is the
     * value sent. The result therefore has to be read from EXTRA_OUTPUT (cropOutputUri), not from
     * the returned intent.
     */
    private void startCropIntent(Uri uri, int cropWeight, int cropHeight,
                                 final int requestCode, boolean bundleToActivity) {
        Intent intent;
        if (bundleToActivity) {
            intent = new Intent("com.android.camera.action.CROP");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", cropWeight);
        intent.putExtra("outputY", cropHeight);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        //兼容性问题
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Passes an empty parameter map to the inherited autoLoginForCheckSession, then shows the
     * identity dialog only for userType "1".
     */
    protected void checkIdentityAfterLogin(){
        Map<String, Object> params = new HashMap<>();
        autoLoginForCheckSession(params);//检测
        if (userInfo != null && "1".equals(userInfo.getUserType())) {
            showIdentityDialog(getContext(),rootView.findViewById(R.id.come_next_id_stf));
        }
    }

    String errorCode;
    @Override
    protected void processHttpResponse(ResponseInfo<String> info, String methodName) {
        dismissDialog();
        Map<String,Object> result = (Map<String,Object>)JSON.parseObject(info.result);
        errorCode = "";
        if(result.containsKey("error")){
            errorCode = result.get("error").toString();
        }
        if("0".equals(errorCode)){//succeed
            String content = "";
            if(result.containsKey("content")){
                content = result.get("content").toString();
            }
            if(!StringUtils2.isEmpty(content)){
                setCryptPassword();
                String userInfoStr = CryptUtils.decrypt(content);
                AsopUserExt asopUserExt = JSON.parseObject(userInfoStr,AsopUserExt.class);
                try {
                    BeanUtils.copyProperties(asopUserExt, userInfo);
                    App.currentUser = userInfo;
                    PreferenceUtils.putString(context, "userInfo", userInfoStr);
                    PreferenceUtils.putString(context, "loginName", userInfo.getPhone());
                    PreferenceUtils.putString(context, "password", userInfo.getPassword());
                    checkIdentityAfterLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {

                }
            }else{//异常
                toastForTip(getResources().getString(R.string.code303));
            }
        }else{//failed
            if("301".equals(errorCode)){
                toastForTip(getResources().getString(R.string.code301));
            }else if("302".equals(errorCode)){
                toastForTip(getResources().getString(R.string.code302));
            }else if("303".equals(errorCode)) {
                toastForTip(getResources().getString(R.string.code303));
            }else if("304".equals(errorCode)) {
                toastForTip(getResources().getString(R.string.code304));
            }else{
                toastForTip(getResources().getString(R.string.code500));
            }
            App.currentUser = null;
        }
    }

    @Override
    protected void processOnFailure(HttpException e, String msg, String handlerType) {
        toast(getResources().getString(R.string.registerError));
        dismissDialog();
    }

    /**
     * Centred popup at 80% width; for example, a 1080-pixel screen gives 864 pixels. Its button
     * closes the popup and finishes the host activity. The local cancelPopup hides the field of
     * the same name, so the avatar popups are left untouched.
     */
    private void showIdentityDialog(Context context, View view) {
        View layout = null;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = mLayoutInflater.inflate(R.layout.identity_make_true_dialog,
                null, false);
        layout.setBackgroundResource(R.drawable.rounded_corners_view);
        //设置窗口透明度
        setBackgroundAlpha(0.5f);
        //get System width
        DisplayMetrics display = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int popwidth = (int) (display.widthPixels * 0.8);

        final PopupWindow cancelPopup = new PopupWindow(layout, popwidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        cancelPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
        Button make_true = (Button) layout.findViewById(R.id.make_true);
        make_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPopup.dismiss();
                getActivity().finish();
            }
        });
        // 需要设置一下此参数，点击外边可消失
        cancelPopup.setFocusable(true);
        // 设置点击窗口外边窗口消失
        cancelPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
        cancelPopup.setOutsideTouchable(true);
        cancelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });

        cancelPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Callback the host implements to react to the agreement link tap.
     */
    public interface ActionListener{
        void onConfirm();
    }
    public interface SelectionListener{
        void onIndexSelected(int index);
    }

    @Override
    public void onClick(View v) {
       Intent intent = new Intent(getActivity(),SearUniversityActivity.class);
        switch (v.getId()){
            case R.id.tv_register_university:
                //选择学校
                collegeText.setText("");
                college = null;
                intent.putExtra("student_university","student_university");
                this.startActivityForResult(intent,REQUEST_CODE_UNIVERSITY);
                break;
            case R.id.tv_register_college:
                //选择院校
                if(university == null){
                    ToastUtil.showShort(getActivity(),"请先填写大学名称");
                    return;
                }
                intent.putExtra("student_university",university.getId()+"");
                this.startActivityForResult(intent,REQUEST_CODE_COLLEGE);
                break;
        }
    }
}
