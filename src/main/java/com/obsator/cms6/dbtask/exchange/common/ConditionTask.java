/*
 * Extends AsopTask with paging and user filters for task lists. The constructor presets the
 * inherited status to "3|4", so an ordinary instance carries that status filter, while
 * buildAllTask clears status to null to drop the preset.
 */
package com.obsator.cms6.dbtask.exchange.common;

/**
 * 前端根据条件返回相应的内容
 */
public class ConditionTask extends AsopTask {


	private static final long serialVersionUID = 1L;

	int contentNum = 6; // 每页获取的任务条数

	private String lastId = ""; // 上一次获取到的任务信息的索引

	// 拉取任务的人的id，根据 requestUserId 和这些任务的状态去找出是否已拉取执行的任务
	private String requestUserId = "";

	// 执行任务的用户id
	private String executedUserId = "";

	private String pullType = ""; // 拉取方式： 0 下拉刷新 1 上拉加载

	// 列表的全部内容条数
	private int totalContentNum = 0;

	public ConditionTask() {
		// Runs after AsopTask's constructor, so it overrides whatever status that constructor set;
		// a caller wanting another status must call setStatus afterwards.
		setStatus("3|4"); // 默认只查状态为 3 或 4 的任务
	}

	// 获取所有的任务
	public static ConditionTask buildAllTask() {
		ConditionTask conditionTask = new ConditionTask();
		// Replaces the constructor's "3|4" with null; every other field keeps the defaults of a
		// normal instance.
		conditionTask.setStatus(null);
		return conditionTask;
	}

	public int getContentNum() {
		return contentNum;
	}

	public void setContentNum(int contentNum) {
		this.contentNum = contentNum;
	}

	public String getExecutedUserId() {
		return executedUserId;
	}

	public void setExecutedUserId(String executedUserId) {
		this.executedUserId = executedUserId;
	}

	public String getRequestUserId() {
		return requestUserId;
	}

	public void setRequestUserId(String requestUserId) {
		this.requestUserId = requestUserId;
	}

	public String getPullType() {
		return pullType;
	}

	public void setPullType(String pullType) {
		this.pullType = pullType;
	}

	public int getTotalContentNum() {
		return totalContentNum;
	}

	public void setTotalContentNum(int totalContentNum) {
		this.totalContentNum = totalContentNum;
	}

	public String getLastId() {
		return lastId;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}


	
	
	
}
