// Stands in for xUtils 2 (com.lidroid.xutils.BitmapUtils): written from the app's callers.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shows images in views: from an http(s) URL (downloaded once into a disk cache under the app's
 * cache folder) or from a file path, decoded on background threads no larger than the screen,
 * kept in a memory cache. While an image loads the view shows the configured loading image; on
 * failure the configured failed image. A view given a new image before the old one arrives shows
 * only the new one.
 */
public class BitmapUtils {

	private static final long LOADING_RATE = 1000;

	private final Context context;

	private final File diskCacheDir;

	private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();

	private final LruCache<String, Bitmap> memoryCache;

	private final Map<View, LoadTask<?>> pending = new WeakHashMap<View, LoadTask<?>>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final ExecutorService executor = Executors.newFixedThreadPool(5, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "xutils-bitmap");
			t.setDaemon(true);
			return t;
		}
	});

	private final Object pauseLock = new Object();

	private boolean paused;

	public BitmapUtils(Context context) {
		this.context = context;
		this.diskCacheDir = new File(context.getCacheDir(), "xBitmapCache");
		int size = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
		memoryCache = new LruCache<String, Bitmap>(size) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public void configDefaultLoadingImage(int resId) {
		defaultConfig.setLoadingDrawable(context.getResources().getDrawable(resId));
	}

	public void configDefaultLoadFailedImage(int resId) {
		defaultConfig.setLoadFailedDrawable(context.getResources().getDrawable(resId));
	}

	public void configDefaultBitmapConfig(Bitmap.Config config) {
		defaultConfig.setBitmapConfig(config);
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, null);
	}

	public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
		if (container == null) {
			return;
		}
		if (callBack == null) {
			callBack = new DefaultBitmapLoadCallBack<T>();
		}
		BitmapDisplayConfig config = defaultConfig;
		pending.remove(container);
		if (TextUtils.isEmpty(uri)) {
			callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
			return;
		}
		Bitmap cached = memoryCache.get(uri);
		if (cached != null) {
			callBack.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
			return;
		}
		Drawable loading = config.getLoadingDrawable();
		if (container instanceof ImageView) {
			((ImageView) container).setImageDrawable(loading);
		} else {
			container.setBackground(loading);
		}
		LoadTask<T> task = new LoadTask<T>(container, uri, config, callBack);
		pending.put(container, task);
		executor.execute(task);
	}

	/** The file an http(s) image was downloaded to, or null when it is not in the disk cache. */
	public File getBitmapFileFromDiskCache(String uri) {
		File file = cacheFile(uri);
		return file.exists() ? file : null;
	}

	public void clearMemoryCache() {
		memoryCache.evictAll();
	}

	/** Holds back image loads not yet started until resumeTasks. */
	public void pauseTasks() {
		synchronized (pauseLock) {
			paused = true;
		}
	}

	public void resumeTasks() {
		synchronized (pauseLock) {
			paused = false;
			pauseLock.notifyAll();
		}
	}

	private File cacheFile(String uri) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(uri.getBytes("UTF-8"));
			return new File(diskCacheDir, String.format("%032x", new BigInteger(1, md5)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private Bitmap decode(File file, Bitmap.Config bitmapConfig) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		int sample = 1;
		while (options.outWidth / (sample * 2) >= screen.widthPixels
				&& options.outHeight / (sample * 2) >= screen.heightPixels) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		options.inPreferredConfig = bitmapConfig;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/** Loads one image for one view and reports it on the main thread. */
	private final class LoadTask<T extends View> implements Runnable {

		final T container;

		final String uri;

		final BitmapDisplayConfig config;

		final BitmapLoadCallBack<T> callBack;

		long lastLoadingTime;

		LoadTask(T container, String uri, BitmapDisplayConfig config, BitmapLoadCallBack<T> callBack) {
			this.container = container;
			this.uri = uri;
			this.config = config;
			this.callBack = callBack;
		}

		@Override
		public void run() {
			synchronized (pauseLock) {
				while (paused) {
					try {
						pauseLock.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
			}
			Bitmap bitmap = null;
			BitmapLoadFrom from = BitmapLoadFrom.URI;
			try {
				File file;
				if (uri.startsWith("http://") || uri.startsWith("https://")) {
					file = cacheFile(uri);
					if (file.exists()) {
						from = BitmapLoadFrom.DISK_CACHE;
					} else {
						download(file);
					}
				} else {
					file = new File(uri);
				}
				bitmap = decode(file, config.getBitmapConfig());
			} catch (IOException e) {
				bitmap = null;
			}
			if (bitmap != null) {
				memoryCache.put(uri, bitmap);
			}
			final Bitmap result = bitmap;
			final BitmapLoadFrom loadFrom = from;
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (pending.get(container) != LoadTask.this) {
						return;
					}
					pending.remove(container);
					if (result != null) {
						callBack.onLoadCompleted(container, uri, result, config, loadFrom);
					} else {
						callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
					}
				}
			});
		}

		private void download(File file) throws IOException {
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			File part = new File(file.getPath() + ".tmp");
			try {
				if (conn.getResponseCode() >= 300) {
					throw new IOException(conn.getResponseCode() + " " + conn.getResponseMessage());
				}
				diskCacheDir.mkdirs();
				long total = conn.getContentLengthLong();
				long current = 0;
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(part);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						current += n;
						loading(total, current);
					}
				} finally {
					out.close();
					in.close();
				}
				if (!part.renameTo(file)) {
					throw new IOException("cannot move " + part + " to " + file);
				}
			} finally {
				part.delete();
				conn.disconnect();
			}
		}

		private void loading(final long total, final long current) {
			long now = System.currentTimeMillis();
			if (now - lastLoadingTime < LOADING_RATE && current != total) {
				return;
			}
			lastLoadingTime = now;
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (pending.get(container) == LoadTask.this) {
						callBack.onLoading(container, uri, config, total, current);
					}
				}
			});
		}
	}
}
