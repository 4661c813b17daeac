/*
 * Adds paging state to AsopInbox for inbox queries: a page size of 6 by default, the last seen
 * message id as cursor, a pull direction and a total count.
 */
package com.obsator.cms6.dbtask.exchange.common;

public class ConditionInbox extends AsopInbox {


	private static final long serialVersionUID = 1L;

	int contentNum = 6; // 每页内容条数

	private String lastId = ""; // 上一次获取的最后一条消息的id
	// 拉取方式 0 下拉新数据，1 上拉老数据
	private String pullType = "";

	/**
	 * Empty body; the field initializers still apply, and totalContentNum, having none, starts at
	 * 0.
	 */
	public ConditionInbox() {

	}

	// 列表的全部内容条数
	private int totalContentNum;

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
