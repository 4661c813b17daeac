/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity of ArthurHub's
 * Android-Image-Cropper, which no registry serves: the crop screen that CropImage.activity(uri)
 * .start(activity) opens. It returns the cropped image as a JPEG file in the cache, in
 * CropImage.ActivityResult.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Shows the picked image in a CropImageView with a cancel and a crop button. */
public class CropImageActivity extends Activity {

	/** Larger images are loaded at a half, a quarter … of their size. */
	private static final int MAX_SIDE = 2048;

	private CropImageView cropImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		cropImageView = new CropImageView(this);
		String guidelines = intent.getStringExtra(CropImage.CROP_IMAGE_EXTRA_GUIDELINES);
		if (guidelines != null) {
			cropImageView.setGuidelines(CropImageView.Guidelines.valueOf(guidelines));
		}
		cropImageView.setMultiTouchEnabled(intent.getBooleanExtra(CropImage.CROP_IMAGE_EXTRA_MULTI_TOUCH, false));

		Button cancel = new Button(this);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		Button crop = new Button(this);
		crop.setText("裁剪");
		crop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropAndFinish();
			}
		});
		LinearLayout buttons = new LinearLayout(this);
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(crop, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);

		try {
			// The image is decoded on the main thread and shown as stored, with no EXIF rotation.
			// The library loads it in the background and turns it upright by its EXIF orientation.
			cropImageView.setImageBitmap(loadBitmap((Uri) intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE)));
		} catch (Exception e) {
			finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropImage.ActivityResult(null, e));
		}
	}

	private Bitmap loadBitmap(Uri uri) throws Exception {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = getContentResolver().openInputStream(uri)) {
			BitmapFactory.decodeStream(in, null, options);
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		try (InputStream in = getContentResolver().openInputStream(uri)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			if (bitmap == null) {
				throw new IllegalArgumentException("Not an image: " + uri);
			}
			return bitmap;
		}
	}

	/** Writes the part in the crop window to a JPEG in the cache and returns its uri. */
	final void cropAndFinish() {
		try {
			Bitmap cropped = cropImageView.getCroppedImage();
			File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
			File file = new File(dir, "cropped" + System.currentTimeMillis() + ".jpg");
			try (OutputStream out = new FileOutputStream(file)) {
				cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			finishWith(RESULT_OK, new CropImage.ActivityResult(Uri.fromFile(file), null));
		} catch (Exception e) {
			finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropImage.ActivityResult(null, e));
		}
	}

	private void finishWith(int resultCode, CropImage.ActivityResult result) {
		Intent data = new Intent();
		data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result);
		setResult(resultCode, data);
		finish();
	}
}
