/*
 * Acts on the action label shown for a received task. "去执行" opens PublishLightActivity with a copy
 * of the task under "intentTranslateObject" and its title under "taskTitle". "去支付" copies the task
 * into a Task and jumps to TaskExecuteDisplayActivity. "已完成", "已支付", other labels and an empty
 * status do nothing.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.publish.PublishLightActivity;
import com.ixvivo.activity.taskExecute.TaskExecuteDisplayActivity;
import com.ixvivo.bean.GrabTask;
import com.ixvivo.bean.Task;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.StringUtils2;

class TaskActionClickListener implements View.OnClickListener {
	
	final MeReceiveFragment fragment;

	private final GrabTask task;
	private final String status;

	TaskActionClickListener(MeReceiveFragment fragment,String status, GrabTask task) {
		this.fragment = fragment;
		this.status = status;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		if (!StringUtils2.isEmpty(status)) {
			if("去执行".equals(status)) {
				Intent intent = new Intent();
				GrabTask publishTask = new GrabTask();
				try {
					BeanUtils.copyProperties(task, publishTask);
					// After a successful copy, the id is set explicitly so the passed copy carries
					// the original task's id.
					publishTask.setId(task.getId());
				} catch (Exception e) {
					e.printStackTrace();
				}
				intent.putExtra("intentTranslateObject", publishTask);
				intent.setClass(fragment.getActivity(), PublishLightActivity.class);
				intent.putExtra("taskTitle", task.getTitle());
				fragment.startActivity(intent);
				
			}else if("已完成".equals(status)) {//已完成
				
			}else if("去支付".equals(status)) {//去支付
				Task payTask = new Task();
				try {
					BeanUtils.copyProperties(task, payTask);
				} catch (Exception e) {
					e.printStackTrace();
				} 
				fragment.jump2Page(TaskExecuteDisplayActivity.class,payTask);
			}else if("已支付".equals(status)) {//已支付
				
			}
			
		}
	}

}
