/*
 * Middle page of organisation sign-up: licence number, contact email, contact person, phone,
 * location and a licence image. Tapping the image hides the keyboard and opens two bottom popups,
 * a camera/album chooser and a cancel panel. A returned picture goes through cropCodeImage, which
 * saves and shows it as code.png and then uploads it, giving the request callback this fragment
 * and the image tag. checkAndSave validates the fields, stores them on userInfo, requires a
 * licence image source and persists userInfo as JSON and as App.currentUser. Moving between steps
 * is left to three callbacks set from outside, fired by the left link, the back arrow and the
 * submit button.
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
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.ixvivo.config.ApiUrls;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

public class OrgFragmentStepTwo extends BaseFragement {
	public static final String TAG = "orgFragmentStepTwo";
	public static final String IMAGE_URI_KEY = "iamge_uri";
	public static final String CROP_IMAGE_URI_KEY = "crop_image_uri";
	public static final int REQUEST_PICK_IMAGE = 201;
	public static final int REQUEST_CAMERA = 203;
	public static final int REQUEST_CROP = 102;
	public static final String cameraDir = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			+ "/Camera";

	@ViewInject(R.id.contacterEdit)
	EditText contacterEdit;
	@ViewInject(R.id.telEdit)
	EditText telEdit;
	@ViewInject(R.id.emailEdit)
	EditText emailEdit;
	@ViewInject(R.id.codeImage)
	ImageView codeImage;

	@ViewInject(R.id.unusedButtonE)
	Button unusedButtonE;
	@ViewInject(R.id.unusedButtonF)
	Button unusedButtonF;
	@ViewInject(R.id.titleText)
	TextView titleText;
	@ViewInject(R.id.orgLicenseEdit)
	EditText licenseEdit;
	@ViewInject(R.id.locationEdit)
	EditText cityEdit;

	@ViewInject(R.id.leftLinkText)
	TextView leftLinkText;
	@ViewInject(R.id.rightLinkText)
	TextView rightLinkText;

	/**
	 * Camera results are read from this field rather than from the result Intent, so it must be
	 * set before the camera is launched.
	 */
	public Uri cameraUri;

	/**
	 * Both popups are rebuilt on each show call, so these fields refer only to the most recently
	 * created windows.
	 */
	PopupWindow optionPopup;
	PopupWindow roundCornerPopup;
	CancelCallback stepOneListener;
	private SkipCallback submitListener;
	private View rootView;
	private ErrorCallback stepThreeListener;

	private void cropCodeImage(Uri uri) {
		if (uri == null) {
			return;
		}
		// The image is saved as code.png under /userinfo and shown in codeImage before the
		// returned path is uploaded with tag 1; a null URI skips both.
		final String path = ImageUtil.saveAndShowAvatar(uri, context,
				fileUtils, codeImage, "code.png", "/userinfo", true);
		uploadCodeImage(path, 1);
		return;
	}

	/**
	 * Posts the file as multipart field codeImg plus the tag (tag 1 gives codeImg1), with
	 * method=publishTaskImg in the query and the user token when logged in, to imgUploadUrl +
	 * codeImg with a 30000 ms timeout; OrgStepTwoRequestCallback handles the response.
	 */
	private void uploadCodeImage(String path, final int imageTag) {
		try {
			RequestParams params = new RequestParams();
			params.addBodyParameter("codeImg" + imageTag, new File(path));
			params.addQueryStringParameter("method", "publishTaskImg");
			HttpUtils http = new HttpUtils(30000);
			http.configTimeout(30000);
			if (isLogin()) {
				params.addBodyParameter("token", userInfo.getToken());
			}

			http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST,
					ApiUrls.imgUploadUrl + "codeImg", params,
					new OrgStepTwoRequestCallback(this, imageTag));
		} catch (Exception e) {
		}
	}

	/**
	 * Fields are checked in screen order, and the first failure returns false with focus moved to
	 * that field; with focus false, empty fields pass, but the email format and location length
	 * checks still run.
	 */
	private boolean checkAndSave(boolean focus) {
		// 营业执照号
		String code = licenseEdit.getText().toString();
		if (focus && StringUtils2.isEmpty(code)) {
			toastForDebug("请填写机构营业执照！");
			licenseEdit.requestFocus();
			return false;
		}
		userInfo.setStudentCode(code);

		// 联系邮箱
		String email = emailEdit.getText().toString();
		if (focus && StringUtils2.isEmpty(email)) {
			toastForDebug("请填写机构邮箱！");
			emailEdit.requestFocus();
			return false;
		}
		if (!StringUtils2.isEmail(email)) {
			toastForTip("邮箱格式非法!");
			emailEdit.requestFocus();
			return false;
		}
		email = email.replaceAll("\n", "");
		userInfo.setOrgEmail(email);

		// 联系人
		String contacter = contacterEdit.getText().toString();
		if (focus && StringUtils2.isEmpty(contacter)) {
			toastForDebug("请填写机构联系人！");
			contacterEdit.requestFocus();
			return false;
		}
		contacter = contacter.replaceAll("\n", "");
		userInfo.setOrgContacter(contacter);

		// 联系人电话
		String tel = telEdit.getText().toString();
		if (focus && StringUtils2.isEmpty(tel)) {
			toastForDebug("请填写机构联系人电话！");
			telEdit.requestFocus();
			return false;
		}

		// 机构所在地
		String city = cityEdit.getText().toString();
		if (focus && StringUtils2.isEmpty(city)) {
			toastForDebug("请填写机构所在地！");
			cityEdit.requestFocus();
			return false;
		}
		// Length is measured before newlines are removed, so line breaks count toward the
		// 50-character limit.
		if(city.length() > 50) {
			toastForDebug("机构所在地太长了， 不能超过50个字符！");
			cityEdit.requestFocus();
			return false;
		}
		
		city = city.replaceAll("\n", "");
		userInfo.setOrgCity(city);
		// The phone number is stored only here, after the location passes, so a rejected location
		// leaves the previous phone in userInfo while email and contact are already updated.
		userInfo.setOrgTel(tel);

		// 营业执照
		String codeImg = userInfo.getStudentCodeImgSrc();
		// This form never sets the licence image source; it comes from setCodeImageSrc, so this
		// check fails until an image path has been recorded there.
		if (focus && StringUtils2.isEmpty(codeImg)) {
			toastForDebug("请上传营业执照！");
			codeImage.requestFocus();
			return false;
		}

		// 保存
		PreferenceUtils.putString(context, "userInfo",
				JSON.toJSONString(userInfo));
		App.currentUser = userInfo;

		return true;
	}

	/**
	 * A null name is ignored, so an image path recorded earlier stays in place.
	 */
	final void setCodeImageSrc(String realName, int imageTag) {
		if (realName != null) {
			userInfo.setStudentCodeImgSrc(realName);
		}
	}

	@OnClick(R.id.leftLinkText)
	private void onLinkLeftClick(View view) {
		// There is no null check, so setStepOneListener must have been called before this link can
		// be tapped.
		stepOneListener.onCancel();
	}

	@OnClick(R.id.titleBack)
	private void onPrevClick(View view) {
		if (stepThreeListener != null) {
			stepThreeListener.onError();
		}
	}

	@Override
	public void showRoundCornerDialog(Context context, View parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 获取LayoutInflater实例
		View popupWindow = inflater.inflate(R.layout.round_dialog, null, false);
		popupWindow.setBackgroundResource(R.drawable.round_bg);

		setBackgroundAlpha(0.5f);

		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Popup width is 90% of the screen width, for example 972 px on a 1080 px screen; the
		// height wraps the content.
		int width = (int) (metric.widthPixels * 0.9);
		int popupheight = LayoutParams.WRAP_CONTENT;

		// The true argument makes this chooser focusable, unlike optionPopup, which is created
		// non-focusable.
		roundCornerPopup = new PopupWindow(popupWindow, width, popupheight,
				true);
		roundCornerPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.round_dialog_bg));

		RelativeLayout cameraButton = (RelativeLayout) popupWindow
				.findViewById(R.id.box1);
		cameraButton.setOnClickListener(new OrgCameraClickListener(this));

		RelativeLayout pickImageButton = (RelativeLayout) popupWindow
				.findViewById(R.id.box2);
		pickImageButton.setOnClickListener(new OrgAlbumClickListener(this));

		roundCornerPopup.setFocusable(true); // 设置PopupWindow可获得焦点
		// This replaces the rounded background set just after construction, so the window
		// background is transparent while the inflated view keeps round_bg.
		roundCornerPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.transparent)); // 设置PopupWindow的背景
		roundCornerPopup.setOutsideTouchable(true);
		roundCornerPopup.setOnDismissListener(new OrgPopupDismissListener(this));
		roundCornerPopup.showAtLocation(parent, Gravity.BOTTOM, 0,
				(int) getResources().getDimension(R.dimen.round_button_offset));// 设置popupWindow显示的位置
	}

	public void showOptionPopup(Context context, View parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 获取LayoutInflater实例
		View popupWindow = inflater.inflate(R.layout.option_dialog, null, false);
		popupWindow.setBackgroundResource(R.drawable.round_bg);

		setBackgroundAlpha(0.5f);

		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		int width = (int) (metric.widthPixels * 0.9);
		int popupheight = LayoutParams.WRAP_CONTENT;

		optionPopup = new PopupWindow(popupWindow, width, popupheight, false);
		optionPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.round_dialog_bg));

		RelativeLayout cancelButton = (RelativeLayout) popupWindow
				.findViewById(R.id.cancelButton);
		// The cancel panel's only wired control; its listener receives this fragment.
		cancelButton.setOnClickListener(new OrgClosePopupsClickListener(this));

		optionPopup.showAtLocation(parent, Gravity.BOTTOM, 0,
				(int) getResources().getDimension(R.dimen.option_button_offset));// 设置popupWindow显示的位置
	}

	@OnClick(R.id.unusedButtonF)
	public void onSubmitClick(View view) {
		boolean checked = checkAndSave(true);
		if (checked) {
			if (submitListener != null) {
				submitListener.onSkip();
			}
		}
	}

	public void setStepOneListener(CancelCallback stepOneListener) {
		this.stepOneListener = stepOneListener;
	}

	public void setSubmitListener(SkipCallback submitListener) {
		this.submitListener = submitListener;
	}

	public void setStepThreeListener(ErrorCallback stepThreeListener) {
		this.stepThreeListener = stepThreeListener;
	}

	@OnClick(R.id.codeImage)
	public void onCodeImageClick(View view) {
		// 关闭键盘
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(codeImage.getWindowToken(), 0);

		// Both popups anchor to unusedButtonF at the bottom with different dimension offsets, and
		// the chooser is shown first.
		showRoundCornerDialog(getActivity(), rootView.findViewById(R.id.unusedButtonF));
		showOptionPopup(getActivity(), rootView.findViewById(R.id.unusedButtonF));
		// Called after both popups, whose own setBackgroundAlpha calls pass 0.5, so 0.3 is the
		// last value requested.
		setBackgroundAlpha(0.3f);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_CANCELED) {

		} else if (resultCode == Activity.RESULT_OK) {
			// Only the pick and camera request codes are handled here, and both go straight to
			// cropCodeImage with no separate crop activity.
			if (requestCode == REQUEST_PICK_IMAGE) {
				cameraUri = null;
				cameraUri = data.getData();
				if (cameraUri != null) {
					cropCodeImage(cameraUri);
				}
			} else if (requestCode == REQUEST_CAMERA) {
				// Cropimage.
				logger("mCameraImageUri:" + cameraUri);
				cropCodeImage(cameraUri);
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
		rootView = inflater.inflate(R.layout.fragment_org_step_two, container,
				false);
		ViewUtils.inject(this, rootView);

		// initInfo runs after injection; on this page the left link is shown and the right one
		// hidden.
		initInfo();
		titleText.setText(getActivity().getResources().getString(
				R.string.title_auth_org));
		leftLinkText.setVisibility(View.VISIBLE);
		rightLinkText.setVisibility(View.GONE);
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
