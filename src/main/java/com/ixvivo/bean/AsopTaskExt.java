/*
 * Extends AsopTask with extra per-task values: a list of TaskRewardVo entries, counts, prices,
 * shop fields and several string flags. Every field is a private value behind a getter and setter
 * with no checks, so any value, null included, is stored as given. ConditionTask extends this
 * class, so it carries each of these fields too.
 */
package com.ixvivo.bean;

import com.obsator.cms6.dbtask.exchange.common.AsopTask;

import java.io.Serializable;
import java.util.ArrayList;

public class AsopTaskExt extends AsopTask implements Serializable {

	private static final long serialVersionUID = -3703090114183068977L;

	/**
	 * Typed as ArrayList rather than List, so the setter accepts only ArrayList instances. The
	 * setter stores the reference it is given and the getter returns that same reference, so a
	 * change made through either side shows up on both.
	 */
	private ArrayList<TaskRewardVo> taskRewardVos;

	//计算 达人通知中已报名人数
	private String subOrAdd;

	public String getSubOrAdd() {
		return subOrAdd;
	}

	public void setSubOrAdd(String subOrAdd) {
		this.subOrAdd = subOrAdd;
	}

	// 任务认证状态
	private String authStatus;

	// 是否已经完成任务流程
	private String isProcess;

	// 是否已经完成任务结算
	private String isDisplayTaskSettlement;

	public String getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}

	/**
	 * isProcess and isDisplayTaskSettlement are strings, not booleans, so an unset flag reads null
	 * rather than false and callers must compare text.
	 */
	public String getIsProcess() {
		return isProcess;
	}

	public void setIsProcess(String isProcess) {
		this.isProcess = isProcess;
	}

	public String getIsDisplayTaskSettlement() {
		return isDisplayTaskSettlement;
	}

	public void setIsDisplayTaskSettlement(String isDisplayTaskSettlement) {
		this.isDisplayTaskSettlement = isDisplayTaskSettlement;
	}

	/**
	 * Reads a field declared further down; Java resolves field names across the whole class body,
	 * so the order is only visual.
	 */
	public Integer getLeaveCouldSubmitCounts() {
		return leaveCouldSubmitCounts;
	}

	public void setLeaveCouldSubmitCounts(Integer leaveCouldSubmitCounts) {
		this.leaveCouldSubmitCounts = leaveCouldSubmitCounts;
	}

	public Integer getLeaveDistributeCounts() {
		return leaveDistributeCounts;
	}

	public void setLeaveDistributeCounts(Integer leaveDistributeCounts) {
		this.leaveDistributeCounts = leaveDistributeCounts;
	}

	//计算参加此任务还可以报名的人数
	private Integer leaveCouldSubmitCounts;

	//记录发布者的剩余粉粒
    private Integer leaveDistributeCounts;

	//记录发布者的用户余额
	private Double thirdpartyPrice;

	/**
	 * Boxed Double, so it reads null until set; unboxing it into a double before that throws
	 * NullPointerException, and walletPrice behaves the same.
	 */
	public Double getThirdpartyPrice() {
		return thirdpartyPrice;
	}

	public void setThirdpartyPrice(Double thirdpartyPrice) {
		this.thirdpartyPrice = thirdpartyPrice;
	}

	public ArrayList<TaskRewardVo> getTaskRewardVos() {
		return taskRewardVos;
	}

	public void setTaskRewardVos(ArrayList<TaskRewardVo> taskRewardVos) {
		this.taskRewardVos = taskRewardVos;
	}

	/**
	 * readSize is kept as text while allScore is a boxed Integer; both start as null.
	 */
	private String readSize;
	private Integer allScore;

	public String getReadSize() {
		return readSize;
	}

	public Integer getAllScore() {
		return allScore;
	}

	public void setAllScore(Integer allScore) {
		this.allScore = allScore;
	}

	private Double walletPrice;

	public Double getWalletPrice() {
		return walletPrice;
	}

	public void setWalletPrice(Double walletPrice) {
		this.walletPrice = walletPrice;
	}

	public void setReadSize(String readSize) {
		this.readSize = readSize;
	}

	private String shopId;
	
	private String isTopShop;
	
	private Double orderTimeShop;
	
	private String rewardType;
	
	private String taskType;

	private String isDisplay;  // 状态值(0 没发布 1已发布)

	private String taskStatus; //任务状态值 用于筛选

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	
	public String getIsTopShop() {
		return isTopShop;
	}

	public void setIsTopShop(String isTopShop) {
		this.isTopShop = isTopShop;
	}

	public Double getOrderTimeShop() {
		return orderTimeShop;
	}

	public void setOrderTimeShop(Double orderTimeShop) {
		this.orderTimeShop = orderTimeShop;
	}

	public String getRewardType() {
		return rewardType;
	}

	public void setRewardType(String rewardType) {
		this.rewardType = rewardType;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getIsDisplay() {
		return isDisplay;
	}

	public void setIsDisplay(String isDisplay) {
		this.isDisplay = isDisplay;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}
	
}
