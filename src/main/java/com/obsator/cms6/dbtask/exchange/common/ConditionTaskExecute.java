/*
 * Extends AsopTaskExecute with paging, sorting and display inputs for task result lists: page
 * size, comments shown per result, requester id, pull direction, cursor id, total count, and a
 * sort field with its direction. buildAllConditionTaskExecute yields a default instance whose
 * inherited abandon value is cleared to null.
 */
package com.obsator.cms6.dbtask.exchange.common;

/**
 * 获取任务结果列表的条件
 */
public class ConditionTaskExecute extends AsopTaskExecute {


	/**
	 * An explicit UID; changing it makes streams serialized under the current value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -6617271125287608567L;

	int contentNum = 6; // 每页获取的结果条数

	// 对于同一个执行结果，显示的评论的个数
	private int commentNum = 2;

	/**
	 * The only String field here with no initializer, so it is null until set, while the other
	 * String fields start empty.
	 */
	private String requestUserId;// 请求的人的id

	private String pullType = ""; // 拉取方式： 0 下拉刷新 1 上拉加载

	// 列表的全部内容条数
	private int totalContentNum = 0;

	private String lastId = ""; // 上一次拉取执行结果列表中的最后一条结果的id

	// 排序字段
	private String orderByParam = "";
	private String orderBy = ""; // 排序方向

	public String getOrderByParam() {
		return orderByParam;
	}

	public void setOrderByParam(String orderByParam) {
		this.orderByParam = orderByParam;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public ConditionTaskExecute() {
		super();
	}

	public String getLastId() {
		return lastId;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	// 获取全部的执行结果
	public static ConditionTaskExecute buildAllConditionTaskExecute() {
		ConditionTaskExecute conditionTaskExecute = new ConditionTaskExecute();
		// Overwrites with null whatever abandon value AsopTaskExecute's construction left, so only
		// this field differs from a plain new instance.
		conditionTaskExecute.setAbandon(null);
		return conditionTaskExecute;
	}

	public String getPullType() {
		return pullType;
	}

	public void setPullType(String pullType) {
		this.pullType = pullType;
	}

	public int getContentNum() {
		return contentNum;
	}

	public void setContentNum(int contentNum) {
		this.contentNum = contentNum;
	}

	public String getRequestUserId() {
		return requestUserId;
	}

	public void setRequestUserId(String requestUserId) {
		this.requestUserId = requestUserId;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getTotalContentNum() {
		return totalContentNum;
	}

	public void setTotalContentNum(int totalContentNum) {
		this.totalContentNum = totalContentNum;
	}

	

}
