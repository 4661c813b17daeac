/*
 * Background thread that reads the current user's GrabTask rows from the local database, sorted by
 * enrollTime, and appends them to the fragment's cachedTasks. It then messages the fragment's
 * handler with what = 1 when rows were found. It sends what = 3 when there are none or the query
 * throws a DbException.
 */
package com.ixvivo.activity.setting;

import android.os.Message;

import com.ixvivo.bean.BaseEntity;
import com.ixvivo.bean.GrabTask;
import com.ixvivo.db.DbHelper;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

class LoadTasksThread extends Thread {
	

	final MeReceiveFragment fragment;

	List<GrabTask> tasks = new ArrayList<GrabTask>();

	LoadTasksThread(MeReceiveFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		DbHelper.init(fragment.context);
		Message msgNew = null;
		try {
			List<BaseEntity> entities = DbHelper.findAll(fragment.userInfo.getId(),
					GrabTask.class, "enrollTime", true);
			if (entities != null && entities.size() > 0) {
				for (BaseEntity baseEntity : entities) {
					tasks.add((GrabTask) baseEntity);
				}
				// cachedTasks is only appended to here; clearing it before a reload is left to the
				// caller.
				for (GrabTask grabTask : tasks) {
					fragment.cachedTasks.add(grabTask);
				}
				msgNew = new Message();
				msgNew.what = 1;
				fragment.handler.sendMessage(msgNew);
			} else {
				msgNew = new Message();
				msgNew.what = 3;
				fragment.handler.sendMessage(msgNew);
			}
		} catch (DbException e) {
			msgNew = new Message();
			msgNew.what = 3;
			fragment.handler.sendMessage(msgNew);
			e.printStackTrace();
		}
		super.run();
	}
}
