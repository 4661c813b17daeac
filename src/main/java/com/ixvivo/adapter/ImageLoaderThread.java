/*
 * Background looper thread that creates the loader's poolHandler and then processes its messages.
 */
package com.ixvivo.adapter;

import android.os.Looper;

class ImageLoaderThread extends Thread {
    final ImageLoader imageLoader;

    ImageLoaderThread(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        try {
            // handlerReady is held while poolHandler is created, so other code that acquires it
            // can wait until poolHandler exists.
            this.imageLoader.handlerReady.acquire();
        } catch (InterruptedException unused) {
        }
        Looper.prepare();
        this.imageLoader.poolHandler = new ImageLoaderHandler(this);
        this.imageLoader.handlerReady.release();
        Looper.loop();
    }
}
