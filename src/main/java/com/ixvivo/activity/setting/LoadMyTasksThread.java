/*
 * Loads MyTaskExecute rows on a background thread and reports to MeFragmentActivity's handler:
 * found rows are appended to activity.taskList with code 5, otherwise code 6 asks the handler to
 * request tasks.
 */
package com.ixvivo.activity.setting;

import android.os.Message;

import com.ixvivo.bean.BaseEntity;
import com.ixvivo.bean.MyTaskExecute;
import com.ixvivo.db.DbHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class LoadMyTasksThread extends Thread {
	final MeFragmentActivity activity;
	List<MyTaskExecute> tasks;

	LoadMyTasksThread(MeFragmentActivity activity) {
		this.activity = activity;
		this.tasks = new ArrayList<MyTaskExecute>();
	}

	@Override
	public void run() {
		DbHelper.init(activity.appContext);
		try {
			List<BaseEntity> entities = new ArrayList<BaseEntity>();
			if(entities != null && entities.size() > 0) {
				Iterator iterator = entities.iterator();
				while((iterator.hasNext())) {
					this.tasks.add(((MyTaskExecute)((BaseEntity)iterator.next())));
				}

				// taskList is changed on this worker thread before the message is sent, so the
				// refresh run by the handler sees the appended rows.
				activity.taskList.addAll(this.tasks);
				Message message = new Message();
				message.what = 5;
				activity.handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = 6;
				activity.handler.sendMessage(message);
			}
		} catch (Exception ex) {
			// Any exception is also reported as code 6, so a failed load falls back to a task
			// request.
			Message message = new Message();
			message.what = 6;
			this.activity.handler.sendMessage(message);
			ex.printStackTrace();
		}

		super.run();
	}
}
