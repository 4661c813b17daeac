/*
 * Shows the logged-in user's profile and lets them edit nickname, blood type, constellation,
 * birthday and avatar, then save. onCreate binds views with two injection libraries, loads
 * userInfo, fills the labels and wires the option pickers; refreshAuthStatus runs again on each
 * resume so the status and identity labels follow changes made in screens started from here.
 * Saving validates the on-screen text into pendingUser and hands it to saveUserInfo, and
 * processReusltByCallBack copies the returned fields back into userInfo and App.currentUser. An
 * avatar change goes picker result, then crop activity, then onAvatarCropped, while university and
 * college choices arrive in onActivityResult and are written straight into userInfo.
 */
package com.ixvivo.activity.setting;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.auth.NewAuthActivity;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.College;
import com.ixvivo.bean.University;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.ixvivo.view.CircleImageView;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ModifyUserInfoActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Looked up with findViewById in fillUserInfo rather than injected, so they stay null until
     * fillUserInfo has run.
     */
    private TextView realNameText;
    private TextView identityDescText;

    /**
     * 标题栏的控件
     */
    @ViewInject(value = R.id.id_btn_me_back)
    ImageButton backButton;

    @ViewInject(value = R.id.text_me_empty_titleBar)
    TextView titleText;

    @ViewInject(value = R.id.userAvatar)
    CircleImageView avatarView;

    @ViewInject(value = R.id.nickName)
    TextView nickNameText;

    @ViewInject(value = R.id.sex)
    TextView sexText;

    @ViewInject(value = R.id.university)
    TextView universityText;
    @ViewInject(value = R.id.college)
    TextView collegeText;

    @ViewInject(value = R.id.birthday)
    TextView birthdayText;

    @ViewInject(value = R.id.blodType)
    TextView bloodTypeText;

    @ViewInject(value = R.id.constellation)
    TextView constellationText;

    @ViewInject(value = R.id.userRealName)
    TextView userRealNameText;

    @ViewInject(value = R.id.userAuth)
    TextView authStatusText;

    @ViewInject(value = R.id.payBind)
    TextView payBindText;

    /**
     * These three are ButterKnife bindings, set only by ButterKnife.bind in onCreate, unlike the
     * xUtils fields around them.
     */
    @BindView(R.id.ll_unviersity)
    LinearLayout mLlcollege;

    @BindView(R.id.tv_org_des)
    TextView mTvOrgDes;
    @BindView(R.id.tv_org_name)
    TextView mTvOrgName;

    @OnClick(value = R.id.id_btn_me_back)
    private void onBackClick(View view) {
        gotoBack();
    }

    @ViewInject(value = R.id.blodTypeLayout)
    LinearLayout bloodTypeLayout;

    @ViewInject(value = R.id.sexLayout)
    LinearLayout sexLayout;

    @ViewInject(value = R.id.constellationLayout)
    LinearLayout constellationLayout;

    @ViewInject(value = R.id.birthdayLayout)
    LinearLayout birthdayLayout;

    @ViewInject(value = R.id.right_text)
    TextView saveText;

    // 选项对话框
    String[] sexOptions;
    /**
     * Filled from string arrays in setupOptionPickers; each array is the item list of one picker
     * dialog.
     */
    String[] bloodTypeOptions;
    String[] constellationOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_userinfo);
        StatusBarUtil.setColor(ModifyUserInfoActivity.this, ContextCompat.getColor(getApplicationContext(), R.color.status_bar_color),20);
        context = getApplicationContext();
        ViewUtils.inject(this);

        // Both injectors run before initInfo and fillUserInfo, since those write into the injected
        // and bound views.
        ButterKnife.bind(ModifyUserInfoActivity.this);
        initInfo();

        initLoginCheck();
        initBitmap();
        fillUserInfo();
        setupOptionPickers();

        dialog = new LoadingProgressDialog(this, "正在加载中", R.drawable.frame_ixvivo);

        // Runs here and again in onResume, using userType and perfectStatus from userInfo.
        refreshAuthStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAuthStatus();
    }

    @OnClick(value = R.id.userAuth)
    private void onAuthClick(View view) {
        if (userInfo != null) {
            // Only perfect statuses "1" and "4", the ones labelled noAuth, open NewAuthActivity;
            // other statuses make the tap do nothing, and this screen finishes after starting it.
            if ("1".equals(userInfo.getPerfectStatus()) || "4".equals(userInfo.getPerfectStatus())) {
                Intent intent = new Intent();
                intent.setClass(ModifyUserInfoActivity.this, NewAuthActivity.class);
                intent.putExtra("isUserInfo", "userInfo");
                startActivity(intent);
                finish();
            }
        }
    }

    @OnClick(value = R.id.sex_hint)
    private void onNoOpClick(View view) {

    }

    @OnClick(value = R.id.pushShow)
    private void onPlaceholderClick(View view) {
    }

    /**
     * Each row click opens an OptionPickerListener dialog for its array and target label; the
     * birthday row uses BirthdayClickListener instead.
     */
    private void setupOptionPickers() {
        sexOptions = this.getResources().getStringArray(R.array.sexs);
        sexLayout.setOnClickListener(new OptionPickerListener(sexOptions, sexText));
        bloodTypeOptions = getResources().getStringArray(R.array.blodTypes);
        bloodTypeLayout.setOnClickListener(new OptionPickerListener(bloodTypeOptions, bloodTypeText));
        constellationOptions = getResources().getStringArray(R.array.constellations);
        constellationLayout.setOnClickListener(new OptionPickerListener(constellationOptions, constellationText));
        birthdayLayout.setOnClickListener(new BirthdayClickListener(ModifyUserInfoActivity.this));
    }

    private void fillUserInfo() {
        realNameText = (TextView) findViewById(R.id.tv_real_name);
        identityDescText = (TextView) findViewById(R.id.tv_mu_identity_des);
        findViewById(R.id.ll_indentity_des).setOnClickListener(this);
        screenWidth = DateUtil.getScreenWidth();
        // Thumbnail size is the screen width minus 100, so a width of 1080 gives 980.
        thumbnailSize = screenWidth - 100;
        titleText.setText(getResources().getString(R.string.userInfoDesc));
        saveText.setText(getResources().getString(R.string.saveName));
        // avatarSrc starts as the stored address, so a save without a new avatar sends the
        // existing one back through validateAndCollect.
        avatarSrc = userInfo.getAvatarSrc();

        if (!StringUtils2.isEmpty(avatarSrc)) {
            ImageUtil.loadImage(avatarSrc, avatarView, bitmapUtils, false);
        }

        String nickName = userInfo.getNickName();
        if (!StringUtils2.isEmpty(nickName)) {
            nickNameText.setText(nickName);
        }

        String sex = userInfo.getSex();
        // Unlike the other fields, an empty sex clears the label instead of keeping the layout's
        // text.
        sex = StringUtils2.isEmpty(sex) ? "" : sex;
        sexText.setText(sex);

        String university = userInfo.getUniversity();
        if (!StringUtils2.isEmpty(university)) {
            universityText.setText(university);
        }

        String college = userInfo.getCollege();
        if (!StringUtils2.isEmpty(college)) {
            collegeText.setText(college);
        }

        String birthday = userInfo.getBirthday();
        // A stored birthday of exactly eight characters is split as year, month, day, so 19990102
        // shows as 1999-01-02; any other length leaves the label as laid out.
        if (!StringUtils2.isEmpty(birthday) && birthday.length() == 8)  {
            birthday = birthday.substring(0, 4) + "-" + birthday.substring(4, 6) + "-" + birthday.substring(6, 8);
            birthdayText.setText(birthday);
        }

        String bloodType = userInfo.getBloodType();
        if (!StringUtils2.isEmpty(bloodType)) {
            bloodTypeText.setText(bloodType);
        }

        String constellation = userInfo.getConstellation();
        if (!StringUtils2.isEmpty(constellation)) {
            constellationText.setText(constellation);
        }


        String authStatus = userInfo.getAuthStatus();
        if (!StringUtils2.isEmpty(authStatus)) {
            // "3" shows hasAuth, "1" or "4" noAuth, "2" checking; any other value keeps the
            // layout's text.
            if ("3".equals(authStatus)) {
                realNameText.setText(getResources().getString(R.string.hasAuth));
            } else if ("1".equals(authStatus) || "4".equals(authStatus)) {
                realNameText.setText(getResources().getString(R.string.noAuth));
            } else if ("2".equals(authStatus)) {
                realNameText.setText(getResources().getString(R.string.checking));
            }
        }


        String perfectStatus = userInfo.getPerfectStatus();
        // The same status-to-text mapping is applied to perfectStatus, and refreshAuthStatus
        // repeats it on each resume.
        if ("3".equals(perfectStatus)) {
            authStatusText.setText(getResources().getString(R.string.hasAuth));
        } else if ("1".equals(perfectStatus) || "4".equals(perfectStatus)) {
            authStatusText.setText(getResources().getString(R.string.noAuth));
        } else if ("2".equals(perfectStatus)) {
            authStatusText.setText(getResources().getString(R.string.checking));
        }

        // The label only reports whether any payment account is stored; the account itself is not
        // shown here.
        if (!StringUtils2.isEmpty(userInfo.getPayCount())) {
            payBindText.setText(getResources().getString(R.string.hasBind));
        } else {
            payBindText.setText(getResources().getString(R.string.noBind));
        }
    }

    @OnClick(value = R.id.right_text)
    private void onSaveClick(View view) {
        // Returns before validation when ImageUtil.isRecentAction(2000L) is true, so a quick
        // second tap sends no second request.
        if (ImageUtil.isRecentAction(2000L))
            return;
        if (validateAndCollect()) {
            // pendingUser is only meaningful after validateAndCollect returns true; the code "1"
            // is passed unchanged to saveUserInfo.
            saveUserInfo(pendingUser, "1");
        }
    }

    @OnClick(value = R.id.nickName)
    private void onNicknameClick(View view) {
        // The dialog edits a copy of the current label text, and InputConfirmListener is given
        // this EditText to read when "确定" is pressed.
        final EditText inputServer = new EditText(this);
        inputServer.setBackgroundColor(getResources().getColor(R.color.white));

        inputServer.setText(nickNameText.getText().toString());

        // Input is capped at 10 characters here, while validateAndCollect separately limits the
        // display length to 12.
        inputServer.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        AlertDialog.Builder builder = new AlertDialog.Builder(this, 5);

        builder.setTitle("修改用户昵称").setView(inputServer).setNegativeButton("取消", null);

        builder.setPositiveButton("确定", new InputConfirmListener(this, inputServer));

        builder.show();

    }

    /**
     * 用修改结果更新缓存的用户信息
     */
    @Override
    protected void processReusltByCallBack(AsopUser user) {
        // Only nickname, blood type, birthday, sex, constellation and avatar are copied;
        // university and college reach userInfo earlier, in onActivityResult. App.currentUser then
        // points at this same updated object.
        dismissDialog();
        userInfo.setNickName(user.getNickName());
        userInfo.setBloodType(user.getBloodType());
        userInfo.setBirthday(user.getBirthday());
        userInfo.setSex(user.getSex());

        userInfo.setConstellation(user.getConstellation());

        userInfo.setAvatarSrc(user.getAvatarSrc());
        App.currentUser = userInfo;
    }

    /**
     * Replaced with a new object on every validateAndCollect call and read by onSaveClick
     * afterwards.
     */
    AsopUser pendingUser;

    /**
     * 验证和收集数据
     */
    private boolean validateAndCollect() {
        // Checks run in order, empty, display length over 12, then allowed characters, and only
        // the first failure is reported; on failure the method returns false and no request is
        // made.
        boolean flag = false;
        pendingUser = new AsopUser();
        String nickName = nickNameText.getText().toString();
        if (StringUtils2.isEmpty(nickName)) {
            toastForTip("用户昵称不能为空！");
            nickNameText.requestFocus();
        } else if (StringUtils2.getDisplayLength(nickName) > 12) {
            // 如果只输入汉字，最多昵称6个汉字
            toastForTip("用户昵称最多12字符（或6个汉字）！");
            nickNameText.requestFocus();
        } else if (!StringUtils2.isValidIdentifier(nickName)) {
            toastForTip("用户昵称只支持汉字、字母、数字、-和_");
            nickNameText.requestFocus();
        } else {
            // Newlines are removed only after validation, so the checks see the raw text.
            nickName = nickName.replaceAll("\n", "");
            pendingUser.setNickName(nickName);

            String birthday = birthdayText.getText().toString();
            birthday = StringUtils2.isEmpty(birthday) ? "" : birthday;

            String constellation = constellationText.getText().toString();
            constellation = StringUtils2.isEmpty(constellation) ? "" : constellation;

            String bloodType = bloodTypeText.getText().toString();
            bloodType = StringUtils2.isEmpty(bloodType) ? "" : bloodType;

            pendingUser.setConstellation(constellation);
            if (!StringUtils2.isEmpty(birthday)) {
                // The label shows the dashed form, so dashes are dropped to send eight digits:
                // 1999-01-02 becomes 19990102.
                birthday = birthday.replaceAll("-", "");
            }

            pendingUser.setBirthday(birthday);
            pendingUser.setBloodType(bloodType);
            // Id, user type and sex come from the cached userInfo, not from the screen.
            pendingUser.setId(userInfo.getId());
            // 此处不改变性别
            pendingUser.setSex(userInfo.getSex());
            pendingUser.setUserType(userInfo.getUserType());
            // Either the stored address or the value last passed to setAvatarSrc.
            pendingUser.setAvatarSrc(avatarSrc);

            flag = true;
        }
        return flag;
    }

    private void refreshAuthStatus() {

        String perfectStatus = userInfo.getPerfectStatus();
        if ("3".equals(perfectStatus)) {
            authStatusText.setText(getResources().getString(R.string.hasAuth));

        } else if ("1".equals(perfectStatus) || "4".equals(perfectStatus)) {

            authStatusText.setText(getResources().getString(R.string.noAuth));
        } else if ("2".equals(perfectStatus)) {
            authStatusText.setText(getResources().getString(R.string.checking));
        }


        // Each text field is turned into an empty string when null or empty before being shown.
        String userType = userInfo.getUserType();
        String orgIntro = userInfo.getOrgIntro();
        orgIntro = (TextUtils.isEmpty(orgIntro)) ? "" : orgIntro;
        String userDescription = userInfo.getUserDescription();
        userDescription = (TextUtils.isEmpty(userDescription)) ? "" : userDescription;
        String realName = userInfo.getRealName();
        realName = (TextUtils.isEmpty(realName)) ? "" : realName;
        String companyName = userInfo.getCompanyName();
        companyName = (TextUtils.isEmpty(companyName)) ? "" : companyName;
        // User types "1" and "2" show the personal description and real name, "3" shows the
        // organisation intro and company name, and any other type leaves both labels unchanged.
        switch (userType) {
            case "1":
            case "2":

                identityDescText.setText(userDescription);
                userRealNameText.setText(realName);
                break;
            case "3":
                identityDescText.setText(orgIntro);
                userRealNameText.setText(companyName);

                break;


        }
        // A second pass relabels the two captions for the user type and hides the college row for
        // type "3".
        switch (userType) {
            case "1":
            case "2":
                mTvOrgName.setText("真实姓名");
                mTvOrgDes.setText("个人简介");
                mLlcollege.setVisibility(View.VISIBLE);
                break;
            case "3":
                mTvOrgDes.setText("机构简介");
                mTvOrgName.setText("机构名称");
                mLlcollege.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * 将头像文件上传到远程服务器
     */
    void uploadAvatarFile(String localImagePath, final int index) {
        try {
            // The file goes in the codeImg body part with method=publishTaskImg in the query; the
            // token is added only when isLogin is true, and UserInfoUploadCallback gets the index
            // and local path.
            RequestParams param = new RequestParams();
            File file = new File(localImagePath);
            param.addBodyParameter("codeImg", file);
            param.addQueryStringParameter("method", "publishTaskImg");
            HttpUtils hu = new HttpUtils(30 * 1000);
            // 内容与连接超时时间设置成一样的
            hu.configTimeout(30 * 1000);
            // The loading dialog is shown before the request is sent.
            showDialog();

            if (isLogin()) {
                param.addBodyParameter("token", userInfo.getToken());
            }
            param.addBodyParameter("ver", "2.3.0");

            hu.send(HttpRequest.HttpMethod.POST, "http://image.example:7002/uploadweb/imgUpload/avatarImg", param, new UserInfoUploadCallback(this,index, localImagePath));
        } catch (Exception e) {
        }
    }

    /**
     * 记录上传后的头像地址
     */
    void setAvatarSrc(String src) {
        // A null address keeps the previous avatarSrc.
        if (src != null) {
            avatarSrc = src;
        }
    }

    int screenWidth;
    int thumbnailSize;

    @Override
    public void onClick(View view) {
        // Only the identity-description row, registered in fillUserInfo, is routed here.
        switch (view.getId()) {
            case R.id.ll_indentity_des:
                jump2Page(IndentityDesActivity.class);
                break;
        }
    }

    /**
     * 上传头像
     */
    @OnClick(value = R.id.userAvtar_Layout)
    public void uploadAvatar(View view) {
        // 如果没有权限则提示
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        // With both permissions already held the image picker opens at once; otherwise
        // EasyPermissions asks and reports back under REQUEST_CAMERA_PERMISSION to
        // onPermissionsGranted, which opens the same picker, or onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, perms)) {
            CropImage.startPickImageActivity(ModifyUserInfoActivity.this);
        } else {
            EasyPermissions.requestPermissions(this, "需要使用相机权限和SD读写权限,拍照并保存图片", REQUEST_CAMERA_PERMISSION, perms);
        }
    }

    // 权限申请
    private static final int REQUEST_SETTINGS_DIALOG = 102;
    private static final int REQUEST_UNUSED = 107;
    private final static int REQUEST_CAMERA_PERMISSION = 105;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                showPermissionRationale(perms, "申请手机拍照功能");
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                CropImage.startPickImageActivity(ModifyUserInfoActivity.this);
                break;
        }
    }

    private void showPermissionRationale(List<String> perms, String whatThePermisonNeedDo) {
        // The settings dialog appears only when some permission is permanently denied; an ordinary
        // denial shows nothing more.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, whatThePermisonNeedDo)
                            .setTitle("权限申请")
                            .setPositiveButton("设置")
                            .setNegativeButton("取消", null)
                            .setRequestCode(REQUEST_SETTINGS_DIALOG)
                            .build()
                            .show();
        }
    }

    private void onAvatarCropped(String avatarPath) {
        // The background thread gets the path directly, and the avatar view shows the local
        // cropped file straight away without waiting for that thread.
        this.avatarPath = avatarPath;
        showDialog();
        Thread saveAvatarToDiskThread = new Thread(new SaveContentRunnable(ModifyUserInfoActivity.this, avatarPath));
        saveAvatarToDiskThread.start();
        bitmapUtils.display(avatarView, avatarPath);
    }

    /**
     * 开始对头像裁剪
     *
     * @param imageUri 要裁剪的图片
     */
    private void startAvatarCrop(Uri imageUri) {
        // Opens the crop screen with guidelines shown and multi-touch enabled; its result comes
        // back to onActivityResult.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(ModifyUserInfoActivity.this);
    }

    // 本地裁剪后的头像路径
    String avatarPath;
    // 上传后的头像地址
    String avatarSrc = "";
    public static final int RESULT_CODE_CROP_202 = 202;
    public static final int RESULT_CODE_CROP_ERROR = 204;
    public static final int REQUEST_UNIVERSITY = 301;
    public static final int REQUEST_COLLEGE = 302;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 拍照完成后对头像进行裁剪
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // The picker result arrives under request code 200 and is passed on to cropping; the
            // crop result is handled under 203 below.
            Uri imageUri = CropImage.getPickImageResultUri(ModifyUserInfoActivity.this, data);
            startAvatarCrop(imageUri);
        }
        // 当终于裁剪完毕后
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Success passes the cropped file path to onAvatarCropped, RESULT_CODE_CROP_ERROR
            // shows the crop error, and any other result code is ignored.
            if (resultCode == RESULT_OK) {
                // 上传头像文件
                onAvatarCropped(result.getUri().getPath());
            } else if (resultCode == RESULT_CODE_CROP_ERROR) {
                ToastUtil.showShort(ModifyUserInfoActivity.this, "Cropping failed: " + result.getError());
            }
        }

        //当大学返回时自动选择院系
        if (resultCode == REQUEST_UNIVERSITY) {
            // University and college screens report back through resultCode rather than
            // requestCode, with the chosen object as JSON in the intentTranslateObject extra.
            String college = data.getStringExtra("intentTranslateObject");
            if (!StringUtils2.isEmpty(college)) {
                //将院校信息解析出来
                selectedUniversity = JSON.parseObject(college, University.class);
                if (selectedUniversity == null)
                    return;
                universityText.setText(selectedUniversity.getName());
                // City and university name go straight into userInfo; they are not part of
                // pendingUser.
                userInfo.setCity(selectedUniversity.getCity());
                userInfo.setUniversity(selectedUniversity.getName());
            }
        }

        if (resultCode == REQUEST_COLLEGE) {
            String college = data.getStringExtra("intentTranslateObject");
            if (!StringUtils2.isEmpty(college)) {
                //将院校信息解析出来
                selectedCollege = JSON.parseObject(college, College.class);
                if (selectedCollege == null)
                    return;
                collegeText.setText(selectedCollege.getName());
                userInfo.setCollege(selectedCollege.getName());
                // The numeric college id is stored as a string, so 12 becomes "12".
                userInfo.setCollegeId(selectedCollege.getId() + "");
            }
        }
    }

    College selectedCollege;

    /**
     * Holds one option array and the label it fills; OptionSelectListener receives this listener
     * when an item is picked.
     */
    class OptionPickerListener implements View.OnClickListener {
        final ModifyUserInfoActivity activity = ModifyUserInfoActivity.this;
        TextView target;
        String[] options;

        public OptionPickerListener(String[] options, TextView target) {
            this.options = options;
            this.target = target;
        }

        @Override
        public void onClick(View arg0) {
            String title = "";
            // The title follows the target label's id, and any other id gives an empty title.
            if (R.id.blodType == target.getId()) {
                title = "选择血型";
            } else if (R.id.sex == target.getId()) {
                title = "选择性别";
            } else if (R.id.constellation == target.getId()) {
                title = "选择星座";
            }
            new AlertDialog.Builder(ModifyUserInfoActivity.this)
                    .setTitle(title)
                    .setItems(options, new OptionSelectListener(this)).show();
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every queued callback and message so nothing posted to UserInfoHandler runs after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    University selectedUniversity;

    /**
     * Created with this activity and emptied in onDestroy.
     */
    Handler handler = new UserInfoHandler(ModifyUserInfoActivity.this);
}
