/*
 * Tells the user a task was finished on the computer and offers two choices: preview and publish
 * now, passing the "taskId" and "userId" extras on, or close and view later.
 */
package com.ixvivo.activity.blank;

import android.app.AlertDialog;
import android.content.Intent;

public class TaskBlankActivity extends BlankActivity {

	@Override
	public void setupContent() {
		Intent intent = this.getIntent();
		// Either extra is null when the starting intent lacks it; the value is passed on
		// unchecked.
		String taskId = intent.getStringExtra("taskId");
		String userId = intent.getStringExtra("userId");
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("");
		builder.setMessage("电脑端任务编辑完毕\n*可在“我的任务”查看已保存任务");
		builder.setPositiveButton("预览并发布",
				new TaskPublishListener(this, taskId, userId));
		builder.setNegativeButton("稍后查看", new TaskLaterListener(this));
		builder.show();
	}
}
