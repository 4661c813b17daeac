package com.ixvivo.adapter;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

/**
 * 加载图片的任务,在线程池中调用,即在另一个线程中
 */
class LoadImageTask implements Runnable {
	final ImageLoader loader;
	private final String url;
	private final ImageView view;

	LoadImageTask(ImageLoader loader, ImageView view, String url) {
		this.loader = loader;
		this.view = view;
		this.url = url;
	}

	/**
	 * Runs on a pool thread. The threadSemaphore release in the finally block is what lets
	 * LoaderHandler take the next task, even when loading throws.
	 */
	@Override
	public void run() {
		try {
		// 获取ImageView需要的尺寸
		ImageSize imageSize = loader.getImageViewSize(view);
		int reqWidth = imageSize.width;
		int reqHeight = imageSize.height;
		// 按尺寸压缩解析图片
		Bitmap bitmap = loader.decodeSampledBitmapFromPath(url, reqWidth,
				reqHeight);

		loader.addBitmapToMemCache(url, bitmap); // 1，把解析的图片加入到缓存

		// 创建一个Message，通过uiHandler发送出去显示图片
		LoadedImage loadedImage = new LoadedImage(loader);
		// Reads the bitmap back from the cache, so the view shows whatever the cache holds for
		// url.
		loadedImage.bitmap = loader.getBitmapFromMemCache(url);
		loadedImage.imageView = view;
		loadedImage.url = url;
		Message message = Message.obtain();
		message.obj = loadedImage;
		// 2，发送消息
		loader.uiHandler.sendMessage(message);
		} finally {
		// 释放信号量，允许执行下一个任务
		loader.threadSemaphore.release();
		}
	}
}
