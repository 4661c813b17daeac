/*
 * Screen where an organization user views and edits their profile and replaces their avatar.
 * onCreate injects the views and fills each row from the base-class userInfo. Tapping a row opens
 * a text dialog that writes straight back into that row's TextView, so the TextViews hold the
 * pending edits. Save reads them back through collectAndValidate, builds updatedUser and hands it
 * to saveUserInfo; processReusltByCallBack copies a saved AsopUser into userInfo and
 * App.currentUser. The avatar goes from camera or picker to crop to upload, and the
 * avatarUploading flag blocks saving until the upload callback clears it.
 */
package com.ixvivo.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.util.ImagePathUtils;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.util.BitmapHelper;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.dialog2.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ModifyOrgUserInfoActivity extends BaseFragmentActivity {
	// 界面标题栏
	@ViewInject(R.id.title_view)
	TextView titleView;
	// 界面返回键
	@ViewInject(R.id.back_btn)
	ImageButton backButton;
	// 界面保存键
	@ViewInject(R.id.action_btn)
	TextView saveButton;

	// 用户头像
	@ViewInject(R.id.avatar_image)
	ImageView avatarView;
	// 显示机构用户名
	@ViewInject(R.id.user_name)
	TextView nameView;
	// 显示机构号
	@ViewInject(R.id.user_code)
	TextView codeView;
	// 显示机构所在城市
	@ViewInject(R.id.city_text)
	TextView cityView;
	// 显示机构邮箱
	@ViewInject(R.id.email_text)
	TextView emailView;
	// 显示机构联系人
	@ViewInject(R.id.user_text)
	TextView contacterView;
	// 显示机构联系方式
	@ViewInject(R.id.tel_text)
	TextView telView;
	// 显示认证状态
	@ViewInject(R.id.cert_status)
	TextView certStatusView;
	// 显示机构简介
	@ViewInject(R.id.intro_text)
	TextView introView;
	// 显示是否是VIP用户
	@ViewInject(R.id.is_vip)
	TextView vipView;
	// 显示支付宝帐号
	@ViewInject(R.id.pay_count_text)
	TextView payCountView;

	// 用户名栏目布局
	@ViewInject(R.id.name_row)
	LinearLayout nameRow;
	// 头像栏目布局
	@ViewInject(R.id.avatar_row)
	LinearLayout avatarRow;
	// 邮箱栏目布局
	@ViewInject(R.id.email_row)
	LinearLayout emailRow;
	// 联系人栏目布局
	@ViewInject(R.id.user_row)
	LinearLayout contacterRow;
	// 电话栏目布局
	@ViewInject(R.id.tel_row)
	LinearLayout telRow;
	// 支付宝栏目布局
	@ViewInject(R.id.pay_row)
	LinearLayout payRow;
	// 机构简介栏目布局
	@ViewInject(R.id.intro_row)
	LinearLayout introRow;

	// 待保存的机构用户模型
	AsopUser updatedUser;

	// 头像文件
	public Uri pickedUri;
	// 拍照的临时文件
	File cameraFile = new File(Environment.getExternalStorageDirectory()
			+ "/ixvivo/cache",
			new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date())
					+ "student.jpg");

	private String tempPath;
	// 剪切临时文件路径
	private String cropPath;

	// 是否更改了头像
	boolean avatarChanged = false;
	// 头像是否正在上传
	boolean avatarUploading = false;
	private Bitmap avatarBitmap;
	// 头像URL
	String avatarUrl = "";
	// 从相册选择的请求码
	int pickRequestCode = 600;
	public Uri tempImageUriCopy = Uri.fromFile(new File(
			Environment.getExternalStorageDirectory() + "/ixvivo/cache",
			new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date())
					+ "_0.jpg"));

	// 从图库中读取照片
	public static final int REQUEST_GALLERY = 202;
	// 从相机中读取照片
	public static final int REQUEST_CAMERA = 204;

	public static final String IMAGE_URI_KEY = "iamge_uri";
	public static final String CROP_IMAGE_URI_KEY = "crop_image_uri";
	private static final String TAG = "ModifyOrgUserInfoActivity";
	// 照片裁剪
	public static final int REQUEST_CROP = 101;
	public static final int REQUEST_ALBUM_A = 301;
	public static final int REQUEST_ALBUM_B = 302;
	// 相机文件夹
	public static final String CAMERA_DIR = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			+ "/Camera";
	// 裁剪输出图片URI
	private Uri tempImageUri;
	private int pendingCode;
	// 是否是KitKat以上的版本
	boolean isKitKat = Build.VERSION.SDK_INT >= 19;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modify_user_info);
		context = getApplicationContext();
		// Injection must come before fillUserInfo, because the annotated view fields are still
		// null until ViewUtils fills them.
		ViewUtils.inject(this); // 注入view和事件
		initInfo();
		initLoginCheck();
		initBitmap();
		fillUserInfo();
		if (dialog != null) {
			dialog = new LoadingDialog(this, "正在加载中", R.anim.animation_loading);
		}
	}

	/**
	 * 填充用户信息
	 */
	private void fillUserInfo() {
		// 显示标题栏
		titleView.setText(getResources().getString(R.string.org_info_title));
		saveButton.setText(getResources().getString(R.string.save_title));
		// 显示机构头像
		String orgAvatar = userInfo.getAvatarSrc();
		// An empty or missing avatar source skips loading and leaves the layout's own image in
		// place.
		if (!StringUtils2.isEmpty(orgAvatar)) {
			ImageUtil.loadImage(orgAvatar, avatarView, bitmapUtils, false);
		}
		// 显示机构用户名
		if ("3".equals(userInfo.getUserType())) {
			// Only user type "3" shows the real name. Every other type, including a null type
			// (since "3".equals(null) is false), shows the nickname.
			String orgName = userInfo.getRealName();
			if (!StringUtils2.isEmpty(orgName)) {
				nameView.setText(orgName);
			}
		} else {
			String orgName = userInfo.getNickName();
			if (!StringUtils2.isEmpty(orgName)) {
				nameView.setText(orgName);
			}
		}
		// 显示机构号
		String orgCode = userInfo.getStudentCode();
		// A missing code is turned into "", so codeView is explicitly cleared rather than keeping
		// its layout text.
		orgCode = StringUtils2.isEmpty(orgCode) ? "" : orgCode;
		codeView.setText(orgCode);

		// 显示机构所在城市
		String orgCity = userInfo.getOrgCity();
		if (!StringUtils2.isEmpty(orgCity)) {
			cityView.setText(orgCity);

		}

		// 显示机构邮箱
		String orgEmail = userInfo.getOrgEmail();
		if (!StringUtils2.isEmpty(orgEmail)) {
			emailView.setText(orgEmail);

		}

		// 显示机构联系人
		String orgContacter = userInfo.getOrgContacter();
		if (!StringUtils2.isEmpty(orgContacter)) {
			contacterView.setText(orgContacter);

		}
		// 显示机构联系方式
		String orgTel = userInfo.getOrgTel();
		if (!StringUtils2.isEmpty(orgTel)) {
			telView.setText(orgTel);

		}

		// 显示机构简介
		String intro = userInfo.getOrgIntro();
		if (!StringUtils2.isEmpty(intro)) {
			// Newlines are removed for display, the same way the edit dialog and
			// collectAndValidate strip them.
			intro = intro.replace("\n", "");
			introView.setText(intro);

		}

		// 显示认证状态
		if (!StringUtils2.isEmpty(userInfo.getStudentCode())) {
			// The upload status is derived from the student code, the same value shown in
			// codeView.
			certStatusView.setText("已上传");
		} else {
			certStatusView.setText("未上传");
		}
		// Only the exact string "1" counts as VIP; null or any other value shows the non-VIP text.
		if ("1".equals(userInfo.getVip())) {
			vipView.setText(getResources().getString(R.string.vip_yes));
		} else {
			vipView.setText(getResources().getString(R.string.vip_no));
		}
		// Only whether a payment account exists is shown, never the account value itself.
		if (!StringUtils2.isEmpty(userInfo.getPayCount())) {
			payCountView.setText(getResources().getString(
					R.string.pay_count_already_str));
		} else {
			payCountView.setText(getResources().getString(
					R.string.pay_count_not_yet_str));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 裁剪图片
	 */
	private void cropImage(Uri uri) {
		// A null URI is ignored. Otherwise a square 240 by 240 crop is requested, and its result
		// arrives under REQUEST_CROP.
		if (uri != null) {
			startImageCrop(uri, 240, 240, REQUEST_CROP, true);
		}
	}

	/**
	 * 照片裁剪
	 * 
	 * @param data
	 *            原始图片
	 * @param w
	 *            裁剪宽度
	 * @param h
	 *            裁剪高度
	 * @param requestCode
	 *            请求编号
	 */
	private void startImageCrop(Uri data, int w, int h, int requestCode,
			boolean midifyPhoto) {
		// When midifyPhoto is true the system crop action is used; when false, ACTION_GET_CONTENT
		// is sent with the same crop extras. aspectX and aspectY of 1 force a square, and outputX
		// and outputY set its pixel size.
		Intent intent = null;
		if (midifyPhoto) {
			intent = new Intent("com.android.camera.action.CROP");
		} else {
			intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		}
		intent.setDataAndType(data, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", w);
		intent.putExtra("outputY", h);
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		// A fresh timestamped output file is chosen for each crop and kept in tempImageUri. The
		// REQUEST_CROP branch of onActivityResult reads its path from this field, so it must be
		// assigned before the activity starts.
		tempImageUri = Uri.fromFile(new File(
				Environment.getExternalStorageDirectory() + "/ixvivo/cache",
				new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date())
						+ "userimage.jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 修改头像
	 */
	@OnClick(R.id.avatar_row)
	private void onAvatarClick(View view) {
	}

	/**
	 * 显示修改对话框
	 * 
	 * @param textView
	 * @param title
	 */
	private void showEditDialog(final TextView textView, String title) {
		// The editor starts with the row's current text. The length limit is chosen by exact match
		// on the title literal: "修改联系人电话" allows 11 characters, "修改机构联系人" 5, "修改机构邮箱" 30, and the
		// intro and nickname titles 20. A title that matches none of these gets no filter.
		final EditText editText = new EditText(this);
		editText.setBackgroundColor(getResources().getColor(R.color.white));
		editText.setText(textView.getText().toString());
		if ("修改联系人电话".equals(title)) {
			editText.setFilters(new InputFilter[] { new LengthFilter(11) });
		} else if ("修改机构简介".equals(title)) {
			editText.setFilters(new InputFilter[] { new LengthFilter(20) });
		} else if ("修改机构联系人".equals(title)) {
			editText.setFilters(new InputFilter[] { new LengthFilter(5) });
		} else if ("修改机构邮箱".equals(title)) {
			editText.setFilters(new InputFilter[] { new LengthFilter(30) });
		} else if ("修改用户昵称".equals(title)) {
			editText.setFilters(new InputFilter[] { new LengthFilter(20) });
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title).setView(editText)
				.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Confirming only rewrites the row's TextView, with newlines removed. Cancel
				// leaves it unchanged, and nothing reaches the model until save runs
				// collectAndValidate.
				textView.setText(editText.getText().toString()
						.replaceAll("\n", ""));
			}
		});
		builder.show();
	}

	/*
	 * 上传头像文件
	 */
	private void uploadAvatarFile(String code) {
		// The parameter is a local file path. It is sent as the multipart field codeImg, together
		// with the query parameter method=publishTaskImg and the token when logged in, to
		// ApiUrls.imgUploadUrl + "avatarImg".
		try {
			RequestParams params = new RequestParams();
			params.addBodyParameter("codeImg", new File(code));
			params.addQueryStringParameter("method", "publishTaskImg");
			// The 30000 ms value is given both to the constructor and to configTimeout.
			HttpUtils httpUtils = new HttpUtils(30000);
			httpUtils.configTimeout(30000);
			if (isLogin()) {
				params.addBodyParameter("token", userInfo.getToken());
			}
			httpUtils.send(HttpMethod.POST, ApiUrls.imgUploadUrl + "avatarImg",
					params, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException e, String msg) {
							// A transport failure clears both flags, so save is unblocked and
							// processReusltByCallBack will not treat the avatar as changed.
							avatarUploading = false;
							avatarChanged = false;
							toastForTip("头像上传失败，请重试！");
						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							// The uploading flag is cleared before parsing, so save is unblocked
							// whatever the response holds.
							avatarUploading = false;
							try {
								JSONObject object = new JSONObject(info.result);
								int code = object.getInt("code");
								// Only code 1 stores body.fileUrl as avatarUrl. Any other code
								// leaves avatarUrl unchanged while avatarChanged stays true.
								if (code == 1) {
									JSONObject body = object
											.getJSONObject("body");
									setAvatarUrl(body.getString("fileUrl"));
								}
							} catch (Exception e) {
								// A malformed response, such as missing body or fileUrl, clears
								// avatarChanged and shows the failure toast.
								avatarChanged = false;
								toastForTip("头像上传失败，请重试！");
							}
						}
					});
		} catch (Exception e) {
			// This catch covers exceptions raised while building or sending the request, before
			// any callback runs.
			avatarUploading = false;
			avatarChanged = false;
			toastForTip("头像上传失败，请重试！");
		}
	}

	/**
	 * 机构邮箱
	 */
	@OnClick(R.id.email_row)
	private void onEmailClick(View view) {
		showEditDialog(emailView, "修改机构邮箱");
	}

	/**
	 * 设置用户头像链接
	 * 
	 * @param url
	 */
	private void setAvatarUrl(String url) {
		// A null URL keeps the previous value, which starts as "".
		if (url != null) {
			avatarUrl = url;
		}
	}

	/**
	 * 组装修改后的结果
	 */
	private boolean collectAndValidate() {
		// Builds a new updatedUser on each call from the TextViews. It checks name, contact, email
		// and phone in that order and stops at the first failure, showing a toast and requesting
		// focus on that row. It returns true only when every check passes and no avatar upload is
		// in progress.
		updatedUser = new AsopUser();
		// 机构名
		String exactOrgName = nameView.getText().toString();
		if (StringUtils2.isEmpty(exactOrgName)) {
			toastForTip("机构名称不能为空！");
			nameView.requestFocus();
			return false;
		} else if (StringUtils2.getDisplayLength(exactOrgName) > 12) {
			toastForTip("机构名称最多12字符（或6个汉字）！");
			nameView.requestFocus();
			return false;
		} else if (!StringUtils2.isValidIdentifier(exactOrgName)) {
			toastForTip("机构名称只支持汉字、字母、数字、-和_");
			nameView.requestFocus();
			return false;
		}
		// The one validated name is stored as both nickname and real name.
		updatedUser.setNickName(exactOrgName);
		updatedUser.setRealName(exactOrgName);

		// 新旧简介
		String newIntro = introView.getText().toString().replaceAll("\n", "");
		// The intro is saved without validation, only with newlines removed.
		updatedUser.setOrgIntro(newIntro);

		// 机构所在城市
		String exactOrgCity = cityView.getText().toString();
		// An empty city is saved as "" and is not validated.
		if (StringUtils2.isEmpty(exactOrgCity)) {
			exactOrgCity = "";
		}

		// 新旧联系人
		String newContacter = contacterView.getText().toString();
		if (StringUtils2.isEmpty(newContacter)) {
			newContacter = "";
		}
		if (StringUtils2.isEmpty(newContacter)) {
			toastForTip("机构联系人不能为空！");
			contacterView.requestFocus();
			return false;
		} else if (StringUtils2.getDisplayLength(newContacter) > 12) {
			toastForTip("机构联系人最多12字符（或6个汉字）！");
			contacterView.requestFocus();
			return false;
		} else if (!StringUtils2.isValidIdentifier(newContacter)) {
			toastForTip("机构联系人只支持汉字、字母、数字、-和_");
			contacterView.requestFocus();
			return false;
		}
		newContacter = newContacter.replaceAll("\n", "");

		// 新旧邮箱地址
		String newEmailAddr = emailView.getText().toString();
		if (StringUtils2.isEmpty(newEmailAddr)) {
			newEmailAddr = "";
		}
		// Email is optional: "" passes, while any non-empty value must satisfy
		// StringUtils2.isEmail.
		if (!StringUtils2.isEmpty(newEmailAddr)
				&& !StringUtils2.isEmail(newEmailAddr)) {
			toastForTip("邮箱格式非法!");
			emailView.requestFocus();
			return false;
		}
		newEmailAddr = newEmailAddr.replaceAll("\n", "");

		// 新旧联系人电话
		String newMobileCode = telView.getText().toString();
		if (StringUtils2.isEmpty(newMobileCode)) {
			newMobileCode = "";
		}
		// Phone is required and must satisfy StringUtils2.isPhoneNumber.
		if (StringUtils2.isEmpty(newMobileCode)) {
			toastForTip("联系人电话不能为空！");
			telView.requestFocus();
			return false;
		} else if (!StringUtils2.isPhoneNumber(newMobileCode)) {
			toastForTip("联系人电话格式非法！");
			telView.requestFocus();
			return false;
		}
		// 设置基本信息
		updatedUser.setUserType(userInfo.getUserType());
		updatedUser.setOrgContacter(newContacter);
		updatedUser.setCity(exactOrgCity);
		updatedUser.setOrgEmail(newEmailAddr);
		updatedUser.setOrgTel(newMobileCode);
		updatedUser.setId(userInfo.getId());
		// The upload check comes after all field checks, so invalid fields are reported first and
		// the model is already filled when this returns false.
		if (avatarUploading) {
			toastForTip("头像上传中，请稍候再保存！");
			return false;
		}
		// Without a successful upload this is the initial "".
		updatedUser.setAvatarSrc(avatarUrl);
		return true;
	}

	/**
	 * 机构联系人
	 */
	@OnClick(R.id.user_row)
	private void onContacterClick(View view) {
		showEditDialog(contacterView, "修改机构联系人");
	}

	/**
	 * 联系人电话
	 */
	@OnClick(R.id.tel_row)
	private void onTelClick(View view) {
		showEditDialog(telView, "修改联系人电话");
	}

	/**
	 * 机构简介
	 */
	@OnClick(R.id.intro_row)
	private void onIntroClick(View view) {
		showEditDialog(introView, "修改机构简介");
	}

	/**
	 * 返回按钮
	 * 
	 * @param view
	 */
	@OnClick(R.id.back_btn)
	private void onBackClick(View view) {
		gotoBack();
	}

	/**
	 * 保存用户信息
	 * 
	 * @param view
	 */
	@OnClick(R.id.action_btn)
	private void onSaveClick(View view) {
		// A tap is dropped when ImageUtil.isRecentAction(2000L) returns true; only otherwise does
		// validation run.
		if (ImageUtil.isRecentAction(2000L)) {
			return;
		}
		if (collectAndValidate()) {
			// The "1" argument is passed through to the base-class saveUserInfo unchanged.
			saveUserInfo(updatedUser, "1");
		}
	}

	@Override
	protected void processReusltByCallBack(AsopUser user) {
		// Copies contact, email, both names, phone and intro from the returned user into userInfo;
		// city is not copied. The views are not refreshed here.
		dismissDialog();
		userInfo.setOrgContacter(user.getOrgContacter());
		userInfo.setOrgEmail(user.getOrgEmail());
		userInfo.setNickName(user.getNickName());
		userInfo.setRealName(user.getRealName());
		userInfo.setOrgTel(user.getOrgTel());
		userInfo.setOrgIntro(user.getOrgIntro());
		// Only after a new avatar was chosen is the cropped file moved into ImageUtil.userInfoDir,
		// named from the user's phone plus ".png", and the avatar source updated.
		if (avatarChanged) {
			ImageUtil.moveFile(cropPath, ImageUtil.userInfoDir, userInfo
					.getPhone() + ".png");
			userInfo.setAvatarSrc(user.getAvatarSrc());
		}
		// The edited userInfo object becomes the app-wide current user.
		App.currentUser = userInfo;
	}

	/**
	 * 修改用户名
	 */
	@OnClick(R.id.name_row)
	private void onNameClick(View view) {
		showEditDialog(nameView, "修改用户昵称");
	}

	/**
	 * 个人收款码
	 */
	@OnClick(R.id.pay_count_row)
	private void onPayRowClick(View view) {
		jump2Page(ModifyPayCountActivity.class);
	}

	/**
	 * 上传头像
	 */
	@OnClick(R.id.avatar_image)
	public void uploadAvatar(View view) {
		// The flag is recomputed from ImageUtil.isModernDevice on each tap, replacing the
		// SDK-level value set at construction. The same flag is later passed to
		// ImagePathUtils.getPath, so picking and path resolution use the same mode.
		isKitKat = ImageUtil.isModernDevice();
		new AlertDialog.Builder(this).setItems(new String[] { "拍照", "相册" },
				new DialogInterface.OnClickListener() {

					// Item 1 (album) opens ACTION_OPEN_DOCUMENT with the openable category when
					// the flag is true, or ACTION_PICK when false, and returns under
					// pickRequestCode 600. Item 0 (camera) asks the camera to write into
					// cameraFile and returns under REQUEST_CAMERA.
					public void onClick(DialogInterface dialog, int pos) {
						// 从相册中选择照片
						if (pos == 1) {
							Intent intent;
							if (isKitKat) {
								intent = new Intent(
										Intent.ACTION_OPEN_DOCUMENT);
								intent.addCategory(Intent.CATEGORY_OPENABLE);
							} else {
								intent = new Intent(Intent.ACTION_PICK);
							}
							intent.setType("image/*");
							intent.putExtra("return-data", true);
							startActivityForResult(intent, pickRequestCode);
						} else {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(cameraFile));
							startActivityForResult(intent, REQUEST_CAMERA);
						}
					}
				}).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results return at once, and only RESULT_OK is handled. Picker and camera
		// results both lead to cropImage, and the crop result leads to preview and upload.
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_CANCELED) {
			return;
		}

		if (resultCode == RESULT_OK) {
			// 相册选图上传
			if (requestCode == REQUEST_GALLERY) {
				pickedUri = null;
				// For REQUEST_GALLERY the returned content URI is cropped as is, with no path
				// conversion.
				pickedUri = data.getData();
				if (pickedUri != null) {
					cropImage(pickedUri);
				}
			} else if (requestCode == pickRequestCode) {
				// The picked URI is resolved to a file path, and a file URI is rebuilt from it for
				// the crop request.
				String picPath = ImagePathUtils.getPath(
						getApplicationContext(), data.getData(), isKitKat);
				pickedUri = Uri.fromFile(new File(picPath));
				if (pickedUri != null) {
					cropImage(pickedUri);
				}
			} else if (requestCode == REQUEST_CAMERA) { // 拍照上传
				// The camera result ignores data and reads the fixed cameraFile, because
				// EXTRA_OUTPUT sent the photo there.
				pickedUri = Uri.fromFile(cameraFile);
				logger("mCameraImageUri:" + pickedUri);
				cropImage(pickedUri);
			} else if (requestCode == REQUEST_CROP) {
				// Both flags are set before the upload starts, so any save attempted before the
				// callback is refused by collectAndValidate.
				avatarChanged = true;
				avatarUploading = true;
				cropPath = tempImageUri.getPath();
				// Only the preview is decoded to 100 by 100 bounds; the full cropped file at
				// cropPath is what gets uploaded and later moved.
				Bitmap bitmap = BitmapHelper.decodeBitmap(cropPath, 100, 100);
				avatarView.setImageBitmap(bitmap);

				uploadAvatarFile(cropPath);
			}
		}
	}

}
