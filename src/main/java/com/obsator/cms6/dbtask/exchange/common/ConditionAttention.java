/*
 * Extends AsopAttention with paging inputs for the followed-users page: page size, pull direction,
 * the requesting user's id, a cursor id and a total count, each passed through a plain getter and
 * setter.
 */
package com.obsator.cms6.dbtask.exchange.common;

/**
 * 拉取个人关注页的用户数据
 */
public class ConditionAttention extends AsopAttention {

	/**
	 * Package-private rather than private, defaulting to 6, so a query built without setContentNum
	 * asks for six entries.
	 */
	int contentNum = 6; // 每页获取的关注条数

	private String pullType = ""; // 拉取方式： 0 下拉刷新 1 上拉加载

	// 拉取对象的id, 即谁去请求拉取该用户的相关信息， 作为条件判断是否已经拉取了
	private String requestUserId = "";

	private int totalContentNum = 0; // 列表的全部内容条数

	private String lastId = ""; // 上一次获取到的关注信息的索引 根据 lastId 和 requestUserId 就可以找到上一次拉取的最晚的关注

	public ConditionAttention() {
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

	public String getRequestUserId() {
		return requestUserId;
	}

	public void setRequestUserId(String requestUserId) {
		this.requestUserId = requestUserId;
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
