/*
 * Crops a picture for a task: the image URI comes in the "iamge_uri" extra, is decoded downsampled
 * into sourceBitmap, rescaled against ViewConfig's crop area, and saved as a working file at
 * fullImagePath. If the photo's EXIF orientation is ROTATE_90, that file is rewritten rotated and
 * sourceBitmap is turned 90°. DetectFacesTask then runs on a worker thread behind a progress
 * dialog. saveCrop copies the HighlightView rectangle out of sourceBitmap, posts the file write to
 * uiHandler, and either returns the paths to the caller or starts AddTagActivity, depending on
 * ImageUtil.isEnabled. sampleSize, sourceBitmap and fullImagePath are shared by the load, rotate
 * and save steps, so onCreate must load before any rotation.
 */
package com.ixvivo.activity.publish;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.publish.tag.AddTagActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.util.LogUtils;
import com.ixvivo.view.CropCallback;
import com.ixvivo.view.CropImageView;
import com.ixvivo.view.HighlightView;
import com.ixvivo.view.ViewConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CropActivity extends MonitoredActivity implements CropCallback {

	private static final int MAX_WIDTH = 1080;
	private static final int MAX_HEIGHT = 1920;
	private static final int JPEG_QUALITY = 100;
	/**
	 * saveBitmap compares against MAX_FILE_SIZE_KB*1000, which is 300000 bytes.
	 */
	private static final int MAX_FILE_SIZE_KB = 300;
	public static final int REQUEST_ADD_TAG = 211;
	/**
	 * Decode divisor. It starts at 1 and only ever doubles or is raised to 2 or 4, so it stays a
	 * power of two. The OOM fallbacks in the rotate methods also shrink by 1/sampleSize.
	 */
	private int sampleSize = 1;
	private Bitmap rotatedBitmap;
	/**
	 * Path of the working copy written by loadScaledBitmap. It is null until a load succeeds, and
	 * it is read again by saveRotatedPreview and saveCrop.
	 */
	private String fullImagePath;
	private ContentResolver contentResolver;
	private int imageWidth, imageHeight; // Image size
	/**
	 * Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees. An unreadable file or any other
	 * tag value, such as a mirrored orientation, gives 0.
	 */
	public static int readExifOrientation(String filepath) {
		int degree = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(filepath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (exif != null) {
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		}
		return (degree);
	}

	/*** @see getContentResolver().openInputStream(uri) */
	private InputStream openUriStream(Uri uri) {
		InputStream stream = null;
		try {
			if (uri.getScheme().equals("file")) {
				stream = new java.io.FileInputStream(uri.getPath());
			} else {
				stream = contentResolver.openInputStream(uri);
			}
		} catch (FileNotFoundException e) {
		}
		return stream;
	}

	/**
	 * 旋转Bitmap
	 * 
	 * @param flag 为1时先从缓存文件重新生成旋转后的图片
	 */
	private void rotateBitmap(int flag) {
		if (flag==1)
		{
			saveRotatedPreview();
		}
		  
		Matrix matrix = new Matrix();
		matrix.setRotate(90);
		int width = sourceBitmap.getWidth();
		int height = sourceBitmap.getHeight();
		LogUtils.log(TAG, "initBitmap  width:"+width);
		LogUtils.log(TAG, "initBitmap  height:"+height);
		try {
			sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, true);
		} catch (OutOfMemoryError e) {
			matrix.postScale(1/(float)sampleSize, 1/(float)sampleSize);
			sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, true);
		}
		
	}

	/**
	 * 保存图片
	 * 
	 * @param bitmap
	 * @param path
	 */
	void saveBitmap(Bitmap bitmap, String path) {
		FileOutputStream fos = null;
		ByteArrayOutputStream baos = null;
		try {
			File file = new File(path);
			// The picture folder (ViewConfig.imageDir) is made here when missing.
			file.getParentFile().mkdirs();
			file.createNewFile();
			fos = new FileOutputStream(file);
			baos =new ByteArrayOutputStream(); 
			int jpegQuality = JPEG_QUALITY;
			// This first compression only measures the size at quality 100; the bytes are thrown
			// away.
			bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, baos);
			byte[] b = baos.toByteArray();
			
			// Quality is cut in proportion to the size overshoot, with a floor of 30. For example,
			// 600000 bytes gives a scale of 0.5 and quality 50, while 1500000 bytes gives 20,
			// which is clamped to 30.
			if(b.length>MAX_FILE_SIZE_KB*1000)
			{
				double jpegScale = (double) MAX_FILE_SIZE_KB*1000/b.length;
				jpegQuality = (int)(100*jpegScale);
				if(jpegQuality<30) jpegQuality=30;
			}
			bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, fos);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The dialog is indeterminate and cannot be cancelled. ProgressTask gets the dialog and the
	 * handler and runs the job on a new thread.
	 */
	private static void showProgressAndRun(MonitoredActivity activity,
			String title, String message, Runnable job, Handler handler) {
		ProgressDialog dialog = ProgressDialog.show(activity, title, message,
				true, false);
		new Thread(new ProgressTask(activity, job, dialog, handler)).start();
	}
	private void startFaceDetection(boolean isRotate ,int flag) {
		LogUtils.log(TAG, "startFaceDetection  isRotate:"+isRotate);
		// Returns early so no rotation or detection starts on an activity that is closing.
		if (isFinishing()) {
			return;
		}
		if(isRotate)
		{
			rotateBitmap(flag);
		}
		
		cropImageView.setImageBitmapResetBase(sourceBitmap, true);
			showProgressAndRun(this, null,
					getResources().getString(R.string.running_face_detection),
					new DetectFacesTask(this), uiHandler);
	}
	
	Bitmap sourceBitmap;
	CropImageView cropImageView;
	HighlightView highlightView;
	Uri sourceUri;
	HighlightView cropHighlightView;
	int cropWidth;
	int cropHeight;
	/**
	 * Built while the activity is constructed on the main thread, so Runnables posted here run on
	 * the UI thread.
	 */
	final Handler uiHandler = new Handler();
	boolean detecting = false;
	Runnable faceDetectRunnable = new FaceDetectRunnable(this);

	
	
	/**
	 * True only for EXIF ROTATE_90; ROTATE_270 and 180 leave it false.
	 */
	boolean isPortrait=false;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_crop2);
		
		// Views come first because loadScaledBitmap may change cropImageView's scale type. The
		// extras and contentResolver must also be set before loading, since getFilePath,
		// openUriStream and the scaling rules read them.
		initViews();
		Intent intent = getIntent();
		sourceUri = (Uri) intent.getParcelableExtra("iamge_uri");
		sourceFrom = intent.getStringExtra("from");
		photoOrPicFlag = intent.getIntExtra("photoOrpicFlag", 0);
		task = App.getAsopTask();
		contentResolver = getContentResolver();
		
		if (sourceBitmap == null) {

			// Must be computed before loadScaledBitmap, whose scaling choice depends on
			// isPortrait.
			this.isPortrait = isRotated90(this.getFilePath(sourceUri));
			readImageSize();
			loadScaledBitmap();;
			
		}
		// A null bitmap means the stream could not be opened or decoding failed, so the screen
		// closes without a result.
		if (sourceBitmap == null) {
			finish();
		} else {
			// flag 1 rewrites the working file rotated as well; this only happens when isPortrait
			// is true.
			startFaceDetection(this.isPortrait,1);
		}
	}
	
	
	
	int photoOrPicFlag;
	
	/**
	 * 验证当前图片是否旋转过
	 */
	private boolean isRotated90(String filepath) {
		ExifInterface exif = null;
		int ori = 0;
		try {
			exif = new ExifInterface(filepath);
			 ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			 
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(ori== ExifInterface.ORIENTATION_ROTATE_90)
			return true;
		return false;
	}
	
	private void initViews() {
		cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
		cropImageView.setRecycler(this);
		cropImageView.mContext = this;
		findViewById(R.id.crop_btn_cancel).setOnClickListener(new CancelClickListener(this));
		findViewById(R.id.crop_btn_rotate).setOnClickListener(new RotateClickListener(this));
		findViewById(R.id.crop_btn_done).setOnClickListener(new SaveClickListener(this));
	}

	private String TAG = "CropActivity";
	public Boolean isSaving = false;

	// 得到图片的文件路径
	private String getFilePath(Uri uri) {
		String filePath = null ;
		if (uri.getScheme().equals("file")) {
			
			filePath = uri.getPath();
		}else{
			filePath=getPathFromContent(uri);
		}
		return filePath;
	}

	// 得到之前有图片的路径也就是uri转变为String
	private String getPathFromContent(Uri uri) {
		Cursor cursor = contentResolver.query(uri, null, null, null, null);
		try {
			cursor.moveToFirst();
			int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// An index of -1 means the provider has no DATA column, so null is returned.
			return index >= 0 ? cursor.getString(index) : null;
		} finally {
			cursor.close();
		}
	}
	/**
	 * 读取原始照片尺寸imageWidth,imageHeight
	 */
	private void readImageSize() {
		InputStream stream = null;
		try {
			stream = openUriStream(sourceUri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inJustDecodeBounds fills only outWidth and outHeight, without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(stream, null, options);
			imageWidth = options.outWidth;
			imageHeight = options.outHeight;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					com.ixvivo.util.DialogHelper.writeFile(Environment.getExternalStorageDirectory().getPath()
							+ "/ixvivo/debug1.log", e.toString());
				}
			}
		}
	}
	/**
	 * 照片压缩,根据size压缩
	 */

	private void loadScaledBitmap() {
		InputStream stream = null;
		try {
			int imageSize = 0;
			try {
				stream = openUriStream(sourceUri);

				if (stream == null) {
					return;
				}
				// available() is taken as the image size in bytes for the thresholds below. It is
				// only the stream's estimate of readable bytes.
				imageSize = stream.available();

			} catch (IOException e) {
				e.printStackTrace();
			}
			// 防止内存溢出，尺寸过大时加倍压缩倍数
			while(imageWidth/sampleSize>2160||imageHeight/sampleSize>3840){
				sampleSize *=2;
			}
			// File size sets a minimum divisor on top of the dimension rule: over 1 MiB needs at
			// least 4, over 300 KiB at least 2. A 2 MB file that passed at 2 therefore decodes at
			// 4.
			if (imageSize > 1024 * 1024) {// 当图片大于1M时
				if (sampleSize < 4) {
					sampleSize = 4;
				}
			} else if (imageSize > 1024 * 300) {// 当图片大于300K时
					if(sampleSize<2){
						sampleSize=2;
					}
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize; // 图片的大小设置为原来的几分之一
			options.inPurgeable = true; // 设置小图片可以被回收
			// RGB_565 uses 2 bytes per pixel and no alpha, half of ARGB_8888.
			options.inPreferredConfig = Bitmap.Config.RGB_565;

			try {
				sourceBitmap = BitmapFactory.decodeStream(stream, null, options); // 生成压缩的图片
			} catch (OutOfMemoryError e) {

				if (sourceBitmap != null) {
					sourceBitmap.recycle();
				}
			}
			if (sourceBitmap != null) {
				int scaledBitmapWidth = sourceBitmap.getWidth(); // scaledBitmap的时实际大小
				int scaledBitmapHeight = sourceBitmap.getHeight();
				float xo = 1;
				float yo = 1;
				
				
				// For photoOrPicFlag 2, when the long side matches the EXIF orientation (landscape
				// and unrotated, or tall and rotated), the bitmap is kept at scale 1 and centred.
				if (photoOrPicFlag == 2 && ((!isPortrait&&scaledBitmapWidth>scaledBitmapHeight)||(isPortrait &&scaledBitmapHeight>scaledBitmapWidth))){
					xo = 1;
					yo = 1;
					cropImageView.setScaleType(ImageView.ScaleType.CENTER);
				}else if (scaledBitmapWidth >= ViewConfig.cropAreaWidth&&scaledBitmapWidth != ViewConfig.cropAreaWidth
						|| scaledBitmapHeight >= ViewConfig.cropAreaHeight&&scaledBitmapHeight != ViewConfig.cropAreaHeight) // 过高或者过宽
				{
					if (scaledBitmapWidth >= ViewConfig.cropAreaWidth&&scaledBitmapWidth != ViewConfig.cropAreaWidth
							|| scaledBitmapHeight <= ViewConfig.cropAreaHeight&&scaledBitmapHeight != ViewConfig.cropAreaHeight
							|| sampleSize * scaledBitmapWidth == ViewConfig.screenWidth
							|| sampleSize * scaledBitmapHeight == ViewConfig.screenHeight) {
						// For a wide bitmap under flag 2, it is scaled uniformly so its shorter
						// side (the height) becomes cropAreaWidth.
						if ((photoOrPicFlag == 2) && scaledBitmapWidth > ViewConfig.screenWidth && scaledBitmapWidth > scaledBitmapHeight) {
							if (scaledBitmapWidth > scaledBitmapHeight) {
								xo = (float) ViewConfig.cropAreaWidth / scaledBitmapHeight;
								yo = xo;
							} else {
								xo = (float) ViewConfig.cropAreaWidth / scaledBitmapWidth;
								yo = xo;
							}
						} else if (scaledBitmapWidth > ViewConfig.screenWidth && scaledBitmapWidth > scaledBitmapHeight&&!isPortrait){
							cropImageView.setScaleType(ImageView.ScaleType.CENTER);
							xo = 1;
							yo = 1;
						} else if (scaledBitmapWidth <= ViewConfig.cropAreaWidth && scaledBitmapWidth != ViewConfig.cropAreaWidth
								|| scaledBitmapHeight >= ViewConfig.cropAreaHeight && scaledBitmapHeight != ViewConfig.cropAreaHeight) {
							if (scaledBitmapWidth > scaledBitmapHeight) {
								xo = (float) ViewConfig.cropAreaWidth / scaledBitmapHeight;
								yo = (float) ViewConfig.cropAreaWidth / scaledBitmapHeight;
							} else {
								xo = (float) ViewConfig.cropAreaWidth / scaledBitmapWidth;
								yo = (float) ViewConfig.cropAreaWidth / scaledBitmapWidth;
							}
						} else {
							xo = ((float) ViewConfig.cropAreaWidth / scaledBitmapWidth);
							yo = (float) ViewConfig.cropAreaHeight / scaledBitmapHeight;
						}
					} else {
						// Reached when only the height exceeds the crop area: the width is
						// stretched to cropAreaWidth and yo evaluates to 1.
						xo = ((float)ViewConfig.cropAreaWidth / scaledBitmapWidth);
						yo = (float) scaledBitmapHeight / scaledBitmapHeight;
					}
				} else {
					// The bitmap fits inside the crop area and is stretched on each axis to fill
					// it exactly. With a 1080x1600 area, 540x900 gets xo 2.0 and yo about 1.78.
					xo = ((float) ViewConfig.cropAreaWidth / scaledBitmapWidth);
					yo = (float) ViewConfig.cropAreaHeight / scaledBitmapHeight;
				}
				Matrix matrix = new Matrix();
				matrix.postScale(xo, yo);
				try {
					// filter false scales without smoothing. On OutOfMemoryError, the whole load
					// restarts with double the divisor; the retry opens its own stream, and this
					// call's finally closes the old one.
					sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, scaledBitmapWidth, scaledBitmapHeight, matrix, false);
				} catch (OutOfMemoryError e) {

					if (sourceBitmap != null) {
						sourceBitmap.recycle();
					}
					sampleSize *= 2;
					loadScaledBitmap();
					return;
				}
			
				// Named from the current time to the second; saveRotatedPreview reloads this file
				// to rotate it on disk.
				fullImagePath = ViewConfig.imageDir + "/" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + "."+ "png";
				saveBitmap(sourceBitmap, fullImagePath);
			}
			

		} finally {

			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
	}
	/**
	 * Reloads the working file at full size and rotates it 90°. It then scales by
	 * width/screenWidth and height/cropAreaHeight, both measured before rotation, and overwrites
	 * the file as JPEG quality 100. sourceBitmap is not touched here; rotateBitmap turns it
	 * separately.
	 */
	private void saveRotatedPreview() {
		
		InputStream stream = null;
		stream = openUriStream(Uri.fromFile(new File(fullImagePath)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1; // 图片的大小设置为原来的几分之一
		options.inPurgeable = true; // 设置小图片可以被回收
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		rotatedBitmap = BitmapFactory.decodeStream(stream, null, options); // 生成压缩的图片
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
		Matrix matrix = new Matrix();
		matrix.setRotate(90);
		if(rotatedBitmap!=null){
			int width = rotatedBitmap.getWidth();
			int height = rotatedBitmap.getHeight();
			matrix.postScale(width/ (float)ViewConfig.screenWidth, height/ (float)ViewConfig.cropAreaHeight);
			try {
				rotatedBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, width, height, matrix, true);
			} catch (OutOfMemoryError e) {
				matrix.postScale(1/(float)sampleSize, 1/(float)sampleSize);
				rotatedBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, width, height, matrix, true);
			}
			
			FileOutputStream out = null;
			try {
				File file = new File(fullImagePath);
				file.createNewFile();
				out = new FileOutputStream(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
			rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			}
	}
	/**
	 * flag 0 turns sourceBitmap another 90° in memory without rewriting the working file, then
	 * shows it again and reruns detection.
	 */
	final void restartFaceDetection() {
		startFaceDetection(true,0);
	}

	/**
	 * 保存裁剪后的bitmap
	 */
	final void saveCrop() {
		if (highlightView == null || isSaving) {
			return;
		}
		isSaving = true;
		Rect r = highlightView.getCropRect();
		int width = r.width();
		int height = r.height();
		LogUtils.log("onSaveClicked", "width:" +width);  
		LogUtils.log("onSaveClicked", "height:" +height);  
		
		Bitmap croppedImage = Bitmap .createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(croppedImage);
		Rect dstRect = new Rect(0, 0, width, height);
		canvas.drawBitmap(sourceBitmap, r, dstRect, null);

		getFilePath(sourceUri);
		String cropPath = ViewConfig.imageDir + "/" +new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + "."+ "png";
		LogUtils.log("onSaveClicked", "cropPath:" +cropPath);  
		// The write runs as a later message on the UI thread, after this method has returned.
		uiHandler.post(new SaveBitmapTask(this, croppedImage, cropPath));
		
		Uri cropUri = Uri.fromFile(new File(cropPath));
		Uri.fromFile(new File(fullImagePath));
		
		LogUtils.log("onSaveClicked", "cropPath:" +cropPath);  
		LogUtils.log("onSaveClicked", "cropUri:" +cropUri);  
		
		//影像美化与否
		if(!ImageUtil.isEnabled){
			Intent result = new Intent();
			result.putExtra("tag_image_path", cropPath);
			result.putExtra("full_image_path", fullImagePath);
			setResult(RESULT_OK, result);
			finish();
		}else{
			Intent intent = new Intent(this, AddTagActivity.class);
			intent.putExtra("crop_image_uri", cropPath);
			startActivityForResult(intent, REQUEST_ADD_TAG);
		}
		
	}

	@Override
	protected void onActivityResult( int requestCode,  int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.log(TAG, "onActivityResult ");
		// Only an OK result from AddTagActivity is forwarded, and only with tag_image_path; any
		// other result leaves this screen open.
		if(resultCode==RESULT_OK){
			if(requestCode==REQUEST_ADD_TAG){
				String imagePath = data.getStringExtra("tag_image_path");
				Intent result = new Intent();
				result.putExtra("tag_image_path", imagePath);
				setResult(RESULT_OK, result);
				finish();
			}
		}
	}
	

	@Override
	protected void onDestroy() {
		recycleBitmap();
		super.onDestroy();

	}

	/**
	 * Nulls the field after recycling, so a second call (onDestroy after handleBack) does nothing.
	 */
	private void recycleBitmap() {
		if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
	}
	@Override
	public void releaseBitmap(Bitmap bitmap) { // 释放bitmap
		bitmap.recycle();
	}

	/**
	 * From "completeExecute", PublishLightActivity opens in a new task with the stored task, and
	 * this activity is not finished. Otherwise the caller gets RESULT_OK with goback=1, so a back
	 * press is told apart by that extra, not by the result code.
	 */
	final void handleBack() {
		recycleBitmap();
		if("completeExecute".equals(sourceFrom)){
			this.startActivityWithData(PublishLightActivity.class,task);
		}else{
			Intent intent = new Intent();
			intent.putExtra("goback", 1);
			setResult(RESULT_OK, intent);
			finish();
		}
	
	
	}
	private AsopTaskExt task;
	/**
	 * getStringExtra in onCreate can replace this with null; the constant-first equals in
	 * handleBack still works then.
	 */
	private String sourceFrom = "";
	/**
	 * Back is consumed and routed to handleBack; other keys keep their default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			handleBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * Starts the target in a new task with the left-slide transition.
	 */
	public void startActivityNewTask(Class<?> targetcls) {
		Intent intent = new Intent(this, targetcls); // 第一个参数为当前Activity,
														// 第二个参数为即将启动的Activity
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		hintAnimation();
	}
	/**
	 * Sends params under "intentTranslateObject" and starts the target in a new task, with the
	 * left-slide transition.
	 */
	public void startActivityWithData(Class<?> targetcls, Serializable params) {
		Intent intent = new Intent(this, targetcls); // 第一个参数为当前Activity,
														// 第二个参数为即将启动的Activity


		intent.putExtra("intentTranslateObject", params); // 传递自定义对象
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		hintAnimation();
	}
	private void hintAnimation() {
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Only ORIENTATION_LANDSCAPE returns true; portrait and any other value return false.
	 */
	public boolean isLandscape(){
		  int orientation=this.getResources().getConfiguration().orientation;
		  switch (orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			return true;
		default:
			break;
		}
		  return false;
	  }
	
}
