/*
 * Extends AsopNotice with paging inputs for a notice list: page size (6 by default), pull
 * direction, a total count and the id of the last item returned.
 */
package com.obsator.cms6.dbtask.exchange.common;

public class ConditionNotice extends AsopNotice {

	int contentNum = 6; // 每页获取的通知条数

	// 拉取方式： 0 下拉刷新 1 上拉加载
	private String pullType = "";

	// 列表的全部内容条数
	private int totalContentNum = 0;

	private String lastId = ""; // 上一次拉取消息列表的最后一条内容的id

	/**
	 * Runs AsopNotice's constructor first; the defaults declared here are applied after it
	 * returns.
	 */
	public ConditionNotice() {
		super();
	}

	public int getContentNum() {
		return contentNum;
	}

	public void setContentNum(int contentNum) {
		this.contentNum = contentNum;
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
