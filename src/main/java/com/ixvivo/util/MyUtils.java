package com.ixvivo.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the detail screen of a task the user took part in (TaskDetailActivity, by the task id
 * in "taskid").
 */
public class MyUtils {

	private static final String TASK_DETAIL = "com.ixvivo.activity.detail.TaskDetailActivity";

	public static void go2MissionDetailAct(Activity activity, int taskId) {
		Intent intent = new Intent();
		intent.setClassName(activity, TASK_DETAIL);
		intent.putExtra("taskid", String.valueOf(taskId));
		activity.startActivity(intent);
	}

	public static void go2MissionOtherAct(Activity activity, int taskId) {
		go2MissionDetailAct(activity, taskId);
	}

	public static void go2MissionInvationAct(Activity activity, int taskId) {
		go2MissionDetailAct(activity, taskId);
	}
}
