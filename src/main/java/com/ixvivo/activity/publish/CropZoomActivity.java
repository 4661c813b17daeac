/*
 * Loads the image named by the launching intent's Uri, decodes it downsampled by its size in KB,
 * turns it 90 degrees when its EXIF orientation is 6, and shows it in the zoomable crop view. On
 * confirm, captureScreen copies the crop area of the window's drawing cache into a new bitmap and
 * posts a save task. It then either returns the JPEG path to the caller or opens AddTagActivity.
 * The fields bitmap and sampleSize are shared: loadBitmap sets them, the rotation methods replace
 * or read them, and onCreate hands sampleSize to the crop view.
 */
package com.ixvivo.activity.publish;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvivo.R;
import com.ixvivo.activity.publish.tag.AddTagActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.GrabTask;
import com.ixvivo.view.ViewConfig;
import com.ixvivo.view.ZoomCropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CropZoomActivity extends Activity{
	
	ZoomCropImageView cropView;
	/**
	 * Decoded image; each rotation replaces it, and if it is still null after loading, onCreate
	 * finishes the activity.
	 */
	Bitmap bitmap;
	Uri imageUri;
	
	private String from = "";
	private GrabTask task;
	
	private ContentResolver contentResolver;
	
	private final Handler handler = new Handler();
	
	/**
	 * Decode divisor chosen by loadBitmap from the file size; it starts at 1 and is also used to
	 * shrink the retry after an OutOfMemoryError.
	 */
	private int sampleSize = 1;
	/**
	 * Size in KB above which decoding starts to downsample.
	 */
	private static final int LARGE_FILE_KB = 300;
	public static final int REQUEST_ADD_TAG = 211;
	
	LinearLayout topBar;
	LinearLayout bottomBar;
	
	/**
	 * File Uris give their path directly; others go through the MediaStore query, so the result
	 * can be null, which isRotated90 treats as not rotated.
	 */
	private String getPathFromUri(Uri uri) {
		if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
			return uri.getPath();
		}
		return queryFilePath(uri);
	}
	
	private void initViews() {
		topBar = (LinearLayout) findViewById(R.id.ll_top);
		bottomBar = (LinearLayout) findViewById(R.id.ll_bottom);
		
		findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.btnRotate).setOnClickListener(new ZoomRotateClickListener(this));
		findViewById(R.id.btnNext).setOnClickListener(new ConfirmClickListener(this));
	}
	
	/**
	 * Compresses twice: first at quality 100 into memory only to measure the size in KB, then
	 * again to the file at a quality picked from that size; IOExceptions are printed and
	 * swallowed.
	 */
	void saveBitmap(Bitmap bm, String path) {
		try {
			File f = new File(path);
			f.createNewFile();
			OutputStream os = new FileOutputStream(f);
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();  
			bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			// Integer division truncates, so 70.9 KB counts as 70 and keeps quality 100; for
			// example, 250 KB falls in the 200 to 300 band and is saved at quality 85.
			int len = baos.toByteArray().length/1024;
			int i = 100;
			if(len > 70 && len < 100){
				i = 95;
			} else if (len >= 100 && len < 200) {
				i = 90;
			} else if (len >= 200 && len < 300) {
				i = 85;
			} else if (len >= 300 && len < 400) {
				i = 80;
			} else if (len >= 400 && len < 500) {
				i = 75;
			} else if (len >= 500 && len < 600) {
				i = 70;
			} else if (len >= 600 && len < 700) {
				i = 65;
			} else if (len >= 700 && len < 800) {
				i = 60;
			} else if (len >= 800 ) {
				i = 50;
			}
			bm.compress(Bitmap.CompressFormat.JPEG, i, os);
			
			os.flush();
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns early if the activity is finishing, so no work is done on a dying view.
	 */
	private void setupImage(boolean isRotated90) {
		if (isFinishing()) return;
		
		if (isRotated90 ) { //判断是否真的是90度旋转过
			rotateBitmap90();
		}
		cropView.setImageBitmap(bitmap);
	}
	
	/**
	 * Returns true only for EXIF orientation 6, which by the EXIF standard means the image must
	 * turn 90 degrees clockwise; other values, a null path or an unreadable file all give false.
	 */
	private boolean isRotated90(String isRotated90Path) {
		if (isRotated90Path == null) {
			return false;
		}
		try {
			ExifInterface orientExif = new ExifInterface(isRotated90Path);
			int orientation = orientExif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
			if (orientation == 6) {
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
		
	}
	
	/**
	 * Gives null when there is no cursor, no DATA column or no rows; the finally block closes the
	 * cursor on every path.
	 */
	private String queryFilePath(Uri uri) {
		Cursor c = contentResolver.query(uri, null, null, null, null);
		if (c == null) {
			return null;
		}
		try {
			int index = c.getColumnIndex(MediaStore.Images.Media.DATA);
			if (index < 0 || !c.moveToFirst()) {
				return null;
			}
			// Takes the file path column of the first row.
			return c.getString(index);
		} finally {
			c.close();
		}
	}
	
	

	/**
	 * Worked example: screen height 1920, crop view height 1600 and h 1080 give offset 320, top
	 * (1920+320-1080)/2 = 580 and bottom 320+1920-580 = 1660. The source strip is therefore h
	 * pixels tall and the full screen width, scaled into w by h.
	 */
	final void captureScreen() {
		int w = cropView.cropWidth;
		int h = cropView.cropHeight;
		// source area of the window's drawing cache that is copied into the cropped bitmap
		int offset = ViewConfig.screenHeight - cropView.getHeight();
		int top = (ViewConfig.screenHeight + offset - h) / 2;
		int bottom = offset + ViewConfig.screenHeight - top;
		Rect srcRect = new Rect(0, top, ViewConfig.screenWidth, bottom);
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(b);
		Rect dstRect = new Rect(0, 0, w, h);
		bottomBar.setBackgroundDrawable(null);
		View rootView = getWindow().getDecorView();
		// The whole decor view is cached, so the capture holds whatever is drawn over the crop
		// area, including the bars.
		rootView.setDrawingCacheEnabled(true);
		rootView.buildDrawingCache();
		Bitmap tmpBitmap = rootView.getDrawingCache();
		
		
		// If no cache is available, nothing is saved, no result is set and the activity stays
		// open.
		if (tmpBitmap != null) {
			canvas.drawBitmap(tmpBitmap, srcRect, dstRect, null);
			// Named to the second, so two captures in the same second get the same file name.
			String filename = ViewConfig.saveDir + "/"+(new SimpleDateFormat("yyyyMMdd-HHmmss")
					.format(new Date())+".jpg");
			// The save runs later on the main thread's queue, so the path is handed on before the
			// file is written.
			handler.post(new ZoomSaveBitmapTask(this, b, filename));
			
			// Either returns the path to the caller with RESULT_OK and finishes, or opens
			// AddTagActivity with REQUEST_ADD_TAG.
			if (!ImageUtil.isEnabled) {
				Intent data = new Intent();
				data.putExtra("tag_image_path", filename);
				setResult(RESULT_OK,data);
				this.finish();
			} else {
				Intent intent = new Intent(CropZoomActivity.this, AddTagActivity.class);
				intent.putExtra("crop_image_uri", filename);
				startActivityForResult(intent, REQUEST_ADD_TAG);
			}
		} 
	}
	
	/**
	 * Returns null when the file or content cannot be opened, so callers must check for null.
	 */
	private InputStream openInputStream(Uri uri) {
		InputStream is = null;
		try {
			if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
				is = new FileInputStream(uri.getPath());
			} else {
				is = contentResolver.openInputStream(uri);
			}
		} catch (FileNotFoundException e) {
		}
		return is;
	}

	/**
	 * Only the from value "completeExecute" forwards task to PublishLightActivity; any other
	 * value, null included, goes to PublishTaskActivity.
	 */
	final void navigateNext() {
		prepareNavigation();
		if ("completeExecute".equals(from)) {
			startActivityWithExtra(PublishLightActivity.class, task);
		} else {
			startActivityWithAnim(PublishTaskActivity.class);
		}
	}
	
	private void prepareNavigation(){
	}
	
	/**
	 * Uses available() on the fresh stream as the file size in KB. For example, 1500 KB lands in
	 * the 1024 to 2048 band and gives sampleSize 4, while 300 KB or less keeps 1.
	 */
	private void loadBitmap() {
		InputStream ins = null;
		try {
			int imagesize = 0;
			try {
				ins = openInputStream(imageUri);
				
				if (ins != null) {
					imagesize =ins.available()/1024;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			BitmapFactory.Options options = new BitmapFactory.Options();  
			
			if (imagesize > LARGE_FILE_KB && imagesize < 500) {
				sampleSize = 2;
			} else if (imagesize >= 500 && imagesize < 1024) {
				sampleSize = 3;
			} else if (imagesize >= 1024 && imagesize < 2048) {
				sampleSize = 4;
			} else if (imagesize >= 2048 && imagesize < 4096) {
				sampleSize = 5;
			} else if (imagesize >= 4096 && imagesize < 6*1024) {
				sampleSize = 6;
			} else if (imagesize >= 6*1024 && imagesize < 8*1024) {
				sampleSize = 7;
			} else if (imagesize >= 8*1024 && imagesize < 10*1024) {
				sampleSize = 8;
			} else if (imagesize >= 10*1024) {
				sampleSize = 9;
			}
			
			options.inSampleSize = sampleSize;  
			options.inPurgeable = true;
			// RGB_565 uses two bytes per pixel instead of four and drops alpha.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			this.bitmap = BitmapFactory.decodeStream(ins, null, options);
		}finally{
			// The stream is closed even if decoding throws.
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Turns the bitmap 90 degrees clockwise. On OutOfMemoryError it retries with the result scaled
	 * by 1/sampleSize; with sampleSize 2, a 1000x800 image becomes 400x500.
	 */
	void rotateBitmapCopy() {
		Matrix matrix = new Matrix();
		matrix.setRotate(90);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		try {
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		} catch (OutOfMemoryError e) {
			matrix.postScale(1.0f / sampleSize, 1.0f / sampleSize);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		}
	}
	
	private void rotateBitmap90() {
		Matrix matrix = new Matrix();
		matrix.setRotate(90);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		try {
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		} catch (OutOfMemoryError e) {
			matrix.postScale(1.0f / sampleSize, 1.0f / sampleSize);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		}
	}
	
    /**
     * overridePendingTransition must follow startActivity to apply the flip animation to this
     * launch.
     */
    public void startActivityWithAnim(Class<?> activity){
    	Intent intent = new Intent(this, activity);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	startActivity(intent);
    	overridePendingTransition(R.anim.card_flip_right_in, R.anim.card_flip_right_out);
    }
    
    /**
     * Passes args under the same key that onCreate reads task from, so the task object moves on to
     * the next screen.
     */
    public void startActivityWithExtra(Class<?> activity, Serializable args){
		Intent intent = new Intent(this, activity);
		intent.putExtra("intentTranslateObject", args);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		overridePendingTransition(R.anim.card_flip_right_in, R.anim.card_flip_right_out);
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		
		Intent intent = getIntent();
		// The extra key is spelled exactly as the sender writes it.
		imageUri = intent.getParcelableExtra("iamge_uri");
		from = intent.getStringExtra("from");
		task = (GrabTask)(intent.getSerializableExtra("intentTranslateObject"));
		
		cropView = (ZoomCropImageView)findViewById(R.id.crop_image);
		// Must be set before getPathFromUri and loadBitmap, which both use it.
		contentResolver = getContentResolver();
		boolean isRotated90 = false;
		if (bitmap == null) {
			// The EXIF check reads the source file before decoding, because the decoded bitmap
			// carries no orientation.
			isRotated90 = isRotated90(getPathFromUri(imageUri));
			
			loadBitmap();
			cropView.sampleSize = sampleSize;
		}
		// A failed decode closes the screen before any buttons are wired.
		if (bitmap == null) {
			finish();
		} else {
			initViews();
			cropView.setImageBitmap(bitmap);
			setupImage(isRotated90);
		}
	}
	

}
