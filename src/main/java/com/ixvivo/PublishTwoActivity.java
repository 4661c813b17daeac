/*
 * Collects the second publishing step for the shared task from App.getAsopTask(): a description, a
 * set of execution modes from three toggles, and pictures uploaded one at a time. Pictures from
 * the album, the camera or a crop arrive in onActivityResult, are saved rotated, counted in
 * pendingUploads and posted by uploadImage. handleUploadResult then records the returned URL or
 * drops the picture, and calls refreshUi to rebuild the strip from the shared task. goToNext
 * checks the fields, writes them to the task and opens PublishThreeActivity. imageItems (the add
 * tile plus local paths) and imageUrls (server URLs) are kept in step through pendingUploads.
 */
package com.ixvivo;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvivo.activity.util.ImagePathUtils;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.publish.PublishThreeActivity;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.config.AppConstants;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.util.DialogHelper;
import com.ixvivo.util.LogUtils;
import com.ixvivo.util.SpaceItemDecoration;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class PublishTwoActivity extends HttpActivity implements View.OnClickListener {

	/**
	 * Shared task draft; restoreSelection and handleUploadResult read and write it, and onStart
	 * fetches it again each time the screen starts.
	 */
	private AsopTaskExt taskExt;
	private static final String TAG = "PublishTwoActivity";
	private TextView titleView;
	/**
	 * The mode icons are bound by ViewUtils.inject in onCreate, so they stay null until that call
	 * has run.
	 */
	@ViewInject(R.id.publish_mode_one_iv)
	ImageView modeOneIcon;
	@ViewInject(R.id.publish_mode_three_iv)
	ImageView modeThreeIcon;
	@ViewInject(R.id.publish_mode_two_iv)
	ImageView modeTwoIcon;

	private EditText detailEdit;
	private RecyclerView imageList;
	private TextView countText;

	/**
	 * Server URLs of finished uploads, in the order the replies arrived; goToNext stores this list
	 * on the task and will not go on while it is empty.
	 */
	ArrayList<String> imageUrls;
	private ImageListAdapter imageAdapter;
	/**
	 * Entries shown in the horizontal strip: the add tile first, then local file paths of picked
	 * pictures, so the picture count is its size minus one.
	 */
	ArrayList<Object> imageItems;
	/** Pictures picked whose upload has not answered yet: in imageItems, not yet in imageUrls. */
	int pendingUploads;
	private String currentImagePath;
	private static final String DELETE_IMAGE_TAG = "message_detele_image";
	/**
	 * 打开系统相册的标志位
	 */
	public static final int REQUEST_PICK_IMAGE = 0xca;
	/**
	 * Extra for image uri
	 */
	public static final String EXTRA_IMAGE_URI = "iamge_uri";
	/**
	 * 拍照
	 */
	public static final int REQUEST_CAPTURE_IMAGE = 0xcc;
	/**
	 * 拍照的照片存储位置
	 */
	File cameraFile = new File(Environment.getExternalStorageDirectory(), "ixvivo/cache/" + new SimpleDateFormat("yyyyMMddHHmm")
			.format(new Date()) + "taskImage.jpg");

	DialogHelper progressHelper;
	private Uri imageUri;
	private String imagePath;
	int REQUEST_CROP = 600;
	public Uri cropOutputUri = Uri.fromFile(new File(AppConstants.taskImageDir, 
			new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + "taskImage.jpg"));
	public static final String EXTRA_FROM = "from";
	/**
	 * Replaced in showImageSourceDialog by ImageUtil.isModernDevice() and passed to getPathFromUri
	 * when a cropped result is read.
	 */
	boolean isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	public Uri photoUri;
	public static final int REQUEST_CODE_OTHER = 0x65;
	public String hint = "";
	private String mediaPath;
	private static final int REQUEST_CODE_PERMISSION = 0x67;
	private boolean firstLoad = true;

	/**
	 * Toggle flags read by buildExecutionMode; restoreSelection sets them from the saved mode and
	 * onModeClick flips them.
	 */
	boolean modeOneSelected = false;
	boolean modeThreeSelected = false;
	boolean modeTwoSelected = false;
	private TextView linkTypeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_title);
		// Injection must run before initData, because restoreSelection sets images on the injected
		// mode icons.
		ViewUtils.inject(this);
		initViews();
		initData();
	}

	private void initViews() {
		// An existing helper is kept, so a second call does not replace the helper handed to
		// ImageUtil.saveRotatedImage.
		progressHelper = progressHelper != null ? progressHelper : new DialogHelper(PublishTwoActivity.this);
		titleView = (TextView) findViewById(R.id.tvMiddle);
		mIvLeft = (ImageView) findViewById(R.id.ivLeft);
		mIvLeft.setOnClickListener(this);
		mTvRight = (TextView) findViewById(R.id.tvRight);
		mTvRight.setOnClickListener(this);

		detailEdit = (EditText) findViewById(R.id.detail_edit);
		imageList = (RecyclerView) findViewById(R.id.image_recycle_view);
		countText = (TextView) findViewById(R.id.image_count_text);
		linkTypeView = (TextView) findViewById(R.id.current_selected_links);
		findViewById(R.id.rl_link_ctrl).setOnClickListener(this);
	}

	private void initData() {
		// The task must be loaded first: initImages reads its title image URLs, and
		// restoreSelection reads its detail and mode.
		taskExt = App.getAsopTask();
		setupTitleBar();
		initImages();
		updateImageCount();
		restoreSelection();
	}

	/**
	 * 恢复数据
	 */
	private void restoreSelection() {
		String title = taskExt.getDetail();
		if (StringUtils2.isEmpty(title)) {
			title = "";
		}
		detailEdit.setText(title);

		// The mode is a string such as "1|3"; each digit found turns its toggle on, so "1|3"
		// checks the first and third icons and leaves the second unchecked.
		String mode = taskExt.getTaskExecuteMode();

		if (!StringUtils2.isEmpty(mode)) {
			if (mode.contains("1")) {
				
				modeOneIcon.setImageResource(R.drawable.icon2_small_check);
				modeOneSelected = true;
			}
			if (mode.contains("3")) {
				modeThreeIcon.setImageResource(R.drawable.icon2_small_check);
				modeThreeSelected = true;
			}
			if (mode.contains("2")) {
				modeTwoIcon.setImageResource(R.drawable.icon2_small_check);
				modeTwoSelected = true;
			}
		}
	}

	private void setupTitleBar() {
		titleView.setText("选择任务标签");
		mTvRight.setText("下一步");

		mIvLeft.setVisibility(View.VISIBLE);
		mIvLeft.setImageResource(R.drawable.btn_back_selector);
	}

	private void goToNext() {
		// Fetches the shared task again instead of using the field, so the values go to whatever
		// App holds at this moment.
		AsopTaskExt taskExt = App.getAsopTask();
		String details = detailEdit.getText().toString();
		if (TextUtils.isEmpty(details)) {
			ToastUtils.show(this, "请填写任务介绍");
			detailEdit.requestFocus();
		} else if (details.length() > 500) {
			ToastUtils.show(this, "任务介绍不得超过500字");
			detailEdit.requestFocus();
		} else {
			// The description is saved before the mode and picture checks, so it stays on the task
			// even when one of those checks stops the step.
			taskExt.setDetail(details);

			String selectedMode = buildExecutionMode();
			if (!TextUtils.isEmpty(selectedMode)) {
				taskExt.setTaskExecuteMode(selectedMode);
			} else {
				ToastUtils.show(this, "请填写任务提交内容");
				return;
			}

			// Only finished uploads count here; pictures still uploading are in imageItems but not
			// yet in imageUrls.
			if (imageUrls.size() <= 0) {
				ToastUtils.show(this, "上传的图片不能为空");
			} else {
				taskExt.setTitleImgUrls(imageUrls);

				Intent intent = new Intent(this, PublishThreeActivity.class);
				startActivity(intent);
			}

		}
	}

	/**
	 * 初始化图片数据
	 */
	private void initImages() {
		countText.setText("(0" + "/9)");
		imageItems = App.getDefaultImages();
		updateImageCount();
		// A null list from the task is replaced by an empty one, so later add and size calls have
		// a list to work on.
		imageUrls = (ArrayList<String>) taskExt.getTitleImgUrls();
		if (imageUrls == null) {
			imageUrls = new ArrayList<String>();
		}
		setupImageList();
	}

	private void setupImageList() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
		imageList.setLayoutManager(layoutManager);
		imageList.setItemAnimator(new DefaultItemAnimator());
		// A new adapter is built on every call, which is how refreshUi redraws the strip after a
		// change.
		imageAdapter = new ImageListAdapter(this);
		// Spacing of 5 is added on the first build only, so repeated rebuilds do not stack extra
		// gaps.
		if (firstLoad) {
			imageList.addItemDecoration(new SpaceItemDecoration(this, imageAdapter, 5));
			firstLoad = false;
		} else {
			imageList.removeItemDecoration(new SpaceItemDecoration(this, imageAdapter, 0));
		}
		imageList.setAdapter(imageAdapter);
	}

	final void updateImageCount() {
		// Subtracts the add tile: three items (the tile plus two pictures) show "(2/9)".
		int size = imageItems.size() - 1;
		countText.setText("(" + size + "/9)");
	}

	/**
	 * Lists the toggled modes in ascending order joined by "|": the first and third give "1|3",
	 * all three give "1|2|3", and none gives an empty string, which goToNext rejects.
	 */
	private String buildExecutionMode() {
		String selectedMode = "";

		if (modeOneSelected) {
			selectedMode = "1";
			if (modeTwoSelected) {
				selectedMode = "1|2";
			}
			if (modeThreeSelected) {
				selectedMode = "1|3";
				if (modeTwoSelected) {
					selectedMode = "1|2|3";
				}
			}
		} else if (modeThreeSelected) {
			selectedMode = "3";
			if (modeOneSelected) {
				selectedMode = "1|3";
			}
			if (modeTwoSelected) {
				selectedMode = "2|3";
				if (modeOneSelected) {
					selectedMode = "1|2|3";
				}
			}
		} else if (modeTwoSelected) {
			selectedMode = "2";
			if (modeOneSelected) {
				selectedMode = "1|2";
			}
			if (modeThreeSelected) {
				selectedMode = "2|3";
				if (modeOneSelected) {
					selectedMode = "1|2|3";
				}
			}
		}
		return selectedMode;
	}

	protected void refreshUi() {
		final AsopTaskExt taskExt = App.getAsopTask();
		String title = taskExt.getDetail();

		if (!TextUtils.isEmpty(title)) {
			detailEdit.setText(title);
		}

		// Both lists are read back from shared state rather than kept from before, so changes made
		// through the task are picked up.
		imageUrls = (ArrayList<String>) taskExt.getTitleImgUrls();
		imageItems = App.getDefaultImages();

		if (imageItems != null && imageUrls != null) {
			// The lists count as in step when the items are the tile, one per URL and one per
			// upload still unanswered. Otherwise both are reset to the tile alone and the URLs are
			// emptied, so the counter falls back to "(0/9)".
			if (imageUrls.size() + 1 + pendingUploads == imageItems.size()) {
				updateImageCount();
				setupImageList();
			} else {
				imageItems.clear();
				imageItems.add(R.drawable.upload_image_normal_logo);
				setupImageList();
				imageUrls.clear();
			}
		}

		// 如果imageUrls为null就指定一个默认的list
		if (imageUrls == null) {
			imageUrls = new ArrayList<String>();
		}
		// Only the icons follow the stored mode here; the three selected flags keep their current
		// values.
		String executionMode = taskExt.getExecutionMode();
		if (!TextUtils.isEmpty(executionMode)) {
			if (executionMode.contains("1")) {
				modeOneIcon.setImageResource(R.drawable.icon2_small_check);
			}
			if (executionMode.contains("2")) {
				modeTwoIcon.setImageResource(R.drawable.icon2_small_check);
			}
			if (executionMode.contains("3")) {
				modeThreeIcon.setImageResource(R.drawable.icon2_small_check);
			}
		}

	}

	/**
	 * Each click flips one mode flag and swaps its icon between checked and unchecked; the three
	 * branches differ only in the view they touch.
	 */
	@OnClick({ R.id.publish_mode_one_iv, R.id.publish_mode_three_iv, R.id.publish_mode_two_iv })
	private void onModeClick(View v) {
		switch (v.getId()) {
		case R.id.publish_mode_one_iv:
			if (modeOneSelected) {
				modeOneIcon.setImageResource(R.drawable.icon2_small_uncheck);
				modeOneSelected = false;
			} else {
				modeOneIcon.setImageResource(R.drawable.icon2_small_check);
				modeOneSelected = true;
			}
			break;
		case R.id.publish_mode_two_iv:
			if (modeTwoSelected) {
				modeTwoIcon.setImageResource(R.drawable.icon2_small_uncheck);
				modeTwoSelected = false;
			} else {
				modeTwoIcon.setImageResource(R.drawable.icon2_small_check);
				modeTwoSelected = true;
			}
			break;
		case R.id.publish_mode_three_iv:
			if (modeThreeSelected) {
				modeThreeIcon.setImageResource(R.drawable.icon2_small_uncheck);
				modeThreeSelected = false;
			} else {
				modeThreeIcon.setImageResource(R.drawable.icon2_small_check);
				modeThreeSelected = true;
			}
			break;
		default:
			break;
		}
	}

	protected void uploadImage(String path, int pos, int mode) {
		try {
			RequestParams params = new RequestParams();
			// The part name carries the slot index, so a picture added while two were already
			// shown is sent as "taskImage2".
			params.addBodyParameter("taskImage" + pos, new File(path));
			params.addQueryStringParameter("method", "publishTaskImg");
			HttpUtils utils = new HttpUtils(30000);
			utils.configTimeout(30000);
			// The token is added only for a logged-in user.
			if (isLogin()) {
				params.addBodyParameter("token", userInfo.getToken());
			}
			// UploadCallback is given the mode, path and slot so the reply can be tied back to
			// this picture.
			utils.send(HttpMethod.POST, ApiUrls.imgUploadUrl + "taskImg", params, new UploadCallback(this, mode, path, pos));
		} catch (Exception e) {
		}
	}

	public void showImageSourceDialog() {
		isKitKatOrLater = ImageUtil.isModernDevice();
		// Item 0 is the camera and item 1 is the album; ImageSourceListener acts on the choice.
		new AlertDialog.Builder(this).setItems(new String[] { "拍照", "相册" }, new ImageSourceListener(this)).show();
	}

	private void uploadPickedImage(Uri imagePath) {
		if (imagePath != null) {
			// The picture is written out rotated under a time-stamped PNG name, and the path of
			// that copy is what gets uploaded and shown.
			currentImagePath = ImageUtil.saveRotatedImage(imagePath, this, progressHelper, 
					String.valueOf(System.currentTimeMillis()) + ".png", 
					"/img");
			// Counted before the request starts, so that refreshUi, if it runs before this reply,
			// still treats the new item as in step.
			pendingUploads++;
			// The slot is the picture count before this add: with the tile and two pictures shown,
			// size 3 gives slot 2, and the list then grows to 4.
			uploadImage(currentImagePath, imageItems.size() - 1, 0);
			imageItems.add(currentImagePath);
			updateImageCount();
			imageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only RESULT_OK is handled; a cancelled or failed result leaves both lists unchanged.
		if (resultCode != RESULT_CANCELED && resultCode == RESULT_OK) {
			if (requestCode == REQUEST_PICK_IMAGE) {
				Uri imageUri = intent.getData();
				if (imageUri != null) {
					uploadPickedImage(imageUri);
				}
			} else if (requestCode == REQUEST_CROP) {
				// A cropped result comes back as a URI, which is turned into a file path and then
				// into a file URI before the upload.
				String path = ImagePathUtils.getPathFromUri(this, intent.getData(), isKitKatOrLater);
				photoUri = Uri.fromFile(new File(path));
				if (photoUri != null) {
					uploadPickedImage(photoUri);
				}
			} else {
				if (requestCode == REQUEST_CAPTURE_IMAGE) {
					// A camera shot is read from cameraFile, whose name was fixed when the
					// activity was created.
					photoUri = Uri.fromFile(cameraFile);
					uploadPickedImage(photoUri);
				}
			}
		}

	}

	/**
	 * 处理文件上传后的回调
	 */
	void handleUploadResult(ResponseInfo<String> responseInfo, String path) {
		// Only errorCode "0" with non-empty data appends a URL and stores the list on the shared
		// task. Because URLs are appended as responses arrive, their order follows server replies,
		// not pick order. Any other code takes the picture at path off the list. Code 1000 shows
		// no toast.
		pendingUploads--;
		// A reply without errorCode leaves message empty, which falls into the failure branch.
		JSONObject resultData = JSON.parseObject(responseInfo.result);
		String message = "";
		if (resultData.containsKey("errorCode")) {
			message = resultData.get("errorCode").toString();
		}
		if (!StringUtils2.isEmpty(message) && "0".equals(message)) {
			String result = "";
			if (resultData.containsKey("data")) {
				result = resultData.get("data").toString();
			}
			if (!StringUtils2.isEmpty(result)) {
				LogUtils.debug(TAG, "success" + result);
				imageUrls.add(result);
				taskExt.setTitleImgUrls(imageUrls);
			}
		} else {
			// Removes the entry by value, matching the path added in uploadPickedImage.
			imageItems.remove(path);
			if ("403".equals(message)) {
				ToastUtils.show(this, getResources().getString(R.string.server_error_comments));
			} else if (1000 == StringUtils2.parseIntOrZero(message)) {
			} else {
				ToastUtils.show(this, getResources().getString(R.string.server_error));
			}
		}
		// refreshUi compares list sizes using pendingUploads, which is why the count is lowered at
		// the top before this call.
		refreshUi();
	}

	/**
	 * 通知服务器删除指定图片
	 */
	void deleteImage(String uri) {
		// Sends the path to delImgByPath; the reply comes back in processHttpResponse under
		// DELETE_IMAGE_TAG.
		HttpRequestBean requestBean = new HttpRequestBean();
		Map<String, String> params = new TreeMap<String, String>();
		params.put("path", uri);
		requestBean.setParamMap(params);
		requestBean.setHttpUrl(ApiUrls.imgUploadUrl + "delImgByPath");

		httpRequest(requestBean, DELETE_IMAGE_TAG);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 设置页面返回 按钮
		case R.id.ivLeft:
			finish();
			break;
		case R.id.tvRight:
			goToNext();
			break;
		case R.id.rl_link_ctrl:
			// Opens the link editor; onStart sets the link label again when this screen returns.
			startActivity(new Intent(this, VideoTestActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		taskExt = App.getAsopTask();
		String videoLink = taskExt.getVedioLink();
		String htmlLink = taskExt.getHtmlLink();
		// The label names the links on the task: both non-empty, only the web link, or only the
		// video link; if either link is null, the label keeps its previous text.
		if(videoLink != null && htmlLink != null){
			if(!"".equals(htmlLink) && !"".equals(videoLink)){
				linkTypeView.setText("视频、网页链接");
			} else if (!"".equals(htmlLink) && "".equals(videoLink) ) {
				linkTypeView.setText("网页链接");
			} else if ("".equals(htmlLink) && !"".equals(videoLink) ) {
				linkTypeView.setText("视频链接");
			} else {
				linkTypeView.setText("");
			}
		}
		detailEdit.getText().toString();
	}
	
	@Override
	protected void processHttpResponse(String result, String tag) {
		// Only a delete reply of "1" is logged; other replies and other tags are ignored.
		if (DELETE_IMAGE_TAG.equals(tag)) {
			if ("1".equals(result)) {
				LogUtils.debug(TAG, "delete image success");
			}
		}
	}
	
}
