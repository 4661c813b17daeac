/*
 * Drives a photo flow from capture or gallery pick to cropping and a listener callback. Button
 * clicks start the camera or a picker; onActivityResult turns each result into a URI and hands it
 * to startCrop. The crop activity's REQUEST_TAG result fills tagImagePath and appends the
 * full-size path to selectedPaths before calling the listener. The camera branch needs
 * cameraImageUri to be set before the camera starts. showImage needs onCreateView to have run
 * first, because that fills the injected views and the static ViewConfig display fields, and tag
 * overlays come from static lists in ImageUtil and AddTagActivity.
 */
package com.ixvivo.activity.publish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.activity.publish.tag.AddTagActivity;
import com.ixvivo.activity.publish.tag.TagInfo;
import com.ixvivo.activity.publish.tag.TagView;
import com.ixvivo.activity.util.ImagePathUtils;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.GrabTask;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lets the user take or pick a photo, sends it to cropping and reports each finished result
 * through ExecuteListener.onConfirmImages.
 */
public class PublishPicTagFragment extends BaseFragement {
	private View rootView;
	@ViewInject(R.id.imageCanotChanged)
	RelativeLayout tipLayout;
	@ViewInject(R.id.tagImage)
	ImageView imageView;
	RelativeLayout tagContainer;
	String tagImagePath;
	private Uri imageUri;
	/**
	 * Extra key under which startCrop passes the source image URI to CropActivity.
	 */
	public static final String IMAGE_URI_EXTRA = "iamge_uri";
	public static final String CROP_IMAGE_URI_EXTRA = "crop_image_uri";
	public static final int REQUEST_PICK_IMAGE = 0xc9;
	public static final int REQUEST_CAMERA = 0xcb;
	public static final int REQUEST_TAG = 0X66;
	private String fullImagePath;
	public static final String FROM_KEY = "from";
	public static final String COMPLETE_EXECUTE_KEY = "completeExecute";
	public List<String> selectedPaths = new ArrayList<String>();
	public String fromSource = "";
	public GrabTask grabTask;

	public static final String CAMERA_DIR = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			+ "/Camera";
	private String TAG = "PublishPicTagFragment";
	/**
	 * Kept as a field because the camera writes to this URI and the REQUEST_CAMERA result reads it
	 * back from here rather than from the returned intent.
	 */
	public Uri cameraImageUri;

	private void startCrop(Uri uri, String cropImagePath, int requestCode) {
		String crop = "1";
		if (crop.equals("0")) {
			ViewConfig.cropSize = 680;
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd-HHmmss");
			String time = "png";
			cropOutputUri = Uri.fromFile(new File(ViewConfig.cachePath + "/"
					+ df.format(new Date()) + "." + time));
			Crop.of(uri, cropOutputUri)
					.asSquare();
			Intent intent = new Intent(getActivity(), CropImageActivity.class);
			intent.setData(uri);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
			intent.putExtra("aspect_x", 1);
			intent.putExtra("aspect_y", 1);

			startActivityForResult(intent, Crop.REQUEST_CROP);
		} else {
			ViewConfig.cropSize = 700;
			// The crop screen gets the source URI and fromSource, and grabTask when one is set;
			// its result comes back to onActivityResult under requestCode.
			Intent intent = new Intent(getActivity(), CropActivity.class);
			intent.putExtra(IMAGE_URI_EXTRA, uri);
			intent.putExtra(FROM_KEY, fromSource);
			if (grabTask != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("intentTranslateObject", grabTask);
				intent.putExtras(bundle);
			}
			startActivityForResult(intent, requestCode);
		}

	}

	@OnClick(R.id.btnPickPhoto)
	void onPickClick(View view) {
		if (!ImageUtil.isRecentAction(3000L)) {
			Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
			pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
			pickIntent.setType("image/jpeg");
			// On devices where isKitKat is true the result arrives as REQUEST_GALLERY (600) and is
			// resolved to a file path before cropping; otherwise the chooser result arrives as
			// REQUEST_PICK_IMAGE and its content URI is cropped directly.
			if (isKitKat) {
				startActivityForResult(pickIntent, REQUEST_GALLERY);
			} else {
				startActivityForResult(
						Intent.createChooser(pickIntent, "选择照片"),
						REQUEST_PICK_IMAGE);
			}

		}
	}

	private void cropPickedImage(Uri imageUri) {
		if (imageUri != null) {
			// REQUEST_TAG routes the crop result to the branch of onActivityResult that reads
			// tag_image_path and full_image_path.
			startCrop(imageUri, null, REQUEST_TAG);
		}
	}

	@OnClick(R.id.btnCamera)
	void onCameraClick(View view) {
		if (!ImageUtil.isRecentAction(3000L)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The file name uses second precision, so two captures within the same second map to
			// the same file.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd-HHmmss");
			String time = df.format(new Date());
			cameraImageUri = Uri.fromFile(new File(Environment
					.getExternalStorageDirectory(), time + ".jpg"));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
			logger("mCameraImageUri:" + cameraImageUri);
			startActivityForResult(intent, REQUEST_CAMERA);
		}
	}

	@ViewInject(R.id.submit)
	Button submitButton;

	@OnClick(R.id.submit)
	private void onSubmitClick(View view) {
		// The listener is also called after each successful crop, so it may fire more than once
		// per image.
		notifyListener();
	}

	private void notifyListener() {
		if (listener != null) {
			listener.onConfirmImages();
		}
	}

	ExecuteListener listener;

