package com.ixvivo.activity.task;

import android.content.Context;
import android.os.Handler;

import com.ixvivo.App;
import com.ixvivo.activity.async.ExecuteActionTask;
import com.ixvivo.bean.UserInfo;

/**
 * Sends a like or collect of a task, or its undoing, as ExecuteActionTask does for a task result.
 */
public class PraiseTask extends ExecuteActionTask {

	public PraiseTask(Handler handler, Context context, App app, UserInfo userInfo, String type, String id,
			int count, String opType) {
		super(handler, context, app, userInfo, type, id, count, opType);
		this.target = "task";
	}
}
