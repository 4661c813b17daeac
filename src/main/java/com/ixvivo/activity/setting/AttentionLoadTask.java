/*
 * Fakes a list load for AttentionOrgFragment. The background step sleeps two seconds and returns
 * an empty string. Back on the UI thread, the fragment reloads its mock data and its handler then
 * receives a message with what set to 200.
 */
package com.ixvivo.activity.setting;

import android.os.AsyncTask;
import android.os.Message;

class AttentionLoadTask extends AsyncTask<Void, Void, String> {
	final AttentionOrgFragment fragment;
	private String time;
	private String direction;
	private String page;

	public AttentionLoadTask(AttentionOrgFragment fragment, String time,
			String direction, String page) {
		super();
		this.fragment = fragment;
		this.time = time;
		this.direction = direction;
		this.page = page;
	}

	private void refreshList(String responseData) {
		fragment.loadMockData();
	}

	protected String delayLoad(Void... params) {
		try {
			// An interrupt ends the wait early and is swallowed, so the task still completes with
			// an empty result.
			Thread.sleep(2000L);
		} catch (InterruptedException e) {
		}
		return "";
	}

	protected void notifyFinished(String responseData) {
		refreshList(responseData);
		// The reload runs before the message is sent, so the handler's work on code 200 sees the
		// new data.
		Message msg = Message.obtain();
		msg.what = 200;
		fragment.handler.sendMessage(msg);
	}

	@Override
	protected String doInBackground(Void... params) {
		return delayLoad(params);
	}

	@Override
	protected void onPostExecute(String result) {
		notifyFinished(result);
	}
}
