/*
 * Runs on the loader's own looper thread. Each message hands the loader's next task to threadPool,
 * then blocks on threadSemaphore until a finished task gives a permit back.
 */
package com.ixvivo.adapter;

import android.os.Handler;
import android.os.Message;

class ImageLoaderHandler extends Handler {
    final ImageLoaderThread thread;

    ImageLoaderHandler(ImageLoaderThread imageLoaderThread) {
        this.thread = imageLoaderThread;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        this.thread.imageLoader.threadPool.execute(this.thread.imageLoader.getTask());
        try {
            // An interrupt is ignored, so the handler returns and the next message is dispatched
            // anyway.
            this.thread.imageLoader.threadSemaphore.acquire();
        } catch (InterruptedException unused) {
        }
    }
}
