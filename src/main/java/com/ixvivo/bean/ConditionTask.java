/*
 * Adds paging and request values to every AsopTaskExt field: a page size, a last id, requester and
 * executor ids, a pull type and a total count. The constructor presets the status, and
 * buildAllTask clears it.
 */
package com.ixvivo.bean;

import java.io.Serializable;

public class ConditionTask extends AsopTaskExt implements Serializable {

	private static final long serialVersionUID = -140248007764625799L;

	/**
	 * Package-private, unlike the other fields, so classes in com.ixvivo.bean can set it without
	 * the setter; it defaults to 6.
	 */
	int contentNum = 6;

	private String lastId = "";

	private String requestUserId = "";

	private String executedUserId = "";
	
	private String pullType = "";

	private int totalContentNum = 0;

	/**
	 * Every instance starts with status "3|4", and the string fields start empty rather than null.
	 */
	public ConditionTask() { setStatus("3|4"); }

    public static ConditionTask buildAllTask() {
        ConditionTask task = new ConditionTask();
        // The cast fixes the type of null, so the String-typed setStatus is chosen even if other
        // one-argument setStatus overloads exist.
        task.setStatus((String) null);
        return task;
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