	/**
	 * Writes to static ViewConfig fields shared across the app; showImage sizes the image from
	 * ViewConfig.displayWidth, so this must run first.
	 */
	private void initDisplayInfo() {

		// 初始化缓存路径
		ViewConfig.cachePath = new DialogHelper(getActivity()).getCachePath();
		LogUtils.log(TAG, "Constant.CACHEPATH = " + ViewConfig.cachePath);

		// 获取分辨率
		Display mDisplay = getActivity().getWindowManager().getDefaultDisplay();
		ViewConfig.displayWidth = mDisplay.getWidth();
		ViewConfig.displayHeight = mDisplay.getHeight();

		LogUtils.log(TAG, "Constant.displayWidth = " + ViewConfig.displayWidth
				+ "-- Constant.displayHeight = " + ViewConfig.displayHeight);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		ViewConfig.displayDensity = dm.density;
		LogUtils.log(TAG, "scale = " + ViewConfig.displayDensity);

	}

	/**
	 * 清空图片已经标注
	 */
	private void clearTags() {
		// clear TagViews
		List<TagView> tagViews = AddTagActivity.tagViews;
		if (tagViews != null && tagViews.size() > 0) {
			// 清空缓存的tags
			for (TagView view : new ArrayList<TagView>(tagViews)) {
				tagContainer.removeView(view);
				tagViews.remove(view);
			}
			tagViews.clear();
		}

	}

	public void showPickDialog() {
		// Refreshes isKitKat before the dialog, so onPickClick chooses its request code from
		// ImageUtil.isModernDevice rather than from the SDK check in the field initializer.
		isKitKat = ImageUtil.isModernDevice();
		new AlertDialog.Builder(getActivity())
				.setItems(new String[] { "拍照", "相册" },
						new TagFragmentPickSourceListener(this)).show();
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	public void setListener(ExecuteListener listener) {
		this.listener = listener;
	}

	public void setTagImagePath(String tagImagePath) {
		this.tagImagePath = tagImagePath;
	}

	/**
	 * Stores the caller's list itself, so each later REQUEST_TAG result appends to that same list.
	 */
	public void setSelectedPaths(List<String> selectedPaths) {
		this.selectedPaths = selectedPaths;
	}

	public void showImage() {
		// With an empty tagImagePath nothing changes, including existing tags.
		if (!StringUtils2.isEmpty(tagImagePath)) {
			imageUri = Uri.parse(tagImagePath);
			tagContainer = null;
			tagContainer = (RelativeLayout) rootView
					.findViewById(R.id.tagImageContainer);
			// Square display: a 1080-pixel-wide screen gives a 1080 by 1080 image.
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
					ViewConfig.displayWidth, ViewConfig.displayWidth);
			imageView.setLayoutParams(imageParams);

			if (imageUri != null) {
				imageView.setImageURI(imageUri);
			}

			// When ImageUtil.isEnabled is false the tag views are removed; otherwise every stored
			// TagInfo is drawn again onto the freshly looked-up container.
			if (!ImageUtil.isEnabled) {
				clearTags();
			} else {
				List<TagInfo> tagInfos = ImageUtil.tagInfos;
				if (tagInfos != null && tagInfos.size() > 0) {
					for (TagInfo tagInfo : tagInfos) {
						ImageUtil.addTagView(tagInfo, getActivity()
								.getApplicationContext(), tagContainer);
					}
				}
			}
		}

	}

	public void setFullImagePath(String fullImagePath) {
		this.fullImagePath = fullImagePath;
	}

	public Uri getImageUri() {
		return imageUri;
	}

	public String getTagImagePath() {
		return tagImagePath;
	}

	public String getFullImagePath() {
		return fullImagePath;
	}

	public List<String> getSelectedPaths() {
		return selectedPaths;
	}

	boolean isKitKat = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
	int REQUEST_GALLERY = 600;
	boolean imageSelected = false;

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		Uri imageUri = null;
		logger("onActivityResult ");
		// Only RESULT_OK is handled, so a cancelled camera, picker or crop leaves every field
		// unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_PICK_IMAGE) {
				imageUri = data.getData();
				if (imageUri != null) {
					cropPickedImage(imageUri);
				}

			} else if (requestCode == REQUEST_GALLERY) {
				String localfilePath = ImagePathUtils.getPath(getActivity()
						.getApplicationContext(), data.getData(), isKitKat);
				// The returned file path becomes a file URI and replaces cameraImageUri before it
				// is cropped.
				cameraImageUri = Uri.fromFile(new File(localfilePath));
				imageUri = cameraImageUri;
				if (imageUri != null) {
					cropPickedImage(imageUri);
				}
			} else if (requestCode == REQUEST_CAMERA) {
				logger("mCameraImageUri:" + cameraImageUri);
				imageUri = cameraImageUri;
				cropPickedImage(imageUri);
			} else if (requestCode == REQUEST_TAG) {

				tagImagePath = data.getStringExtra("tag_image_path");// 裁剪后的图片
																		// path
				fullImagePath = data.getStringExtra("full_image_path");// 全尺寸的原图片路径
				// Each finished crop adds one entry, and the same path can be added more than
				// once.
				selectedPaths.add(fullImagePath);
				notifyListener();// 通知监听的class
			} else if (requestCode == Crop.REQUEST_CROP) {
				// The output path is taken from the URI built when the crop intent was created,
				// not from the returned data.
				tagImagePath = cropOutputUri.getPath();// 裁剪后的图片
				notifyListener();// 通知监听的class

			}
		}

	}

	Uri cropOutputUri;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_pic_tag,
				container, false);
		// Fills the @ViewInject fields, so tipLayout, imageView and submitButton are null before
		// this call.
		ViewUtils.inject(this, rootView);
		tipLayout.setVisibility(View.GONE);
		initDisplayInfo();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
