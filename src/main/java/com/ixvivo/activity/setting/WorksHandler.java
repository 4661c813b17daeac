/*
 * Maps message codes from background work to MeWorksActivity UI updates. Code 200 dismisses the
 * dialog and finishes the initial load. Code 6 requests tasks with "down" and an empty id, code 1
 * only dismisses the dialog, and code 2 marks loading complete. Codes 3 and 5 rebuild the list
 * from localList. Unlisted codes are ignored.
 */
package com.ixvivo.activity.setting;

import android.os.Handler;
import android.os.Message;

import com.obsator.cms6.dbtask.exchange.common.ConditionTaskExecute;

class WorksHandler extends Handler {
	
	final MeWorksActivity activity;

	WorksHandler(MeWorksActivity meWorksActivity) {
		super();
		this.activity = meWorksActivity;
	}

	@Override
	public void handleMessage(Message msg) {
        ConditionTaskExecute condition;
        String type;
        // 根据不同返回值做分别UI修改
        switch (msg.what) {
        case 200:
            activity.dismissDialog();
            activity.onInitialLoadFinish();
            break;
        case 6:
        	activity.loadTasks("down", "");
        	break;
        case 1:
            activity.dismissDialog();
            break;
        case 2:
            activity.onLoadComplete();
            break;
        case 3:
            // Code 3 expects a bundle holding "type" and a serialized ConditionTaskExecute under
            // "intentTranslateObject"; if a key is absent, its value comes back as null.
            type = msg.getData().getString("type");
            condition = (ConditionTaskExecute) msg.getData().getSerializable("intentTranslateObject");
            activity.requestTaskList(condition, type);
            // 无break，继续执行case 5
        case 5:
            // Replaces the shown list with localList. It is reached directly for 5 or after
            // case 3.
            activity.taskList.clear();
            activity.taskList.addAll(activity.localList);
            activity.onInitialLoadFinish();
            activity.onLoadComplete();
            break;
        }
    }
}
