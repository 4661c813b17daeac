/*
 * Clamps the target row into the list's range before selecting it.
 */
package com.ixvivo;

/**
 * 将积分列表滚动到上次可见位置的下一项
 *
 */
class IntegralScrollRunnable implements Runnable {

	final MyIntegralActivity activity;

	IntegralScrollRunnable(MyIntegralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.requestFocusFromTouch();
		int pos = activity.mode + 1;
		// With mode 9 and 10 rows, pos 10 clamps to 9; with an empty list, -1 is raised to 0.
		pos = pos > activity.dataList.size() - 1 ? activity.dataList.size() - 1 : pos;
		pos = pos < 0 ? 0 : pos;
		activity.listView.setSelection(pos);
	}

}
