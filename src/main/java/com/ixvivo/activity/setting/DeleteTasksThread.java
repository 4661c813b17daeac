/*
 * Background thread that deletes each given GrabTask from the local database through DbHelper,
 * after initialising DbHelper with the fragment's context.
 */
package com.ixvivo.activity.setting;

import com.ixvivo.bean.GrabTask;
import com.ixvivo.db.DbHelper;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

class DeleteTasksThread extends Thread {
	
	final MeReceiveFragment fragment;
	
	List<GrabTask> tasks;

	public DeleteTasksThread(MeReceiveFragment fragment,List tasks) {
		super();
		this.fragment = fragment;
		this.tasks = tasks;
	}

	public void run() {
		super.run();
		DbHelper.init(fragment.context);
		try {
			// A DbException ends the whole loop, so tasks after the failing one stay stored.
			for (GrabTask task : tasks) {
				DbHelper.delete(task);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
