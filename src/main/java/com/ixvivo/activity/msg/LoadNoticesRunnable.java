/*
 * Reads cached AsopNoticeDb rows through UniversityDao and appends them to the activity's notices.
 * It then posts MSG_DONE to show them, or MSG_REFRESH so the handler requests a fresh "down" load.
 */
package com.ixvivo.activity.msg;

import android.os.Message;

import com.ixvivo.bean.AsopNoticeDb;
import com.ixvivo.bean.BaseEntity;
import com.ixvivo.db.UniversityDao;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

class LoadNoticesRunnable implements Runnable {

	final NoticeMessageActivity activity;

	LoadNoticesRunnable(NoticeMessageActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void run() {
		try {
			// UniversityDao is initialised with the activity's context before findAll.
			UniversityDao.init(activity.context);
			List<BaseEntity> list = UniversityDao
					.findAll(AsopNoticeDb.class);
			// Only a null result triggers MSG_REFRESH; an empty list still posts MSG_DONE. Rows
			// are appended without clearing, so any notices already in the list stay in front of
			// them.
			if (list == null) {
				Message msg = new Message();
				msg.what = NoticeMessageActivity.MSG_REFRESH;
				activity.handler.sendMessage(msg);
			} else {
				for (BaseEntity baseEntity : list) {
					activity.notices.add((AsopNoticeDb) baseEntity);
				}
				Message msg = new Message();
				msg.what = NoticeMessageActivity.MSG_DONE;
				activity.handler.sendMessage(msg);
			}

		} catch (DbException e) {
			// A database error is printed and treated as nothing cached.
			e.printStackTrace();
			Message msg = new Message();
			msg.what = NoticeMessageActivity.MSG_REFRESH;
			activity.handler.sendMessage(msg);
		}

	}

}
