/*
 * Writes the given list to the database through UniversityDao.saveAll. A DbException is printed
 * and dropped, so the caller never learns whether saving worked.
 */
package com.ixvivo.activity.msg;

import com.ixvivo.db.UniversityDao;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

class SaveInboxRunnable implements Runnable {

	final PrivateLetterMessageActivity activity;
	final List list;

	SaveInboxRunnable(PrivateLetterMessageActivity _activity, List _list) {
		this.activity = _activity;
		this.list = _list;
	}

	@Override
	public void run() {
		try {
			UniversityDao.saveAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
