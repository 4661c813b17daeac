/*
 * Worker job for ImageLoader. It decodes a bitmap from a path at the size of its target ImageView
 * and stores it in the memory cache. It then posts the result to the loader's uiHandler and gives
 * back one permit of threadSemaphore.
 */
package com.ixvivo.adapter;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

class ImageLoadTask implements Runnable {
    final ImageLoader loader;
    final ImageView view;
    final String url;

    ImageLoadTask(ImageLoader imageLoader, ImageView imageView, String url) {
        this.loader = imageLoader;
        this.view = imageView;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public void run() {
        ImageSize imageSize = this.loader.getImageViewSize(this.view);
        int reqWidth = imageSize.width;
        int reqHeight = imageSize.height;
        Bitmap bitmap = this.loader.decodeSampledBitmapFromPath(this.url, reqWidth, reqHeight);
        this.loader.addBitmapToMemCache(this.url, bitmap);
        LoadedImage loadResult = new LoadedImage(this.loader);
        // The result bitmap is taken from the cache, where it was just added, rather than from the
        // local decode result.
        loadResult.bitmap = this.loader.getBitmapFromMemCache(this.url);
        loadResult.imageView = this.view;
        loadResult.url = this.url;
        Message message = Message.obtain();
        message.obj = loadResult;
        this.loader.uiHandler.sendMessage(message);
        // This release pairs with the acquire that ImageLoaderHandler performs after each
        // dispatch, so finishing a task lets the next one be handed out.
        this.loader.threadSemaphore.release();
    }
}
