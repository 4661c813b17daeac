/*
 * Runs display-activity work on the handler's thread by message code: 1 dismisses the dialog, 2
 * refreshes the view, 3 starts a search with the message's type and condition, and 200 dismisses
 * the dialog and finishes loading; other codes are ignored.
 */
package com.ixvivo.activity.taskExecute;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obsator.cms6.dbtask.exchange.common.ConditionTaskExecute;

class TaskExecuteHandler extends Handler
{

    final TaskExecuteDisplayActivity activity;

    TaskExecuteHandler(TaskExecuteDisplayActivity activity)
    {
        // The no-argument Handler constructor binds to the creating thread's Looper, so this
        // object must be created on a thread that has one.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                activity.dismissDialog();
                break;

            case 2:
                activity.refreshView();
                break;

            case 3:
            {
                Bundle data = msg.getData();
                String type = data.getString("type");

                ConditionTaskExecute conditionTaskCallback = (ConditionTaskExecute) msg.getData().getSerializable("intentTranslateObject");

                // 执行后台操作的相应方法
                activity.searchTaskExecutes(conditionTaskCallback, type);
                break;
            }
            case 200:
                activity.dismissDialog();
                activity.finishLoading();
                break;
            default:
                break;
        }
    }
}
