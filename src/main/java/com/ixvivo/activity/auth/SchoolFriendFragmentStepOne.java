/*
 * Collects the first step of the school-friend profile: avatar, real name, phone, sex and payment
 * type. Image results arrive in onActivityResult, which crops gallery and camera images through
 * startCrop. It then reads the cropped file from cropOutputUri, saves it with the inherited
 * fileUtils and records the path in the inherited userInfo. The sex and pay-type handlers keep
 * each pair of options exclusive through boolean flags and the sex and payType strings.
 * onSubmitClick debounces taps and runs validateAndSave, which writes userInfo to preferences and
 * App.currentUser, and then notifies the BackListener passed to setListener.
 */
package com.ixvivo.activity.auth;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.util.ImagePathUtils;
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
 * 校园友的步骤一
 */
public class SchoolFriendFragmentStepOne extends BaseFragement {
	public static final String TAG = "SchoolFriendFragmentStepOne";
	
	@ViewInject(R.id.dialog_user_sch_avatar)
	ImageView avatarImage;
	@ViewInject(R.id.dialog_user_sch_radio_group)
	RadioGroup genderGroup;
	@ViewInject(R.id.dialog_user_sch_content_name)
	EditText realNameEdit;
	@ViewInject(R.id.dialog_user_sch_content_phone)
	EditText phoneEdit;
	@ViewInject(R.id.dialog_user_sch_content_nest)
	Button authTypeButton;
	@ViewInject(R.id.dialog_user_sch_content_btn)
	Button submitButton;
	@ViewInject(R.id.dialog_user_sch_content_paytype)
	EditText payTypeEdit;
	
	@ViewInject(R.id.dialog_user_sch_radiobutton_male_image)
	ImageView maleIcon;
	@ViewInject(R.id.dialog_user_sch_radiobutton_male_text)
	TextView maleText;
	@ViewInject(R.id.dialog_user_sch_radiobutton_female_image)
	ImageView femaleIcon;
	@ViewInject(R.id.dialog_user_sch_radiobutton_female_text)
	TextView femaleText;
	
	@ViewInject(R.id.dialog_user_sch_paytype_1_image)
	ImageView payOneIcon;
	@ViewInject(R.id.dialog_user_sch_paytype_1_text)
	TextView payOneText;
	@ViewInject(R.id.dialog_user_sch_paytype_2_image)
	ImageView payTwoIcon;
	@ViewInject(R.id.dialog_user_sch_paytype_2_text)
	TextView payTwoText;

	@ViewInject(R.id.dialog_user_sch_top_title_text)
	TextView titleText;//标题
	
	/**
	 * Null or empty until an option is chosen; the toggle handlers set it to the male or female
	 * label or back to empty, and validateAndSave refuses to save without it.
	 */
	String sex;
	/**
	 * "1" or "2" from the two pay-type options, and empty after the active one is tapped again.
	 */
	String payType;//付款方式
	String imagePath;
	private View rootView;

	/** 回调监听 */
	private BackListener listener;
	
	public final static String IMAGE_URI_KEY = "iamge_uri";
	public final static String CROP_IMAGE_URI_KEY = "crop_image_uri";
	
	public final static int REQUEST_PICK_IMAGE = 201;
	public final static int REQUEST_CAMERA = 203;
	public final static int REQUEST_CROP = 102;
	
	int cropSize = 200;
	
	/**
	 * At most one of these is true, because selecting either option clears the other; both are
	 * false after the chosen one is tapped again.
	 */
	boolean isMale = false;
	boolean isFemale = false;
	
	boolean isPayOne = false;
	boolean isPayTwo = false;
	
	//相机存储路径
	public static final String CAMERA_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera";
	//相册选图返回的请求码
    int galleryRequestCode = 600;

	/** 相机拍照的URI */
	public Uri cameraImageUri;
	/** 裁剪图片存放路径uri */
	public android.net.Uri cropOutputUri = android.net.Uri.fromFile(new File(Environment
			.getExternalStorageDirectory() + "/ixvivo/cache", new SimpleDateFormat("yyyyMMdd-HHmmss")
					.format(new Date()) + "_0.jpg"));
	/**
	 * Only a starting value: onAvatarClick replaces it with ImageUtil.isModernDevice() before each
	 * pick, and the galleryRequestCode branch passes it to ImagePathUtils.getPathFromUri.
	 */
	boolean isKitKat=Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT;
	/** 裁剪图片 */
	private void cropImage(Uri uri) {

		if (uri != null) {
			// Asks for a 240 by 240 result through the system crop action, returned under
			// REQUEST_CROP.
			startCrop(uri, 240, 240, REQUEST_CROP, true);
		}
	}
	
