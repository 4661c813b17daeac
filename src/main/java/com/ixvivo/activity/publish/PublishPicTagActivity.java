/*
 * Lets the user take or pick a photo, crops it, and returns the resulting paths to the calling
 * screen. Gallery and camera results are turned into a URI and passed to a crop screen with a
 * flag, 1 for gallery and 2 for camera. The crop result then finishes this activity. Finishing
 * with paths publishes them through the static AppConstants fields unless fromWhere is 1, in which
 * case a "goback" extra is returned instead. Any cancelled request also finishes the activity. The
 * image path, full path and camera file survive recreation through the saved instance state.
 */
package com.ixvivo.activity.publish;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.publish.tag.AddTagActivity;
import com.ixvivo.activity.publish.tag.TagInfo;
import com.ixvivo.activity.publish.tag.TagView;
import com.ixvivo.activity.util.ImagePathUtils;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.GrabTask;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.LogUtils;
import com.ixvivo.util.DialogHelper;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.ViewConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublishPicTagActivity extends BaseFragmentActivity {
	/**
	 * Request codes keep the gallery, crop-with-tag and camera results apart in onActivityResult.
	 */
	public static final int REQUEST_PICK_IMAGE = 201;
	public static final int REQUEST_TAG_IMAGE = 102;
	public static final String EXTRA_IMAGE_URI = "iamge_uri";
	public static final int REQUEST_CAPTURE_IMAGE = 203;

	private String logTag = "PublishPicTagFragment";

	@ViewInject(R.id.fragment_addtag_image)
	ImageView imageView;
	@ViewInject(R.id.header_title)
	TextView titleText;

	@ViewInject(R.id.fragment_addtag_next)
	Button nextButton;

	ViewRefresher listener;
	RelativeLayout tagContainer;
	AlertDialog dialog;
	int fromWhere;
	private Uri imageUri;

	String imagePath;
	private String fullImagePath;
	public static final String EXTRA_FROM = "from";
	public static final String EXTRA_COMPLETE_EXECUTE = "completeExecute";
	public static final String EXTRA_CROP_IMAGE_URI = "crop_image_uri";

	private View rootView;

	public List<String> imagePaths = new ArrayList<String>();

	/**
	 * When fromWhere is not 1, the image and full paths are stored in AppConstants for the caller.
	 * Otherwise "goback" = 1 is put in the result. Both cases return RESULT_OK and close the
	 * activity.
	 */
	private void finishWithResult(int sign) {
		Intent data = new Intent();
		if (fromWhere != 1) {
			AppConstants.lastFullImagePath = fullImagePath;
			AppConstants.lastImagePath = imagePath;
		} else {
			data.putExtra("goback", 1);
		}
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * A null URI starts nothing and leaves this screen open.
	 */
	private void startCrop(Uri imageUri, int photoOrpicFlag) {
		if (imageUri != null) {
			launchCrop(imageUri, null, REQUEST_TAG_IMAGE,
					photoOrpicFlag);
		}
	}

	public String fromPage = "";

	private void launchCrop(Uri imageUri, final String path, int requestCode,
			int photoOrpicFlag) {

		boolean useMyCorp = !"1".equals("0");
		if (useMyCorp) {// 切割与原生之前的区分
			// CropActivity route: crop size 700 is stored in ViewConfig, and the source URI,
			// fromPage, the gallery/camera flag and, when set, grabTask are passed on; the result
			// returns under requestCode.
			ViewConfig.cropSize = 700;
			Intent intent = new Intent(this, CropActivity.class);
			intent.putExtra(EXTRA_IMAGE_URI, imageUri);
			intent.putExtra(EXTRA_FROM, fromPage);
			intent.putExtra("photoOrpicFlag", photoOrpicFlag);
			if (grabTask != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("intentTranslateObject",
						grabTask);
				intent.putExtras(bundle);
			}
			this.startActivityForResult(intent, requestCode);
		} else {
			// Crop-library route: a square PNG named by the current time to the second is written
			// into ViewConfig.cachePath, and onActivityResult reads it back through cropOutputUri
			// under Crop.REQUEST_CROP.
			ViewConfig.cropSize = 680;
			// 图片存放位置
			cropOutputUri = Uri.fromFile(new File(ViewConfig.cachePath + "/"
					+ new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date())
					+ "." + "png"));
			/* 开始切割 */
			Crop compat = Crop.of(
					imageUri, cropOutputUri);
			compat.asSquare();
			Intent cropIntent = new Intent(this, CropImageActivity.class);
			cropIntent.setData(imageUri);
			cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
			cropIntent.putExtra("aspect_x", 1);
			cropIntent.putExtra("aspect_y", 1);
			startActivityForResult(cropIntent, Crop.REQUEST_CROP);

		}
	}

	public GrabTask grabTask;
	public Uri cameraImageUri;
	/**
	 * Request code for the direct document picker used on API 19 and later; its result goes
	 * through ImagePathUtils.resolveImagePath.
	 */
	int REQUEST_GET_CONTENT = 600;
	/**
	 * Set from the SDK level at construction and reset by showPickDialog from
	 * ImageUtil.isModernDevice.
	 */
	boolean isKitKatOrLater = Build.VERSION.SDK_INT >= 19;
	boolean cropping = false;

	@OnClick(R.id.header_back_icon)
	private void onBackClick(View v) {
		finish();
	}

	/**
	 * Evaluated once when the class loads.
	 */
	public final static String CAMERA_DIR = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			+ "/Camera";

	/**
	 * Returns null for a null URI. A file URI yields its path directly, and any other scheme is
	 * looked up through the content resolver. A FileNotFoundException also ends in null.
	 */
	private String getPathFromUri(Uri imageUri) {
		if (imageUri == null) {
			return null;
		}
		String path = null;
		try {
			if (imageUri.getScheme().equals("file")) {
				path = imageUri.getPath();
			} else {
				path = queryPathFromUri(imageUri);
			}
		} catch (FileNotFoundException e) {
		}
		return path;
	}

	@OnClick(R.id.tag_from_gallery)
	void onPickClick(View v) {
		// Taps are ignored while ImageUtil.isRecentAction(3 * 1000) returns true.
		if (ImageUtil.isRecentAction(3 * 1000)) {
			return;
		}
		Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
		pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
		pickIntent.setType("image/jpeg");
		// API 19 and later open the picker directly with REQUEST_GET_CONTENT; older devices go
		// through a chooser and return REQUEST_PICK_IMAGE.
		if (isKitKatOrLater) {
			startActivityForResult(pickIntent, REQUEST_GET_CONTENT);
		} else {
			startActivityForResult(
					Intent.createChooser(pickIntent, "选择照片"),
					REQUEST_PICK_IMAGE);
		}

	}

	/**
	 * Returns the string in column index 1 of the first row the resolver returns for the URI.
	 */
	private String queryPathFromUri(Uri uri) throws FileNotFoundException {
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		cursor.moveToFirst();
		return cursor.getString(1);
	}

	/**
	 * 拍照
	 * 
	 * @param v
	 */
	@OnClick(R.id.tag_from_camera)
	void onCameraClick(View v) {
		if (ImageUtil.isRecentAction(3 * 1000)) {
			return;
		}
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes to a file in the external storage root named by the time to the
		// second; the URI is kept in a field so onActivityResult and the saved state can find it.
		cameraImageUri = Uri.fromFile(new File(
				Environment.getExternalStorageDirectory(),
				new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date())
						+ ".jpg"));
		captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
		startActivityForResult(captureIntent, REQUEST_CAPTURE_IMAGE);
	}

	@OnClick(R.id.fragment_addtag_next)
	private void onConfirmClick(View view) {
		finishWithResult(1);
	}

	/**
	 * 初始化显示
	 */
	private void initDisplay() {
		// Runs only when the header was injected. It stores the cache path, screen size and
		// density in the static ViewConfig, which displayImage and the crop route read.
		if (titleText != null) {
			titleText.setText(R.string.title_tag);
			DialogHelper dialogHelper = new DialogHelper(this);
			ViewConfig.cachePath = dialogHelper.getCachePath();
			LogUtils.log(logTag, "Constant.CACHEPATH = "
					+ ViewConfig.cachePath);
			Display d = getWindowManager().getDefaultDisplay();
			ViewConfig.displayWidth = d.getWidth();
			ViewConfig.displayHeight = d.getHeight();
			LogUtils.log(logTag, "Constant.displayWidth = "
					+ ViewConfig.displayWidth + "-- Constant.displayHeight = "
					+ ViewConfig.displayHeight);
			ViewConfig.displayDensity = getResources().getDisplayMetrics().density;
			LogUtils.log(logTag, "scale = " + ViewConfig.displayDensity);
		}
	}

	private void clearTags() {
		List<TagView> tags = AddTagActivity.tagViews;
		if (tags != null && tags.size() > 0) {
			// Iterates over a copy because removing from the shared list while looping over it
			// directly would throw ConcurrentModificationException.
			for (TagView tagView : new ArrayList<TagView>(tags)) {
				tagContainer.removeView(tagView);
				tags.remove(tagView);
			}
			tags.clear();
		}
	}

	Uri cropOutputUri;

	public void showPickDialog() {
		isKitKatOrLater = ImageUtil.isModernDevice();
		// The two items are camera then gallery; PickSourceListener receives the chosen index.
		dialog = new AlertDialog.Builder(this)
				.setItems(new String[] { "拍照", "相册" },
						new PickSourceListener(this)).show();
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	public void setListener(ViewRefresher listener) {
		this.listener = listener;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * Shows imagePath as a display-wide square. When ImageUtil.isEnabled is false the existing
	 * tags are cleared; otherwise a tag view is added for each entry in ImageUtil.tagInfos.
	 * Nothing happens for an empty path.
	 */
	public void displayImage() {
		if (!StringUtils2.isEmpty(imagePath)) {
			imageUri = Uri.parse(imagePath);
			tagContainer = null;
			tagContainer = (RelativeLayout) findViewById(
					R.id.fragment_addtag_tagcontainer);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewConfig.displayWidth,
					ViewConfig.displayWidth);
			imageView.setLayoutParams(params);
			if (imageUri != null)
				imageView.setImageURI(imageUri);
			if (!ImageUtil.isEnabled) {
				clearTags();
			} else {
				List<TagInfo> tagInfos = ImageUtil.tagInfos;
				if (tagInfos != null && tagInfos.size() > 0) {
					for (TagInfo tagInfo : tagInfos) {
						ImageUtil.addTagView(tagInfo, getApplicationContext(),
								tagContainer);
					}
				}
			}
		}
	}

	public Uri getImageUri() {
		return imageUri;
	}

	public String getImagePath() {
		return imagePath;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result other than RESULT_OK for any request falls through to the else branch and
		// closes the screen.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_PICK_IMAGE) {
				Uri uri = data.getData();// 从相册
				if (uri == null) {
					finishWithResult(1);
				} else {
					startCrop(uri, 1);
				}
			} else if (requestCode == REQUEST_GET_CONTENT) {
				// The picked document is resolved to a file path and wrapped as a file URI before
				// cropping with the gallery flag.
				String path = ImagePathUtils.resolveImagePath(
						getApplicationContext(), data.getData(),
						isKitKatOrLater);
				cameraImageUri = Uri.fromFile(new File(path));
				if (cameraImageUri == null) {
					finishWithResult(1);
				} else {
					startCrop(cameraImageUri, 1);
				}
			} else if (requestCode == REQUEST_CAPTURE_IMAGE) {
				if (cameraImageUri == null) {
					finishWithResult(1);
				} else {
					// Flag 2 tells the crop screen the image came from the camera.
					startCrop(cameraImageUri, 2);
				}
			} else if (requestCode == REQUEST_TAG_IMAGE) {
				int goback;
				// The crop screen returns "goback" = 1 when the user backs out, and this screen
				// then closes too.
				goback = data.getIntExtra("goback", 0);
				if (goback == 1) {
					finishWithResult(1);
				} else {
					// The crop screen returns both the tagged image path and the full image path;
					// only the full path is added to imagePaths before finishing.
					imagePath = data.getStringExtra("tag_image_path");
					fullImagePath = data.getStringExtra("full_image_path");
					imagePaths.add(fullImagePath);
					finishWithResult(0);
				}
			}
			else if (requestCode == Crop.REQUEST_CROP) {
				// The crop-library route wrote its output to cropOutputUri, so that file's path
				// becomes imagePath.
				String path = cropOutputUri.getPath();
				imagePath = path;
				finishWithResult(0);
			}
		} else {
			finishWithResult(1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pic_tag);
		// Views are injected before initDisplay, which checks titleText before doing anything.
		ViewUtils.inject(this);
		initDisplay();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Only fields still empty after recreation are filled from the saved bundle.
		if (StringUtils2.isEmpty(imagePath)) {
			imagePath = savedInstanceState.getString("filePath");
		}
		if (StringUtils2.isEmpty(fullImagePath)) {
			fullImagePath = savedInstanceState.getString("fullPath");
		}
		// restore mCameraImageUri
		if (cameraImageUri == null
				&& savedInstanceState.getString("mCameraImageUri") != null) {
			cameraImageUri = Uri.fromFile(new File(
					savedInstanceState.getString("mCameraImageUri")));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is optional; when set it is asked to refresh each time the activity
		// resumes.
		if (listener != null)
			listener.refresh();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filePath", imagePath);
		outState.putString("fullPath", fullImagePath);
		// The camera URI is saved as a plain path; a null URI stores null, and restore then leaves
		// cameraImageUri unset.
		outState.putString("mCameraImageUri",
				getPathFromUri(cameraImageUri));
	}

}
