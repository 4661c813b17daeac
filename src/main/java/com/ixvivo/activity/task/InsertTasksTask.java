package com.ixvivo.activity.task;

import android.content.Context;
import android.os.Handler;

import com.ixvivo.App;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.db.DbHelper;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * Keeps the listed tasks in the device database (table of type), first emptying it when replace
 * is set, then tells the screen's handler it is done (message 200).
 */
public class InsertTasksTask extends BaseTask {

	final UserInfo userInfo;
	final List<Task> tasks;
	final boolean replace;
	@SuppressWarnings("rawtypes")
	final Class type;

	public InsertTasksTask(Handler handler, Context context, App app, UserInfo userInfo, List<Task> tasks,
			boolean replace, @SuppressWarnings("rawtypes") Class type) {
		this.handler = handler;
		this.context = context;
		this.app = app;
		this.userInfo = userInfo;
		this.tasks = tasks;
		this.replace = replace;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Object... params) {
		DbHelper.init(context);
		try {
			if (replace) {
				DbHelper.deleteAll(type);
			}
			if (tasks != null && tasks.size() > 0) {
				DbHelper.saveAll(tasks);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		handler.sendEmptyMessage(200);
	}
}
