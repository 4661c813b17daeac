/*
 * Lets the user carry out a task. Depending on the task's execute mode, it collects a title plus
 * text, images and a video link. Each picked or photographed image is uploaded as soon as it is
 * added, and the returned URL is collected in uploadedUrls. Publishing waits until every image has
 * a URL, then fills an AsopTaskExecuteLBS bean with the inputs, the location from the location
 * listener and the user's profile, and opens ExecuteTaskPreviewActivity with it. Location tracking
 * starts in initData and is stopped in onDestroy.
 */
package com.ixvivo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.util.ImagePathUtils;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.AsopTaskExecuteLBS;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.config.AppConstants;
import com.ixvivo.location.LocationLogListener;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.DialogHelper;
import com.ixvivo.util.LogUtils;
import com.ixvivo.util.SpaceItemDecoration;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * Description: 执行任务
 */
public class ExecuteTaskActivity extends HttpActivity implements OnClickListener {

	private LinearLayout videoLayout;
	private LinearLayout imageLayout;
	private LinearLayout textLayout;

	private EditText titleInput;
	private EditText videoInput;
	private EditText contentInput;
	private RecyclerView imageRecycler;
	TextView titleText;
	
	/**
	 * Local paths of the added images; its size drives the nine-image limit and is compared with
	 * uploadedUrls before publishing.
	 */
	ArrayList<String> imagePaths;
	/**
	 * Server URLs returned by successful uploads, appended in the order the responses arrive.
	 */
	ArrayList<String> uploadedUrls;

	private DialogHelper dialogHelper;
	private String currentImagePath;

	private TaskImageAdapter imageAdapter;
	private ImageView imageView;
	private ImageView agreeCheck;
	private Task task;
	public LocationClient locationClient = null;
	public LocationLogListener locationListener = new LocationLogListener();
	private AsopTaskExecuteLBS lbsBean;
	private static final int REQUEST_IMAGE_LIMIT = 103;
	public static final int REQUEST_CROP_OLD = 101;
	public static final int REQUEST_PICK_IMAGE = 202;
	public static final int REQUEST_TAKE_PHOTO = 204;

	private static final String MESSAGE_DELETE_IMAGE = "message_detele_image";

	private static final String TAG = "ExecuteTaskActivity";

	/**
	 * Builds a comma-separated string with no leading or trailing comma, for example ["a", "b"]
	 * gives "a,b". It returns null for a null or empty list.
	 */
	private String joinImagePaths(ArrayList<String> paths) {
		if (paths == null || paths.size() <= 0) {
			return null;
		}
		final StringBuilder builder = new StringBuilder();
		for (String path : paths) {
			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append(path);
		}
		return builder.toString();
	}

	/**
	 * Saves a rotated copy under a millisecond timestamp name, starts its upload, then records the
	 * path. The index passed to uploadImage is read before the new path is appended.
	 */
	private void addImageFromUri(Uri uri) {
		if (uri == null) {
			return;
		}
		currentImagePath = ImageUtil.saveRotatedImage(uri, this, dialogHelper, System
				.currentTimeMillis() + ".png", "/img");
		uploadImage(currentImagePath, imagePaths.size() - 1, 2);
		imagePaths.add(currentImagePath);
		imageAdapter.d();
	}

	public Uri imageUri;
	/**
	 * The name is fixed when the activity is created, with minute resolution, so every photo taken
	 * in this instance is written to and read back from this same file.
	 */
	File cacheFile = new File(Environment.getExternalStorageDirectory(),
			"ixvivo/cache/"
					+ new SimpleDateFormat("yyyyMMddHHmm").format(new Date())
					+ "taskImage.jpg");

	public static final String EXTRA_IMAGE_URI = "iamge_uri";
	public static final String EXTRA_FROM = "from";

	int CROP_REQUEST_CODE = 600;

