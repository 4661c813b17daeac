package com.ixvivo.activity.publish;

import android.app.ProgressDialog;
import android.os.Handler;

/**
 * Runs a job off the main thread while a progress dialog shows, then dismisses the dialog on the
 * handler's thread. The dialog is also dismissed if the activity is destroyed first.
 */
class ProgressTask implements Runnable, ActivityLifecycleCallback {
	final MonitoredActivity activity;
	private final Runnable job;
	private final ProgressDialog dialog;
	private final Handler handler;
	private final Runnable cleanup = new Runnable() {
		public void run() {
			activity.removeListener(ProgressTask.this);
			if (dialog.getWindow() != null) {
				dialog.dismiss();
			}
		}
	};

	ProgressTask(MonitoredActivity activity, Runnable job, ProgressDialog dialog, Handler handler) {
		this.activity = activity;
		this.job = job;
		this.dialog = dialog;
		this.handler = handler;
		activity.addListener(this);
	}

	@Override
	public void run() {
		try {
			job.run();
		} finally {
			handler.post(cleanup);
		}
	}

	@Override
	public void onActivityCreated(MonitoredActivity activity) {
	}

	@Override
	public void onActivityDestroyed(MonitoredActivity activity) {
		cleanup.run();
		handler.removeCallbacks(cleanup);
	}

	@Override
	public void onActivityStarted(MonitoredActivity activity) {
		dialog.show();
	}

	@Override
	public void onActivityStopped(MonitoredActivity activity) {
		dialog.hide();
	}
}