	/**
	 * 通过系统的功能来裁剪图片
	 * 
	 * @param uri
	 *            原图的Uri
	 * @param outSizeX
	 *            裁剪图片的X轴大小
	 * @param outSizeY
	 *            裁剪图片的Y轴大小
	 * @param requestCode
	 *            请求码
	 * @param system
	 *            是否使用系统剪切功能
	 */
	private void startCrop(Uri uri, int outSizeX, int outSizeY, int requestCode, boolean system) {
		Intent intent;
		if (system) {
			intent = new Intent("com.android.camera.action.CROP");
		} else {
			intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		}
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outSizeX);
		intent.putExtra("outputY", outSizeY);
		intent.putExtra("scale", true);
		// The crop is written to cropOutputUri, a timestamped file named once when this fragment
		// is built, so every crop in one instance targets the same file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		// This later value replaces the earlier return-data extra, so the result is taken from the
		// EXTRA_OUTPUT file rather than from the returned Intent.
		intent.putExtra("return-data", false);
		// Started from the fragment, so the result arrives in this fragment's onActivityResult
		// with the same request code.
		startActivityForResult(intent, requestCode);
	}
	
	/** 显示头像 */
	private void showAvatar(String avatarPath, boolean save){

		if( StringUtils2.isEmpty(avatarPath) ){
			return;
		}
		// 是http图片地址
		if(avatarPath.startsWith("http://") || avatarPath.startsWith("https://") ) {
			// Remote avatars return before the save step, so they are never recorded in userInfo.
			bitmapUtils.display(avatarImage, avatarPath);
			return;
		}

		// Local files are decoded in full and passed through ImageUtil.toCircleBitmap; only when
		// save is true does the path become the avatar source that validateAndSave requires.
		Bitmap bitmap = BitmapFactory.decodeFile(avatarPath);
		bitmap = ImageUtil.toCircleBitmap(bitmap);

		avatarImage.setImageBitmap(bitmap);
		if(save){
			userInfo.setAvatarSrc(avatarPath);
		}
		
		if (bitmap != null) {
			if(bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
		}
	}
	
	/**
	 * Checks avatar, name, phone, sex and pay type in that order and stops at the first empty one
	 * with a toast and focus on its field. Each passing value goes into userInfo before the next
	 * check, so a failure leaves earlier fields changed in memory but nothing in preferences. The
	 * avatar check ignores save; the others run only when save is true.
	 */
	private boolean validateAndSave(boolean save) {
		boolean result = false;
		
		// 验证头像
		if (StringUtils2.isEmpty(userInfo.getAvatarSrc())) {
			toastForDebug("请上传头像！");
			return result;
		}
		
		// 真实姓名
		String tempValue = realNameEdit.getText().toString();
		if (save && StringUtils2.isEmpty(tempValue)) {
			toastForDebug("请填写真实姓名！");
			realNameEdit.requestFocus();
			return result;
		}
		// Line breaks are removed after the emptiness check, so the stored name never contains a
		// newline character.
		tempValue = tempValue.replaceAll("\n", "");
		userInfo.setRealName(tempValue);
		
		// 手机号码
		tempValue = phoneEdit.getText().toString();
		if (save && StringUtils2.isEmpty(tempValue)) {
			toastForDebug("请填写手机号！");
			phoneEdit.requestFocus();
			return result;
		}
		userInfo.setPhone(tempValue);
		
		// 性别
		if (save && StringUtils2.isEmpty(sex)) {
			toastForDebug("请填写性别！");
			genderGroup.requestFocus();
			return result;
		}
		userInfo.setSex(sex);
		
		//payType
		if (save && StringUtils2.isEmpty(payType)) {
			toastForDebug("请绑定支付类型！");
			payTypeEdit.requestFocus();
			return result;
		}
		userInfo.setPayType(payType);
		
		// 保存用户信息到SharedPrefences里
		String infoJson = JSON.toJSONString(userInfo);
		// App.currentUser is assigned next, and the activity's submitUserInfo reads it, so the
		// object checked here is the one uploaded.
		PreferenceUtils.putString(context, "userInfo", infoJson);
		App.currentUser = userInfo;
		result = true;
		
		return result;
	}

	/** 初始化视图相关数据 */
	private void setupViews() {
		
	}

	/** 跳转认证类型页面 */
	@OnClick(R.id.user_auth_submit_user_info_educational_next)
	private void onAuthTypeClick(View v) {
		jump2Page(IdentityAuthTypeActivity.class);
	}
	
	/**
	 * 选择男
	 * @param view
	 */
	@OnClick(R.id.dialog_user_sch_radiobutton_male)
	private void onMaleClick(View view) {
		// Tapping the selected option again clears sex to empty, so submission will demand a
		// choice again. Example: male then female leaves isMale false, isFemale true and sex set
		// to the female label.
		if( isMale ){
			isMale = false;
			sex = "";
			maleIcon.setImageResource(R.drawable.sex_select_nosel);
			maleText.setTextColor(getResources().getColor(R.color.black_s));
			maleText.getPaint().setFakeBoldText(false);
		}else {
			isMale = true;
			isFemale = false;
			sex = "男";
			maleIcon.setImageResource(R.drawable.sex_select_sel);
			maleText.setTextColor(getResources().getColor(R.color.user_info_small_title));
			maleText.getPaint().setFakeBoldText(true);
			
			femaleIcon.setImageResource(R.drawable.sex_select_nosel_f);
			femaleText.setTextColor(getResources().getColor(R.color.black_s));
			femaleText.getPaint().setFakeBoldText(false);			
		}
	}
	
	/**
	 * 选择女
	 * @param view
	 */
	@OnClick(R.id.dialog_user_sch_radiobutton_female)
	private void onFemaleClick(View view) {
		if( isFemale ){
			isFemale = false;
			sex = "";
			femaleIcon.setImageResource(R.drawable.sex_select_nosel_f);
			femaleText.setTextColor(getResources().getColor(R.color.black_s));
			femaleText.getPaint().setFakeBoldText(false);
		}else {
			isFemale = true;
			isMale = false;
			sex = "女";
			maleIcon.setImageResource(R.drawable.sex_select_nosel);
			maleText.setTextColor(getResources().getColor(R.color.black_s));
			maleText.getPaint().setFakeBoldText(false);
			
			femaleIcon.setImageResource(R.drawable.sex_select_sel_f);
			femaleText.setTextColor(getResources().getColor(R.color.user_info_small_title));
			femaleText.getPaint().setFakeBoldText(true);	
		}
	}
	
	/**
	 * 专用付款按钮
	 * @param view
	 */
	@OnClick(R.id.dialog_user_sch_paytype_1_layout)
	private void onPayOneClick(View view) {
		// Tapping the active option clears payType to empty, which validateAndSave rejects; the
		// other option sets "2" in onPayTwoClick.
		if( isPayOne ){
			isPayOne = false;
			payType = "";
			payOneIcon.setImageResource(R.drawable.school_friend_diloag_paytype_nosel);
			payOneText.setTextColor(getResources().getColor(R.color.black_s));
			payOneText.getPaint().setFakeBoldText(false);
		}else {
			isPayOne = true;
			isPayTwo = false;
			payType = "1";
			payOneIcon.setImageResource(R.drawable.school_friend_diloag_paytype_sel);
			payOneText.setTextColor(getResources().getColor(R.color.user_info_small_title));
			payOneText.getPaint().setFakeBoldText(true);
			
			payTwoIcon.setImageResource(R.drawable.school_friend_diloag_paytype_nosel_2);
			payTwoText.setTextColor(getResources().getColor(R.color.black_s));
			payTwoText.getPaint().setFakeBoldText(false);		
		}
	}
	
	/**
	 * 通用付款按钮
	 * @param view
	 */
	@OnClick(R.id.dialog_user_sch_paytype_2_layout)
	private void onPayTwoClick(View view) {
		if( isPayTwo ){
			isPayTwo = false;
			payType = "";
			payTwoIcon.setImageResource(R.drawable.school_friend_diloag_paytype_nosel_2);
			payTwoText.setTextColor(getResources().getColor(R.color.black_s));
			payTwoText.getPaint().setFakeBoldText(false);
		}else {
			isPayTwo = true;
			isPayOne = false;
			payType = "2";
			payOneIcon.setImageResource(R.drawable.school_friend_diloag_paytype_nosel);
			payOneText.setTextColor(getResources().getColor(R.color.black_s));
			payOneText.getPaint().setFakeBoldText(false);
			
			payTwoIcon.setImageResource(R.drawable.school_friend_diloag_paytype_sel_2);
			payTwoText.setTextColor(getResources().getColor(R.color.user_info_small_title));
			payTwoText.getPaint().setFakeBoldText(true);
		}
	}

	/** 显示用户信息 */
	public void showUserInfo() {
		// Uses getActivity() and the injected views, so it must run while attached and after
		// ViewUtils.inject. Only avatar and phone are restored from userInfo.
		Resources res = getActivity().getResources();
		
		titleText.setText( res.getString(R.string.text_sub_title_school_card) );
		// 显示头像
		if(userInfo != null && !StringUtils2.isEmpty(userInfo.getAvatarSrc())) {
			showAvatar(userInfo.getAvatarSrc(), false);
		}
		if(userInfo != null && !StringUtils2.isEmpty(userInfo.getPhone())){
			phoneEdit.setText(userInfo.getPhone());
		}
	}
	
	/**
	 * 点击头像
	 * @param view
	 */
	@OnClick(R.id.dialog_user_sch_avatar)
	public void onAvatarClick(View view) {

		// Refreshed right before the chooser opens, since the gallery result branch reads it
		// later.
		isKitKat = ImageUtil.isModernDevice();
		
		new AlertDialog.Builder(getActivity())
				.setItems(new String[] { "拍照", "相册" },
						new SchoolFriendPhotoPickListener(this))
				.show();

	}
    
	/** 设置回调监听 */
	public void setListener(BackListener listener) {
		// The activity calls this in both branches of its onCreate, because a recreated fragment
		// does not keep this field.
		this.listener = listener;
	}

	/**
	 * 下一步操作
	 * @param view
	 */
	@OnClick(R.id.dialog_user_sch_content_nest)
	public void onNextClick(View view) {
		jump2Page(IdentityAuthTypeActivity.class);
	}
	
	/**
	 * 提交信息
	 * @param view
	 */
	@OnClick(R.id.dialog_user_sch_content_btn)
	public void onSubmitClick(View view) {
		// 为了防止重复多次点击
		if (!ImageUtil.elapsedLessThan(opTime, 2000)) {
			// A tap is accepted only when ImageUtil.elapsedLessThan(opTime, 2000) is false; the
			// inherited opTime is updated only for accepted taps, so rejected taps do not extend
			// the window.
			opTime = System.currentTimeMillis();
		} else {
			return ;
		}
		
		// The listener runs only after a successful save; with none set, the data is still saved.
		if(validateAndSave(true) && listener != null) {
			listener.onBack();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == getActivity().RESULT_CANCELED) {
			return;
		}
		if (resultCode == getActivity().RESULT_OK) {
			// 从相册选择的图片
			if(requestCode == REQUEST_PICK_IMAGE) {
				// Here the returned content Uri is cropped directly, whereas the
				// galleryRequestCode branch first resolves it to a file path.
				cameraImageUri = null;
				cameraImageUri = data.getData();
				if (cameraImageUri != null) {
					cropImage(cameraImageUri);
				}
			}else if(requestCode == galleryRequestCode) {
	      // Resolves the picked item to a file path using isKitKat and wraps it as a file Uri
	      // before cropping.
	      String fileName=ImagePathUtils.getPathFromUri(getActivity().getApplicationContext(),data.getData(),isKitKat);//获取文件路径
	      cameraImageUri=Uri.fromFile(new File(fileName));//将文件路径改成android.net.uri类型
	              if (cameraImageUri != null) {
	              cropImage(cameraImageUri);
	              }
	      } else if (requestCode == REQUEST_CAMERA) {
				// 拍照返回
			logger("mCameraImageUri:" + cameraImageUri);
					// Uses the cameraImageUri field, not the returned Intent, so that field must
					// hold the capture target when this result arrives; if it is null, cropImage
					// does nothing.
					cropImage(cameraImageUri);
			} else if (requestCode == REQUEST_CROP) {
				// 裁剪图片返回
				if( cropOutputUri != null ){
					// The crop is read back from cropOutputUri and saved as avatar.png under
					// /userinfo; the saved path is what validateAndSave checks and the activity
					// uploads.
					Bitmap bitmap = ImageUtil.decodeBitmapFromUri(cropOutputUri, getActivity());// 得到bitmap
					try {
						String svaePath = fileUtils.saveBitmap("avatar.png", "/userinfo",
								bitmap);// 保存到本地
						avatarImage.setImageBitmap(bitmap);// 显示图片
						userInfo.setAvatarSrc(svaePath);
						if (bitmap != null) {
							bitmap.isRecycled();
						}
					} catch (IOException e) {
						// If saving throws, the image view and userInfo keep their previous
						// avatar, since both updates come after the save call.
						e.printStackTrace();
						toastForDebug("头像保存失败，请重试！");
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation and injection come first because showUserInfo writes to the injected views.
		rootView = inflater.inflate(R.layout.school_friend_fragment_one, container, false);
		ViewUtils.inject(this, rootView);
		
		setupViews();
		initInfo();
		showUserInfo();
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
