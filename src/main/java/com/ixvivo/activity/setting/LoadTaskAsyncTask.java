/*
 * Runs a load off the main thread, then on the main thread calls MeFragment.loadTasks and posts
 * code 200 to the fragment's handler.
 */
package com.ixvivo.activity.setting;

import android.os.AsyncTask;
import android.os.Message;

class LoadTaskAsyncTask extends AsyncTask {
	private String direction;
	final MeFragment fragment;
	private String timestamp;

	public LoadTaskAsyncTask(MeFragment fragment, String timestamp, String direction) {
		this.fragment = fragment;
		this.timestamp = timestamp;
		this.direction = direction;
	}

	private void updateView(String result) {
		fragment.loadTasks();
	}

	protected String loadData(Void... params) {
		try {
			// Sleeps two seconds on the background thread; an interrupt only cuts the wait short.
			Thread.sleep(2000);
		} catch (InterruptedException ex) {
		}
		String result = "";
		return result;
	}

	protected void onLoadFinished(String result) {
		this.updateView(result);
		Message message = Message.obtain();
		message.what = 200;
		// Code 200 goes out after loadTasks has run, so whatever handles it sees the reloaded
		// data.
		fragment.handler.sendMessage(message);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return this.loadData(((Void[]) params));
	}

	@Override
	protected void onPostExecute(Object result) {
		this.onLoadFinished(((String) result));
	}
}
