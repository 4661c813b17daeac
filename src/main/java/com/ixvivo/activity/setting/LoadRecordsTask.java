/*
 * Background task that saves or reloads the fragment's task records according to a type code, then
 * reports the outcome to the fragment's handler. doInBackground runs requestData off the UI
 * thread. onPostExecute passes the string result to handleResult, which turns it into
 * Message.what.
 */
package com.ixvivo.activity.setting;

import android.os.AsyncTask;
import android.os.Message;

import com.ixvivo.bean.GrabTask;
import com.ixvivo.util.StringUtils2;

import java.util.List;

class LoadRecordsTask extends AsyncTask {
	
	final MeReceiveFragment fragment;

	private double price;
	private String code;
	private String type;
	private List<GrabTask> tasks;

	@SuppressWarnings("rawtypes")
	public LoadRecordsTask(MeReceiveFragment fragment, double price,
			String code, String type, List tasks) {
		super();
		this.fragment = fragment;
		this.price = price;
		this.code = code;
		this.type = type;
		this.tasks = tasks;
	}

	// 返回值作为发给handler的消息码
	protected String requestData(Void... params) {
		// The result starts at 2. Type "2" with tasks saves them and keeps 2, and type "2" with no
		// tasks returns 200. Every type "1" path gives 200, and type "3" reloads and keeps 2.
		// Unknown types, or an exception from saveTasks, give 0.
		int result = 2;
		try {
			if ("2".equals(type)) {
				if (tasks != null && tasks.size() > 0) {
					fragment.saveTasks(tasks);
				} else {
					return 200 + "";
				}
			} else if ("1".equals(type)) {
				if (tasks != null && tasks.size() > 0) {
					fragment.saveTasks(tasks);
					result = 200;
				} else {
					try {
						// Failures in loadTasks are swallowed here, so type "1" still reports 200
						// and type "3" still reports 2.
						fragment.loadTasks(type);
					} catch (Exception e) {
					}
					result = 200;
				}
			} else if ("3".equals(type)) {
				try {
					fragment.loadTasks(type);
				} catch (Exception e) {
				}
			} else {
				result = 0;
			}
		} catch (Exception e) {
			result = 0;
		}
		return result + "";
	}

	protected void handleResult(String result) {
		Message msgNew = Message.obtain();
		// The string code is parsed back to an int, e.g. "200" becomes what = 200.
		msgNew.what = StringUtils2.parseIntOrZero(result);
		fragment.handler.sendMessage(msgNew);
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return requestData((Void[])arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String)result);
	}

}
