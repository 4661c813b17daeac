/*
 * Prepares a Looper on its own thread and runs its message loop, blocking until that looper quits.
 */
package com.ixvivo.crash;

import android.os.Looper;

/**
 * 运行消息循环的线程
 * 
 * 
 */
class LooperThread extends Thread {
	final CrashHandler outer;

	LooperThread(CrashHandler crashHandler) {
		outer = crashHandler;
	}

	@Override
	public void run() {
		Looper.prepare();
		Looper.loop();
	}
}
