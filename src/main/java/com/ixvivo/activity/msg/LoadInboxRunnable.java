/*
 * Loads cached AsopInboxDb rows through UniversityDao into the activity's inboxes list. It then
 * tells the activity's handler what to do next: MSG_DONE to show the rows, or MSG_REFRESH when
 * nothing could be read.
 */
package com.ixvivo.activity.msg;

import android.os.Message;

import com.ixvivo.bean.AsopInboxDb;
import com.ixvivo.bean.BaseEntity;
import com.ixvivo.db.UniversityDao;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

class LoadInboxRunnable implements Runnable {

	final PrivateLetterMessageActivity activity;

	LoadInboxRunnable(PrivateLetterMessageActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void run() {
		try {
			// UniversityDao is initialised with the activity's context before any query runs.
			UniversityDao.init(activity.context);
			List<BaseEntity> list = UniversityDao.findAll(AsopInboxDb.class);
			// Only a null result counts as "nothing cached". An empty list appends nothing and
			// still sends MSG_DONE.
			if (list == null) {
				Message msg = new Message();
				msg.what = PrivateLetterMessageActivity.MSG_REFRESH;
				activity.handler.sendMessage(msg);
			} else {
				for (BaseEntity baseEntity : list) {
					activity.inboxes.add((AsopInboxDb) baseEntity);
				}
				Message msg = new Message();
				msg.what = PrivateLetterMessageActivity.MSG_DONE;
				activity.handler.sendMessage(msg);
			}

		} catch (DbException e) {
			// A database error is printed, and code 5 asks for a "down" request.
			e.printStackTrace();
			Message msg = new Message();
			msg.what = PrivateLetterMessageActivity.MSG_REFRESH;
			activity.handler.sendMessage(msg);
		}

	}

}
