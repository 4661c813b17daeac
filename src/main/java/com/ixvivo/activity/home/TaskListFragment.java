package com.ixvivo.activity.home;

/**
 * 抢任务的标签页：按参数 opType 列出任务，与 LightListFragment 相同
 */
public class TaskListFragment extends LightListFragment {
}
