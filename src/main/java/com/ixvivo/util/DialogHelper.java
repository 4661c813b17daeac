package com.ixvivo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The app's folder on the external storage (ixvivo) and the pictures and logs written there.
 */
public class DialogHelper {

	final Context context;

	public DialogHelper(Context context) {
		this.context = context;
	}

	/** The app's folder on the external storage. */
	public static String getStorageDir() {
		return Environment.getExternalStorageDirectory().getPath() + "/ixvivo";
	}

	/** The folder of cached pictures, made when missing. */
	public String getCachePath() {
		File dir = new File(getStorageDir() + "/cache");
		dir.mkdirs();
		return dir.getPath();
	}

	/**
	 * Saves the picture as fileName (PNG for .png, else JPEG) in the folder dir of the app's
	 * folder, and gives its path.
	 */
	public String saveBitmap(String fileName, String dir, Bitmap bitmap) throws IOException {
		File folder = new File(getStorageDir() + dir);
		folder.mkdirs();
		File file = new File(folder, fileName);
		FileOutputStream out = new FileOutputStream(file);
		try {
			boolean png = fileName.toLowerCase().endsWith(".png");
			bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 90, out);
		} finally {
			out.close();
		}
		return file.getPath();
	}

	/** Appends the text as a line to the file. */
	public static void writeFile(String path, String text) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileWriter writer = null;
		try {
			writer = new FileWriter(file, true);
			writer.write(text + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
