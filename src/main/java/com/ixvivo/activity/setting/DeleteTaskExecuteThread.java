/*
 * Replaces stored MyTaskExecute rows on a background thread: each row sharing a task id with an
 * item of the list is deleted, then the whole list is saved.
 */
package com.ixvivo.activity.setting;

import com.ixvivo.bean.BaseEntity;
import com.ixvivo.bean.MyTaskExecute;
import com.ixvivo.db.DbHelper;
import com.lidroid.xutils.exception.DbException;

import java.util.Iterator;
import java.util.List;

class DeleteTaskExecuteThread extends Thread {
	final MeFragmentActivity activity;
	List<MyTaskExecute> tasks;

	DeleteTaskExecuteThread(MeFragmentActivity activity, List<MyTaskExecute> tasks) {
		this.activity = activity;
		this.tasks = tasks;
	}

	@Override
	public void run() {
		DbHelper.init(activity.appContext);
		try {
			List<BaseEntity> entities = null;
			// All lookups and deletes finish before any save, so duplicate task ids in the list
			// cannot remove rows saved by this run.
			for(MyTaskExecute execute : this.tasks) {
				entities = DbHelper.findByTaskId(execute.getTaskId(), MyTaskExecute.class);
				if(entities != null && entities.size() > 0) {
					Iterator<BaseEntity> iterator = entities.iterator();
					while((iterator.hasNext())) {
						DbHelper.delete(iterator.next());
					}
				}
			}

			DbHelper.saveAll(this.tasks);
		} catch (DbException ex) {
			ex.printStackTrace();
		}
		super.run();
	}
}
