/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImage of ArthurHub's Android-Image-Cropper,
 * which no registry serves: picks an image (gallery or camera), starts CropImageActivity on it
 * and reads the crop result.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.File;

/** Starts the image picker and the crop screen, and reads their results. */
public final class CropImage {

	public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;
	public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
	public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

	static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
	static final String CROP_IMAGE_EXTRA_GUIDELINES = "CROP_IMAGE_EXTRA_GUIDELINES";
	static final String CROP_IMAGE_EXTRA_MULTI_TOUCH = "CROP_IMAGE_EXTRA_MULTI_TOUCH";
	static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

	private CropImage() {
	}

	/** Asks for an image from the gallery or the camera, answered with PICK_IMAGE_CHOOSER_REQUEST_CODE. */
	public static void startPickImageActivity(Activity activity) {
		Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
		gallery.setType("image/*");
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		camera.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureImageOutputUri(activity));
		Intent chooser = Intent.createChooser(gallery, "Select source");
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {camera});
		activity.startActivityForResult(chooser, PICK_IMAGE_CHOOSER_REQUEST_CODE);
	}

	/** The picked image: the gallery's uri, or the camera's output file when data has none. */
	public static Uri getPickImageResultUri(Context context, Intent data) {
		if (data != null && data.getData() != null) {
			return data.getData();
		}
		return getCaptureImageOutputUri(context);
	}

	private static Uri getCaptureImageOutputUri(Context context) {
		File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		return Uri.fromFile(new File(dir, "pickImageResult.jpeg"));
	}

	/** A builder of the crop screen for the image at uri. */
	public static ActivityBuilder activity(Uri uri) {
		return new ActivityBuilder(uri);
	}

	/** The result CropImageActivity returned in data, or null. */
	public static ActivityResult getActivityResult(Intent data) {
		return data != null ? (ActivityResult) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT) : null;
	}

	/** Options of the crop screen; start() opens it, answered with CROP_IMAGE_ACTIVITY_REQUEST_CODE. */
	public static final class ActivityBuilder {

		private final Uri source;
		private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
		private boolean multiTouchEnabled;

		private ActivityBuilder(Uri source) {
			this.source = source;
		}

		public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
			this.guidelines = guidelines;
			return this;
		}

		/** With multi-touch, two fingers resize the crop window. */
		public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
			this.multiTouchEnabled = multiTouchEnabled;
			return this;
		}

		public void start(Activity activity) {
			Intent intent = new Intent(activity, CropImageActivity.class);
			intent.putExtra(CROP_IMAGE_EXTRA_SOURCE, source);
			intent.putExtra(CROP_IMAGE_EXTRA_GUIDELINES, guidelines.name());
			intent.putExtra(CROP_IMAGE_EXTRA_MULTI_TOUCH, multiTouchEnabled);
			activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
		}
	}

	/** The cropped image's uri, or the error that stopped the crop. */
	public static final class ActivityResult implements Parcelable {

		public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
			@Override
			public ActivityResult createFromParcel(Parcel in) {
				return new ActivityResult((Uri) in.readParcelable(Uri.class.getClassLoader()),
						(Exception) in.readSerializable());
			}

			@Override
			public ActivityResult[] newArray(int size) {
				return new ActivityResult[size];
			}
		};

		private final Uri uri;
		private final Exception error;

		ActivityResult(Uri uri, Exception error) {
			this.uri = uri;
			this.error = error;
		}

		public Uri getUri() {
			return uri;
		}

		public Exception getError() {
			return error;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeParcelable(uri, flags);
			dest.writeSerializable(error);
		}
	}
}