	/**
	 * Also fixed at creation; its path is passed to the album picker.
	 */
	public Uri cropUri = Uri.fromFile(new File(AppConstants.imageDir,
			new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date())
					+ "taskImage.jpg"));
	boolean isKitKat = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_executetask);

		initViews();
		initData();
	}

	/**
	 * "0" with non-empty data adds the URL to uploadedUrls, which is what lets publishTask
	 * proceed. "403" shows the token-expired message. Any other code except 1000 shows the
	 * upload-failure message, and 1000 is silent.
	 */
	private void handleUploadResponse(ResponseInfo<String> responseInfo) {
		final Map<String, Object> jsonObject = JSON
				.parseObject(responseInfo.result);
		String errorCode = "";
		if (jsonObject.containsKey("errorCode")) {
			errorCode = jsonObject.get("errorCode").toString();
		}
		if (!StringUtils2.isEmpty(errorCode)
				&& ("0".equals(errorCode))) {
			String message = "";
			if (jsonObject.containsKey("data")) {
				message = jsonObject.get("data").toString();
			}
			if (!(StringUtils2.isEmpty(message))) {
				LogUtils.debug(TAG, "success" + message);
				uploadedUrls.add(message);
			}
		} else if ("403".equals(errorCode)) {
			ToastUtils.show(this, getResources().getString(R.string.msg_token_expire));
		} else {
			if (1000 != StringUtils2.parseIntOrZero(errorCode)) {
				ToastUtils.show(this, getResources().getString(R.string.msg_upload_image_fail));
			}
		}
	}

	/**
	 * The reply comes back under MESSAGE_DELETE_IMAGE and is checked for "1" in
	 * processHttpResponse.
	 */
	private void deleteImageByPath(String path) {
		HttpRequestBean requesetBean = new HttpRequestBean();
		Map<String, String> paramMap = new TreeMap<String, String>();
		paramMap.put("path", path);
		requesetBean.setParamMap(paramMap);
		requesetBean.setHttpUrl(ApiUrls.imgUploadUrl + "delImgByPath");
		httpRequest(requesetBean, MESSAGE_DELETE_IMAGE);
	}

	private void initViews() {
		mTvMiddle = (TextView) findViewById(R.id.tv_title_bar_middle_text);
		mIvLeft = (ImageView) findViewById(R.id.iv_title_bar_left_back);
		mTvRight = (TextView) findViewById(R.id.tv_title_bar_right_text);
		mIvLeft.setOnClickListener(this);

		imageLayout = (LinearLayout) findViewById(R.id.ll_task_image);
		textLayout = (LinearLayout) findViewById(R.id.ll_task_text);
		videoLayout = (LinearLayout) findViewById(R.id.ll_task_video);

		titleInput = (EditText) findViewById(R.id.et_task_title);
		videoInput = (EditText) findViewById(R.id.et_task_video);
		contentInput = (EditText) findViewById(R.id.et_task_text);
		titleText = (TextView) findViewById(R.id.tv_task_title);
		imageRecycler = (RecyclerView) findViewById(R.id.recycler_addimage);
		findViewById(R.id.btn_addimage).setOnClickListener(this);
		agreeCheck = (ImageView) findViewById(R.id.iv_agree);
		agreeCheck.setOnClickListener(this);

		findViewById(R.id.btn_task_publish).setOnClickListener(this);
		findViewById(R.id.tv_protocol).setOnClickListener(this);
	}

	/**
	 * init data
	 */
	private void initData() {
		task = (Task) getIntent().getSerializableExtra(
				"intentTranslateObject");
		if (task == null) {
			finish();
		}
		dialogHelper = dialogHelper != null ? dialogHelper : new DialogHelper(
				this);
		App.stringList = null;
		imagePaths = App.getStringList();
		uploadedUrls = new ArrayList<String>();
		lbsBean = new AsopTaskExecuteLBS();

		setupExecuteMode();
		setupTitleBar();
		setupTitleWatcher();
		setupImageList();
		startLocation();
	}

	/**
	 * Each digit in the mode string turns on one section: 1 is text, 2 is images and 3 is video.
	 * For example, "13" shows the text and video sections and keeps images hidden.
	 */
	private void setupExecuteMode() {
		imageLayout.setVisibility(View.GONE);
		textLayout.setVisibility(View.GONE);
		videoLayout.setVisibility(View.GONE);
		final String mode = task.getTaskExecuteMode();
		if (mode.contains("1")) {
			textLayout.setVisibility(View.VISIBLE);
		}
		if (mode.contains("2")) {
			imageLayout.setVisibility(View.VISIBLE);
		}
		if (mode.contains("3")) {
			videoLayout.setVisibility(View.VISIBLE);
		}
	}

	private void setupTitleBar() {
		mTvMiddle.setText("执行任务");
		mTvRight.setVisibility(View.GONE);
		mIvLeft.setVisibility(View.VISIBLE);
		mIvLeft.setImageResource(R.drawable.arrow_goback);
	}

	private void startLocation() {
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(this.locationListener);
		configLocationOption();
		locationClient.start();
	}

	/**
	 * Requests one high-accuracy fix (scan span 0) in bd09ll coordinates, with address,
	 * description and POI list; publishTask later reads latitude and longitude from the listener.
	 */
	private void configLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(0);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		option.setIgnoreKillProcess(true);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);
		this.locationClient.setLocOption(option);
	}

	private void setupTitleWatcher() {
		titleInput.addTextChangedListener(new TextWatcher() {
			private CharSequence content;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				content = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text clears the hint; otherwise the hint is shown whenever the title
				// parses to a value of zero or less.
				if (TextUtils.isEmpty(content)) {
					titleText.setText("");
					return;
				}
				int length = StringUtils2.parseIntOrZero(content.toString());
				if (length <= 0) {
					titleText.setText(R.string.msg_task_title_too_short);
				} else {
					titleText.setText("");
				}
			}
		});
	}

	/**
	 * check publish data
	 */
	private void publishTask() {
		// title
		final String title = titleInput.getText().toString();
		if (TextUtils.isEmpty(title)) {
			ToastUtils.show(getApplicationContext(), "标题不能为空");
			return;
		} else {
			lbsBean.setTitle(title);
		}
		// content by mode
		final String mode = task.getTaskExecuteMode();
		if (mode.contains("1")) {
			final String content = contentInput.getText().toString();
			if (TextUtils.isEmpty(content)) {
				ToastUtils.show(getApplicationContext(), "文字描述不能为空");
				return;
			} else {
				lbsBean.setContent(content);
			}
		}

		// image by mode
		if (mode.contains("2")) {
			final int imageTotal = imagePaths.size();
			final int uploadCount = uploadedUrls.size();
			// For example, with three images added but only two URLs returned, the user is asked
			// to wait.
			if (imageTotal <= 0) {
				ToastUtils.show(getApplicationContext(), "图片不能为空");
				return;
			} else if (uploadCount < imageTotal) {
				ToastUtils.show(getApplicationContext(), "图片正在上传中，请稍后");
				return;
			} else {
				lbsBean.setImgUrl(joinImagePaths(uploadedUrls));
			}
		}

		// video by mode
		if (mode.contains("3")) {
			final String url = videoInput.getText().toString();
			if (TextUtils.isEmpty(url)) {
				ToastUtils.show(getApplicationContext(), "视频链接不能为空");
				return;
			} else {
				lbsBean.setVideoLink(url);
			}
		}

		// Coordinates are whatever the listener has last received.
		lbsBean.setLat(locationListener.getLatitude());
		lbsBean.setLng(locationListener.getLongitude());
		lbsBean.setTaskExecuteMode(task.getTaskExecuteMode());
		lbsBean.setTaskTitle(task.getTitle());
		lbsBean.setTaskId(task.getId());

		lbsBean.setUserId(userInfo.getId());
		lbsBean.setUserAvatar(userInfo.getAvatarSrc());
		lbsBean.setUserNickName(userInfo.getNickName());
		lbsBean.setUserType(userInfo.getUserType());
		lbsBean.setUserVip(userInfo.getVip());
		lbsBean.setUniversity(userInfo.getUniversity());
		lbsBean.setSex(userInfo.getSex());
		lbsBean.setEnrollTime(DateUtils.nowCompactDateTime());

		Intent intent = new Intent(this, ExecuteTaskPreviewActivity.class);
		intent.putExtra("taskexecute", lbsBean);
		intent.putExtra("intentTranslateObject", task);
		startActivity(intent);
	}

	private boolean firstDecoration = true;

	private void setupImageList() {
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		imageRecycler.setLayoutManager(manager);
		imageRecycler.setItemAnimator(new DefaultItemAnimator());
		imageAdapter = new TaskImageAdapter(this);
		// On the first call a five-unit spacing decoration is added and the flag is cleared.
		if (firstDecoration) {
			imageRecycler.addItemDecoration(new SpaceItemDecoration(this,
					imageAdapter, 5));
			firstDecoration = false;
		} else {
			imageRecycler.removeItemDecoration(new SpaceItemDecoration(
					this, imageAdapter, 0));
		}
		imageRecycler.setAdapter(imageAdapter);
	}

	public void showImageSourceDialog() {
		// Refreshed here because the crop branch of onActivityResult passes it to ImagePathUtils.
		isKitKat = ImageUtil.isModernDevice();
		new AlertDialog.Builder(this).setItems(
				new String[] { "拍照", "相册" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// Item 0 opens the camera under REQUEST_TAKE_PHOTO; any other item opens
						// the album.
						if (0 == i) {
							// the photo is read back from cacheFile in onActivityResult
							Uri takePhotoUri = Uri.fromFile(cacheFile);
							ImageUtil.takePhoto(ExecuteTaskActivity.this, takePhotoUri,
									REQUEST_TAKE_PHOTO);
						} else {
							ImageUtil.openAlbum(ExecuteTaskActivity.this,
									cropUri.getPath());
						}
					}
				}).show();
	}

	private Uri cameraUri;
	private String cameraPath;
	/**
	 * Sends the file as multipart field "taskImage" plus the index, with a 30-second timeout, and
	 * adds the token only when logged in. The progress dialog is dismissed in both callbacks. Only
	 * type 2 has its reply parsed into uploadedUrls.
	 */
	protected void uploadImage(String path, int index, final int type) {
		try {
			RequestParams params = new RequestParams();
			File file = new File(path);
			params.addBodyParameter("taskImage" + index, file);
			params.addQueryStringParameter("method", "publishTaskImg");
			HttpUtils httpUtils = new HttpUtils(30000);
			httpUtils.configTimeout(30000);
			if (isLogin()) {
				params.addBodyParameter("token", userInfo.getToken());
			}
			showDialog();
			httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.imgUploadUrl
					+ "taskImg", params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismissDialog();
					if (2 == type) {
						handleUploadResponse(responseInfo);
					}

				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismissDialog();
				}

			});
		} catch (Exception e) {
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 0 is RESULT_CANCELED, so cancelled pickers and cameras add nothing.
		if (resultCode == 0) {
			return;
		}

		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_PICK_IMAGE) {
				Uri originUri = data.getData();
				if (originUri != null) {
					addImageFromUri(originUri);
				}

			} else if (requestCode == CROP_REQUEST_CODE) {
				String path = ImagePathUtils.getPath(this, data.getData(),
						isKitKat);
				imageUri = Uri.fromFile(new File(path));
				if (imageUri != null) {
					addImageFromUri(imageUri);
				}
			} else if (requestCode == REQUEST_TAKE_PHOTO) {
				// The camera writes to cacheFile, so the image is read back from there rather than
				// from the result intent.
				imageUri = Uri.fromFile(cacheFile);
				addImageFromUri(imageUri);
			}
		}
	}

	/**
	 * Starts true, so publishing is allowed until the checkbox is tapped. Each tap flips the flag
	 * and swaps the checkbox image.
	 */
	private boolean agreed = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_left_back:
			finish();
			break;
		case R.id.btn_addimage:

			int imageSize = imagePaths.size();
			// Caps the list at nine images; the source dialog only opens below that.
			if (imageSize >= 9) {
				ToastUtils.show(this, "上传图片的数量不能大于9张");
			} else {
				showImageSourceDialog();
			}

			break;
		case R.id.btn_task_publish:
			if (agreed) {
				publishTask();
			} else {
				ToastUtils.show(getApplicationContext(), "请先同意作品发布承诺");
			}
			break;

		case R.id.iv_agree:
			if (agreed) {
				agreeCheck.setImageResource(R.drawable.check_bg_sel);
				agreed = false;
				ToastUtils.show(getApplicationContext(), "请同意作品发布承诺");
			} else {
				agreeCheck.setImageResource(R.drawable.check_bg_nor);
				agreed = true;
			}

			break;
		case R.id.tv_protocol:
			startActivity(new Intent(this, UserProtocolActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the listener before stopping, so no location callbacks reach this destroyed
		// activity.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
	}

	@Override
	protected void processHttpResponse(String responseInfo, String tag) {
		// Only the delete-image reply is handled here; image uploads are handled in their own
		// callbacks within uploadImage.
		if (MESSAGE_DELETE_IMAGE.equals(tag)) {
			if ("1".equals(responseInfo)) {
				LogUtils.debug(TAG, "delete image success");
			}
		}
	}
}
