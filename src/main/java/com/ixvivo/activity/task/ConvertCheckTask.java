/*
 * Checks a task-conversion object on a background thread and reports the outcome to the caller's
 * Handler as a Message. doInBackground calls runTask, which delegates to performTask from the base
 * class. onPostExecute passes the string result to handleResult, which maps "200" to message code
 * 1 carrying the button view and maps anything else to 600. checkTaskStatus returns "600" for a
 * missing object or a non-positive position, and otherwise returns "200" after a two-second pause.
 */
package com.ixvivo.activity.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixvivo.App;
import com.ixvivo.bean.BaseObject;
import com.ixvivo.bean.MessageMap;
import com.ixvivo.bean.TaskConvert;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public class ConvertCheckTask extends BaseTask{
	UserInfo userInfo;
	public ConvertCheckTask(Handler handler, Context context, App app, UserInfo userInfo) {
		this.handler = handler;
		this.context = context;
		this.app = app;
		this.userInfo = userInfo;
	}
	public ConvertCheckTask(Handler handler, Context context, UserInfo userInfo) {
		this.handler = handler;
		this.context = context;
		this.userInfo = userInfo;
	}
	public ConvertCheckTask(Handler handler, Context context, UserInfo userInfo, View myBtnView) {
		this.handler = handler;
		this.context = context;

		this.userInfo = userInfo;
		this.btnView=myBtnView;
	}
	
	/**
	 * Only this constructor sets baseObject. If it is null, checkTaskStatus returns "600".
	 */
	public ConvertCheckTask(Handler handler, Context context, UserInfo userInfo,
			View myBtnView, BaseObject object) {
		this.handler = handler;
		this.context = context;
		
		this.userInfo = userInfo;
		this.btnView=myBtnView;
		baseObject = object;
	}
	@Override
	protected String checkTaskStatus() {
		try {
			// The cast assumes baseObject is a TaskConvert. Any other type throws
			// ClassCastException, which the InterruptedException catch does not handle.
			TaskConvert taskConvert = (TaskConvert) baseObject;
			if (taskConvert == null) {
				return "600";
			}
			// For example, position 0 or -1 gives "600", while position 3 waits 2000 ms and then
			// gives "200".
			if(taskConvert.getPosition()<=0){
				return "600";
			}else{
				Thread.sleep(2000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return "200";
	}

	protected String runTask(Void... params) {
		String result = performTask();
		return result;
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		Message message = Message.obtain();

		if (StringUtils2.isEmpty(result)) {
			message.what = 600;
			handler.sendMessage(message);
		} else if(result.equals("200")) {
			message.what = 1;
			message.obj = result;
			MessageMap messageMap = new MessageMap();
			Map<String, Object> map = new HashMap<String, Object>();
			// The button view is wrapped in a MessageMap, which putSerializable requires to be
			// serializable, so the handler can read it back from the bundle under "view".
			map.put("myBtnView", btnView);
			messageMap.setMap(map);
			Bundle bundle = new Bundle();
			bundle.putSerializable("view", messageMap);
			message.setData(bundle);
		} else {
			// Any non-empty result other than "200", such as "600", yields code 600 with no data
			// attached.
			message.what = 600;
		}
		handler.sendMessage(message);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String)result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
