/*
 * Writes the given notice list to the local database through UniversityDao.saveAll. A DbException
 * is printed and otherwise dropped, so the caller gets no signal of failure.
 */
package com.ixvivo.activity.msg;

import com.ixvivo.db.UniversityDao;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

class CommentSaveRunnable implements Runnable {
    final CommentMessageActivity activity;
    final List notices;

    CommentSaveRunnable(CommentMessageActivity activity, List notices) {
        this.activity = activity;
        this.notices = notices;
    }

    @Override
    public void run() {
        try {
            UniversityDao.saveAll(notices);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
