/*
 * Stores each entry as one file named by the SHA-256 hex of the key. The file starts with a line
 * holding the expiry in epoch milliseconds (0 for never), followed by the raw bytes. Strings go in
 * as UTF-8 and bitmaps as PNG, both through write, and both come back through read, which deletes
 * an entry it finds expired. get hands out one shared instance per cache folder path.
 */
package com.ixvivo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Cache of texts and pictures in files under the app's cache folder (cache/ACache), one file a
 * key. An entry saved with a time in seconds is gone once that time has passed.
 */
public class CacheManager {

	/**
	 * Instances are keyed by absolute folder path; get is synchronized so two callers cannot
	 * create two managers for the same folder.
	 */
	private static final Map<String, CacheManager> INSTANCES = new HashMap<String, CacheManager>();

	private final File dir;

	private CacheManager(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public static synchronized CacheManager get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		CacheManager manager = INSTANCES.get(dir.getAbsolutePath());
		if (manager == null) {
			manager = new CacheManager(dir);
			INSTANCES.put(dir.getAbsolutePath(), manager);
		}
		return manager;
	}

	public static CacheManager getInstance(Context context) {
		return get(context);
	}

	public void put(String key, String value) {
		// A saveSeconds of 0 means the entry never expires.
		write(key, value.getBytes(StandardCharsets.UTF_8), 0);
	}

	public void put(String key, String value, int saveSeconds) {
		write(key, value.getBytes(StandardCharsets.UTF_8), saveSeconds);
	}

	public void put(String key, Bitmap value) {
		put(key, value, 0);
	}

	public void put(String key, Bitmap value, int saveSeconds) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless and ignores the quality argument, so the bitmap comes back pixel for
		// pixel.
		value.compress(Bitmap.CompressFormat.PNG, 100, out);
		write(key, out.toByteArray(), saveSeconds);
	}

	/** The text saved under the key, null when there is none or its time has passed. */
	public String getAsString(String key) {
		byte[] data = read(key);
		return data == null ? null : new String(data, StandardCharsets.UTF_8);
	}

	public String get(String key) {
		return getAsString(key);
	}

	public String getString(String key) {
		return getAsString(key);
	}

	public Bitmap getBitmap(String key) {
		byte[] data = read(key);
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public boolean remove(String key) {
		// Returns false when no file exists for the key.
		return file(key).delete();
	}

	private File file(String key) {
		try {
			// Hashing gives every key a fixed 64-character name that is legal on the file system,
			// whatever characters the key holds.
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
			StringBuilder name = new StringBuilder();
			for (byte b : hash) {
				// Each byte becomes two hex digits, high nibble first.
				name.append("0123456789abcdef".charAt((b >> 4) & 0xf)).append("0123456789abcdef".charAt(b & 0xf));
			}
			return new File(dir, name.toString());
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private synchronized void write(String key, byte[] data, int saveSeconds) {
		// The 1000L keeps the multiplication in long; for example, saveSeconds 60 at time T gives
		// T + 60000.
		long expires = saveSeconds > 0 ? System.currentTimeMillis() + saveSeconds * 1000L : 0L;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file(key));
			// read depends on this header: the digits up to the first newline, then the data.
			out.write((expires + "\n").getBytes(StandardCharsets.UTF_8));
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Write errors are only printed, so callers of put are never told the entry failed.
			close(out);
		}
	}

	private synchronized byte[] read(String key) {
		File file = file(key);
		if (!file.exists()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			byte[] all = out.toByteArray();
			int nl = 0;
			// Only the first newline separates the header, so the data itself may contain newline
			// bytes.
			while (nl < all.length && all[nl] != '\n') {
				nl++;
			}
			long expires = Long.parseLong(new String(all, 0, nl, StandardCharsets.UTF_8));
			if (expires > 0 && System.currentTimeMillis() > expires) {
				// The stream is closed before the delete and set to null so that finally does not
				// close it a second time.
				close(in);
				in = null;
				file.delete();
				return null;
			}
			byte[] data = new byte[all.length - nl - 1];
			System.arraycopy(all, nl + 1, data, 0, data.length);
			return data;
		} catch (IOException | NumberFormatException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
