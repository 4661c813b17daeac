/*
 * Runs one loader task per message: it submits the task to the thread pool, then blocks on the
 * shared semaphore, which LoadImageTask releases when it finishes.
 */
package com.ixvivo.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息后取出一个加载任务交给线程池执行
 */
class LoaderHandler extends Handler {
	final ImageLoaderThread thread;

	LoaderHandler(ImageLoaderThread thread) {
		this.thread = thread;
	}

	@Override
	public void handleMessage(Message message) {
		// 获得一个任务, 在线程池中执行
		thread.imageLoader.threadPool.execute(thread.imageLoader.getTask());
		try {
			// 等待任务执行完后释放信号量，再处理下一个任务
			thread.imageLoader.threadSemaphore.acquire();
		} catch (InterruptedException e) {
		}
	}
}
