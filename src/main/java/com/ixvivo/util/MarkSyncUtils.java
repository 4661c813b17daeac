package com.ixvivo.util;

import android.os.Handler;
import android.os.Message;

import com.ixvivo.bean.CollectTask;
import com.ixvivo.db.DbHelper;
import com.lidroid.xutils.exception.DbException;

/**
 * Keeps the device's list of collected tasks in step with a collect ("add") or uncollect
 * ("remove") and tells the screen's handler: what = the task id, obj = the operation.
 */
public class MarkSyncUtils {

	public static void sync(Handler handler, String operation, Integer taskId, CollectTask task) {
		try {
			if ("remove".equals(operation)) {
				DbHelper.delete(task);
			} else {
				DbHelper.save(task);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		Message msg = handler.obtainMessage(taskId, operation);
		handler.sendMessage(msg);
	}

	public static void syncMark(Handler handler, String operation, Integer taskId, CollectTask task) {
		sync(handler, operation, taskId, task);
	}
}
