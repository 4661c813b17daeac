/*
 * Extends AsopInvitee with the paging inputs for an invitee list: page size, pull direction, a
 * total count and the id of the last entry fetched, each exposed by a plain getter and setter.
 */
package com.obsator.cms6.dbtask.exchange.common;

/**
 * 获取机构后台邀请被试列表信息的条件
 */
public class ConditionInvitee extends AsopInvitee {

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private field defaulting to 6 entries per page.
	 */
	int contentNum = 6; // 每页获取的条数

	private String pullType = ""; // 拉取方式： 0 下拉刷新 1 上拉加载

	// 列表的全部内容条数
	private int totalContentNum = 0;

	private String lastId = ""; // 上一次获取到的被试信息的索引

	public ConditionInvitee() {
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
