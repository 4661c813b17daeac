/*
 * Reads the stored notices from the local database into the activity's list, then tells the
 * activity's handler what to do next. Message 6 is sent when rows were read. Message 5, which asks
 * the server, is sent when the query returns null or throws.
 */
package com.ixvivo.activity.msg;

import android.os.Message;

import com.ixvivo.bean.AsopNoticeDb;
import com.ixvivo.bean.BaseEntity;
import com.ixvivo.db.UniversityDao;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

class CommentLoadRunnable implements Runnable {
    final CommentMessageActivity activity;

    CommentLoadRunnable(CommentMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            // The DAO is initialised with the activity context before each query.
            UniversityDao.init(activity.context);
            List<BaseEntity> notices = UniversityDao.findAll(AsopNoticeDb.class);
            if (notices == null) {
                Message msg = new Message();
                msg.what = 5;
                activity.handler.sendMessage(msg);
            } else {
                // Rows are appended to what the activity already holds rather than replacing it.
                // An empty but non-null result still sends message 6.
                for (BaseEntity bean : notices) {
                    AsopNoticeDb notice = (AsopNoticeDb)bean;
                    activity.notices.add(notice);
                }
                Message msg = new Message();
                msg.what = 6;
                activity.handler.sendMessage(msg);
            }
        } catch (DbException e) {
            // A database error is logged and the data comes from the server instead.
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 5;
            activity.handler.sendMessage(msg);
        }
    }
}
