/*
 * Collects the first page of organisation sign-up: an avatar image, the organisation name, a
 * licence number and a location. Tapping the avatar opens a camera/album chooser. Whichever source
 * returns a picture, onActivityResult routes it into cropImage. The crop result is written to
 * cropOutputUri, saved as avatar.png and recorded as the avatar path on userInfo. Tapping next
 * runs checkAndSave, which validates the fields, writes them into userInfo, saves userInfo as JSON
 * in preferences, publishes it as App.currentUser and then notifies the step listener, so the
 * avatar must have gone through that crop flow first.
 */
package com.ixvivo.activity.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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

public class OrgFragmentStepOne extends BaseFragement {
	public static final String TAG = "OrgFragmentStepOne";
	public static final String IMAGE_URI_KEY = "iamge_uri";
	public static final String CROP_IMAGE_URI_KEY = "crop_image_uri";
	public static final int REQUEST_PICK_IMAGE = 201;
	public static final int REQUEST_CAMERA = 203;
	public static final int REQUEST_CROP = 102;
	public static final String cameraDir = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			+ "/Camera";

	int avatarWidth = 200;
	/**
	 * Request code for album results that need path resolution through ImagePathUtils, as opposed
	 * to REQUEST_PICK_IMAGE, whose returned URI is cropped directly.
	 */
	int galleryRequestCode = 600;
	/**
	 * Source image handed to the crop step; for REQUEST_CAMERA results it is read as is, so it
	 * must already point at the camera's output location before the camera is launched.
	 */
	public Uri cameraImageUri;
	/**
	 * Fixed at construction with a name of the form yyyyMMdd-HHmmss_0.jpg under ixvivo/cache on
	 * external storage, so every crop made by one fragment instance overwrites the same file,
	 * which the REQUEST_CROP branch then decodes.
	 */
	public Uri cropOutputUri = Uri.fromFile(new File(Environment
			.getExternalStorageDirectory() + "/ixvivo/cache",
			new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date())
					+ "_0.jpg"));

	@ViewInject(R.id.titleText)
	TextView titleText;
	@ViewInject(R.id.avatarImage)
	ImageView avatarImage;
	@ViewInject(R.id.orgNameEdit)
	EditText orgNameEdit;
	@ViewInject(R.id.licenseEdit)
	EditText licenseEdit;
	@ViewInject(R.id.locationEdit)
	EditText locationEdit;
	@ViewInject(R.id.leftButton)
	Button leftButton;
	@ViewInject(R.id.nextButton)
	Button nextButton;

	private View rootView;
	private FinishCallback stepListener;
	String pendingPath;
	/**
	 * Passed to ImagePathUtils when album URIs are resolved; onAvatarClick recomputes it from
	 * ImageUtil.isModernDevice before the chooser is shown.
	 */
	boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

	private void cropImage(Uri uri) {
		if (uri == null) {
			return;
		}
		// Requests a square 240 x 240 output, matching the 1:1 aspect extras that startCrop sets.
		int size = 240;
		int outputX = size;
		int outputY = size;
		startCrop(uri, outputX, outputY, REQUEST_CROP, true);
		return;
	}

	// Starts the system crop activity (or a content picker), writing the result to cropOutputUri.
	private void startCrop(Uri uri, int outputX, int outputY, int requestCode,
			boolean crop) {
		Intent intent;
		if (crop) {
			intent = new Intent("com.android.camera.action.CROP");
		} else {
			intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		}
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		// The cropped image goes to the file behind cropOutputUri rather than back in the result
		// Intent, which is why the REQUEST_CROP branch reads that file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		// This second put replaces the earlier return-data value, so the crop activity receives
		// false.
		intent.putExtra("return-data", false);
		startActivityForResult(intent, requestCode);
	}

	private void showAvatar(String avatarPath, boolean isCamera) {

		if (StringUtils2.isEmpty(avatarPath)) {
			return;
		}

		// Remote paths are handed to bitmapUtils to load; local paths are decoded here on the
		// calling thread and shown as a circle.
		if (avatarPath.startsWith("http://")
				|| avatarPath.startsWith("https://")) {
			bitmapUtils.display(avatarImage, avatarPath);
		} else {
			Bitmap bitmap = BitmapFactory.decodeFile(avatarPath);
			bitmap = ImageUtil.toCircleBitmap(bitmap);
			avatarImage.setImageBitmap(bitmap);

			// Only camera-sourced local paths are recorded as the avatar; other local paths are
			// displayed without changing userInfo.
			if (isCamera) {
				userInfo.setAvatarSrc(avatarPath);
			}
			if (bitmap != null && bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	private boolean checkAndSave(boolean focus) {
		// 头像
		String avatarPath = userInfo.getAvatarSrc();
		if (StringUtils2.isEmpty(avatarPath)) {
			toastForDebug("请上传头像！");
			return false;
		}
		// 机构名称
		String orgName = orgNameEdit.getText().toString();
		if (focus && StringUtils2.isEmpty(orgName)) {
			toastForDebug("请填写机构名称！");
			orgNameEdit.requestFocus();
			return false;
		}
		// Newlines are removed before the length and character checks, so a pasted line break does
		// not count toward the limit of 12 as measured by getDisplayLength.
		orgName = orgName.replaceAll("\n", "");
		if(StringUtils2.getDisplayLength(orgName) > 12) {
			toastForTip("机构名称最多12字符（或6个汉字）！");
			orgNameEdit.requestFocus();
			return false;
		}
		
		if(!StringUtils2.isValidIdentifier(orgName)) {
			toastForTip("机构名称只支持汉字、字母、数字、-和_");
			orgNameEdit.requestFocus();
			return false;
		}
		
		userInfo.setRealName(orgName);
		userInfo.setNickName(orgName);

		// 执照号
		String licenseNo = licenseEdit.getText().toString();
		if (focus && StringUtils2.isEmpty(licenseNo)) {
			toastForDebug("请填写机构营业执照！");
			licenseEdit.requestFocus();
			return false;
		}
		// The licence number is stored in the student code field of userInfo.
		userInfo.setStudentCode(licenseNo);

		// 机构所在地
		String city = locationEdit.getText().toString();
		if (focus && StringUtils2.isEmpty(city)) {
			toastForDebug("请填写机构所在地！");
			locationEdit.requestFocus();
			return false;
		}
		// Measured before newlines are stripped, so each break counts: a two-line value of 3 + 1 +
		// 3 characters counts as 7 here but is saved with 6.
		if(city.length() > 24) {
			toastForDebug("机构所在地太长了， 不能超过24个字符！");
			locationEdit.requestFocus();
			return false;
		}
		city = city.replaceAll("\n", "");
		userInfo.setOrgCity(city);
		
		// 保存
		PreferenceUtils.putString(context, "userInfo", JSON.toJSONString(userInfo));
		App.currentUser = userInfo;

		return true;
	}

	@OnClick(R.id.titleBack)
	private void onIdentityClick(View view) {
		jump2Page(IdentityAuthTypeActivity.class);
	}

	public void setTitleText() {
		titleText.setText(getActivity().getResources().getString(
				R.string.title_auth_org));
		if (userInfo != null) {
			StringUtils2.isEmpty(userInfo.getAvatarSrc());
		}
	}

	@OnClick(R.id.avatarImage)
	public void onAvatarClick(View view) {
		isKitKat = ImageUtil.isModernDevice();
		String[] titles = { "拍照", "相册" };
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).setItems(
				titles, new OrgPhotoSourceListener(this)).show();
	}

	public void setStepListener(FinishCallback stepListener) {
		this.stepListener = stepListener;
	}

	@OnClick(R.id.nextButton)
	public void onNextClick(View view) {
		// With focus true, an empty text field fails and takes focus; the step listener runs only
		// after everything has been saved.
		boolean checked = checkAndSave(true);
		if (checked) {
			if (stepListener != null) {
				stepListener.onFinish();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_CANCELED) {

		} else if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_PICK_IMAGE) {
				cameraImageUri = null;
				cameraImageUri = data.getData();
				if (cameraImageUri != null) {
					cropImage(cameraImageUri);
				}
			} else if (requestCode == galleryRequestCode) {
				// image gallery.
				Uri uri = data.getData();
				// The album URI is resolved to a file path, with isKitKat passed along, then
				// wrapped as a file URI for the crop step.
				String ret = ImagePathUtils.getImagePath(getActivity()
						.getApplicationContext(), uri, isKitKat);
				cameraImageUri = Uri.fromFile(new File(ret));
				if (cameraImageUri != null) {
					cropImage(cameraImageUri);
				}

			} else if (requestCode == REQUEST_CAMERA) {
				// Cropimage.
				logger("mCameraImageUri:" + cameraImageUri);
				// The camera result carries no URI used here; cropImage works from cameraImageUri
				// as set before launch and returns at once if it is null.
				cropImage(cameraImageUri);

			} else if (requestCode == REQUEST_CROP) {
				if (this.cropOutputUri != null) {
					Bitmap bitmap = ImageUtil.decodeBitmapFromUri(
							cropOutputUri, getActivity());
					try {
						// The decoded crop is saved again as avatar.png in /userinfo, and that
						// saved path, not the cache file, becomes the avatar source that
						// checkAndSave requires.
						String avatar = fileUtils.saveBitmap("avatar.png",
								"/userinfo", bitmap);
						avatarImage.setImageBitmap(bitmap);

						userInfo.setAvatarSrc(avatar);						

						if (bitmap != null) {
							bitmap.isRecycled();
						}
					} catch (IOException e) {
						e.printStackTrace();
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
		rootView = inflater.inflate(R.layout.fragment_org_step_one, container,
				false);
		ViewUtils.inject(this, rootView);

		// initInfo runs after view injection and before setTitleText, which uses the injected
		// titleText and reads userInfo.
		initInfo();
		setTitleText();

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
