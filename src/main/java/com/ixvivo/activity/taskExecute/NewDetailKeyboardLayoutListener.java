/*
 * Calls the activity's resetCommentInput whenever a layout pass finds the parent layout within 100
 * of the root view's height.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 评论输入框视图树改变时(键盘弹起)监听器
 */
class NewDetailKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final TaskExecuteNewDetailActivity activity;
	final View view;

	NewDetailKeyboardLayoutListener(TaskExecuteNewDetailActivity activity, View parentLayout) {
		this.activity = activity;
		view = parentLayout;
	}

	@Override
	public void onGlobalLayout() {
		// 计算根视图与当前视图的高度差
		int displayHight = view.getRootView().getHeight() - view.getHeight();
		// 高度差不大于100时，判断为软键盘已收起
		if (displayHight <= 100) {
			// Example: root 1920 minus layout 1850 is 70, so the input is reset.
			activity.resetCommentInput();
		}
	}
}
