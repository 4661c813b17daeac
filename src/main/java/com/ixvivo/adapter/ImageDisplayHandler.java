/*
 * Receives a LoadedImage result and sets its bitmap on the target ImageView, but only while that
 * view still belongs to the same URL.
 */
package com.ixvivo.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageDisplayHandler extends Handler {
    final ImageLoader loader;

    ImageDisplayHandler(ImageLoader imageLoader) {
        this.loader = imageLoader;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        LoadedImage loadResult = (LoadedImage) message.obj;
        ImageView imageView = loadResult.imageView;
        Bitmap bitmap = loadResult.bitmap;
        String url = loadResult.url;
        // The view's tag must hold the URL it currently wants. If the view has been reused and
        // retagged for another URL, this stale result is ignored; a null tag would fail here.
        if (imageView.getTag().toString().equals(url)) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
