/*
 * Collects an identity-verification request. The user picks student-card or personal-info mode,
 * fills in school, college, student number or a description, and attaches up to two photos. Each
 * photo comes from the camera or the album and is saved as a rotated copy. The copy is listed in
 * imagePaths and uploaded at once, and processUploadImg stores the returned server path at the
 * same index in selectedImagePaths. Submitting checks the fields for the chosen mode, joins the
 * server paths with a comma and posts the form as JSON. The two path lists must stay
 * index-aligned, since each delete button removes the same index from both.
 */
package com.ixvivo.activity.auth;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.util.ImagePathUtils;
import com.ixvivo.bean.College;
import com.ixvivo.bean.University;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.FileUtils;
import com.ixvivo.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pub.devrel.easypermissions.EasyPermissions;

public class IdentityAuthActivity extends HttpActivity implements
		View.OnClickListener {

	static final int MSG_FINISH_ACTIVITY = 103;
	private EditText descriptionEdit;

	// 图片
	private ImageView addImageView;
	private ImageView imageOne;
	private ImageView deleteOneIcon;
	private ImageView imageTwo;
	private ImageView deleteTwoIcon;

	// 学校
	private TextView universityText;
	private TextView departmentText;
	private EditText studentNumberEdit;

	private static final int REQUEST_COLLEGE = 0;
	private static final int REQUEST_UNIVERSITY = 105;

	private static final String DELETE_IMAGE_TAG = "delete_image";
	private static final String IDENTITY_AUTH_TAG = "identity_auth";
	private TextView picCountText;

	private Intent selectUniversityIntent;
	private LinearLayout studentLayout;
	private ImageView studentRightIcon;
	private ImageView personRightIcon;
	private EditText unusedEditText;
	private TextView unusedText;
	/**
	 * Paths returned by the upload server, in slot order. These are sent as studentCodeImgName and
	 * passed to the delete endpoint.
	 */
	List<String> selectedImagePaths = new ArrayList<String>();

	private University selectedUniversity;
	private College selectedCollege;
	/**
	 * Chooses which fields submitAuth validates and is sent as userAuthType. The two mode rows in
	 * onClick switch it between 1 and 2.
	 */
	private int authType = 1; // 1 学生证认证 2 个人信息认证

	private FileUtils uploadHelper;
	AlertDialog photoDialog;
	public Uri photoUri;
	public static final int REQUEST_PICK_PHOTO = 201;
	protected static final int REQUEST_PICK_PHOTO_KITKAT = 407;
	public static final int REQUEST_TAKE_PHOTO = 203;
	public static final int REQUEST_UNUSED_102 = 102;
	private static final int REQUEST_STORAGE_PERMISSION = 103;
	/**
	 * Rebuilt on every submit, so values from an earlier attempt or the other mode never carry
	 * over.
	 */
	private TreeMap<String, Object> authParams;

	/**
	 * Built once per activity instance from the minute-resolution time, so every camera capture on
	 * this screen targets the same file under ixvivo/cache.
	 */
	File tempImageFile = new File(Environment.getExternalStorageDirectory(), "ixvivo/cache/"
			+ new SimpleDateFormat("yyyyMMddHHmm").format(new Date())
			+ "taskImage.jpg");
	/**
	 * Passed to ImagePathUtils when resolving album URIs.
	 */
	boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	private String currentImagePath = "";
	/**
	 * Local paths of the saved rotated copies, in slot order. Their count drives the counter text,
	 * the two thumbnails and the two-image limit.
	 */
	private ArrayList<String> imagePaths = new ArrayList<String>();

	/**
	 * Receives the delayed MSG_FINISH_ACTIVITY after a successful submit; onDestroy clears it.
	 */
	Handler messageHandler = new IdentityAuthHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identity_auth);
		StatusBarUtil.setColor(this,getResources().getColor(R.color.status_bar_color),30);
		initViews();
		initData();
	}

	private void initViews() {
		// Keeps an existing helper, so calling initViews again does not replace the one used for
		// saving images.
		uploadHelper = uploadHelper == null ? new FileUtils(this)
				: uploadHelper;
		mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
		mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
		mTvRight = (TextView) findViewById(R.id.tv_base_right);
		mTvRight.setOnClickListener(this);
		mIvLeft.setOnClickListener(this);

		findViewById(R.id.ll_auth_student_image).setOnClickListener(this);
		findViewById(R.id.ll_auth_person_image).setOnClickListener(this);

		studentRightIcon = (ImageView) findViewById(R.id.iv_auth_student_right);
		personRightIcon = (ImageView) findViewById(R.id.iv_auth_person_right);

		studentLayout = (LinearLayout) findViewById(R.id.ll_auth_student);

		descriptionEdit = (EditText) findViewById(R.id.et_ia_des);
		picCountText = (TextView) findViewById(R.id.tv_ia_pic_count);
		addImageView = (ImageView) findViewById(R.id.iv_ia_add_image);
		imageOne = (ImageView) findViewById(R.id.iv_ia_image_one);
		deleteOneIcon = (ImageView) findViewById(R.id.iv_ia_delete_one);
		imageTwo = (ImageView) findViewById(R.id.iv_ia_image_two);
		deleteTwoIcon = (ImageView) findViewById(R.id.iv_ia_delete_two);

		universityText = (TextView) findViewById(R.id.tv_ia_university);
		departmentText = (TextView) findViewById(R.id.tv_ia_department);
		studentNumberEdit = (EditText) findViewById(R.id.et_ia_number);

		universityText.setOnClickListener(this);
		departmentText.setOnClickListener(this);
		deleteOneIcon.setOnClickListener(this);
		deleteTwoIcon.setOnClickListener(this);
		addImageView.setOnClickListener(this);
	}

	private void initData() {
		mTvMiddle.setText("身份认证");
		mTvRight.setText("提交");

		// Profile values only fill the labels and leave selectedUniversity null. Choosing a
		// department therefore still needs a university picked through the search screen.
		String university = userInfo.getUniversity();
		if (!TextUtils.isEmpty(university)) {
			universityText.setText("学校：" + university);
		}
		String college = userInfo.getCollege();
		if (!TextUtils.isEmpty(college)) {
			departmentText.setText("院系：" + college);
		}
	}

	@Override
	public void onClick(View view) {
		// A fresh intent per click, so extras from a previous university or college search never
		// leak into the next one.
		selectUniversityIntent = new Intent(this, SearUniversityActivity.class);
		switch (view.getId()) {
		case R.id.ll_auth_student_image:
			authType = 1;
			studentRightIcon.setVisibility(View.VISIBLE);
			personRightIcon.setVisibility(View.GONE);
			studentLayout.setVisibility(View.VISIBLE);
			descriptionEdit.setHint(getResources().getString(
					R.string.auth_other_identity));
			break;
		case R.id.ll_auth_person_image:
			authType = 2;
			studentRightIcon.setVisibility(View.GONE);
			personRightIcon.setVisibility(View.VISIBLE);
			studentLayout.setVisibility(View.GONE);
			descriptionEdit
					.setHint(getResources().getString(R.string.auth_identity_des));
			break;
		case R.id.tv_ia_university:
			// Changing school clears the college choice and resets its label, because a college is
			// picked within one university.
			departmentText.setText("院系");
			selectedCollege = null;
			// One search screen serves both lists. This marker value asks for universities, while
			// the college case below passes the chosen university id under the same key.
			selectUniversityIntent.putExtra("student_university",
					"student_university");
			startActivityForResult(selectUniversityIntent, REQUEST_UNIVERSITY);
			break;
		case R.id.tv_ia_department:
			if (TextUtils.isEmpty(universityText.getText())) {
				ToastUtil.showShort(this, "请先填写大学名称");
				return;
			}
			if (selectedUniversity == null) {
				ToastUtil.showShort(this, "请重新填写大学名称");
				return;
			}
			selectUniversityIntent.putExtra("student_university",
					selectedUniversity.getId() + "");
			startActivityForResult(selectUniversityIntent, REQUEST_COLLEGE);
			break;
		case R.id.iv_ia_add_image:
			String[] perms = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
			// imagePaths also counts images whose upload is still in flight, so the limit of two
			// holds before the server answers.
			if (imagePaths.size() < 2) {
				if (EasyPermissions.hasPermissions(this, perms)) {
					showPhotoDialog();
				} else {
					EasyPermissions.requestPermissions(this, "需要SD读写权限,保存图片",
							REQUEST_STORAGE_PERMISSION, perms);
				}
			} else {
				ToastUtil.showShort(context, "最多只能上传2张图片");
			}
			break;
		case R.id.iv_ia_delete_one:
			// The server copy is deleted only if its path has already arrived. The local entry at
			// the same index is dropped either way, which keeps the two lists aligned.
			if (!selectedImagePaths.isEmpty()) {
				deleteImage(selectedImagePaths.get(0));
				selectedImagePaths.remove(0);
			}
			imagePaths.remove(0);
			refreshImageViews();
			break;
		case R.id.iv_ia_delete_two:
			if (selectedImagePaths.size() > 1) {
				deleteImage(selectedImagePaths.get(1));
				selectedImagePaths.remove(1);
			}
			imagePaths.remove(1);
			refreshImageViews();
			break;
		case R.id.iv_base_left:
			finish();
			break;
		case R.id.tv_base_right:
			submitAuth();
			break;
		default:
			break;
		}
	}

	/**
	 * The DELETE_IMAGE_TAG response is not parsed; processHttpResponse only closes the progress
	 * dialog for it.
	 */
	private void deleteImage(String path) {
		HttpRequestBean httpRequestBean = new HttpRequestBean();
		Map<String, String> paraMap = new TreeMap<String, String>();
		paraMap.put("path", path);
		httpRequestBean.setParamMap(paraMap);
		httpRequestBean
				.setHttpUrl("http://image.upload.example:7002/uploadweb/imgUpload/delImgByPath");
		httpRequest(httpRequestBean, DELETE_IMAGE_TAG);
	}

	/**
	 * Sizes 0, 1 and 2 each set the counter and the thumbnail visibility. For size 1 the second
	 * slot is hidden, so a removed second image disappears.
	 */
	private void refreshImageViews() {
		if (imagePaths != null) {
			if (imagePaths.size() == 1) {
				imageOne.setVisibility(View.VISIBLE);
				bitmapUtils.display(imageOne, imagePaths.get(0));
				deleteOneIcon.setVisibility(View.VISIBLE);

				imageTwo.setVisibility(View.GONE);
				deleteTwoIcon.setVisibility(View.GONE);
				picCountText.setText("上传资料(1/2)");
			} else if (imagePaths.size() == 0) {
				picCountText.setText("上传资料(0/2)");
				imageTwo.setVisibility(View.GONE);
				imageOne.setVisibility(View.GONE);
				deleteOneIcon.setVisibility(View.GONE);
				deleteTwoIcon.setVisibility(View.GONE);
			} else if (imagePaths.size() == 2) {
				picCountText.setText("上传资料(2/2)");
				imageOne.setVisibility(View.VISIBLE);
				imageTwo.setVisibility(View.VISIBLE);
				deleteOneIcon.setVisibility(View.VISIBLE);
				deleteTwoIcon.setVisibility(View.VISIBLE);
				bitmapUtils.display(imageOne, imagePaths.get(0));
				bitmapUtils.display(imageTwo, imagePaths.get(1));
			}
		}
	}

	private void submitAuth() {
		authParams = new TreeMap<>();
		authParams.put("userAuthType", authType);

		String des = descriptionEdit.getText().toString();
		switch (authType) {
		case 1:
			// Without a stored college id, the user must pick both school and college here. With
			// one, the labels only need text, and the stored id is the fallback when no new
			// college was chosen.
			if (TextUtils.isEmpty(userInfo.getCollegeId())) {
				if (selectedUniversity == null) {
					ToastUtil.showShort(context, "请选择学校");
					return;
				}
				if (selectedCollege == null) {
					ToastUtil.showShort(context, "请选择学院");
					return;
				}
				authParams.put("collegeId", selectedCollege.getId());
			} else {
				if (TextUtils.isEmpty(universityText.getText())) {
					ToastUtil.showShort(context, "请选择学校");
					return;
				}
				if (TextUtils.isEmpty(departmentText.getText())) {
					ToastUtil.showShort(context, "请选择学院");
					return;
				}
				authParams.put("collegeId", selectedCollege != null
						? selectedCollege.getId() : userInfo.getCollegeId());
			}

			String studentCode = studentNumberEdit.getText().toString();
			if (TextUtils.isEmpty(studentCode)) {
				ToastUtil.showShort(context, "请填写学号");
				return;
			}
			authParams.put("studentCode", studentCode);
			// In student mode the description is optional and may be sent empty.
			authParams.put("whoAmI", des);
			break;
		case 2:
			if (TextUtils.isEmpty(des)) {
				ToastUtil.showShort(context, "请填写身份描述");
				return;
			}
			authParams.put("whoAmI", des);
			break;
		default:
			break;
		}

		// Example: server paths "a" and "b" become "a,b", and a lone "a" stays "a". With no
		// uploaded path nothing is posted, even if local thumbnails are shown.
		if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
			String imgPaths = selectedImagePaths.get(0);
			if (selectedImagePaths.size() > 1) {
				imgPaths = selectedImagePaths.get(0) + ","
						+ selectedImagePaths.get(1);
			}
			authParams.put("studentCodeImgName", imgPaths);
			postAuthRequest();
		} else {
			ToastUtil.showShort(context, "请上传资料");
		}
	}

	private void showPhotoDialog() {
		if (imagePaths.size() == 2) {
			ToastUtil.showShort(this, "最多只能上传2张图片");
		} else {
			photoDialog = new AlertDialog.Builder(this,
					R.style.Dialog_Fullscreen).create();
			photoDialog.show();
			photoDialog.getWindow().setContentView(R.layout.dialog_auth_photo);
			// The inflated view replaces the content set just above. The click listeners below are
			// attached to this view, so they act on what the dialog finally shows.
			View view = LayoutInflater.from(this).inflate(
					R.layout.dialog_auth_photo, null);
			photoDialog.getWindow().setContentView(view);

			Window dialogWindow = photoDialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setWindowAnimations(R.style.AnimBottom);
			Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
			WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			// Full screen width, content height, bottom gravity and the AnimBottom animation make
			// the dialog slide up from the bottom edge.
			p.height = WindowManager.LayoutParams.WRAP_CONTENT;
			p.width = d.getWidth(); // 宽度设置为屏幕宽度
			dialogWindow.setAttributes(p);

			view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(
					new IdentityDismissClickListener(this));
			view.findViewById(R.id.tv_dialog_loacl_album)
					.setOnClickListener(new AlbumClickListener(this));
			view.findViewById(R.id.tv_dialog_take_photo)
					.setOnClickListener(new CameraPermissionClickListener(this));
			view.findViewById(R.id.rl_dialog).setOnClickListener(
					new IdentityCancelClickListener(this));
		}
	}

	final void takePhoto() {
		Intent getImageByCamera = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		photoUri = Uri.fromFile(tempImageFile);
		// EXTRA_OUTPUT makes the camera write into tempImageFile. The result handler then reads
		// that file rather than the returned intent.
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(getImageByCamera, REQUEST_TAKE_PHOTO);
		photoDialog.dismiss();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; a cancel returns early and any other code falls
		// through untouched.
		if (resultCode == RESULT_CANCELED)
			return;
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_PICK_PHOTO) {
				Uri uri = data.getData();
				if (uri != null) {
					handleImageUri(uri);
				}
			} else if (requestCode == REQUEST_PICK_PHOTO_KITKAT) {
				// Album results on this path are turned into a filesystem path and then back into
				// a file URI before saving.
				String picturePath = ImagePathUtils.getPathFromUri(this,
						data.getData(), isKitKat);
				photoUri = Uri.fromFile(new File(picturePath));
				if (photoUri != null) {
					handleImageUri(photoUri);
				}
			} else if (requestCode == REQUEST_TAKE_PHOTO) {
				photoUri = Uri.fromFile(tempImageFile);
				handleImageUri(photoUri);
			} else if (requestCode == REQUEST_UNIVERSITY) {
				// The stored selection is overwritten even when the result is null or has no name;
				// only the label keeps its old text in that case.
				selectedUniversity = (University) data
						.getSerializableExtra("student_university");
				if (selectedUniversity != null
						&& !TextUtils.isEmpty(selectedUniversity.getName())) {
					universityText.setText("学校：" + selectedUniversity.getName());
				}
			} else if (requestCode == REQUEST_COLLEGE) {
				selectedCollege = (College) data
						.getSerializableExtra("student_college");
				if (selectedCollege != null
						&& !TextUtils.isEmpty(selectedCollege.getName())) {
					departmentText.setText("院系：" + selectedCollege.getName());
				}
			}
		}
	}

	private void handleImageUri(Uri uri) {
		if (uri != null) {
			// The rotated copy is named by the current milliseconds with a .png suffix under /img.
			// It is added before uploading, so the new list size is its slot: the first image
			// uploads as slot 1.
			currentImagePath = ImageUtil.saveRotatedImage(uri, this,
					uploadHelper, System.currentTimeMillis() + ".png", "/img");
			imagePaths.add(currentImagePath);
			uploadImage(currentImagePath, imagePaths.size());
		}
		refreshImageViews();
	}

	private void uploadImage(String imagePath, final int position) {
		try {
			RequestParams params = new RequestParams();
			// The part name carries the slot, for example "codeImg1" or "codeImg2".
			params.addBodyParameter("codeImg" + position, new File(imagePath));
			params.addQueryStringParameter("method", "publishTaskImg");
			HttpUtils utils = new HttpUtils(30000);
			utils.configTimeout(30 * 1000);
			// A token is attached only for a logged-in user. The progress dialog opens before the
			// request is sent.
			if (isLogin())
				params.addBodyParameter("token", userInfo.getToken());
			showDialog();
			params.addBodyParameter("ver", "2.3.0");
			utils.send(HttpRequest.HttpMethod.POST,
					"http://image.upload.example:7002/uploadweb/imgUpload/codeImg",
					params, new IdentityUploadCallback(this, position));
		} catch (Exception e) {
			// If building or sending the request throws, the local path is removed so it no longer
			// counts toward the limit. handleImageUri refreshes the thumbnails afterwards.
			imagePaths.remove(imagePath);
			dismissDialog();
			ToastUtil.showShort(this, "图片上传失败");
		}
	}

	@Override
	public void processUploadImg(String imgPath, int imageIndex) {
		ImageUtil.loading = true;
		if (imgPath != null) {
			if (1 == imageIndex) {
				if (selectedImagePaths.size() == 0) {
					selectedImagePaths.add(imgPath);
				} else {
					selectedImagePaths.set(0, imgPath);
				}
			}
			if (2 == imageIndex) {
				if (selectedImagePaths.size() < 2) {
					selectedImagePaths.add(imgPath);
				} else {
					selectedImagePaths.set(1, imgPath);
				}
			}
		}
	}

	private void postAuthRequest() {
		// The form travels as one JSON string under the "content" condition, while source and
		// userId go as separate parameters.
		String authJson = JSON.toJSONString(authParams);
		HttpRequestBean httpRequestBean = new HttpRequestBean();
		Map<String, String> paraMap = new TreeMap<String, String>();
		paraMap.put("source", "android");
		paraMap.put("userId", userInfo.getId());
		httpRequestBean.setConditionName("content");
		httpRequestBean.setCondition(authJson);
		httpRequestBean.setParamMap(paraMap);
		httpRequestBean.setLogin(true);
		httpRequestBean.setHttpUrl(ApiConfig.IDENTITY_AUTH_URL);
		showDialog();
		httpRequest(httpRequestBean, IDENTITY_AUTH_TAG);
	}

	@Override
	protected void processHttpResponse(String jsonResult, String onRequest) {
		// The progress dialog closes for any tag, including image deletes, but only the submit
		// response is parsed.
		dismissDialog();
		if (onRequest.equals(IDENTITY_AUTH_TAG)) {
			handleAuthResponse(jsonResult);
		}
	}

	@Override
	protected void processOnFailure(String onRequest) {
		// Failed delete requests are not reported. Only a failed submit closes the dialog and
		// shows a toast.
		if (onRequest.equals(IDENTITY_AUTH_TAG)) {
			dismissDialog();
			ToastUtil.showShort(this, "身份信息上传失败");
		}
	}

	private void handleAuthResponse(String jsonResult) {
		Map<String, Object> parseObject = JSON.parseObject(jsonResult);
		String errorCode = "";
		// A missing errorCode stays empty and counts as failure; only a value whose text is
		// exactly "0" is success. A numeric 0 qualifies, since toString turns it into "0".
		if (parseObject.containsKey("errorCode")) {
			errorCode = parseObject.get("errorCode").toString();
		}
		if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
			ToastUtil.showShort(this, "身份信息上传成功");
			// Status "2" is what NewAuthActivity shows as under review. The 500 ms delay lets the
			// toast appear before the handler receives the message.
			userInfo.setPerfectStatus("2");
			messageHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, 500);
		} else {
			ToastUtil.showShort(this, "身份信息上传失败");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending finish message so it is never delivered to a destroyed activity.
		messageHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// REQUEST_STORAGE_PERMISSION comes from the add-image button and reopens the photo dialog.
		// REQUEST_TAKE_PHOTO opens the camera.
		switch (requestCode) {
		case REQUEST_STORAGE_PERMISSION:
			showPhotoDialog();
			break;
		case REQUEST_TAKE_PHOTO:
			takePhoto();
			break;
		}
	}

}
