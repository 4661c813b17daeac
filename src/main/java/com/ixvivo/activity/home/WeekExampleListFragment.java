/*
 * Weekly ranking tab of the hall-of-fame list; adds a scroll-to-top on top of ExampleListFragment.
 */
package com.ixvivo.activity.home;

/**
 * 周排行榜：名人堂列表的第一个标签页
 */
public class WeekExampleListFragment extends ExampleListFragment {

	public void scrollToTop() {
		// Checks for null because the list view may not exist yet when this is called.
		if (listView != null) {
			listView.setSelectionFromTop(0, 0);
		}
	}
}
