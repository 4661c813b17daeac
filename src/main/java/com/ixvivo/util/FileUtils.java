package com.ixvivo.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders (root, saved pictures, cache) on the external storage, and deleting them;
 * saves pictures there as DialogHelper does.
 */
public class FileUtils extends DialogHelper {

	public FileUtils(Context context) {
		super(context);
	}

	public String getSdcardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public String getRootPath() {
		return getStorageDir();
	}

	public String getSavePath() {
		return getStorageDir() + "/image";
	}

	public String getCacheFilePath() {
		return getCachePath();
	}

	/** Deletes the folder and all in it. */
	public void deleteFolder(String path) {
		StringUtils2.deleteRecursively(new File(path));
	}

	public void deleteDir(String path) {
		deleteFolder(path);
	}
}
