/*
 * Wraps an AsopNice subtype as the filter for paged like queries, adding page size, pull
 * direction, nice type and two cursors, lastTime and lastId. The type bound lets callers read back
 * a more specific nice type without casting.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class ConditionNice<T extends AsopNice> implements Serializable {

	/**
	 * Defaults to 15 entries per page, unlike the other condition classes here, which default to
	 * 6.
	 */
	private int num = 15; // 每页内容条数
	private String lastTime; // 上一次获取消息的最晚时间
	// 拉取方式 0 下拉新数据，1 上拉老数据
	private String pullType;
	// nice的类型，0 获取赞，1 获取被赞
	private String niceType;

	private String lastId;

	// 列表的全部内容条数
	private int totalContentNum;

	/**
	 * Null after the no-argument constructor until setNice is called; the String fields likewise
	 * start as null, not empty as in the other condition classes.
	 */
	private T nice;

	public ConditionNice() {

	}

	public ConditionNice(T nice) {
		this.nice = nice;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getNiceType() {
		return niceType;
	}

	public void setNiceType(String niceType) {
		this.niceType = niceType;
	}

	public T getNice() {
		return nice;
	}

	public void setNice(T nice) {
		this.nice = nice;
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
